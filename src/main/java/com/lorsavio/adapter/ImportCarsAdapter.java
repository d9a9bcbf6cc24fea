/*
 * Binds brand-serial entries to rows with an optional branch header, a picture, a serial name and
 * a discount value. getView reuses rows through a ViewHolder kept in the tag. On each call it
 * resets the picture and hides the two discount views before applying the entry's data.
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

public class ImportCarsAdapter extends BaseAdapter {

	private Context context;
	private List<BrandSerialData> items;
	private LayoutInflater inflater;

	public ImportCarsAdapter(Context context, List<BrandSerialData> items) {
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
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_brand_serial, null);
			holder = new ViewHolder();
			holder.branch = (TextView) convertView
					.findViewById(R.id.item_brand_serial_branch);
			holder.pic = (ImageView) convertView
					.findViewById(R.id.item_brand_serial_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_brand_serial_name);
			holder.discountTv = (TextView) convertView
					.findViewById(R.id.item_brand_serial_zuigaoyouhui);
			holder.discount = (TextView) convertView
					.findViewById(R.id.item_brand_serial_discount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Utils.setFailImageView(holder.pic);
		// Both discount views are hidden on every bind, before the data check, and nothing below
		// makes them visible again, so a recycled row never carries a shown discount over.
		holder.discount.setVisibility(View.GONE);
		holder.discountTv.setVisibility(View.GONE);
		if (items != null && items.size() > 0 && position < items.size()) {
			BrandSerialData data = items.get(position);
			if (data != null) {
				// Both visibility states are set explicitly because a recycled row keeps the
				// previous entry's header state.
				if (data.isBranch) {
					holder.branch.setVisibility(View.VISIBLE);
				} else {
					holder.branch.setVisibility(View.GONE);
				}
				holder.branch.setText(data.branch_name);
				Utils.setImageView(context, holder.pic, data.pic);
				holder.name.setText(data.serial_name);
				// top_discount goes through Utils.formatNumber and into the wan string resource;
				// the text is filled in even while the view is hidden.
				holder.discount
						.setText(convertView.getResources().getString(
								R.string.wan,
								Utils.formatNumber(data.top_discount)));
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView branch;
		ImageView pic;
		TextView name;
		TextView discountTv;
		TextView discount;
	}

}
