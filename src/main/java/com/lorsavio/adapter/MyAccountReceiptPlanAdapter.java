/*
 * Lists receipt plan entries: each ReceiptPlanData fills one item_my_account_receipt_list row with
 * its name and two money texts. A row is inflated only when no recycled view is offered; otherwise
 * the ViewHolder in its tag supplies the cached TextViews.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.ReceiptPlanData;

import java.util.List;

/**
 * 收款计划：项目名、已收金额、待收金额
 */
public class MyAccountReceiptPlanAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied. Its size drives getCount, so it must not change without
	 * notifying the list.
	 */
	private List<ReceiptPlanData> items;
	private LayoutInflater inflater;

	public MyAccountReceiptPlanAdapter(Context context, List<ReceiptPlanData> items) {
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
		// Ids are plain positions and change when entries are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_account_receipt_list, null);
			holder = new ViewHolder();
			holder.receipt_name = (TextView) convertView.findViewById(R.id.tv_receipt_name);
			holder.have_money = (TextView) convertView.findViewById(R.id.tv_have_money_number);
			holder.Pending_money = (TextView) convertView.findViewById(R.id.tv_Pending_money_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReceiptPlanData data = items.get(position);
		// Each field is written on every bind, clearing whatever a recycled row showed before.
		holder.receipt_name.setText(data.receipt_name);
		holder.have_money.setText(data.have_money);
		holder.Pending_money.setText(data.Pending_money);
		return convertView;
	}

	static class ViewHolder {
		TextView receipt_name;
		TextView have_money;
		TextView Pending_money;
	}
}
