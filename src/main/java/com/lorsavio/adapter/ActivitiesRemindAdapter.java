/*
 * Shows RemindData items as rows of an image and a text. getView inflates
 * R.layout.item_activities_remind_list only when no row view is offered for reuse and keeps its
 * two child views in a ViewHolder tag. It then fills them from the item at the position, loading
 * data.image through Utils.setImageView. upDataList swaps the whole list and redraws.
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
import com.lorsavio.data.RemindData;
import com.lorsavio.utils.Utils;

import java.util.List;

/**
 * 活动提醒：活动图片和标题
 */
public class ActivitiesRemindAdapter extends BaseAdapter {

	private List<RemindData> items;
	private LayoutInflater inflater;
	/**
	 * Kept only for Utils.setImageView in getView.
	 */
	private Context context;

	public ActivitiesRemindAdapter(Context context, List<RemindData> items) {
		// The list is used by reference, so later changes to it show only after
		// notifyDataSetChanged.
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/** 更新数据 */
	public void upDataList(List<RemindData> items) {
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
			convertView = inflater.inflate(R.layout.item_activities_remind_list, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.activities_img);
			holder.content = (TextView) convertView.findViewById(R.id.activities_content);
			convertView.setTag(holder);
		} else {
			// The holder was stored on first inflation, so the child lookups are not repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		RemindData data = items.get(position);
		// Image and text are set on every bind because a reused row still shows the previous
		// item's values.
		Utils.setImageView(context, holder.image, data.image);
		holder.content.setText(data.content);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView content;
	}
}
