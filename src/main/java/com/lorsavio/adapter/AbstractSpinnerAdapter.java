/*
 * Adapter for a list of any items, each shown as its toString() in R.layout.item_spinner_list,
 * with the row at the selected index marked selected. refreshData swaps in a new list and
 * selection and redraws.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉框适配器: 每行显示一项的 toString()
 */
public abstract class AbstractSpinnerAdapter<T> extends BaseAdapter {

	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	private LayoutInflater mInflater;
	private List<T> mObjects = new ArrayList<T>();
	/**
	 * An index outside the list simply leaves no row marked.
	 */
	private int mSelectItem = 0;

	public AbstractSpinnerAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void refreshData(List<T> objects, int selIndex) {
		// The list is kept by reference, not copied, and must not be null since getCount reads its
		// size.
		mObjects = objects;
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_spinner_list, null);
			holder = new ViewHolder();
			holder.mTextView = (TextView) convertView.findViewById(R.id.tv_spinner);
			convertView.setTag(holder);
		} else {
			// Reused rows carry their holder in the tag, so findViewById runs only when a row is
			// first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		// Each item must be non-null for toString.
		holder.mTextView.setText(mObjects.get(position).toString());
		holder.mTextView.setSelected(position == mSelectItem);
		return convertView;
	}

	static class ViewHolder {
		TextView mTextView;
	}
}
