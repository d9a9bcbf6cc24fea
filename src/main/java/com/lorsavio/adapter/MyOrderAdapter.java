/*
 * Binds OrderData summaries to rows that show a name, a bracketed count and an icon chosen by
 * order_type, and makes each row open an order list screen when it has orders. The target screen
 * is chosen by the row's position, so the order of the list decides which screen each row opens.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsavio.activity.MyCarOrderActivity;
import com.lorsavio.activity.MyInsuranceOrderActivity;
import com.lorsavio.activity.MyOrderDecorateActivity;
import com.lorsavio.carf.R;
import com.lorsavio.data.OrderData;

import java.util.List;

/**
 * 类名：MyOrderAdapter
 * 功能：我的订单主页面的Adapter适配器
 */
public class MyOrderAdapter extends BaseAdapter {

	private Context context;
	private List<OrderData> items;
	private LayoutInflater mInflater;

	public MyOrderAdapter(Context context, List<OrderData> items) {
		this.context = context;
		this.items = items;
		this.mInflater = LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		RelativeLayout layout;
		TextView name, number;
		ImageView img, img_icon;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_my_order, null, false);
			holder = new ViewHolder();
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.item_my_order_layout);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_my_order_name);
			holder.number = (TextView) convertView
					.findViewById(R.id.tv_my_order_number);
			holder.img_icon = (ImageView) convertView.findViewById(R.id.iv_my_order_icon);
			holder.img = (ImageView) convertView
					.findViewById(R.id.iv_my_order_jiantou);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Copies the holder's fields into locals so the binding and the click listener below use
		// the same view references.
		layout = holder.layout;
		name = holder.name;
		number = holder.number;
		img = holder.img;
		img_icon = holder.img_icon;
		if (items != null && items.size() > 0) {
			OrderData data = items.get(position);
			if (data != null) {
				name.setText(data.order_name);
				img.setImageResource(R.drawable.jiantou1);
				
				// An empty order_number shows as "(0)"; any other value is wrapped in brackets as
				// is, so "5" becomes "(5)".
				if (data.order_number.equals("")) {
					number.setText("(0)");
				} else {
					number.setText("("+data.order_number+")");
				}
				
				// 1: car order, 2: insurance order, 3: decoration order
				if (data.order_type == 1) {
					img_icon.setImageResource(R.drawable.gouche_icon);
				} else if (data.order_type == 2) {
					img_icon.setImageResource(R.drawable.baoxian_icon);
				} else if (data.order_type == 3) {
					img_icon.setImageResource(R.drawable.zhuangshi_icon);
				}
			}
		}
		// The count is captured when the row is bound, so a click acts on the count shown then,
		// even if the list changes before the click.
		final String orderNum = items.get(position).order_number;
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty, null or "0" count shows a short toast instead of navigating.
				if (!TextUtils.isEmpty(orderNum) && !"0".equals(orderNum)) {
					// Position, not order_type, picks the screen: 0 opens MyCarOrderActivity, 1
					// MyInsuranceOrderActivity, 2 MyOrderDecorateActivity, and any later position
					// does nothing.
					switch (position) {
					case 0:
						Intent intent0 = new Intent(context,
								MyCarOrderActivity.class);
						context.startActivity(intent0);
						break;
					case 1:
						Intent intent1 = new Intent(context,
								MyInsuranceOrderActivity.class);
						context.startActivity(intent1);
						break;
					case 2:
						Intent intent2 = new Intent(context,
								MyOrderDecorateActivity.class);
						context.startActivity(intent2);
						break;
					}
				} else {
					Toast.makeText(context, "暂无订单", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the five child views found on first inflation; it is stored in the row's tag and
	 * reused for recycled rows.
	 */
	static class ViewHolder {
		private ImageView img, img_icon;
		private TextView name, number;
		private RelativeLayout layout;
	}
}
