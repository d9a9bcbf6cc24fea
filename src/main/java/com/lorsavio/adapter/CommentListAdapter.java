/*
 * Lists CommentData entries, each row showing a name, a date, a RatingBar and the comment text.
 * getView inflates R.layout.item_comment_list only when no row view is offered for reuse. It keeps
 * the four child views in a ViewHolder stored as the view's tag and fills them from the item at
 * the position. The list given to the constructor is used directly, and nothing here replaces it.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.CommentData;

import java.util.List;

/**
 * 管家评价列表
 */
public class CommentListAdapter extends BaseAdapter {

	private List<CommentData> items;
	private LayoutInflater inflater;

	public CommentListAdapter(Context context, List<CommentData> items) {
		// Must not be null, since getCount reads its size.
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
			convertView = inflater.inflate(R.layout.item_comment_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_comments_client_name);
			holder.date = (TextView) convertView.findViewById(R.id.item_comments_date);
			holder.rate = (RatingBar) convertView.findViewById(R.id.item_comments_ratebar);
			holder.content = (TextView) convertView.findViewById(R.id.item_comments_content);
			convertView.setTag(holder);
		} else {
			// The holder was stored on first inflation, so reused rows skip the child lookups.
			holder = (ViewHolder) convertView.getTag();
		}
		CommentData data = items.get(position);
		holder.name.setText(data.name);
		holder.date.setText(data.date);
		// data.rate goes straight to setRating; the bar's own star count and step size decide how
		// it shows.
		holder.rate.setRating(data.rate);
		holder.content.setText(data.content);
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView date;
		RatingBar rate;
		TextView content;
	}
}
