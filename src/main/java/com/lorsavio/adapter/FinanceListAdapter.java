/*
 * Fills investment rows with a name, category, day count, profit, amount, a circular progress
 * indicator and an optional title bar. getView recycles rows through a cached ViewHolder. For each
 * entry it first applies default circle settings, then lets circle_type override them.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.InvestmentData;
import com.cyvalin.views.CircleProgressBar;

import java.util.List;

public class FinanceListAdapter extends BaseAdapter {
	
	private List<InvestmentData> items;
	private LayoutInflater inflater;
	
	public FinanceListAdapter(Context context,List<InvestmentData> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_finance_list, null);
			holder = new ViewHolder();
			holder.title = (RelativeLayout)convertView.findViewById(R.id.item_finance_list_title);
			holder.class_name = (TextView) convertView.findViewById(R.id.header_finance_project_type);
			holder.name = (TextView) convertView.findViewById(R.id.item_finance_list_name);
			holder.days = (TextView) convertView.findViewById(R.id.item_finance_list_day_num);
			holder.profit = (TextView) convertView.findViewById(R.id.item_finance_list_profit_num);
			holder.amount = (TextView) convertView.findViewById(R.id.item_finance_list_amount_num);
			holder.circle = (CircleProgressBar) convertView.findViewById(R.id.item_finance_list_circle);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// If the entry is null or the position is at or past the list size, the row comes back
		// with whatever the recycled view already held.
		if (items != null && items.size()>0 && position<items.size()) {
			InvestmentData data = items.get(position);
			if (data != null) {
				holder.days.setText(data.day_num);
				holder.name.setText(data.name);
				holder.class_name.setText(data.class_name);
				holder.profit.setText(data.profit);
				holder.amount.setText(data.amount);
				// These are the defaults: progress comes from percent, drawn in orange. Types 1
				// and 2 below overwrite them, so this order has to stay.
				holder.circle.setProgress(data.percent);
				holder.circle.setForeColor(convertView.getResources().getColor(R.color.circle_orange));
				// Type 1 fills the circle to 100 in blue with a fixed label; for example, percent
				// 40 with circle_type 1 still shows a full circle.
				if (data.circle_type==1) {
					holder.circle.setProgress(100);
					holder.circle.setText("还");
					holder.circle.setForeColor(convertView.getResources().getColor(R.color.circle_blue));
				}
				// Type 2 does the same in grey with another label; any other type keeps the
				// percent and the orange colour set above.
				if (data.circle_type==2) {
					holder.circle.setProgress(100);
					holder.circle.setText("结束");
					holder.circle.setForeColor(convertView.getResources().getColor(R.color.circle_grey));
				}
				
				// showTitle decides the title bar per entry, and both cases are set because rows
				// are recycled.
				if (data.showTitle) {
					holder.title.setVisibility(View.VISIBLE);
				}else {
					holder.title.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout title;
		TextView class_name;
		TextView name;
		TextView days;
		TextView profit;
		TextView amount;
		CircleProgressBar circle;
	}
}
