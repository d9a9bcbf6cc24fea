/*
 * Binds car entries to grid cells, each showing a picture, a type name, a class name and a
 * formatted lowest price. getView reuses recycled cells through a ViewHolder kept in the view's
 * tag and rebinds every field on each call.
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
import com.lorsavio.data.CarData;
import com.lorsavio.utils.Utils;

import java.util.List;

public class HotCarsGridAdapter extends BaseAdapter {

	private Context context;
	private List<CarData> items;
	private LayoutInflater inflater;

	public HotCarsGridAdapter(Context context, List<CarData> items) {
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

		ViewHolder holder;
		// Inflation and the findViewById lookups happen only when no recycled cell is passed in.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_hotcars, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView
					.findViewById(R.id.item_hotcars_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_hotcars_name);
			holder.info = (TextView) convertView
					.findViewById(R.id.item_hotcars_info);
			holder.price = (TextView) convertView
					.findViewById(R.id.item_hotcars_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This runs for every cell before the data check, so a recycled cell goes through it even
		// when its entry is null or out of range.
		Utils.setFailImageView(holder.pic);
		if (items != null && items.size() > 0 && position < items.size()) {
			CarData data = items.get(position);
			if (data != null) {
				Utils.setImageView(context, holder.pic, data.pic);
				holder.name.setText(data.type_name);
				holder.info.setText(data.class_name);
				// The price goes through Utils.formatNumber first, and the result becomes the
				// argument of the lowest_price1 string resource, so the surrounding wording comes
				// from resources.
				holder.price.setText(convertView.getResources().getString(
						R.string.lowest_price1,
						Utils.formatNumber(data.lowest_price)));
			}
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView pic;
		TextView name;
		TextView info;
		TextView price;
	}

}
