/*
 * Shows a list of common questions whose answers expand and collapse on tap. initView fills
 * datalist with three identical entries, all collapsed, hands the list to ProblemDetailsAdapter
 * and installs a click listener. Each click flips isMore on the tapped entry and asks the adapter
 * to redraw.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.ProblemDetailsAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.ProblemDetailData;

import java.util.ArrayList;
import java.util.List;

public class ProblemDetailsActivity extends BaseActivity {
    private ProblemDetailsAdapter adapter;
    private List<ProblemDetailData> datalist = new ArrayList<ProblemDetailData>();
    private ListView detailListView;
    /**
     * Holds the opposite of the last tapped entry's new isMore value; starts true, matching every
     * entry being collapsed.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_problem_detail);
        setCustomTitle(R.string.commonproblems);
        initView();
    }

    private void initView() {
        detailListView = (ListView) this.findViewById(R.id.my_help_listView);
        // Three entries with the same title and answer text are created, each with isMore false.
        for (int i = 0; i < 3; i++) {
            ProblemDetailData data = new ProblemDetailData();
            data.title = "Q1:汽车管家的特点是什么？";
            data.content = "A1:汽车管家改变了传统的购车模式，您的需要dfdkfdjfdidjfiji";
            data.isMore = false;
            datalist.add(data);
        }
        adapter = new ProblemDetailsAdapter(this, datalist);
        detailListView.setAdapter(adapter);
        detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles only the tapped row; the others keep their state, so several rows can be
                // expanded at once.
                if (!datalist.get(position).isMore) {
                    datalist.get(position).isMore = true;
                    flag = false;
                } else {
                    datalist.get(position).isMore = false;
                    flag = true;
                }
                // The entries are changed in place, so this call is what makes the list view
                // redraw with their new state.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Both back paths only delegate to the base class.
     */
    @Override
    public void back(View v) {
        super.back(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
