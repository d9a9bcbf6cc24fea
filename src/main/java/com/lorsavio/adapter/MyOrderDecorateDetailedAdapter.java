/*
 * Lists the items of a decoration order: each MyOrderDecorateDetailedData fills an
 * item_my_order_decorate_detailed_list row with an image, a name, a price and a promise text. Rows
 * are recycled through the ViewHolder in their tag. The Context kept here is passed to
 * Utils.setImageView for the image.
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
import com.lorsavio.data.MyOrderDecorateDetailedData;
import com.lorsavio.utils.Utils;

import java.util.List;

/**
 * 装饰订单详情：订单里的装饰项目
 */
public class MyOrderDecorateDetailedAdapter extends BaseAdapter {

	private List<MyOrderDecorateDetailedData> items;
	private LayoutInflater inflater;
	/**
	 * Needed only by Utils.setImageView; the price string comes from the row view's resources
	 * instead.
	 */
	private Context context;

	public MyOrderDecorateDetailedAdapter(Context context, List<MyOrderDecorateDetailedData> items) {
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
		if (convertView == null) {
			// Only a row with no recycled view is inflated and searched for its four children.
			convertView = inflater.inflate(R.layout.item_my_order_decorate_detailed_list, null);
			holder = new ViewHolder();
			holder.goods_icon = (ImageView) convertView.findViewById(R.id.lv_icon);
			holder.goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
			holder.goods_promise = (TextView) convertView.findViewById(R.id.tv_goods_promise);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyOrderDecorateDetailedData data = items.get(position);
		Utils.setImageView(context, holder.goods_icon, data.goods_icon);
		holder.goods_name.setText(data.goods_name);
		// goods_price is substituted into the R.string.nyuan format. The format's placeholder must
		// accept the field's type, or String.format throws.
		holder.goods_price.setText(convertView.getResources().getString(R.string.nyuan, data.goods_price));
		holder.goods_promise.setText(data.goods_promise);
		return convertView;
	}

	static class ViewHolder {
		ImageView goods_icon;
		TextView goods_name;
		TextView goods_price;
		TextView goods_promise;
	}
}
