/*
 * Collects a new car's price and seat count, fixes the purchase year to the current year, and
 * forwards these to ChooseInsuranceActivity together with the insurer id and car type taken from
 * the launching intent. onCreate calls initView before initData because initData writes into
 * yearTv, which initView looks up. Input is checked only when the next button is tapped.
 */
package com.lorsavio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.Utils;

import java.text.SimpleDateFormat;

/**
 * 新车保险计算器
 */
public class NewCarInsuranceCalculatorActivity extends BaseActivity {
    private TextView topTv;
    private TextView yearTv;
    private EditText priceEt, seatEt;
    private Button nextBt;

    /**
     * initView overwrites id and carType with the company_id and car_type extras, so a missing
     * extra leaves the field null rather than the default shown here.
     */
    private String id = "", year = "", carType = "21";

    private void initView() {
        topTv = (TextView) findViewById(R.id.roll_tip);
        yearTv = (TextView) findViewById(R.id.buy_car_year_tv_show);
        priceEt = (EditText) findViewById(R.id.buy_car_price_et);
        seatEt = (EditText) findViewById(R.id.buy_car_seat_et);
        nextBt = (Button) findViewById(R.id.buy_car_next_bt);

        topTv.setText(R.string.tip_insure_calculator);
        nextBt.setOnClickListener(listener);
        Intent it = getIntent();
        id = it.getStringExtra("company_id");//公司id
        carType = it.getStringExtra("car_type");//车型选择
    }

    @SuppressLint("SimpleDateFormat")
    private void initData() {
        // 获取系统时间
        long currTime = System.currentTimeMillis();
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy");
        // Formatting the current time with pattern yyyy gives the four-digit year as text; it is
        // parsed to an int for the label and kept as a string in year for the bundle.
        int currYear = Integer.parseInt(mFormat.format(currTime));
        year = currYear + "";
        yearTv.setText(currYear + NewCarInsuranceCalculatorActivity.this.getResources().getString(R.string.year));
        yearTv.requestFocus();
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the soft keyboard before checking the fields, using nextBt as the view for the
            // call.
            Utils.hideKeyboard(NewCarInsuranceCalculatorActivity.this, nextBt);
            String price = String.valueOf(priceEt.getText());
            String seatNum = String.valueOf(seatEt.getText());
            // Price is checked before seats, so with both blank only the price toast appears; only
            // the exact text "0" is rejected, so "00" or "0.0" pass.
            if (!TextUtils.isEmpty(price) && !"0".equals(price)) {
                if (!TextUtils.isEmpty(seatNum) && !"0".equals(seatNum)) {
                    Intent intent = new Intent();
                    intent.setClass(NewCarInsuranceCalculatorActivity.this, ChooseInsuranceActivity.class);
                    Bundle mBundle = new Bundle();
                    // All five values travel as strings; price and seat count are the raw field
                    // text, not parsed numbers.
                    mBundle.putString("car_price", price);
                    mBundle.putString("car_year", year);
                    mBundle.putString("car_seat", seatNum);
                    mBundle.putString("company_id", id);
                    mBundle.putString("car_type", carType);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(NewCarInsuranceCalculatorActivity.this,
                            R.string.please_input_seat_num, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(NewCarInsuranceCalculatorActivity.this,
                        R.string.please_input_car_price, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_newcar_insurance_calculator);
        setCustomTitle(R.string.newcar_insurance_calculator);
        initView();
        initData();
    }

    @Override
    public void back(View v) {
        super.back(v);
    }
}
