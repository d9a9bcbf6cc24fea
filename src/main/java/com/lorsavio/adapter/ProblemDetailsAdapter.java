/*
 * Lists question entries: each ProblemDetailData fills a title and a content TextView. The content
 * is cut to one line unless the entry's isMore flag is set. Rows are recycled through a ViewHolder
 * tag.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.ProblemDetailData;

import java.util.List;

/**
 * 常见问题；点击展开答案（isMore）
 */
public class ProblemDetailsAdapter extends BaseAdapter {

	/**
	 * Kept by reference; getView reads each entry's flag fresh on every bind.
	 */
	private List<ProblemDetailData> items;
	private LayoutInflater inflater;

	public ProblemDetailsAdapter(Context context, List<ProblemDetailData> items) {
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
			convertView = inflater.inflate(R.layout.item_problem_detail_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_problem_detail_title);
			holder.content = (TextView) convertView.findViewById(R.id.item_problem_detail_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProblemDetailData data = items.get(position);
		holder.title.setText(data.title);
		// Max lines are set on every bind, not only when expanded, because a recycled row may
		// still carry the unlimited count from an expanded entry. A change to isMore shows only
		// after notifyDataSetChanged.
		holder.content.setText(data.content);
		// 展开时显示全部答案
		holder.content.setMaxLines(data.isMore ? Integer.MAX_VALUE : 1);
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView content;
	}
}
