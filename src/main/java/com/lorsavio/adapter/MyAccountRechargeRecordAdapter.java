/*
 * Shows recharge records: each RechargeRecordData fills four TextViews of an
 * item_my_account_recharge_record_list row with order_number, pay_mode, recharge_finance and
 * recharge_date unchanged. The ViewHolder stored as the view tag lets recycled rows skip
 * findViewById.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.RechargeRecordData;

import java.util.List;

/**
 * 充值记录：单号、方式、金额、日期
 */
public class MyAccountRechargeRecordAdapter extends BaseAdapter {

	/**
	 * Held by reference. getCount reports its current size, so it must not shrink without
	 * notifying the list.
	 */
	private List<RechargeRecordData> items;
	private LayoutInflater inflater;

	public MyAccountRechargeRecordAdapter(Context context, List<RechargeRecordData> items) {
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
		// Only a fresh row needs inflating and lookups; a recycled one brings its holder in the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_account_recharge_record_list, null);
			holder = new ViewHolder();
			holder.order_number = (TextView) convertView.findViewById(R.id.tv_order);
			holder.pay_mode = (TextView) convertView.findViewById(R.id.tv_pay_mode);
			holder.recharge_finance = (TextView) convertView.findViewById(R.id.tv_recharge_finance);
			holder.recharge_date = (TextView) convertView.findViewById(R.id.tv_recharge_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RechargeRecordData data = items.get(position);
		// All four fields are set on each bind, so a recycled row keeps nothing from its previous
		// entry.
		holder.order_number.setText(data.order_number);
		holder.pay_mode.setText(data.pay_mode);
		holder.recharge_finance.setText(data.recharge_finance);
		holder.recharge_date.setText(data.recharge_date);
		return convertView;
	}

	static class ViewHolder {
		TextView order_number;
		TextView pay_mode;
		TextView recharge_finance;
		TextView recharge_date;
	}
}
