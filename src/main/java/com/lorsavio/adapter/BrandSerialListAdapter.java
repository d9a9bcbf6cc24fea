/*
 * List adapter for car series, in which a row can also show a branch header above its content.
 * getView inflates item_brand_serial only when there is no view to recycle and caches its four
 * child views in a ViewHolder. It then fills them from the BrandSerialData at that position.
 * Images are set through Utils helpers, with the context kept for that purpose, rather than
 * through a loader held by this adapter.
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
import com.lorsavio.data.BrandSerialData;
import com.lorsavio.utils.Utils;

import java.util.List;

public class BrandSerialListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<BrandSerialData> items;

	public BrandSerialListAdapter(Context context, List<BrandSerialData> items) {
		this.context = context;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_brand_serial, null);
			viewHolder = new ViewHolder();
			viewHolder.branch = (TextView) convertView
					.findViewById(R.id.item_brand_serial_branch);
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.item_brand_serial_image);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_brand_serial_name);
			viewHolder.discount = (TextView) convertView
					.findViewById(R.id.item_brand_serial_discount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Called on every bind before the position check, so it also runs for rows that end up
		// with no data.
		Utils.setFailImageView(viewHolder.pic);
		if (items != null && items.size() > 0 && position < items.size()) {
			BrandSerialData data = items.get(position);
			if (data != null) {
				// The header is shown only for rows flagged isBranch. Its visibility is set in
				// both cases because recycled rows may carry the state of another row.
				if (data.isBranch) {
					viewHolder.branch.setVisibility(View.VISIBLE);
				} else {
					viewHolder.branch.setVisibility(View.GONE);
				}
				// The branch text is set even when the header is hidden.
				viewHolder.branch.setText(data.branch_name);
				Utils.setImageView(context, viewHolder.pic, data.pic);
				viewHolder.name.setText(data.serial_name);
				// Passes top_discount, formatted by Utils.formatNumber, as the argument to the
				// R.string.wan format string.
				viewHolder.discount.setText(convertView.getResources().getString(R.string.wan, Utils.formatNumber(data.top_discount)));
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView branch;
		ImageView pic;
		TextView name;
		TextView discount;
	}
}
