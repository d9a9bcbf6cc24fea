/*
 * Shows an insurance premium quote for one car. The launching intent supplies the company id, car
 * price, year, seat count and a JSON list of chosen insurance types, which upData2DB posts to the
 * calculator service. The reply fills three price labels and the "basic" and "must" lists, and is
 * kept whole in detail, with its phone value kept in phone. The phone row dials that number. The
 * quotation row posts detail back as an order when the user is logged in, or opens LoginActivity
 * when not. initView must run before initData, because the request reads the intent-derived fields
 * that initView sets and its callback writes into the views that initView finds.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.CalculationResultAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.ResultData;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;
import com.cyvalin.views.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: 计算器保险费用结果界面
 * @Package com.lorsavio.activity
 * @ClassName: CalculationResultActivity
 * @Description: 显示计算器结果信息的界面,包括保险公司的报价
 */
public class CalculationResultActivity extends BaseActivity {

    // head img;
    private ImageView headImg;
    // price;
    private TextView fPTv, sPTv, tPTv;

    private MyListView mustLv, basicLv, addLv;
    private ScrollView scrollView;
    // result lists
    private List<ResultData> mustList = new ArrayList<ResultData>();
    private List<ResultData> basicList = new ArrayList<ResultData>();
    /**
     * Request inputs read from the intent in initView. getStringExtra returns null for an absent
     * extra, so these empty-string defaults are replaced by null in that case. phone is instead
     * filled from the calculator reply.
     */
    private String id = "", year = "", phone = "", price = "", seat = "", list = "";
    /**
     * Whole calculator reply, set in the upData2DB callback and sent unchanged by setOrder2DB. It
     * stays null until a reply has been parsed.
     */
    private JSONObject detail = null;

    // phone、offerication;
    private RelativeLayout phoneLayout, offerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calcalation_result);
        setCustomTitle(R.string.calculation_result);
        initView();
        initData();
    }

    private void initView() {
        // init
        headImg = (ImageView) findViewById(R.id.calculation_result_img_iv);
        fPTv = (TextView) findViewById(R.id.calculation_result_price_first_tv);
        scrollView = (ScrollView) findViewById(R.id.calculation_result_sv);
        sPTv = (TextView) findViewById(R.id.calculation_result_price_second_tv);
        tPTv = (TextView) findViewById(R.id.calculation_result_price_third_tv);

        // layout
        phoneLayout = (RelativeLayout) findViewById(R.id.calculation_result_phone_layout);
        offerLayout = (RelativeLayout) findViewById(R.id.calculation_result_accurate_quotation_layout);

        //three listView;
        mustLv = (MyListView) findViewById(R.id.must_insurance_list);
        basicLv = (MyListView) findViewById(R.id.basic_insurance_list);
        addLv = (MyListView) findViewById(R.id.add_insurance_list);

        // listener
        phoneLayout.setOnClickListener(listener);
        offerLayout.setOnClickListener(listener);

        Intent it = getIntent();
        id = it.getStringExtra("company_id");
        price = it.getStringExtra("car_price");
        year = it.getStringExtra("car_year");
        list = it.getStringExtra("insurance_list");
        seat = it.getStringExtra("car_seat");

        // Only the ids "20", "10" and "30" pick a header image; any other id, null included,
        // leaves whatever image the layout defines.
        if ("20".equals(id)) {
            headImg.setImageResource(R.drawable.zhongguopingan);
        } else if ("10".equals(id)) {
            headImg.setImageResource(R.drawable.taipingyangbaoxian);
        } else if ("30".equals(id)) {
            headImg.setImageResource(R.drawable.zhongguorenbao);
        }
    }

    private void initData() {
        upData2DB();
    }

    /**
     * upload the params and show the calculated result
     */
    private void upData2DB() {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ins_corp_id", id);
        params.put("car_price", price);
        params.put("seat_num", seat);
        params.put("product_year", year);
        // If list is not a valid JSON array, the exception is printed and swallowed, ja stays
        // null, and ins_type_list is sent as null.
        JSONArray ja = null;
        try {
            ja = new JSONArray(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("ins_type_list", ja);
        HttpHelper.doHttPostJSONAsync(this,
                "https://api.carapp.example/insurance/calculator",
                params, new HttpHelper.HttpCallBack() {

                    @Override
                    public void callback(String content) {
                        try {
                            // Kept in the field so the later order request can resend the full
                            // quote.
                            detail = new JSONObject(content);
                            JSONObject jo = null;
                            JSONObject detailList = detail.optJSONObject("detail_list");

                            // values;
                            String
                                    actualFee = detail.opt("actual_fee").toString(),
                                    favorFee = detail.opt("favor_fee").toString(),
                                    shouldFee = detail.opt("should_fee").toString();
                                    phone = detail.opt("phone").toString();
                                    // should_fee goes to the first label, favor_fee to the second
                                    // and actual_fee to the third.
                                    fPTv.setText(shouldFee);
                                    sPTv.setText(favorFee);
                                    tPTv.setText(actualFee);
                                    // basic
                            JSONArray ja = detailList.optJSONArray("basic");
                            // One counter serves both loops, and each loop resets it to 0. An
                            // absent or empty array skips its loop and its adapter refresh.
                            int i = 0;
                            if (ja != null && ja.length() > 0) {
                                for (i = 0; i < ja.length(); i++) {
                                    jo = ja.optJSONObject(i);
                                    ResultData data = new ResultData();
                                    data.id = jo.opt("ins_type_id").toString();
                                    data.name = jo.opt("name").toString();
                                    data.one = jo.opt("actual_fee").toString();
                                    data.two = jo.opt("favor_fee").toString();
                                    basicList.add(data);
                                }
                                // Type 1 binds basicLv. The "must" results below use type 0 for
                                // mustLv.
                                refreshAdapter(basicList, 1);
                            }
                            // must
                            JSONArray ja1 = detailList.optJSONArray("must");
                            if (ja1 != null && ja1.length() > 0) {
                                for (i = 0; i < ja1.length(); i++) {
                                    jo = ja1.optJSONObject(i);
                                    ResultData data = new ResultData();
                                    data.id = jo.opt("ins_type_id").toString();
                                    data.name = jo.opt("name").toString();
                                    data.one = jo.opt("actual_fee").toString();
                                    data.two = jo.opt("favor_fee").toString();
                                    mustList.add(data);
                                }
                                refreshAdapter(mustList, 0);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a fresh adapter over the given list and binds it by type: 0 to mustLv, 1 to basicLv,
     * 2 to addLv. Any other value binds nothing, but the scroll reset below still runs.
     */
    private void refreshAdapter(List<ResultData> resultDatas, int type) {
        CalculationResultAdapter adapter = new CalculationResultAdapter(this, resultDatas);
        switch (type) {
            case 0:
                mustLv.setAdapter(adapter);
                break;
            case 1:
                basicLv.setAdapter(adapter);
                break;
            case 2:
                addLv.setAdapter(adapter);
                break;
            default:
                break;
        }
        // After list content changes, the scroll view is focused and sent back to the top, with
        // both a smooth and an immediate scroll to (0, 0).
        scrollView.requestFocus();
        scrollView.smoothScrollTo(0, 0);
        scrollView.scrollTo(0, 0);
    }

    /**
     * 提交记录
     */
    private void setOrder2DB() {
        // Sends the user id together with the stored quote reply. The callback ignores the
        // response text and opens AccurateQuotationResultActivity whenever it is invoked.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", InfosUtils.getUserID(this));
        params.put("detail", detail);
        HttpHelper.doHttPostJSONAsync(this,
                "https://api.carapp.example/insurance/calculator_order",
                params, new HttpHelper.HttpCallBack() {

                    @Override
                    public void callback(String content) {
                        try {
                            Intent it = new Intent(CalculationResultActivity.this,
                                    AccurateQuotationResultActivity.class);
                            startActivity(it);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void back(View v) {
        super.back(v);
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.calculation_result_phone_layout:

                    // ACTION_DIAL opens the dialer with the number filled in from the reply's
                    // phone field. It does not place the call itself.
                    Intent it = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    startActivity(it);

                    break;
                case R.id.calculation_result_accurate_quotation_layout:

                    // check login;
                    if (InfosUtils.haveLogin(CalculationResultActivity.this)) {
                        setOrder2DB();
                    } else {
                        // toLogin
                        Intent itlo = new Intent(CalculationResultActivity.this, LoginActivity.class);
                        startActivity(itlo);
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
