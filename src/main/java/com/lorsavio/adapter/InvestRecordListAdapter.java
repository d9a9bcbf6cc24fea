/*
 * Shows investment records as rows of name, method, date and amount text. getView caches the four
 * text views in a ViewHolder on the row's tag, so a recycled row only needs its texts replaced.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.InvestRecordData;
import com.lorsavio.utils.log.ULog;

import java.util.List;

public class InvestRecordListAdapter extends BaseAdapter {
	
	private List<InvestRecordData> items;
	private LayoutInflater inflater;
	
	public InvestRecordListAdapter(Context context,List<InvestRecordData> items) {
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
		// Logs the position on every call, which happens each time a row comes into view, not only
		// when a row is created.
		ULog.d("holder "+position);
		ViewHolder holder;
		// Only a fresh row pays for inflation and the view lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_invest_record_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_invest_record_name);
			holder.type = (TextView) convertView.findViewById(R.id.item_invest_record_method);
			holder.date = (TextView)convertView.findViewById(R.id.item_invest_record_date);
			holder.amount = (TextView)convertView.findViewById(R.id.item_invest_record_amount);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry, or a position at or past the list size, leaves the row's previous texts in
		// place.
		if (items != null && items.size()>0 && position<items.size()) {
			InvestRecordData data = items.get(position);
			if (data != null) {
				holder.name.setText(data.name);
				holder.type.setText(data.type_name);
				holder.date.setText(data.date);
				holder.amount.setText(data.amount);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView type;
		TextView date;
		TextView amount;
	}
}
