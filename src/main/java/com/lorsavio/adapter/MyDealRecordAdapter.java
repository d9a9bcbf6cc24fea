/*
 * Shows deal records: each DealRecordInsuranceData fills an item_my_deal_record_list row with an
 * image loaded by Utils.setImageView and four text fields. Recycled rows are reused through the
 * ViewHolder kept as their tag, so only new rows are inflated and searched.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.DealRecordInsuranceData;
import com.lorsavio.utils.Utils;

import java.util.List;

/**
 * 管家成交记录
 */
public class MyDealRecordAdapter extends BaseAdapter {

	private List<DealRecordInsuranceData> items;
	private LayoutInflater inflater;
	/**
	 * Kept only for Utils.setImageView, which takes a Context along with the target ImageView and
	 * the entry's icon value.
	 */
	private Context context;

	public MyDealRecordAdapter(Context context, List<DealRecordInsuranceData> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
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
		// A new row gets its views looked up once; a recycled row brings back the same holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_deal_record_list, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.lv_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_deal_record_name);
			holder.style = (TextView) convertView.findViewById(R.id.tv_style);
			holder.time = (TextView) convertView.findViewById(R.id.tv_deal_record_time);
			holder.price = (TextView) convertView.findViewById(R.id.tv_deal_price_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DealRecordInsuranceData data = items.get(position);
		// The icon value is handed over on every bind, so a recycled row is given this entry's
		// value rather than the one it showed before.
		Utils.setImageView(context, holder.icon, data.icon);
		holder.name.setText(data.name);
		holder.style.setText(data.style);
		holder.time.setText(data.time);
		holder.price.setText(data.price);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView style;
		TextView time;
		TextView price;
	}
}
