/*
 * Binds WithdrawalHistoryData records to rows of item_withdrawal_history. Each row has five text
 * fields: bank name, total, destination, time and state. Inflated rows are reused through a
 * ViewHolder kept in the view's tag, and each record's strings are copied straight into the
 * matching TextViews with no formatting.
 */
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent only when no recycled row is offered.
			convertView = mInflater.inflate(R.layout.item_withdrawal_history,
					null);
			holder = new ViewHolder();
			holder.bankName = (TextView) convertView
					.findViewById(R.id.withdrawal_history_item1);
			holder.total = (TextView) convertView
					.findViewById(R.id.withdrawal_history_item2);
			holder.to = (TextView) convertView
					.findViewById(R.id.withdrawal_history_item3);
			holder.time = (TextView) convertView
					.findViewById(R.id.withdrawal_history_item4);
			holder.state = (TextView) convertView
					.findViewById(R.id.withdrawal_history_item5);

			// Stores the holder so the else branch can fetch the five TextViews without searching
			// the layout again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Skips binding when the list is empty or the position is out of range; a null record also
		// leaves the recycled row's old text in place.
		if (datalist != null && datalist.size() > 0 && position < datalist.size()) {
			WithdrawalHistoryData wdata = datalist.get(position);
			if (wdata != null) {
				holder.bankName.setText(wdata.bankName);
				holder.total.setText(wdata.total);
				holder.to.setText(wdata.to);
				holder.time.setText(wdata.time);
				holder.state.setText(wdata.state);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView bankName;
		TextView total;
		TextView to;
		TextView time;
		TextView state;
	}
}
