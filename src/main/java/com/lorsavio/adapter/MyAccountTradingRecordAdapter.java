/*
 * Lists account trading records; each row shows the date, the category, the increase and decrease
 * together, frozen funds and the balance. getView inflates a row only when no recycled one is
 * passed in and caches its five text views in a ViewHolder on the tag. It then rewrites all five
 * texts from the record at that position.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.TradingRecordData;

import java.util.List;

/** 交易记录 */
public class MyAccountTradingRecordAdapter extends BaseAdapter {
	private List<TradingRecordData> mItems;
	private LayoutInflater mInflater;

	public MyAccountTradingRecordAdapter(Context context, List<TradingRecordData> items) {
		this.mItems = items;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent the attach flag has no effect, and the row is returned unattached
			// for the list view to place.
			convertView = mInflater.inflate(R.layout.item_my_account_trading_record_list, null, false);
			holder = new ViewHolder();
			holder.trading_date = (TextView) convertView.findViewById(R.id.tv_trding_date);
			holder.trading_type = (TextView) convertView.findViewById(R.id.tv_trding_type);
			holder.trading_add_subtract = (TextView) convertView.findViewById(R.id.tv_trding_add_subtract);
			holder.trading_freeze = (TextView) convertView.findViewById(R.id.tv_trding_freeze);
			holder.trading_balance = (TextView) convertView.findViewById(R.id.tv_trding_balance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mItems != null && mItems.size() > 0) {
			TradingRecordData data = mItems.get(position);
			// A null record leaves the recycled row's texts as they were.
			if (data != null) {
				holder.trading_date.setText(data.trading_date);
				holder.trading_type.setText(data.trading_type);
				// Increase and decrease are joined with a slash into one text; for example, 200
				// and 50 show as 200/50.
				holder.trading_add_subtract.setText(data.trading_add + "/" + data.trading_subtract);
				holder.trading_freeze.setText(data.trading_freeze);
				holder.trading_balance.setText(data.trading_balance);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView trading_date;// 交易日期
		TextView trading_type;// 交易类别
		TextView trading_add_subtract;// 增加/减少
		TextView trading_freeze;// 冻结资金
		TextView trading_balance;// 账户余额
	}
}
