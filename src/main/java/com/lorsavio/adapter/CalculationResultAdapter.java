/*
 * Shows ResultData rows of a name and the two texts one and two. getView inflates
 * R.layout.item_calculation_result_list only when no row view is offered for reuse and caches its
 * three TextViews in a ViewHolder tag. It rebinds them from the item at each position. The list is
 * kept by reference, and nothing here replaces it.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.ResultData;

import java.util.List;

/**
 * 保险项目：名称、实缴费用、优惠
 */
public class CalculationResultAdapter extends BaseAdapter {

	private List<ResultData> items;
	private LayoutInflater inflater;

	public CalculationResultAdapter(Context context, List<ResultData> items) {
		// Must not be null, since getCount reads its size.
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_calculation_result_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.calculation_result_name);
			holder.one = (TextView) convertView.findViewById(R.id.calculation_result_price1);
			holder.two = (TextView) convertView.findViewById(R.id.calculation_result_price2);
			convertView.setTag(holder);
		} else {
			// The holder was stored on first inflation, so reused rows skip the child lookups.
			holder = (ViewHolder) convertView.getTag();
		}
		ResultData data = items.get(position);
		// All three texts are set on every bind, since a reused row still holds the previous
		// item's values.
		holder.name.setText(data.name);
		holder.one.setText(data.one);
		holder.two.setText(data.two);
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView one;
		TextView two;
	}
}
