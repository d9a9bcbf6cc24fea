/*
 * Shows one car's price detail screen, built from a CarData and its "must" and "basic" insurance
 * rows received as intent extras, and lists the keepers for that car style. onCreate reads the
 * extras, builds the adapters, starts the keeper request and then builds the views. It sets the
 * fee texts only after initContentView, because the fee views are found there. A header inflated
 * into the list holds the car details and a fold-out box; tapping the expand icon toggles that box
 * and attaches the two insurance adapters to it.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.CalculationResultAdapter;
import com.lorsavio.adapter.CarPriceBulterListAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.BulterData;
import com.lorsavio.data.CarData;
import com.lorsavio.data.ResultData;
import com.lorsavio.parser.BulterDataParser;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;
import com.cyvalin.views.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ImportCarPriceActivity extends BaseActivity implements
        View.OnClickListener {

    private CarPriceBulterListAdapter adapter;
    private ListView list;
    private CarData data;
    private List<BulterData> items;
    /**
     * These views live in the list header and stay null until initContentView has run.
     */
    private TextView mPrice_number, mPurchase_tax_number, mInspection_shangpai_number;
    private TextView mEstimate_price_number;
    private ImageView mExpansion_icon;
    private View view_line;
    /**
     * Starts false, so the first tap on the expand icon opens the box.
     */
    private boolean isExpanded;
    private ScrollView mSv_is_gone;
    /**
     * 基本保险
     */
    private ArrayList<ResultData> basicItems;
    /**
     * 必购保险
     */
    private ArrayList<ResultData> mustItems;
    private MyListView mustLv;
    /**
     * 计算结果界面交强险
     */
    private CalculationResultAdapter mustAdapter;
    private MyListView basicLv;
    /**
     * 计算结果界面基本保险
     */
    private CalculationResultAdapter basicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_price);

        data = (CarData) getIntent().getSerializableExtra("car_type");// 接收到上一个界面传过来的热销车型对象
        // Unchecked casts: the extras must be ArrayLists of ResultData, as HotCarsActivity sends
        // them under these same keys.
        mustItems = (ArrayList<ResultData>) getIntent().getSerializableExtra(
                "car_must");
        basicItems = (ArrayList<ResultData>) getIntent().getSerializableExtra(
                "car_basic");
        mustAdapter = new CalculationResultAdapter(this, mustItems);// 交强险
        basicAdapter = new CalculationResultAdapter(this, basicItems);// 基本保险

        items = new ArrayList<BulterData>();
        // The adapter also receives the car.
        adapter = new CarPriceBulterListAdapter(this, items, data);
        doRequest();
        initContentView();

        // Fills the four fee fields from the car's ext_fee values; these text views come from the
        // header, so this must follow initContentView.
        mPrice_number.setText(data.all_ext_fee);
        mPurchase_tax_number.setText(data.gouzhishui);
        mInspection_shangpai_number.setText(data.shangpaifei);
        mEstimate_price_number.setText(data.actual_fee);
    }

    private void doRequest() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        // Requests keepers for this car style, sending the logged-in user id and the device id
        // together with the style id.
        params.put("style_id", data.type_id);
        params.put("user_id", InfosUtils.getUserID(this));
        params.put("local_id", Utils.getDeviceID());
        HttpHelper.doHttPostJSONAsync(this,
                "https://api.carquote.example/car/KeeperListByCarStyleId", params,
                new HttpHelper.HttpCallBack() {

                    @Override
                    public void callback(String content) {
                        try {
                            JSONArray ja = new JSONArray(content);
                            BulterDataParser par = new BulterDataParser();
                            for (int i = 0; i < ja.length(); i++) {
                                BulterData data = par.parse(ja.optJSONObject(i));
                                items.add(data);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initContentView() {
        setCustomTitle(data.serial_name);

        TextView tip = (TextView) findViewById(R.id.roll_tip);
        // Formats message_ing with 5000, but the tip is hidden straight away.
        tip.setText(getResources().getString(R.string.message_ing, 5000));
        tip.setVisibility(View.GONE);

        // Inflated with a null parent and added through addHeaderView; the header is added before
        // setAdapter.
        LinearLayout header = (LinearLayout) getLayoutInflater().inflate(
                R.layout.header_import_car_price, null);
        ImageView img = (ImageView) header.findViewById(R.id.car_info_item_image);
        Utils.setImageView(this, img, data.pic);
        view_line = header.findViewById(R.id.view_line);
        TextView type = (TextView) header.findViewById(R.id.car_info_item_type_name);
        type.setText(data.serial_name);

        TextView classinfo = (TextView) header.findViewById(R.id.car_info_item_class_info);
        classinfo.setText(data.type_name);
        // 销售价格
        TextView lowest = (TextView) header.findViewById(R.id.car_price_lowest);
        // Prices go through Utils.formatNumber before they are shown.
        lowest.setText(Utils.formatNumber(data.local_price));
        // 全国各地
        TextView std = (TextView) header.findViewById(R.id.car_price_standard);
        std.setText(Utils.formatNumber(data.standard_price));
        TextView rdtv = (TextView) header.findViewById(R.id.car_price_remind_tv);
        rdtv.setText(data.color_comment);
        TextView bftv = (TextView) header.findViewById(R.id.car_price_brief_tv);
        bftv.setText(data.brief);

        // The brief line is hidden when it has no text, so it leaves no empty gap.
        if (TextUtils.isEmpty(data.brief)) {
            bftv.setVisibility(View.GONE);
        } else {
            bftv.setVisibility(View.VISIBLE);
        }

        // ----------------------------滑动
        mPrice_number = (TextView) header.findViewById(R.id.tv_price_number);// 合理价格
        mPurchase_tax_number = (TextView) header.findViewById(R.id.tv_purchase_tax_number);// 购置税
        mInspection_shangpai_number = (TextView) header.findViewById(R.id.tv_inspection_shangpai_number);// 商检相关费
        mEstimate_price_number = (TextView) header.findViewById(R.id.tv_estimate_price_number);// 约

        mExpansion_icon = (ImageView) header.findViewById(R.id.iv_expansion_icon);// 计算明细图标
        mExpansion_icon.setOnClickListener(this);

        // 滑动框
        mSv_is_gone = (ScrollView) header.findViewById(R.id.sv_is_gon);
//		计算出价格的listview
        mustLv = (MyListView) header.findViewById(R.id.must_insurance_list);
        basicLv = (MyListView) header.findViewById(R.id.basic_insurance_list);
        list = (ListView) findViewById(R.id.car_price_bulter_listview);
        list.addHeaderView(header);
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == mExpansion_icon) {// 点击展开按钮
            // The expand icon swaps between the two drawables to show the state, and the separator
            // line stays visible while the box is folded.
            if (isExpanded) {// 合理价格框折叠
                mSv_is_gone.setVisibility(View.GONE);
                isExpanded = false;
                mExpansion_icon.setImageResource(R.drawable.zuidijia_xiala1_bt_android);
                view_line.setVisibility(View.VISIBLE);
            } else {// 合理价格框展开
                isExpanded = true;
                mExpansion_icon.setImageResource(R.drawable.zuidijia_xiala2_bt_android);
                mSv_is_gone.setVisibility(View.VISIBLE);
//				显示折叠框里面的内容
                mustLv.setAdapter(mustAdapter);
                basicLv.setAdapter(basicAdapter);
//				展开时隐藏下面的横线，以免显示出两条横线
                view_line.setVisibility(View.INVISIBLE);
            }
        }
    }

}
