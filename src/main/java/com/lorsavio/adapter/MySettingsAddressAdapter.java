/*
 * Lists saved addresses: each AddressData fills the name, phone and address TextViews of an
 * item_my_settings_address_list row. A row is inflated only when no recycled view is offered;
 * otherwise its tag supplies the cached holder.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.AddressData;

import java.util.List;

/**
 * 常用地址：收货人、电话、地址
 */
public class MySettingsAddressAdapter extends BaseAdapter {

	/**
	 * Kept by reference; its current size is what getCount reports.
	 */
	private List<AddressData> items;
	private LayoutInflater inflater;

	public MySettingsAddressAdapter(Context context, List<AddressData> items) {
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
			// A fresh row is inflated and its three TextViews cached once.
			convertView = inflater.inflate(R.layout.item_my_settings_address_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddressData data = items.get(position);
		// All three fields are written on every bind, so a recycled row shows only this address.
		holder.name.setText(data.name);
		holder.phone.setText(data.phone);
		holder.address.setText(data.address);
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView phone;
		TextView address;
	}
}
