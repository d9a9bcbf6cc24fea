/*
 * Shows a loan repayment schedule: each LoanCalResultData entry fills one row of five text cells
 * in item_loan_cal_result. Rows are recycled through a ViewHolder kept as the view tag. Field
 * values are displayed exactly as stored, with no formatting or arithmetic here.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.LoanCalResultData;

import java.util.List;

/**
 * 贷款计算结果：每期的期数、月供、本金、利息、剩余贷款
 */
public class LoanCalResultListAdapter extends BaseAdapter {

	/**
	 * Shared with the caller by reference, so entries added later appear only after
	 * notifyDataSetChanged.
	 */
	private List<LoanCalResultData> items;
	private LayoutInflater inflater;

	public LoanCalResultListAdapter(Context context, List<LoanCalResultData> items) {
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
		// Child views are looked up once per inflated row. Later binds go through the cached
		// holder instead of findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_loan_cal_result, null);
			holder = new ViewHolder();
			holder.periods = (TextView) convertView.findViewById(R.id.item_loan_cal_result_periods);
			holder.repay = (TextView) convertView.findViewById(R.id.item_loan_cal_result_repay);
			holder.pricinpal = (TextView) convertView.findViewById(R.id.item_loan_cal_result_pricinpal);
			holder.interest = (TextView) convertView.findViewById(R.id.item_loan_cal_result_interest);
			holder.left = (TextView) convertView.findViewById(R.id.item_loan_cal_result_left);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LoanCalResultData data = items.get(position);
		// All five cells are rewritten on every bind, which replaces the values a recycled row
		// kept from its previous position.
		holder.periods.setText(data.periods);
		holder.repay.setText(data.repay);
		holder.pricinpal.setText(data.pricinpal);
		holder.interest.setText(data.interest);
		holder.left.setText(data.left);
		return convertView;
	}

	static class ViewHolder {
		TextView periods;
		TextView repay;
		TextView pricinpal;
		TextView interest;
		TextView left;
	}
}
