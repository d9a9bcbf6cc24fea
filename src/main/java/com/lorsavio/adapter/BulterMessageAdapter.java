/*
 * Adapter for butler messages, where each row is a map and the caller supplies the keys to read
 * from it. getView binds four text views: title, time, an optional "from butler" name, and the
 * message content. The name line is hidden when the name is empty and shown as "(来自管家" + name +
 * ")" otherwise. Views are recycled through a ViewHolder stored in the tag.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;

import java.util.List;
import java.util.Map;

public class BulterMessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, Object>> items;
	/**
	 * The keys are used by position: item[0] is the time, item[1] the content, item[2] the title
	 * and item[3] the butler name. The array needs at least four entries.
	 */
	private String[] item;

	public BulterMessageAdapter(Context context,
			List<Map<String, Object>> items, String[] item) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.item = item;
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
			convertView = inflater.inflate(R.layout.item_bulter_message, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.bulter_title);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.bulter_time);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.bulter_name);
			viewHolder.disc = (TextView) convertView
					.findViewById(R.id.bulter_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Guards only against positions out of range; map entries are not checked for null.
		if (items != null && items.size() > 0 && position < items.size()) {
			// Every row map must hold a non-null value for each of the four keys, because toString
			// is called on it.
			viewHolder.title.setText(items.get(position).get(item[2])
					.toString());
			viewHolder.time.setText(items.get(position).get(item[0]).toString());
			String name = items.get(position).get(item[3]).toString();
			// Visibility is set in both branches because a recycled row may have had its name
			// hidden. For example, name "A" shows "(来自管家A)".
			if (TextUtils.isEmpty(name)) {
				viewHolder.name.setVisibility(View.GONE);
			} else {
				viewHolder.name.setVisibility(View.VISIBLE);
				viewHolder.name.setText("(来自管家" + name + ")");
			}
			// The message content comes from item[1].
			viewHolder.disc.setText(items.get(position).get(item[1])
					.toString());
		}

		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView time;
		TextView name;
		TextView disc;
	}
}
