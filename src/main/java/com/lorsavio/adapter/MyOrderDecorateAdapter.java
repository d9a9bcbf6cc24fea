/*
 * Backs a list of decorate orders, one row per MyOrderDecorateData, with row subviews cached in a
 * ViewHolder kept in each row's tag. getView fills the price texts and, from the item's
 * status_step, sets the icon, color and enabled state of four step buttons and a delete button,
 * plus three arrow images. Each step button starts an activity for the order, passing its order_id
 * and related extras. Delete first asks for confirmation, then calls deleteOrder, which posts the
 * order id and user id asynchronously. Its callback removes that item from mItems, refreshes the
 * list and sends a broadcast. upDataList swaps the backing list and refreshes.
 */
package com.lorsavio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavio.activity.MyOrderDecorateDetailedActivity;
import com.lorsavio.activity.MyOrderEvaluateActivity;
import com.lorsavio.activity.MyOrderPaymentDepositActivity;
import com.lorsavio.activity.MyOrderShopDecorateActivity;
import com.lorsavio.carf.R;
import com.lorsavio.data.MyOrderDecorateData;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;
import java.util.List;

public class MyOrderDecorateAdapter extends BaseAdapter {
	
	/**
	 * Backing list read by getView, by every click handler and by the delete callback. getCount
	 * dereferences it, so it must be non-null; upDataList may replace the reference at any time.
	 */
	private List<MyOrderDecorateData> mItems;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * One context serves for inflating rows, reading resources, starting activities, building the
	 * delete dialog and sending the broadcast.
	 */
	public MyOrderDecorateAdapter(Context context, List<MyOrderDecorateData> items) {
		this.context = context;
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
		// The row position doubles as the id, so ids shift after upDataList or after a delete
		// removes an earlier row.
		return position;
	}
	/**
	 * Keeps the given list itself rather than copying it, so a later delete removes the item from
	 * the caller's list too.
	 */
	public void upDataList(List<MyOrderDecorateData> items){
		this.mItems = items;
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(final int position,View convertView,ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			// Inflating with a null root means the parent's layout params are not applied to the
			// row's root view.
			convertView = mInflater.inflate(R.layout.item_decorate_order_list, null, false);
			holder = new ViewHolder();
			holder.kaka_price = (TextView) convertView.findViewById(R.id.tv_kaka_price);
			holder.market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
			holder.save_price = (TextView) convertView.findViewById(R.id.tv_save_name);
			holder.decorDetail = (TextView) convertView.findViewById(R.id.tv_decorate_detailed);
			holder.deleteTv = (TextView) convertView.findViewById(R.id.ll_decorate_delete);
			holder.yufu = (TextView) convertView.findViewById(R.id.tv_fuyu_deposit);
			holder.daodian = (TextView) convertView.findViewById(R.id.tv_daodian_decorate);
			holder.evaluate = (TextView) convertView.findViewById(R.id.tv_serve_evaluate);
			
			holder.line1 = (ImageView) convertView.findViewById(R.id.iv_jiantou11);
			holder.line2 = (ImageView) convertView.findViewById(R.id.iv_jiantou22);
			holder.line3 = (ImageView) convertView.findViewById(R.id.iv_jiantou33);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		// When this guard fails, or the item is null, a recycled row keeps the texts and step
		// styling of the item it showed before; the listeners below are still rebound.
		if (mItems != null && mItems.size() > 0)
		{
			MyOrderDecorateData data = mItems.get(position);
			if(data != null)
			{
				// Only the values "0", "2", "3" and "4" are styled below. Any other value,
				// including null, leaves a recycled row's previous icons, colors and enabled
				// states in place.
				String step = data.status_step;
				holder.kaka_price.setText(data.kaka_price);
				holder.market_price.setText(data.market_price);
				// setFlags replaces the paint's whole flag set with just the strike-through flag.
				holder.market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				// Builds the text from the save string resource, then save_price, then the literal
				// unit; with save_price "1200" it reads the resource text followed by "1200元".
				holder.save_price.setText(context.getResources().getString(R.string.save)+data.save_price+"元");
				
				if ("0".equals(step)) {
					// Step "0": all four step buttons get their first icons and the grey color,
					// every arrow shows jiantou22, and all of them are disabled. Delete is the
					// only enabled action.
					holder.decorDetail.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hetong, 0, 0);
					holder.decorDetail.setTextColor(context.getResources().getColor(R.color.grey_color_77));
					holder.line1.setImageDrawable(context.getResources().getDrawable(R.drawable.jiantou22));
					
					holder.yufu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dingjin, 0, 0);
					holder.yufu.setTextColor(context.getResources().getColor(R.color.grey_color_77));
					holder.line2.setImageDrawable(context.getResources().getDrawable(R.drawable.jiantou22));
					
					holder.daodian.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.daodianzhuangshi, 0, 0);
					holder.daodian.setTextColor(context.getResources().getColor(R.color.grey_color_77));
					holder.line3.setImageDrawable(context.getResources().getDrawable(R.drawable.jiantou22));
					
					holder.evaluate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fuwupingjia, 0, 0);
					holder.evaluate.setTextColor(context.getResources().getColor(R.color.grey_color_77));
					
					holder.decorDetail.setEnabled(false);
					holder.yufu.setEnabled(false);
					holder.daodian.setEnabled(false);
					holder.evaluate.setEnabled(false);
					holder.deleteTv.setEnabled(true);
				}
				else if ("2".equals(step)) {
					// Step "2": decorDetail and yufu switch to their second icons and orange, and
					// line1 and line2 switch to jiantou11; both buttons are enabled. daodian and
					// evaluate stay grey and disabled, line3 stays jiantou22, and delete is
					// disabled.
					holder.decorDetail.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hetong2, 0, 0);
					holder.decorDetail.setTextColor(context.getResources().getColor(R.color.orange_color_f27835));
					holder.line1.setImageDrawable(context.getResources().getDrawable(R.drawable.jiantou11));
					
					holder.yufu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dingjin2, 0, 0);
					holder.yufu.setTextColor(context.getResources().getColor(R.color.orange_color_f27835));
					holder.line2.setImageDrawable(context.getResources().getDrawable(R.drawable.jiantou11));
					
					holder.daodian.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.daodianzhuangshi, 0, 0);
					holder.daodian.setTextColor(context.getResources().getColor(R.color.grey_color_77));
					holder.line3.setImageDrawable(context.getResources().getDrawable(R.drawable.jiantou22));
					
					holder.evaluate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fuwupingjia, 0, 0);
					holder.evaluate.setTextColor(context.getResources().getColor(R.color.grey_color_77));
					
					holder.decorDetail.setEnabled(true);
					holder.yufu.setEnabled(true);
					holder.daodian.setEnabled(false);
					holder.evaluate.setEnabled(false);
					
					holder.deleteTv.setEnabled(false);
				}
				else if ("3".equals(step)) {
					// Step "3": all four buttons and all three arrows take the orange style and
					// are enabled, while delete stays disabled.
					holder.decorDetail.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hetong2, 0, 0);
					holder.decorDetail.setTextColor(context.getResources().getColor(R.color.orange_color_f27835));
					holder.line1.setImageDrawable(context.getResources().getDrawable(R.drawable.jiantou11));
					
					holder.yufu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dingjin2, 0, 0);
					holder.yufu.setTextColor(context.getResources().getColor(R.color.orange_color_f27835));
					holder.line2.setImageDrawable(context.getResources().getDrawable(R.drawable.jiantou11));
					
					holder.daodian.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.daodianzhuangshi2, 0, 0);
					holder.daodian.setTextColor(context.getResources().getColor(R.color.orange_color_f27835));
					holder.line3.setImageDrawable(context.getResources().getDrawable(R.drawable.jiantou11));
					
					holder.evaluate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fuwupingjia2, 0, 0);
					holder.evaluate.setTextColor(context.getResources().getColor(R.color.orange_color_f27835));
					
					holder.decorDetail.setEnabled(true);
					holder.yufu.setEnabled(true);
					holder.daodian.setEnabled(true);
					holder.evaluate.setEnabled(true);
					holder.deleteTv.setEnabled(false);
				}
				else if ("4".equals(step)) {
					// Step "4" is styled exactly like step "3", except that delete is enabled
					// again.
					holder.decorDetail.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hetong2, 0, 0);
					holder.decorDetail.setTextColor(context.getResources().getColor(R.color.orange_color_f27835));
					holder.line1.setImageDrawable(context.getResources().getDrawable(R.drawable.jiantou11));
					
					holder.yufu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dingjin2, 0, 0);
					holder.yufu.setTextColor(context.getResources().getColor(R.color.orange_color_f27835));
					holder.line2.setImageDrawable(context.getResources().getDrawable(R.drawable.jiantou11));
					
					holder.daodian.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.daodianzhuangshi2, 0, 0);
					holder.daodian.setTextColor(context.getResources().getColor(R.color.orange_color_f27835));
					holder.line3.setImageDrawable(context.getResources().getDrawable(R.drawable.jiantou11));
					
					holder.evaluate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.fuwupingjia2, 0, 0);
					holder.evaluate.setTextColor(context.getResources().getColor(R.color.orange_color_f27835));
					
					holder.decorDetail.setEnabled(true);
					holder.yufu.setEnabled(true);
					holder.daodian.setEnabled(true);
					holder.evaluate.setEnabled(true);
					holder.deleteTv.setEnabled(true);
				}
			}
		}
		// Listeners are created anew on every bind, so a recycled row's buttons act on its current
		// position. Buttons disabled above do not deliver clicks.
		holder.decorDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The item is looked up at click time, so the order_id comes from the list as it
				// is when clicked.
				MyOrderDecorateData data = mItems.get(position);
				Intent it = new Intent(context,MyOrderDecorateDetailedActivity.class);
				it.putExtra("order_id", data.order_id);
				context.startActivity(it);
			}
		});
		
		holder.yufu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyOrderDecorateData data = mItems.get(position);
				Intent it = new Intent(context,MyOrderPaymentDepositActivity.class);
				// total_price carries deposit_fee, not kaka_price, and the keeper's name and phone
				// go under the bulter_* keys. The trade name and detail are fixed string resources
				// rather than order data.
				it.putExtra("type", "1");
				it.putExtra("order_id", data.order_id);
				it.putExtra("total_price", data.deposit_fee);
				it.putExtra("bulter_name", data.keeper_name); 
				it.putExtra("bulter_phone", data.keeper_phone_number);
				it.putExtra("trade_name", context.getResources().getString(R.string.decorate_shop_title));
				it.putExtra("trade_detail", context.getResources().getString(R.string.decorate_shop_detailed));
				context.startActivity(it);
			}
		});
		
		holder.daodian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyOrderDecorateData data = mItems.get(position);
				// daodian passes only the order_id.
				Intent it = new Intent(context,MyOrderShopDecorateActivity.class);
				it.putExtra("order_id", data.order_id);
				context.startActivity(it);
			}
		});
		
		holder.evaluate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyOrderDecorateData data = mItems.get(position);
				Intent it = new Intent(context,MyOrderEvaluateActivity.class);
				// Both type and order_type are "1", and keeper_id is sent under bulter_id.
				it.putExtra("type", "1");
				it.putExtra("order_type", "1");
				it.putExtra("order_id", data.order_id);
				it.putExtra("bulter_id", data.keeper_id);
				context.startActivity(it);
			}
		});
		
		holder.deleteTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The negative button has a null listener, so cancelling only dismisses the dialog
				// and nothing is deleted.
				new AlertDialog.Builder(context)   
				.setMessage("确认删除？")
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

								public void onClick(
										DialogInterface dialog,
										int which) {
									// The item is fetched again when the user confirms, so the id
									// comes from whatever sits at this position at that moment.
									MyOrderDecorateData data = mItems.get(position);
									deleteOrder(data.order_id,position);
									// The dialog closes at once, while the deletion continues
									// asynchronously in deleteOrder.
									dialog.cancel();
								}
							}).setNegativeButton(R.string.cancel, null).show();
			}
		});
		return convertView;
	}
	/**
	 * The item object is captured before the request so that the callback removes it by object
	 * rather than by index. If rows shift in the meantime, the same item is still targeted. If
	 * upDataList has replaced the list, the remove simply finds nothing.
	 */
	private void deleteOrder(String id,final int position) {
		final MyOrderDecorateData order = mItems.get(position);
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("order_id", id);
		// The user id comes from InfosUtils.getUserID for this context.
		params.put("user_id", InfosUtils.getUserID(context));
		HttpHelper.doHttPostJSONAsync(context,"https://api.carshop.example/order/order_delete"  , params, 
			new HttpHelper.HttpCallBack() {
				public void callback(String content) {
				try {
					// Removes the order that was at the row's position when the request was sent.
					mItems.remove(order);
					// The refresh must follow the removal so the list re-reads getCount and
					// rebinds the shifted rows.
					MyOrderDecorateAdapter.this.notifyDataSetChanged();
					
					Intent intent = new Intent();
					// A broadcast with this fixed action string is sent after each callback, once
					// the local removal has run.
					intent.setAction("cn.user.action.deleteorder");
					context.sendBroadcast(intent);
				} catch (Exception e) {
					// Any exception from the removal, refresh or broadcast is printed and then
					// swallowed.
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Holds the row's subviews so that findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder{
		private TextView kaka_price;
		private TextView market_price;
		private TextView save_price;
		private TextView decorDetail;
		private TextView deleteTv;
		/**
		 * line1, line2 and line3 are restyled together with decorDetail, yufu and daodian
		 * respectively in each step branch.
		 */
		private ImageView line1;
		private ImageView line2;
		private ImageView line3;
		private TextView yufu;
		private TextView daodian;
		private TextView evaluate;
	}
}
