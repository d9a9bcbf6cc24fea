/*
 * Shows the rows of a receipt plan detail: each ReceiptPlanDetailData fills five TextViews in
 * item_my_account_receipt_plan_list_1 with its ys_ fields and state text as stored. Recycled rows
 * are reused through the ViewHolder saved in their tag, so findViewById runs only when a row is
 * first inflated.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.ReceiptPlanDetailData;

import java.util.List;

/**
 * 收款明细：日期、应收、本金、利息、状态
 */
public class MyAccountReceiptPlanDetailAdapter extends BaseAdapter {

	/**
	 * Referenced, not copied. getCount and getView read it on demand, so edits made elsewhere show
	 * only after notifyDataSetChanged.
	 */
	private List<ReceiptPlanDetailData> items;
	private LayoutInflater inflater;

	public MyAccountReceiptPlanDetailAdapter(Context context, List<ReceiptPlanDetailData> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
		// With no recycled row, inflate one, look up its five cells and cache them in a new
		// holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_account_receipt_plan_list_1, null);
			holder = new ViewHolder();
			holder.ys_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.ys_money = (TextView) convertView.findViewById(R.id.tv_ys_money);
			holder.ys_principal = (TextView) convertView.findViewById(R.id.tv_ys_principal);
			holder.ys_interest = (TextView) convertView.findViewById(R.id.tv_ys_interest);
			holder.state = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReceiptPlanDetailData data = items.get(position);
		// Every cell is overwritten on each bind, so no value carries over from the row's previous
		// position.
		holder.ys_date.setText(data.ys_date);
		holder.ys_money.setText(data.ys_money);
		holder.ys_principal.setText(data.ys_principal);
		holder.ys_interest.setText(data.ys_interest);
		holder.state.setText(data.state);
		return convertView;
	}

	static class ViewHolder {
		TextView ys_date;
		TextView ys_money;
		TextView ys_principal;
		TextView ys_interest;
		TextView state;
	}
}
