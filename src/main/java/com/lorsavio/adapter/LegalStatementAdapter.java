/*
 * Renders legal statement sections from a list of maps, where the caller's key array says which
 * map entries hold the logo text, the title and the body. Each row shows the three texts. It hides
 * the logo block and its bottom view when the logo is empty, and hides the title when the title is
 * empty.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavio.carf.R;

import java.util.List;
import java.util.Map;

public class LegalStatementAdapter extends BaseAdapter {
	private List<Map<String, Object>> dataList;
	private LayoutInflater mInflater;
	/**
	 * These are the keys looked up in each map: index 0 for the logo, 1 for the title and 2 for
	 * the first content text, so the array must hold at least three entries.
	 */
	private String[] item;

	public LegalStatementAdapter(Context context,
			List<Map<String, Object>> dataList, String[] item) {
		super();
		this.dataList = dataList;
		this.item = item;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_legal_statement,
					null);
			holder = new ViewHolder();
			holder.logoLy = (LinearLayout) convertView
					.findViewById(R.id.legal_statement_logo_layout);
			holder.logo = (TextView) convertView
					.findViewById(R.id.legal_statement_logo_title);
			holder.title = (TextView) convertView
					.findViewById(R.id.legal_statement_content_title);
			holder.content1 = (TextView) convertView
					.findViewById(R.id.legal_statement_content1);
			holder.bottom = convertView
					.findViewById(R.id.legal_statement_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (dataList != null && dataList.size() > 0) {
			Map<String, Object> data = dataList.get(position);
			if (data != null) {
				// String.valueOf turns a missing key or a null value into the text "null", which
				// is not empty, so only a real empty string hides a block below.
				String logo = String.valueOf(data.get(item[0]));
				String title = String.valueOf(data.get(item[1]));
				String content1 = String.valueOf(data.get(item[2]));
				holder.logo.setText(logo);
				holder.title.setText(title);
				holder.content1.setText(content1);
				// The logo layout and the bottom view share one visibility, set in each branch so
				// recycled rows do not keep stale state.
				if (TextUtils.isEmpty(logo)) {
					holder.logoLy.setVisibility(View.GONE);
					holder.bottom.setVisibility(View.GONE);
				} else {
					holder.logoLy.setVisibility(View.VISIBLE);
					holder.bottom.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(title)) {
					holder.title.setVisibility(View.GONE);
				} else {
					holder.title.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
		private LinearLayout logoLy;
		private TextView logo;
		private TextView title;
		private TextView content1;
		private View bottom;
	}
}
