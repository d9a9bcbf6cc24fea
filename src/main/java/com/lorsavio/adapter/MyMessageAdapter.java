/*
 * Shows messages: each MsgData fills the title, content and time TextViews of an
 * item_my_message_list row, with rows recycled through a ViewHolder tag. upDataList swaps in a new
 * list and asks the ListView to redraw from it.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.MsgData;

import java.util.List;

/**
 * 我的消息
 */
public class MyMessageAdapter extends BaseAdapter {

	private List<MsgData> items;
	private LayoutInflater inflater;

	public MyMessageAdapter(Context context, List<MsgData> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/** 更新数据 */
	public void upDataList(List<MsgData> items) {
		// Replaces the reference instead of copying entries, so the caller's list becomes the live
		// backing list. Notifying afterwards makes getCount and getView read the new one.
		this.items = items;
		notifyDataSetChanged();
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
			convertView = inflater.inflate(R.layout.item_my_message_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.my_message_title);
			holder.content = (TextView) convertView.findViewById(R.id.my_message_content);
			holder.time = (TextView) convertView.findViewById(R.id.my_message_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MsgData data = items.get(position);
		// All three views are reset on every bind, so a recycled row shows only this message.
		holder.title.setText(data.title);
		holder.content.setText(data.content);
		holder.time.setText(data.time);
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
	}
}
