/*
 * Binds a list of brand-serial entries to list rows, each with an optional section header, a
 * picture and a serial name. getView reuses recycled rows through a ViewHolder stored in each
 * row's tag. It sets the header visibility, the picture and both texts on every call.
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

public class DecorationCarListAdapter extends BaseAdapter {

	private Context context;
	private List<BrandSerialData> items;
	private LayoutInflater inflater;

	public DecorationCarListAdapter(Context context, List<BrandSerialData> items) {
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
		// A null convertView means no recycled row was passed in, so the layout is inflated once
		// and its child views are cached in the tag; later calls on that row skip the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_decoration_car_list, null);
			holder = new ViewHolder();
			holder.branch = (TextView) convertView.findViewById(R.id.item_decoration_car_list_branch);
			holder.pic = (ImageView) convertView.findViewById(R.id.decoration_car_list_image);
			holder.name = (TextView) convertView.findViewById(R.id.decoration_car_list_name);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		Utils.setFailImageView(holder.pic);
		if (items != null && items.size() > 0 && position < items.size()) {
			BrandSerialData data = items.get(position);
			if (data != null) {
				// Visibility is set in both branches because a recycled row keeps whatever header
				// state the entry it showed before left on it.
				if (data.isBranch) {
					holder.branch.setVisibility(View.VISIBLE);
				}
				else {
					holder.branch.setVisibility(View.GONE);
				}
				holder.branch.setText(data.branch_name);
				Utils.setImageView(context,holder.pic, data.pic);
				holder.name.setText(data.serial_name);
			}
		}
		return convertView;
	}
	static class ViewHolder {
		TextView branch;
		ImageView pic;
		TextView name;
	}

}
