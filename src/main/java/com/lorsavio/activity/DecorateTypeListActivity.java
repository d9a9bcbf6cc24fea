/*
 * Shows the decoration goods for one category as a checkable list, keeps a running price for the
 * checked goods, and sends the checked goods as an order. onCreate runs initView before initData,
 * because initData needs the list view and the category id that initView reads from the intent.
 * getData fills the shared datalist asynchronously, with special goods first and common goods
 * after them. Each item click toggles one item's isCheck flag and recomputes the total from the
 * whole list. The submit button either opens the login screen or posts the ids of the checked
 * goods and then opens the quotation result screen.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.DecorateListAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.Decorate;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecorateTypeListActivity extends BaseActivity {

    /**
     * Shared by the adapter, the click handler and the order builder, so every change made here
     * shows in the list after notifyDataSetChanged.
     */
    private List<Decorate> datalist = new ArrayList<Decorate>();
    private DecorateListAdapter adapter;
    private TextView priceTv;
    private ListView contentLv;
    private Button subt;
    /**
     * Holds the bracketed id list built by the last order attempt, for example "[7,9]".
     */
    private String idStr = "";
    /**
     * Scratch sum for one click only; it is reset to 0.0 after each display, so the next click
     * starts again from zero.
     */
    private Double total = 0.0;
    /**
     * Category id from the intent's "type" extra, sent to the server as catagory_id; it is set in
     * initView and must be read before initData runs.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_decorate_list);
        setCustomTitle(R.string.decorate_list);
        initView();
        initData();
    }

    private void initView() {
        priceTv = (TextView) findViewById(R.id.total_price_tv);
        contentLv = (ListView) findViewById(R.id.decorate_list_lv);
        subt = (Button) findViewById(R.id.bu_click);
        subt.setOnClickListener(listener);
        // The adapter also receives the price view.
        adapter = new DecorateListAdapter(this, datalist, priceTv);
        contentLv.setAdapter(adapter);
        type = getIntent().getStringExtra("type");
    }

    private void initData() {
        getData(type);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isCheck is the string "1" for checked; any other value, including null, counts
                // as unchecked and becomes "1" on click.
                String flag = datalist.get(position).isCheck;
                if ("1".equals(flag)) {
                    datalist.get(position).isCheck = "0";
                } else {
                    datalist.get(position).isCheck = "1";
                }
                // Sums every checked item rather than adjusting by the clicked one, so the total
                // stays right whatever order items are toggled in; for example, checked prices
                // 12.5 and 30 give 42.5.
                for (int i = 0; i < datalist.size(); i++) {
                    if ("1".equals(datalist.get(i).isCheck)) {
                        // kaka holds the sell price and must parse as a number, because
                        // Double.parseDouble throws on an empty or non-numeric string.
                        Double kap = Double.parseDouble(datalist.get(i).kaka);
                        total = total + kap;
                    }
                }
                // "#.00" always prints two decimals but no leading zero, so 42.5 shows as "42.50"
                // and 0.0 shows as ".00".
                DecimalFormat df = new DecimalFormat("#.00");
                String newVal = df.format(total);
                priceTv.setText(newVal);
                adapter.notifyDataSetChanged();
                total = 0.0;
            }
        });
    }

    private void getData(String categoryId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("catagory_id", categoryId);
        HttpHelper.doHttPostJSONAsync(
                this,
                "https://api.carquote.example/decor/decor_goods_list_catagory",
                params, new HttpHelper.HttpCallBack() {

                    @Override
                    public void callback(String content) {
                        try {
                            JSONObject jo = new JSONObject(content);
                            // optJSONArray returns null when the "special" key is missing, so it
                            // is swapped for an empty array to keep its length usable below.
                            JSONArray ja2 = jo.optJSONArray("special");
                            if (ja2 == null) {// 无特价项
                                ja2 = new JSONArray();
                            }
                            for (int i = 0; i < ja2.length(); i++) {
                                JSONObject jo2 = ja2.optJSONObject(i);
                                Decorate data1 = new Decorate();
                                data1.pic = jo2.optString("image");
                                data1.kaka = jo2.optString("sell_price");
                                data1.id = jo2.optString("decor_id");
                                data1.price = jo2.optString("market_price");
                                data1.car_id = jo2.optString("serial_id");
                                data1.name = jo2.optString("name");
                                data1.title = getResources().getString(R.string.special_item);
                                data1.isCheck = "0";
                                // Only the first item of each group gets isShow true, which marks
                                // where that group starts in the list.
                                if (i == 0) {
                                    data1.isShow = true;
                                } else {
                                    data1.isShow = false;
                                }
                                datalist.add(data1);
                            }
                            JSONArray ja1 = jo.optJSONArray("common");
                            // The null check sits in the loop condition, so a missing "common"
                            // array adds nothing.
                            for (int i = 0; ja1 != null && i < ja1.length(); i++) {
                                JSONObject jo1 = ja1.optJSONObject(i);
                                Decorate data = new Decorate();
                                data.pic = jo1.optString("image");
                                data.kaka = jo1.optString("sell_price");
                                data.id = jo1.optString("decor_id");
                                data.price = jo1.optString("market_price");
                                data.car_id = jo1.optString("serial_id");
                                data.name = jo1.optString("name");
                                data.title = getResources().getString(R.string.normal_item);
                                data.isCheck = "0";
                                if (i == 0) {
                                    data.isShow = true;
                                } else {
                                    data.isShow = false;
                                }
                                // Inserts each common item at its index plus the number of
                                // specials, so common items follow the specials in server order;
                                // with 2 specials, common item 0 goes to position 2.
                                datalist.add(i + ja2.length(), data);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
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

            // A user who is not logged in gets the login screen, and nothing is ordered.
            boolean haveLogin = InfosUtils
                    .haveLogin(DecorateTypeListActivity.this);
            if (haveLogin) {
                setDecorateOrder();
            } else {
                Intent it = new Intent(DecorateTypeListActivity.this,
                        LoginActivity.class);
                startActivity(it);
            }
        }

        private void setDecorateOrder() {
            String str = "";
            // Joins the ids of checked items with a trailing comma, for example "7,9,".
            if (datalist.size() > 0 && datalist != null) {
                for (int i = 0; i < datalist.size(); i++) {
                    if ("1".equals(datalist.get(i).isCheck)) {
                        String id = datalist.get(i).id;
                        str = str + id + ",";
                    }
                }
            }
            // With nothing checked, str stays empty and no request is sent.
            if (!TextUtils.isEmpty(str)) {
                // Drops the trailing comma and adds brackets, turning "7,9," into "[7,9]", which
                // is then parsed as a JSON array for the "decors" parameter.
                idStr = "[" + str.substring(0, str.length() - 1) + "]";
                JSONArray ja = null;
                try {
                    ja = new JSONArray(idStr);
                } catch (JSONException e) {
                    // If parsing fails, ja stays null and the request still goes out with a null
                    // "decors" value.
                    e.printStackTrace();
                }
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("user_id",
                        InfosUtils.getUserID(DecorateTypeListActivity.this));
                params.put("decors", ja);
                HttpHelper.doHttPostJSONAsync(
                        DecorateTypeListActivity.this,
                        "https://api.carquote.example/decor/decor_order",
                        params, new HttpHelper.HttpCallBack() {

                            @Override
                            public void callback(String content) {
                                // The response body is not read; any callback opens the quotation
                                // result screen.
                                Intent it = new Intent(
                                        DecorateTypeListActivity.this,
                                        AccurateQuotationResultActivity.class);
                                startActivity(it);
                            }
                        });

            }

        }
    };

}
