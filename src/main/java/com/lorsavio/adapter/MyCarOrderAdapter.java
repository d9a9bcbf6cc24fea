/*
 * Binds a list of car purchase orders to list rows. Each row shows the car's name, style,
 * crossed-out guide price, in-store pickup price and image, plus a four-stage progress strip. The
 * strip's icons, colours, arrows and clickable states all come from the order's status_step.
 * Tapping an enabled stage starts an activity with that order's fields as extras. Tapping delete
 * asks for confirmation, then deleteOrder posts an async request; its callback removes the order,
 * redraws the list and sends a broadcast. getView, every listener and that callback share the
 * items field, which upDataList can swap out at any time.
 */
package com.lorsavio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavio.activity.MyOrderButlerPriceActivity;
import com.lorsavio.activity.MyOrderEvaluateActivity;
import com.lorsavio.activity.MyOrderToShopPayActivity;
import com.lorsavio.activity.ToShopGetCarActivity;
import com.lorsavio.carf.R;
import com.lorsavio.data.BuyCarOrderData;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;
import java.util.List;

public class MyCarOrderAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so upDataList and the delete callback change what every row
	 * and listener reads.
	 */
	private List<BuyCarOrderData> items;
	private Context context;
	private LayoutInflater mInflater;

	public MyCarOrderAdapter(Context context, List<BuyCarOrderData> items) {
		this.context = context;
		this.items = items;
		// Built once from the given context and reused for every row inflation.
		mInflater = LayoutInflater.from(context);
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
		// The id is just the row index, so it does not stay attached to an order when the list
		// changes.
		return position;
	}

	/**
	 * Swaps in a new list and asks the list view to rebind its visible rows; later clicks and
	 * delete callbacks then read this new list.
	 */
	public void upDataList(List<BuyCarOrderData> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row gets its views looked up once and cached in a ViewHolder stored as the tag;
		// a recycled row just reads that holder back.
		if (convertView == null) {
			// With a null root, the layout's top-level layout attributes are not resolved against
			// a parent; the list view supplies the row's params.
			convertView = mInflater.inflate(R.layout.item_car_order_list, null,
					false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_car_name);
			holder.style = (TextView) convertView
					.findViewById(R.id.tv_car_style);
			holder.guide = (TextView) convertView
					.findViewById(R.id.tv_car_guide_pirce);
			holder.naked = (TextView) convertView
					.findViewById(R.id.tv_locai_naked_pirce);
			holder.car_icon = (ImageView) convertView
					.findViewById(R.id.iv_car_icon);
			holder.guanjia = (TextView) convertView
					.findViewById(R.id.tv_guanjia_Price);
			holder.yufu = (TextView) convertView
					.findViewById(R.id.tv_yufu_deposit);
			holder.yufu1 = (TextView) convertView
					.findViewById(R.id.tv_yufu_deposit_tv);
			holder.daodian = (TextView) convertView.findViewById(R.id.tv_daodian_getcar);
			holder.deleteTv = (TextView) convertView.findViewById(R.id.tv_car_delete);
			holder.evaluate = (TextView) convertView.findViewById(R.id.tv_server_evaluate);
			holder.line1 = (ImageView) convertView.findViewById(R.id.iv_jiantou11);
			holder.line2 = (ImageView) convertView.findViewById(R.id.iv_jiantou22);
			holder.line3 = (ImageView) convertView.findViewById(R.id.iv_jiantou33);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty or null list skips all binding, but the click listeners below are still
		// attached.
		if (items != null && items.size() > 0) {
			BuyCarOrderData buycar = items.get(position);
			
			if (buycar != null) {
				holder.name.setText(buycar.serial_name);
				holder.style.setText(buycar.style_name);
				// The formatted guide price is followed by the ten-thousand unit character.
				holder.guide.setText(Utils.formatNumber(buycar.guide_price)
						+ "万");
				// setFlags replaces the paint's flags with only the strike-through flag, so the
				// guide price is drawn crossed out.
				holder.guide.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				holder.naked.setText("到店提车价: "
						+ Utils.formatNumber(buycar.naked_price) + "万");
				Utils.setImageView(context, holder.car_icon, buycar.image);
				
				// The step is compared as text against the literals, so a null step matches no
				// branch and throws nothing.
				String step=buycar.status_step;
				
				// The stages light up in order: guanjia, then yufu (with yufu1), daodian and
				// evaluate. A lit stage uses its orange text and second icon; a dim one is grey.
				// The arrow before each lit stage uses jiantou11, and the others jiantou22. At
				// step 0 nothing is lit and no stage accepts clicks, but delete does.
				if ("0".equals(step)) {
					holder.guanjia.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.guanjia_che2, 0, 0);
					holder.guanjia.setTextColor(context.getResources()
							.getColor(R.color.grey_color_77));
					holder.line1.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou22));
					holder.yufu.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.dingjin, 0, 0);
					holder.yufu.setTextColor(context.getResources().getColor(
							R.color.grey_color_77));
					holder.yufu1.setTextColor(context.getResources().getColor(
							R.color.grey_color_77));
					holder.line2.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou22));
					holder.daodian.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.daodiantiche, 0, 0);
					holder.daodian.setTextColor(context.getResources().getColor(
							R.color.grey_color_77));
					holder.line3.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou22));
					holder.evaluate.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.fuwupingjia, 0, 0);
					holder.evaluate.setTextColor(context.getResources().getColor(
							R.color.grey_color_77));
					holder.guanjia.setEnabled(false);
					holder.yufu.setEnabled(false);
					holder.daodian.setEnabled(false);
					holder.evaluate.setEnabled(false);
					holder.deleteTv.setEnabled(true);
				} else if ("1".equals(step)) {
					holder.guanjia.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.guanjia_che, 0, 0);
					holder.guanjia.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.line1.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou11));
					holder.yufu.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.dingjin, 0, 0);
					holder.yufu.setTextColor(context.getResources().getColor(
							R.color.grey_color_77));
					holder.yufu1.setTextColor(context.getResources().getColor(
							R.color.grey_color_77));
					holder.line2.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou22));
					holder.daodian.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.daodiantiche, 0, 0);
					holder.daodian.setTextColor(context.getResources().getColor(
							R.color.grey_color_77));
					holder.line3.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou22));
					holder.evaluate.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.fuwupingjia, 0, 0);
					holder.evaluate.setTextColor(context.getResources().getColor(
							R.color.grey_color_77));
					holder.guanjia.setEnabled(true);
					holder.yufu.setEnabled(false);
					holder.daodian.setEnabled(false);
					holder.evaluate.setEnabled(false);
					holder.deleteTv.setEnabled(true);
				} else if ("2".equals(step)) {
					holder.guanjia.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.guanjia_che, 0, 0);
					holder.guanjia.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.line1.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou11));
					holder.yufu.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.dingjin2, 0, 0);
					holder.yufu.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.yufu1.setTextColor(context.getResources().getColor(
							R.color.orange_color_f27835));
					holder.line2.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou11));
					holder.daodian.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.daodiantiche, 0, 0);
					holder.daodian.setTextColor(context.getResources().getColor(
							R.color.grey_color_77));
					holder.line3.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou22));
					holder.evaluate.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.fuwupingjia, 0, 0);
					holder.evaluate.setTextColor(context.getResources().getColor(
							R.color.grey_color_77));
					holder.guanjia.setEnabled(true);
					holder.yufu.setEnabled(true);
					holder.daodian.setEnabled(false);
					holder.evaluate.setEnabled(false);
					holder.deleteTv.setEnabled(false);
				} else if ("3".equals(step)) {
					holder.guanjia.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.guanjia_che, 0, 0);
					holder.guanjia.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.line1.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou11));
					holder.yufu.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.dingjin2, 0, 0);
					holder.yufu.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.yufu1.setTextColor(context.getResources().getColor(
							R.color.orange_color_f27835));
					holder.line2.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou11));
					holder.daodian.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.daodiantiche2, 0, 0);
					holder.daodian.setTextColor(context.getResources().getColor(
							R.color.orange_color_f27835));
					holder.line3.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou11));
					holder.evaluate.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.fuwupingjia2, 0, 0);
					holder.evaluate.setTextColor(context.getResources().getColor(
							R.color.orange_color_f27835));
					holder.guanjia.setEnabled(true);
					holder.yufu.setEnabled(true);
					holder.daodian.setEnabled(true);
					holder.evaluate.setEnabled(true);
					holder.deleteTv.setEnabled(false);
				} else if ("4".equals(step)) {
					holder.guanjia.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.guanjia_che, 0, 0);
					holder.guanjia.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.line1.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou11));
					holder.yufu.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.dingjin2, 0, 0);
					holder.yufu.setTextColor(context.getResources()
							.getColor(R.color.orange_color_f27835));
					holder.yufu1.setTextColor(context.getResources().getColor(
							R.color.orange_color_f27835));
					holder.line2.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou11));
					holder.daodian.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.daodiantiche2, 0, 0);
					holder.daodian.setTextColor(context.getResources().getColor(
							R.color.orange_color_f27835));
					holder.line3.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.jiantou11));
					holder.evaluate.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.fuwupingjia2, 0, 0);
					holder.evaluate.setTextColor(context.getResources().getColor(
							R.color.orange_color_f27835));
					holder.guanjia.setEnabled(true);
					holder.yufu.setEnabled(true);
					holder.daodian.setEnabled(true);
					holder.evaluate.setEnabled(true);
					holder.deleteTv.setEnabled(true);
				} 
			}
			
		}
		// The listeners read the list at click time, not at bind time. If the list has been
		// replaced or shortened since, the index may point to another order or be out of range.
		// Opens the butler price screen. The fee passes as "total_price", and the extra keys must
		// match what the target activity reads.
		holder.guanjia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BuyCarOrderData data=items.get(position);
				Intent it=new Intent(context,MyOrderButlerPriceActivity.class);
				it.putExtra("order_id", data.order_id);
				it.putExtra("total_price", data.order_fee);
				it.putExtra("deposit_fee", data.deposit_fee);
				it.putExtra("car_image", data.image);
				context.startActivity(it);			
			}
		});
		
		// Opens the deposit payment screen with the deposit and keeper details. The extra keys are
		// spelled "bulter_*" and must match what the target reads; the trade title and detail come
		// from string resources.
		holder.yufu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BuyCarOrderData data=items.get(position);
				Intent it = new Intent(context,MyOrderToShopPayActivity.class);
				it.putExtra("order_id", data.order_id);
				it.putExtra("deposit_fee", data.deposit_fee);
				it.putExtra("bulter_id", data.keeper_id);
				it.putExtra("bulter_name", data.keeper_name);
				it.putExtra("bulter_phone", data.keeper_phone_number);
				it.putExtra("trade_name",
						context.getResources().getString(R.string.car_shop_title));
				it.putExtra(
						"trade_detail",
						context.getResources().getString(
								R.string.car_shop_detailed));
				context.startActivity(it);				
			}
		});
		
		// Opens the store pickup screen with the same four extras as the butler price screen.
		holder.daodian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BuyCarOrderData data=items.get(position);
				Intent it=new Intent(context,ToShopGetCarActivity.class);
				it.putExtra("order_id", data.order_id);
				it.putExtra("total_price", data.order_fee);
				it.putExtra("deposit_fee",data.deposit_fee);
				it.putExtra("car_image", data.image);
				context.startActivity(it);
			}
		});
		
		// Opens the evaluation screen with the fixed codes "1" for type and "2" for order_type,
		// plus the order id and keeper id.
		holder.evaluate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BuyCarOrderData data=items.get(position);
				Intent it=new Intent(context,MyOrderEvaluateActivity.class);					
				it.putExtra("type", "1");
				it.putExtra("order_type", "2");
				it.putExtra("order_id", data.order_id);
				it.putExtra("bulter_id", data.keeper_id);
				context.startActivity(it);			
			}
		});
		
		// Confirmation dialog: only the positive button deletes, and the negative button has no
		// listener, so it just closes the dialog.
		holder.deleteTv.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setMessage("确认删除？")
				.setPositiveButton(R.string.confirm,  new DialogInterface.OnClickListener() {
		
		            public void onClick(DialogInterface dialog, int which) {
		            	// The order is looked up when confirm is pressed, using the position
		            	// captured when the row was bound.
		            	BuyCarOrderData data=items.get(position);
		            	deleteOrder(data.order_id,position);
		            	dialog.cancel();
		            }
		        })
		        .setNegativeButton(R.string.cancel,  null)
		        .show();
			}
		});

		return convertView;
	}
	
	/**
	 * Sends the delete request. When the callback runs (the server deleted it), the order that was
	 * at position is removed locally, wherever it stands by then, and then a broadcast is sent.
	 * Any exception is only printed.
	 */
	private void deleteOrder(String id,final int position){
		// The order object is captured before the request, so the callback removes it with
		// List.remove(Object) rather than by index; rows that shift meanwhile do not cause a
		// different order to be removed.
		final BuyCarOrderData order = items.get(position);
		HashMap<String, Object> params = new HashMap<String, Object>();	
		params.put("order_id", id);
		// The request sends both the order id and the current user's id from InfosUtils.
		params.put("user_id", InfosUtils.getUserID(context));
		HttpHelper.doHttPostJSONAsync(context,
				"https://api.example/order/order_delete", params,
				new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String content) {
						// The response content is never examined; any call of this callback
						// removes the row and sends the broadcast.
						try {		
								items.remove(order);
								notifyDataSetChanged();
								Intent intent =new Intent();
								// The broadcast has no extras; receivers registered for this
								// action only learn that some order was deleted.
								intent.setAction("cn.user.action.deleteorder");
								context.sendBroadcast(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}		
					}
				});
	}

	/**
	 * Caches the row's views once per inflated row, so rebinding skips findViewById; the car order
	 * adapter fills all of them on each bind.
	 */
	static class ViewHolder {
		public ImageView car_icon;
		public TextView guide, naked;
		private TextView name, style;
		private TextView guanjia, yufu, yufu1, daodian, deleteTv, evaluate;
		private ImageView line1, line2, line3;
	}

}
