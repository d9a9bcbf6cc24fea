/*
 * Binds a list of InsuranceOrderData rows to list items, each showing three amounts, a company
 * icon picked by ins_corp_id and a three-stage progress strip whose look and clickability follow
 * status_step. Clicking a stage opens a result, out or evaluate activity with the row's ids. The
 * delete label asks for confirmation and then posts a delete request through HttpHelper. The
 * adapter and its click handlers share the items list by reference, so upDataList, the delete
 * callback and every handler work on whatever list is current when they run.
 */
package com.lorsavio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavio.activity.InsuranceResultActivity;
import com.lorsavio.activity.MyOrderEvaluateActivity;
import com.lorsavio.activity.MyOrderInsuranceOutActivity;
import com.lorsavio.carf.R;
import com.lorsavio.data.InsuranceOrderData;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;
import java.util.List;

public class MyInsuranceOrderAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and never copied; getCount, getView, each click handler and deleteOrder
	 * all read this same list, and upDataList swaps it out.
	 */
	private List<InsuranceOrderData> items;
	private LayoutInflater mInflater;

	public MyInsuranceOrderAdapter(Context context,
			List<InsuranceOrderData> items) {
		this.items = items;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Ids are just positions, so they shift when an order is removed and are not stable across
		// data changes.
		return position;
	}

	/**
	 * Replaces the backing list and triggers a redraw; the adapter keeps the caller's list object
	 * itself, so later edits to it show up on the next redraw.
	 */
	public void upDataList(List<InsuranceOrderData> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up children only for a fresh view; recycled views take their holder
		// from the tag, which is why setTag must run before the view is returned.
		if (convertView == null) {
			// With no parent passed, the layout params on the XML root are not applied against the
			// list.
			convertView = mInflater.inflate(R.layout.item_insurance_order_list,
					null, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.lv_insurance_icon);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_insurance_price);
			holder.cashback = (TextView) convertView
					.findViewById(R.id.tv_insurance_cashback);
			holder.actual = (TextView) convertView
					.findViewById(R.id.tv_insurance_actual);
			holder.deleteTv = (TextView) convertView
					.findViewById(R.id.ll_insurance_delete);
			holder.ins_Price = (TextView) convertView
					.findViewById(R.id.tv_ins_Price);
			holder.ins_out = (TextView) convertView
					.findViewById(R.id.tv_ins_out);
			holder.serve_evaluate = (TextView) convertView
					.findViewById(R.id.tv_serve_evaluate);
			holder.jiantou11 = (ImageView) convertView
					.findViewById(R.id.iv_jiantou11);
			holder.jiantou22 = (ImageView) convertView
					.findViewById(R.id.iv_jiantou22);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The guard skips binding on an empty list, but the listeners below are still attached for
		// this position.
		if (items != null && items.size() > 0) {
			InsuranceOrderData data = items.get(position);
			if (data != null) {
				// Amounts are shown as given, with the unit character appended; no formatting or
				// rounding is done.
				holder.actual.setText(data.actual + "元");
				holder.cashback.setText(data.cashback + "元");
				holder.price.setText(data.price + "元");
				String id = data.ins_corp_id;
				// Only ids "20", "10" and "30" set an icon; any other id, or null, sets nothing,
				// so a recycled view keeps the icon it showed for its previous row.
				if ("20".equals(id)) {
					holder.image.setImageResource(R.drawable.zhongguopingan);
				} else if ("10".equals(id)) {
					holder.image.setImageResource(R.drawable.taipingyangbaoxian);
				} else if ("30".equals(id)) {
					holder.image.setImageResource(R.drawable.zhongguorenbao);
				}
				// status_step drives the three stages: at "0" all three are grey and disabled, at
				// "1" only the first is orange and clickable, and at "2", "3" and "4" all three
				// are orange and clickable. Delete stays enabled at "0", "1" and "4" and is
				// disabled at "2" and "3". A step outside "0" to "4" changes none of these,
				// leaving whatever a recycled view last showed.
				String step = data.status_step;
				if ("0".equals(step)) {
					// Stage drawables go in the top slot, the second argument, so each icon sits
					// above its label.
					holder.ins_Price.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.baoxianbaojia, 0, 0);
					holder.ins_Price.setTextColor(context.getResources()
							.getColor(R.color.grey_color_77));
					// Each arrow uses the jiantou22 image while the stage before it is grey and
					// jiantou11 once that stage is orange.
					holder.jiantou11.setImageResource(R.drawable.jiantou22);

					holder.ins_out.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.daodiaochuxian, 0, 0);
					holder.ins_out.setTextColor(context.getResources()
							.getColor(R.color.grey_color_77));
					holder.jiantou22.setImageResource(R.drawable.jiantou22);

					holder.serve_evaluate
							.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.fuwupingjia, 0, 0);
					holder.serve_evaluate.setTextColor(context.getResources()
							.getColor(R.color.grey_color_77));

					holder.ins_Price.setEnabled(false);
					holder.ins_out.setEnabled(false);
					holder.serve_evaluate.setEnabled(false);
					holder.deleteTv.setEnabled(true);
				} else if ("1".equals(step)) {
					holder.ins_Price.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.baoxianbaojia2, 0, 0);
					holder.ins_Price.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.jiantou11.setImageResource(R.drawable.jiantou11);

					holder.ins_out.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.daodiaochuxian, 0, 0);
					holder.ins_out.setTextColor(context.getResources().getColor(
							R.color.grey_color_77));
					holder.jiantou22.setImageResource(R.drawable.jiantou22);

					holder.serve_evaluate
							.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.fuwupingjia, 0, 0);
					holder.serve_evaluate.setTextColor(context.getResources()
							.getColor(R.color.grey_color_77));

					holder.ins_Price.setEnabled(true);
					holder.ins_out.setEnabled(false);
					holder.serve_evaluate.setEnabled(false);
					holder.deleteTv.setEnabled(true);
				} else if ("2".equals(step)) {
					holder.ins_Price.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.baoxianbaojia2, 0, 0);
					holder.ins_Price.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.jiantou11.setImageResource(R.drawable.jiantou11);

					holder.ins_out.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.daodiaochuxian2, 0, 0);
					holder.ins_out.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.jiantou22.setImageResource(R.drawable.jiantou11);

					holder.serve_evaluate
							.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.fuwupingjia2, 0, 0);
					holder.serve_evaluate.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));

					holder.ins_Price.setEnabled(true);
					holder.ins_out.setEnabled(true);
					holder.serve_evaluate.setEnabled(true);
					holder.deleteTv.setEnabled(false);
				} else if ("3".equals(step)) {
					holder.ins_Price.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.baoxianbaojia2, 0, 0);
					holder.ins_Price.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.jiantou11.setImageResource(R.drawable.jiantou11);

					holder.ins_out.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.daodiaochuxian2, 0, 0);
					holder.ins_out.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.jiantou22.setImageResource(R.drawable.jiantou11);

					holder.serve_evaluate
							.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.fuwupingjia2, 0, 0);
					holder.serve_evaluate.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));

					holder.ins_Price.setEnabled(true);
					holder.ins_out.setEnabled(true);
					holder.serve_evaluate.setEnabled(true);
					holder.deleteTv.setEnabled(false);
				} else if ("4".equals(step)) {
					holder.ins_Price.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.baoxianbaojia2, 0, 0);
					holder.ins_Price.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.jiantou11.setImageResource(R.drawable.jiantou11);

					holder.ins_out.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.daodiaochuxian2, 0, 0);
					holder.ins_out.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.jiantou22.setImageResource(R.drawable.jiantou11);

					holder.serve_evaluate
							.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.fuwupingjia2, 0, 0);
					holder.serve_evaluate.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));

					holder.ins_Price.setEnabled(true);
					holder.ins_out.setEnabled(true);
					holder.serve_evaluate.setEnabled(true);
					holder.deleteTv.setEnabled(true);
				}
			}
		}
		// Listeners read items.get(position) at click time rather than capturing data, so they
		// see the list as it is then; after a removal shifts rows, a stale position can point at a
		// different order or past the end.
		holder.ins_Price.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both extras come from the row at click time and are passed as strings under
				// company_id and order_id.
				InsuranceOrderData data = items.get(position);
				Intent it = new Intent(context, InsuranceResultActivity.class);
				it.putExtra("company_id", data.ins_corp_id);
				it.putExtra("order_id", data.order_id);
				context.startActivity(it);
			}
		});
		holder.ins_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InsuranceOrderData data = items.get(position);
				Intent it = new Intent(context,
						MyOrderInsuranceOutActivity.class);
				it.putExtra("company_id", data.ins_corp_id);
				it.putExtra("order_id", data.order_id);
				context.startActivity(it);
			}
		});
		holder.serve_evaluate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InsuranceOrderData data = items.get(position);
				Intent it = new Intent(context, MyOrderEvaluateActivity.class);
				// Besides the row's order and keeper ids, every evaluation started here sends the
				// fixed values type "1" and order_type "0"; the keeper id goes under the key
				// bulter_id.
				it.putExtra("type", "1");
				it.putExtra("order_type", "0");
				it.putExtra("order_id", data.order_id);
				it.putExtra("bulter_id", data.keeper_id);
				context.startActivity(it);

			}
		});
		holder.deleteTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing is sent until the positive button is pressed; the negative button has a
				// null listener, so it only dismisses the dialog.
				new AlertDialog.Builder(context)
						.setMessage("确认删除？")
						.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialoginterface, int which) {
										// The position is looked up again on confirm, so the order
										// deleted is whatever sits at that index when the button
										// is pressed.
										InsuranceOrderData data = items.get(position);
										deleteOrder(data.order_id, position);
										dialoginterface.cancel();
									}

								})
						.setNegativeButton(R.string.cancel, null).show();
			}
		});
		return convertView;
	}

	private void deleteOrder(String orderId, final int position) {
		// The object itself is kept so the later removal, matched by equals, targets this order
		// even if the list shifts while the request is in flight; orderId comes from the caller
		// and is what the server receives.
		final InsuranceOrderData order = items.get(position);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", orderId);
		params.put("user_id", InfosUtils.getUserID(context));
		HttpHelper.doHttPostJSONAsync(context, "https://api.autoorder.example/order/order_delete", params,
				new HttpHelper.HttpCallBack() {

					@Override
					public void callback(String content) {
						// The callback runs only for a delete the server accepted (errorno "0").
						// The try block keeps a fault from crashing the callback.
						try {
							// Removes the order that was at the row's position when the request
							// was sent.
							items.remove(order);
							// Redraws after the removal so getCount and the row positions match
							// the shortened list.
							notifyDataSetChanged();
							Intent intent = new Intent();
							// The broadcast carries no extras; receivers learn only that some
							// order was deleted.
							intent.setAction("cn.user.action.deleteorder");
							context.sendBroadcast(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Holds the views found once per inflated row so getView can rebind recycled rows without
	 * searching the layout again.
	 */
	static class ViewHolder {
		private ImageView image, jiantou11, jiantou22;
		private TextView price, cashback, actual, deleteTv, ins_Price, ins_out,
				serve_evaluate;
	}
}
