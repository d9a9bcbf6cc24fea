/*
 * Shows a list of evaluations for one butler, split into three service-type tabs that share one
 * list view. onCreate builds the adapter over items, wires the views, then selects the insurance
 * tab. Each tab method recolors the three bars and calls doRequestData with that tab's type code.
 * doRequestData empties items, records the type in mType and posts an asynchronous request. Its
 * callback drops any answer whose type no longer matches mType; otherwise it parses dataList into
 * items and refreshes the list. The butler id and the row count come from the launching Intent.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MyButlerEvaluationAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.ButlerEvaluationData;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MyButlerEvaluationActivity
 * @Description: 管家 评价 页面
 */
public class MyButlerEvaluationActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Tab codes sent as the service_type request parameter; doRequestData also stores them in
     * mType, so the callback compares them with equals.
     */
    public static final String CAR = "10"; // 车辆

    public static final String INSURANCE = "20"; // 保险

    public static final String DECORATE = "30"; // 装饰

    /**
     * Tab bars, registered with this activity as click listener; onClick tells them apart by
     * reference.
     */
    private RelativeLayout mButler_evaluation_car; // 车辆
    private RelativeLayout mButler_evaluation_insurance; // 保险
    private RelativeLayout mButler_evaluation_decorate; // 装饰

    /**
     * Tab labels; the selected tab's label gets the orange text color resource, the other two get
     * the grey one.
     */
    private TextView mTv_butler_evaluation_car; // 车辆
    private TextView mTv_butler_evaluation_insurance; // 保险
    private TextView mTv_butler_evaluation_decorate; // 装饰

    /**
     * Underlines under each tab; an unselected underline takes the same grey resource as the bar
     * background.
     */
    private View evaluation_car_line;// 车辆 下划线
    private View evaluation_decorate_line; // 装饰 下划线
    private View evaluation_insurance_line; // 保险 下划线

    private ListView mLv_butler_evaluation;// 列表

    /**
     * Rows of the current tab; given to the adapter in onCreate, cleared at the start of each
     * request and filled by the callback.
     */
    private List<ButlerEvaluationData> items;

    private MyButlerEvaluationAdapter mButlerEvaluationAdapter;
    /**
     * Type of the most recent request; the callback compares it against the type it captured when
     * it was created.
     */
    private String mType; // 当前服务类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before isFocusInsurance runs, since doRequestData calls
        // notifyDataSetChanged on it.
        setContentView(R.layout.my_butler_evaluation_activity);
        items = new ArrayList<ButlerEvaluationData>();

        mButlerEvaluationAdapter = new MyButlerEvaluationAdapter(this, items);

        // initView must come first: the tab methods use the fields it fills and would throw
        // NullPointerException otherwise.
        initView();
        // Insurance is the tab shown first, and selecting it also starts the first request.
        isFocusInsurance();
    }

    /**
     * @param type 服务类型
     * @Title: doRequestData
     * @Description: 请求数据
     */
    private void doRequestData(final String type) {
        // Cleared before the request is sent, so the old rows vanish from the list even if the
        // request fails.
        mType = type;
        if (items != null) {
            items.clear();
            mButlerEvaluationAdapter.notifyDataSetChanged();
        }

        // Both extras are read from the Intent on each request; a missing bulter_id puts null into
        // keeper_id, and a missing comment_num gives 0.
        String id = getIntent().getStringExtra("bulter_id");
        // Example: comment_num 25 becomes 10, 4 stays 4; any value at or below 10, negatives
        // included, passes unchanged.
        int cnum = getIntent().getIntExtra("comment_num", 0);
        // 最多请求 10 条
        if (cnum > 10) {
            cnum = 10;
        }

        // All values are sent as text; the timestamp and the count are turned into strings by
        // concatenation.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("keeper_id", id);// 管家 ID
        // appraise_time is the current time in milliseconds since the epoch, taken when the
        // request is built.
        params.put("appraise_time", "" + System.currentTimeMillis());
        params.put("record_count", "" + cnum);
        params.put("service_type", type);

        // The request runs asynchronously; the callback captures type, which is final so the
        // anonymous class can use it.
        HttpHelper.doHttPostJSONAsync(MyButlerEvaluationActivity.this,
                "https://api.autoservice.example/keeper/KeeperAppraiseListNew", params,
                new HttpHelper.HttpCallBack() {

                    @Override
                    public void callback(String content) {
                        // a late answer for a tab left since
                        if (!type.equals(mType)) {
                            return;
                        }
                        // If "dataList" is absent, optJSONArray returns null: no rows.
                        JSONObject jobj;
                        try {
                            // A body that is not a JSON object throws JSONException; it is caught
                            // below, so the list stays empty after the earlier clear.
                            jobj = new JSONObject(content);
                            JSONArray jsonArray = jobj.optJSONArray("dataList");
                            JSONObject bj = null;
                            // Each element becomes one row in server order; the jsonArray != null
                            // test in the condition ends the loop at once when the key is missing.
                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                ButlerEvaluationData data = new ButlerEvaluationData();
                                // optJSONObject gives null for a non-object element: skipped.
                                bj = jsonArray.optJSONObject(i);
                                if (bj == null) {
                                    continue;
                                }

                                // optString returns an empty string for a missing key, so absent
                                // fields show as blank instead of failing the row.
                                data.name = bj.optString("hide_user_name");
                                data.time = bj.optString("date_time");
                                data.content = bj.optString("remark");
                                // The star count is kept as text, as received.
                                data.evaluation_number = bj
                                        .optString("appraise_starts");

                                items.add(data);
                            }

                            // setAdapter runs on every successful answer; the first call is what
                            // attaches the adapter to the list view, since onCreate never does.
                            mButlerEvaluationAdapter.notifyDataSetChanged();
                            mLv_butler_evaluation
                                    .setAdapter(mButlerEvaluationAdapter);
                        } catch (JSONException e) {
                            // A parse failure is only logged; no retry or message to the user
                            // follows.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * @Title: initView
     * @Description: 初始化view
     */
    private void initView() {
        // Looks up the three tab bars, their labels, the underlines and the list view from the
        // layout; only the bars get click listeners.
        setCustomTitle(R.string.butler_evaluation);

        mButler_evaluation_car = (RelativeLayout) findViewById(R.id.rl_butler_evaluation_car);
        mButler_evaluation_car.setOnClickListener(this);

        mButler_evaluation_insurance = (RelativeLayout) findViewById(R.id.rl_butler_evaluation_insurance);
        mButler_evaluation_insurance.setOnClickListener(this);

        mButler_evaluation_decorate = (RelativeLayout) findViewById(R.id.rl_butler_evaluation_decorate);
        mButler_evaluation_decorate.setOnClickListener(this);

        mTv_butler_evaluation_car = (TextView) findViewById(R.id.tv_butler_evaluation_car);
        mTv_butler_evaluation_insurance = (TextView) findViewById(R.id.tv_butler_evaluation_insurance);
        mTv_butler_evaluation_decorate = (TextView) findViewById(R.id.tv_butler_evaluation_decorate);

        evaluation_car_line = findViewById(R.id.v_evaluation_car_line);
        evaluation_decorate_line = findViewById(R.id.v_evaluation_decorate_line);
        evaluation_insurance_line = findViewById(R.id.v_evaluation_insurance_line);

        mLv_butler_evaluation = (ListView) findViewById(R.id.lv_butler_evaluation);
    }

    @Override
    public void onClick(View v) {
        // Only the three tab bars use this listener; clicking the tab already selected still
        // clears the list and requests again.
        if (v == mButler_evaluation_car) {// 车辆
            isFocusCar();// 车辆 被选中
        } else if (v == mButler_evaluation_insurance) {// 保险
            isFocusInsurance();// 保险 被选中
        } else if (v == mButler_evaluation_decorate) {// 装饰
            isFocusDecorate();// 装饰 被选中
        }

    }

    /**
     * @Title: isFocusDecorate
     * @Description: 装饰 被选中状态
     */
    private void isFocusDecorate() {
        // Each tab method paints all three tabs: white background, orange text and orange
        // underline for the chosen one, grey for the other two.
        mButler_evaluation_car.setBackgroundColor(getResources().getColor(
                R.color.grey_color_f6));
        mTv_butler_evaluation_car.setTextColor(getResources().getColor(
                R.color.grey_color_67));
        evaluation_car_line.setBackgroundColor(getResources().getColor(
                R.color.grey_color_f6));

        mButler_evaluation_insurance.setBackgroundColor(getResources()
                .getColor(R.color.grey_color_f6));
        mTv_butler_evaluation_insurance.setTextColor(getResources().getColor(
                R.color.grey_color_67));
        evaluation_insurance_line.setBackgroundColor(getResources().getColor(
                R.color.grey_color_f6));

        mButler_evaluation_decorate.setBackgroundColor(getResources().getColor(
                R.color.white));
        mTv_butler_evaluation_decorate.setTextColor(getResources().getColor(
                R.color.orange_color_ef6a22));
        evaluation_decorate_line.setBackgroundColor(getResources().getColor(
                R.color.orange_color_f07a35));
        // The request is sent last, after the colors are set.
        doRequestData(DECORATE);
    }

    /**
     * @Title: isFocusInsurance
     * @Description: 保险 被选中状态
     */
    private void isFocusInsurance() {
        // Same pattern with insurance as the selected tab; this method is also the one onCreate
        // calls.
        mButler_evaluation_car.setBackgroundColor(getResources().getColor(
                R.color.grey_color_f6));
        mTv_butler_evaluation_car.setTextColor(getResources().getColor(
                R.color.grey_color_67));
        evaluation_car_line.setBackgroundColor(getResources().getColor(
                R.color.grey_color_f6));

        mButler_evaluation_insurance.setBackgroundColor(getResources()
                .getColor(R.color.white));
        mTv_butler_evaluation_insurance.setTextColor(getResources().getColor(
                R.color.orange_color_ef6a22));
        evaluation_insurance_line.setBackgroundColor(getResources().getColor(
                R.color.orange_color_f07a35));

        mButler_evaluation_decorate.setBackgroundColor(getResources().getColor(
                R.color.grey_color_f6));
        mTv_butler_evaluation_decorate.setTextColor(getResources().getColor(
                R.color.grey_color_67));
        evaluation_decorate_line.setBackgroundColor(getResources().getColor(
                R.color.grey_color_f6));

        doRequestData(INSURANCE);
    }

    /**
     * @Title: isFocusCar
     * @Description: 车辆 被选中状态
     */
    private void isFocusCar() {
        // Same pattern with the car tab selected.
        mButler_evaluation_car.setBackgroundColor(getResources().getColor(
                R.color.white));
        mTv_butler_evaluation_car.setTextColor(getResources().getColor(
                R.color.orange_color_ef6a22));
        evaluation_car_line.setBackgroundColor(getResources().getColor(
                R.color.orange_color_f07a35));

        mButler_evaluation_insurance.setBackgroundColor(getResources()
                .getColor(R.color.grey_color_f6));
        mTv_butler_evaluation_insurance.setTextColor(getResources().getColor(
                R.color.grey_color_67));
        evaluation_insurance_line.setBackgroundColor(getResources().getColor(
                R.color.grey_color_f6));

        mButler_evaluation_decorate.setBackgroundColor(getResources().getColor(
                R.color.grey_color_f6));
        mTv_butler_evaluation_decorate.setTextColor(getResources().getColor(
                R.color.grey_color_67));
        evaluation_decorate_line.setBackgroundColor(getResources().getColor(
                R.color.grey_color_f6));
        doRequestData(CAR);
    }

}
