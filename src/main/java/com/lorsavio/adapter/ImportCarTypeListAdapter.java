/*
 * Binds a list of CarData entries to list rows built from item_import_car_type_content. A row is
 * inflated only when no recycled one is offered; otherwise the ViewHolder stored in its tag is
 * reused. Each bind shows the level header only for entries flagged isTitle. It then fills the
 * type name and two prices, each passed through Utils.formatNumber into the R.string.wan format.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.CarData;
import com.lorsavio.utils.Utils;

import java.util.List;

/**
 * 平行进口车车款列表；与 CarTypeListAdapter 相同，行布局为 item_import_car_type_content
 */
public class ImportCarTypeListAdapter extends BaseAdapter {

	/**
	 * Held by reference from the constructor. getCount and getView read it live, so any change to
	 * it needs notifyDataSetChanged before the list shows it.
	 */
	private List<CarData> items;
	private LayoutInflater inflater;

	public ImportCarTypeListAdapter(Context context, List<CarData> items) {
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
		// The position doubles as the id, so ids shift whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_import_car_type_content, null);
			holder = new ViewHolder();
			holder.title_ll = (LinearLayout) convertView.findViewById(R.id.item_car_type_title_layout);
			holder.title = (TextView) convertView.findViewById(R.id.item_car_type_title);
			holder.name = (TextView) convertView.findViewById(R.id.item_car_type_name);
			holder.std_price = (TextView) convertView.findViewById(R.id.item_car_type_std_price);
			holder.buy_price = (TextView) convertView.findViewById(R.id.item_car_type_buy_price);
			convertView.setTag(holder);
		} else {
			// Recycled rows come from the branch above, so their tag holds the ViewHolder set
			// there.
			holder = (ViewHolder) convertView.getTag();
		}
		CarData data = items.get(position);
		// 有级别标示的行显示级别标题
		holder.title_ll.setVisibility(data.isTitle ? View.VISIBLE : View.GONE);
		// Set even when the header is hidden, so a recycled row never shows another entry's level
		// name once its header turns visible again.
		holder.title.setText(data.class_name);
		holder.name.setText(data.type_name);
		holder.std_price.setText(convertView.getResources().getString(R.string.wan, Utils.formatNumber(data.standard_price)));
		holder.buy_price.setText(convertView.getResources().getString(R.string.wan, Utils.formatNumber(data.buy_price)));
		return convertView;
	}

	static class ViewHolder {
		LinearLayout title_ll;
		TextView title;
		TextView name;
		TextView std_price;
		TextView buy_price;
	}
}
