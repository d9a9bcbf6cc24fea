/*
 * Binds TradeData records to rows of item_trade_list. Inflated rows are reused through a
 * ViewHolder stored as the view's tag. Each row shows the record's picture through
 * Utils.setImageView, its class and type names, date and comment, and its price passed through
 * Utils.formatNumber into the wan string resource.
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
import com.lorsavio.data.TradeData;
import com.lorsavio.utils.Utils;

import java.util.List;

public class TradeListAdapter extends BaseAdapter {
	private Context context;
	private List<TradeData> items;
	private LayoutInflater inflater;

	public TradeListAdapter(Context context, List<TradeData> items) {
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
			// Inflated without a parent; the holder set up below is attached with setTag so
			// recycled rows reuse the found views.
			convertView = inflater.inflate(R.layout.item_trade_list, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.car_info_item_image);
			holder.classinfo = (TextView) convertView
					.findViewById(R.id.car_info_item_class_info);
			holder.type = (TextView) convertView
					.findViewById(R.id.car_info_item_type_name);
			holder.date = (TextView) convertView
					.findViewById(R.id.item_trade_list_date);
			holder.price = (TextView) convertView
					.findViewById(R.id.item_trade_list_price);
			holder.comment = (TextView) convertView
					.findViewById(R.id.item_trade_list_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Guards the list and the index. If the record at the position is null, no field is set
		// and a recycled row keeps its previous text.
		if (items != null && items.size() > 0 && position < items.size()) {
			TradeData tdata = items.get(position);
			if (tdata != null) {
				Utils.setImageView(context, holder.img, tdata.pic);
				holder.classinfo.setText(tdata.class_name);
				holder.type.setText(tdata.type_name);
				holder.date.setText(tdata.date);
				// The formatted price is inserted into the wan format string, e.g. a price of "25"
				// fills the resource's placeholder with the result of formatNumber("25").
				holder.price.setText(convertView.getResources().getString(R.string.wan, Utils.formatNumber(tdata.price)));
				holder.comment.setText(tdata.comment);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView classinfo;
		TextView type;
		TextView date;
		TextView price;
		TextView comment;
	}

}
