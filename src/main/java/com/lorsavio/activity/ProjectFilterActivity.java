/*
 * Presents project filter conditions as a list driven by ProjectFilterAdapter. The condition
 * groups arrive as a serializable List<FilterTitleData> in the "items" extra, and the adapter is
 * built on that list before initContentView binds it to the ListView. doRequest can append groups
 * fetched from the server to the same list and notify the adapter. refresh builds a title and a
 * set of radio buttons for each group, marking default values.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.ProjectFilterAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.FilterItemData;
import com.lorsavio.data.FilterTitleData;
import com.lorsavio.parser.FilterTitleDataParser;
import com.cyvalin.net.HttpHelper;
import com.cyvalin.views.FlowRadioGroup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目列表-筛选条件
 *
 */
public class ProjectFilterActivity extends BaseActivity {
    private LinearLayout layout;
    private ListView list;
    private ProjectFilterAdapter adapter;

    private List<FilterTitleData> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_filter);
        setCustomTitle(R.string.filter_condition);

        Intent intent = getIntent();
        // The cast is unchecked: the extra must hold FilterTitleData elements, and since doRequest
        // appends to this same object, the list has to accept additions.
        items = (List<FilterTitleData>) intent.getSerializableExtra("items");
        // Created here so that initContentView can attach it to the ListView.
        adapter = new ProjectFilterAdapter(this, items);
        initContentView();
    }

    private void doRequest() {
        // Posts with null parameters; the reply is read as a JSON object holding a dataList array.
        HttpHelper.doHttPostJSONAsync(this, "https://api.autoloan.example/project/filterRules", null, new HttpHelper.HttpCallBack() {
            @Override
            public void callback(String content) {
                try {
                    JSONObject jo = new JSONObject(content);
                    JSONArray ja = jo.optJSONArray("dataList");

                    FilterTitleDataParser parser = new FilterTitleDataParser();
                    // Each array element is parsed into a FilterTitleData and appended after the
                    // groups passed in; existing groups are kept and duplicates are not filtered.
                    for (int i = 0; i < ja.length(); i++) {
                        FilterTitleData data = parser.parse(ja.optJSONObject(i));
                        items.add(data);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void refresh() {

        for (int i = 0; i < items.size(); i++) {
            FilterTitleData data = items.get(i);
            LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.item_project_filter, layout);

            TextView title = (TextView) item.findViewById(R.id.item_project_filter_title);
            FlowRadioGroup frg = (FlowRadioGroup) item.findViewById(R.id.item_project_filter_frg);
            title.setText(data.title);

            // One radio button per value in the group, inflated without a parent and added to that
            // group's FlowRadioGroup.
            for (int j = 0; j < data.values.size(); j++) {
                FilterItemData fid = data.values.get(j);
                RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.btn_project_filter, null);
                rb.setText(fid.key);
                // isDefault 0 means not preselected, shown grey and unchecked; any other value,
                // for example 1, gives orange and checked.
                if (fid.isDefault == 0) {
                    rb.setTextColor(getResources().getColor(R.color.grey_color_77));
                    rb.setChecked(false);
                } else {
                    rb.setTextColor(getResources().getColor(R.color.orange_color_fb4f0e));
                    rb.setChecked(true);
                }
                frg.addView(rb);
            }
            layout.removeAllViews();
            layout.addView(item);
            layout.invalidate();
        }
    }

    /**
     * 提交
     *
     * @param v
     */
    public void submit(View v){

    }

    private void initContentView() {
        // Must run after onCreate has created the adapter.
        list = (ListView) findViewById(R.id.project_filter_list);
        list.setAdapter(adapter);
    }
}
