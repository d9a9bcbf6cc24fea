package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.WithdrawalHistoryData;

import java.util.List;

/**
 * One withdrawal record per row, mapped in order to the five text fields of
 * item_withdrawal_history.
 */
public class WithdrawalHistoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<WithdrawalHistoryData> datalist;

	public WithdrawalHistoryAdapter(Context context,
			List<WithdrawalHistoryData> datalist) {
		mInflater = LayoutInflater.from(context);
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycles rows through the ViewHolder stored as the view tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_withdrawal_history,
					null);
			holder = new ViewHolder();
			holder.item1 = (TextView) convertView
					.findViewById(R.id.withdrawal_history_item1);
			holder.item2 = (TextView) convertView
					.findViewById(R.id.withdrawal_history_item2);
			holder.item3 = (TextView) convertView
					.findViewById(R.id.withdrawal_history_item3);
			holder.item4 = (TextView) convertView
					.findViewById(R.id.withdrawal_history_item4);
			holder.item5 = (TextView) convertView
					.findViewById(R.id.withdrawal_history_item5);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Out-of-range positions or null entries leave the previous text on a recycled row.
		if (datalist != null && datalist.size() > 0 && position < datalist.size()) {
			WithdrawalHistoryData wdata = datalist.get(position);
			if (wdata != null) {
				holder.item1.setText(wdata.bankName);
				holder.item2.setText(wdata.total);
				holder.item3.setText(wdata.to);
				holder.item4.setText(wdata.time);
				holder.item5.setText(wdata.state);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView item1;
		TextView item2;
		TextView item3;
		TextView item4;
		TextView item5;
	}
}
