/*
 * Popup listing strings through NormalSpinerAdapter, inflated from spinner_window_layout.
 * refreshData passes the list and the selected index to the adapter. Clicking a row dismisses the
 * popup and then reports the row position to the listener set with setItemListener; with no
 * listener, the click only closes the popup.
 */
package com.lorsavio.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorsavio.adapter.AbstractSpinnerAdapter;
import com.lorsavio.adapter.NormalSpinerAdapter;
import com.lorsavio.carf.R;

import java.util.List;

/**
 * 下拉框弹出窗口: 点一项即关闭并回调其位置
 */
public class SpinnerPopWindow extends PopupWindow {
	private NormalSpinerAdapter mAdapter;
	private AbstractSpinnerAdapter.IOnItemSelectListener mItemSelectListener;

	public SpinnerPopWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.spinner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes key input such as Back while shown; the fully transparent
		// background leaves only the list layout visible.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		mAdapter = new NormalSpinerAdapter(context);
		ListView listView = (ListView) view.findViewById(R.id.lv_spinner);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// The popup is already closed when the listener runs, so the listener can open it
				// again or show another one.
				dismiss();
				if (mItemSelectListener != null) {
					mItemSelectListener.onItemClick(pos);
				}
			}
		});
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setItemListener(AbstractSpinnerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void refreshData(List<String> list, int selIndex) {
		mAdapter.refreshData(list, selIndex);
	}

	/** 列表可能在 refreshData 之后才填上, 显示前刷新一次 */
	@Override
	public void showAsDropDown(View anchor) {
		mAdapter.notifyDataSetChanged();
		super.showAsDropDown(anchor);
	}
}
