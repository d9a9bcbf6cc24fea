/*
 * Lists CityData entries, one item_select_city_list row each, showing only city_name. Rows are
 * recycled through a ViewHolder tag, and no selection state is bound here.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.CityData;

import java.util.List;

/**
 * 选择城市；选中的勾 lv_city_icon 由界面自己显示
 */
public class MySelectCityAdapter extends BaseAdapter {

	/**
	 * Referenced, not copied; getCount follows its current size.
	 */
	private List<CityData> items;
	private LayoutInflater inflater;

	public MySelectCityAdapter(Context context, List<CityData> items) {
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
			// Inflate and cache the single TextView only when no recycled row is offered.
			convertView = inflater.inflate(R.layout.item_select_city_list, null);
			holder = new ViewHolder();
			holder.city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CityData data = items.get(position);
		// Overwritten on each bind, so a recycled row never keeps the previous city.
		holder.city_name.setText(data.city_name);
		return convertView;
	}

	static class ViewHolder {
		TextView city_name;
	}
}
