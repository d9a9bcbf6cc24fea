/*
 * Shows butler evaluations: each ButlerEvaluationData fills a row with name, time and content
 * text. It also sets a RatingBar whose value is parsed from a string field. Rows are recycled
 * through the ViewHolder in the view tag.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.ButlerEvaluationData;

import java.util.List;

/**
 * 管家评价：评价人、时间、星级、内容
 */
public class MyButlerEvaluationAdapter extends BaseAdapter {

	/**
	 * Kept by reference; getView reads entries by position on every bind.
	 */
	private List<ButlerEvaluationData> items;
	private LayoutInflater inflater;

	public MyButlerEvaluationAdapter(Context context, List<ButlerEvaluationData> items) {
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
		// Fresh rows are inflated once and their four views cached; later binds reuse the holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_butler_evaluation_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.evaluation_number = (RatingBar) convertView.findViewById(R.id.rb_evaluation_number);
			holder.content = (TextView) convertView.findViewById(R.id.tv_evaluation_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ButlerEvaluationData data = items.get(position);
		holder.name.setText(data.name);
		holder.time.setText(data.time);
		// A null or empty evaluation_number shows 0 stars. Otherwise the string is parsed, so
		// "4.5" gives 4.5, and a non-numeric value throws NumberFormatException out of getView.
		holder.evaluation_number.setRating(TextUtils.isEmpty(data.evaluation_number) ? 0 : Float.parseFloat(data.evaluation_number));
		holder.content.setText(data.content);
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView time;
		RatingBar evaluation_number;
		TextView content;
	}
}
