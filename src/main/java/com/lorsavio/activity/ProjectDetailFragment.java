/*
 * Fills the project detail tab with fixed text. onCreateView inflates the project_detail layout
 * without attaching it and passes the root to initContentView. That method finds nine TextViews by
 * id and sets a literal string in each: financier, agent, location, annual rate, fund use,
 * financing and bidding periods, repayment date and bid deadline. Nothing is read from arguments
 * or the network, and newInstance builds the fragment with no arguments.
 */
package com.lorsavio.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsavio.carf.R;

/**
 * 项目详情-项目详情
 *
 */
public class ProjectDetailFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.project_detail, container, false);
        initContentView(root);
        return root;
    }

    private void initContentView(View root) {
        //融资人
        TextView financier = (TextView) root.findViewById(R.id.project_detail_financier);
        financier.setText("xxx");
        //融资代理人
        TextView financier_agent = (TextView) root.findViewById(R.id.project_detail_financier_agent);
        financier_agent.setText("xxx");
        //项目所在地
        TextView project_area = (TextView) root.findViewById(R.id.project_detail_project_area);
        project_area.setText("xxx");
        //年化利率
        TextView year_rate = (TextView) root.findViewById(R.id.project_detail_year_rate);
        // The rate is a ready-made display string that includes the percent sign; no number is
        // formatted here.
        year_rate.setText("10%");
        //资金用途
        TextView usage = (TextView) root.findViewById(R.id.project_detail_usage);
        usage.setText("xxxxx");
        //融资期限
        TextView period_credit = (TextView) root.findViewById(R.id.project_detail_period_credit);
        // Both periods are plain digit strings with no unit added.
        period_credit.setText("45000");
        //投标期限
        TextView time_credit = (TextView) root.findViewById(R.id.project_detail_time_credit);
        time_credit.setText("45000");
        //还款时间
        TextView repayment_date = (TextView) root.findViewById(R.id.project_detail_repayment_date);
        repayment_date.setText("2015-11-11");
        //投标截止日期
        TextView bid_end = (TextView) root.findViewById(R.id.project_detail_bid_end);
        bid_end.setText("2015-11-11");
    }

    public static ProjectDetailFragment newInstance() {
        return new ProjectDetailFragment();
    }
}
