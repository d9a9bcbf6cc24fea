/*
 * Shows one row per FilterTitleData: a title and a RadioGroup that is rebuilt on every bind, with
 * one RadioButton per FilterItemData. Each button's id is its group's base, (position + 1) times
 * Global.RB_PROJECT_FILTER_OFFSET, plus its index. Items with isDefault == 1 start checked and
 * orange.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.FilterItemData;
import com.lorsavio.data.FilterTitleData;
import com.lorsavio.utils.Global;
import com.lorsavio.utils.log.ULog;

import java.util.List;

/**
 * 项目筛选列表的列表适配器
 */
public class ProjectFilterAdapter extends BaseAdapter {
	private Context context;
	private List<FilterTitleData> items;
	private LayoutInflater inflater;

	public ProjectFilterAdapter(Context context, List<FilterTitleData> items) {
		super();
		this.context = context;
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
			convertView = inflater.inflate(R.layout.item_project_filter, null);
			
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_project_filter_title);
			holder.frg = (RadioGroup) convertView.findViewById(R.id.item_project_filter_frg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The position check keeps an out-of-range position from reaching items.get.
		if (items != null && items.size() > 0 && position < items.size()) {
			// each group gets its own id range for its buttons
			int idBase = (position + 1) * Global.RB_PROJECT_FILTER_OFFSET;
			FilterTitleData data = items.get(position);
			if (data != null) {
				holder.title.setText(data.title);
				int len = data.values.size();
				// Logs the row position and the number of values in its group.
				ULog.d(""+position +" "+len);
				
				// a recycled row's RadioGroup drops the buttons of the row it showed before
				holder.frg.removeAllViews();
				for (int i = 0; i < data.values.size(); i++) {
					FilterItemData item = data.values.get(i);
					// Buttons are inflated fresh on every bind, so non-default ones start
					// unchecked and with the layout's own text color.
					RadioButton rb = (RadioButton) inflater.inflate(R.layout.btn_project_filter, null);
					rb.setId(idBase + i);
					rb.setText(item.key);
					// Only exactly 1 counts as default; any other value leaves the button
					// unchecked.
					if (item.isDefault == 1) {
						rb.setChecked(true);
						rb.setTextColor(context.getResources().getColor(R.color.orange_color_fb4f0e));
					}
					
					holder.frg.addView(rb);
				}
			}
		}
		return convertView;
	}
	
	
	/**
	 * Caches the title and the RadioGroup in the row's tag.
	 */
	static class ViewHolder {
		TextView title;
		RadioGroup frg;
	}
}
