/*
 * Fills a grid of car series cells from BrandSerialData. Every bind first passes the image view to
 * Utils.setFailImageView. For a valid item it then hides the branch label, loads data.pic through
 * Utils.setImageView, and shows the series name and the top discount. The discount is formatted by
 * Utils.formatNumber and placed into the wan string resource.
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

public class SearchCarsGridAdapter extends BaseAdapter{
	private List<BrandSerialData> items;
	private LayoutInflater inflater;
	private Context context;
	
	public SearchCarsGridAdapter(Context context, List<BrandSerialData> items) {
		this.context = context;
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
			// Inflating with a null root means the grid's layout params are not applied to the
			// cell's root view.
			convertView = inflater.inflate(R.layout.item_brand_serial, null);
			
			holder = new ViewHolder();
			holder.branch = (TextView) convertView.findViewById(R.id.item_brand_serial_branch);
			holder.pic = (ImageView) convertView.findViewById(R.id.item_brand_serial_image);
			holder.name = (TextView) convertView.findViewById(R.id.item_brand_serial_name);
			holder.discount = (TextView) convertView.findViewById(R.id.item_brand_serial_discount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// This call comes before the guard, so even a cell whose item is missing or null goes
		// through it.
		Utils.setFailImageView(holder.pic);
		if (items != null && items.size() > 0 && position < items.size()) {
			BrandSerialData data = items.get(position);
			if (data != null) {
				
				// The label is set to GONE on every valid bind, so its text is filled but this
				// adapter never shows it.
				holder.branch.setVisibility(View.GONE);
				holder.branch.setText(data.branch_name);
				Utils.setImageView(context, holder.pic, data.pic);
				
				holder.name.setText(data.serial_name);
				// Reads the resources through the cell view; the formatted top_discount is the
				// format argument of R.string.wan.
				holder.discount.setText(convertView.getResources().getString(R.string.wan, Utils.formatNumber(data.top_discount)));
			}
		}
		
		return convertView;
	}

	/**
	 * Caches the cell's four subviews in its tag so that later binds skip findViewById.
	 */
	static class ViewHolder {
		TextView branch;
		ImageView pic;
		TextView name;
		TextView discount;
	}
}
