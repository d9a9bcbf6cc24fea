/*
 * Binds InsuranceData entries to selectable rows and lets the user change each row's check state,
 * compensation flag, text expansion and chosen price. Every tap mutates the entry in datalist and
 * calls notifyDataSetChanged, so getView redraws rows from that state rather than the listeners
 * editing views directly. The price row opens a bottom popup holding a ColorPicker wheel built
 * from the entry's priceList; the wheel index is kept in curPosition and written back as price and
 * isfee when the confirm button is tapped. The host screen supplies mainLayout for placing the
 * popup and bgLy, which is shown while the popup is open.
 */
package com.lorsavio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.InsuranceData;
import com.lorsavio.utils.Utils;
import com.lorsavio.utils.wheel.ColorPicker;
import com.lorsavio.utils.wheel.ColorPicker.OnChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseInsuranceAdapter extends BaseAdapter{
	private Context context;// 运行上下文
	private List<InsuranceData> datalist;
	/**
	 * Replaced on each showPricePopup call together with the popup and wheel, and cleared again
	 * when the popup is dismissed.
	 */
	private LinearLayout selectPickerLayout;
	private LinearLayout bgLy;
	private LayoutInflater mInflater;
	private PopupWindow popupWindow;
	private RelativeLayout mainLayout;
	private ColorPicker colorPicker;
	/**
	 * Wheel index of the open picker; each picker opens at its own row's current price.
	 */
	private int curPosition = 0;
	/**
	 * The context is later cast to Activity to read the screen width, so it must be an Activity.
	 */
	public ChooseInsuranceAdapter(Context context, List<InsuranceData> list,RelativeLayout mainLayout,LinearLayout bgLy){
		this.context = context;
		this.datalist = list;
		this.mainLayout = mainLayout;
		this.bgLy=bgLy;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Requires datalist to be non-null.
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches child views only when no recycled row is supplied.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_choose_insurance, null);
			holder = new ViewHolder();
			holder.isCheckV = convertView.findViewById(R.id.item_choose_insurance_ischeck);
			holder.isCompensateV = convertView.findViewById(R.id.item_choose_insurance_iscompensate);
			holder.isCompensateTV = (TextView)convertView.findViewById(R.id.item_choose_insurance_iscompensate_tv);
			holder.titleTv = (TextView)convertView.findViewById(R.id.item_choose_insurance_title);
			holder.titlePriceTvlayout = (RelativeLayout)convertView.findViewById(R.id.item_choose_insurance_title_price_layout);
			holder.titlePriceSp = (TextView)convertView.findViewById(R.id.item_choose_insurance_title_price);
			holder.contentTv = (TextView)convertView.findViewById(R.id.item_choose_insurance_content);
			holder.contentTv_more = (TextView)convertView.findViewById(R.id.item_choose_insurance_content_more);
			holder.buyNumTv = (TextView)convertView.findViewById(R.id.item_choose_insurance_buy);
			holder.otherLayout = (RelativeLayout)convertView.findViewById(R.id.item_choose_insurance_other_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (datalist != null && datalist.size() > 0
				&& position < datalist.size()) {
			InsuranceData data = datalist.get(position);
			if (data != null) {
				String isCheck = data.isCheck;
				boolean isOther = data.isOther;
				boolean isCompensate = data.isCompensate;
				boolean isShow = data.isShow;
				holder.titleTv.setText(data.title);
				holder.contentTv.setText(data.content);
				holder.contentTv_more.setText(data.content);
				// isCheck "1" draws xuanzhong and disables the box, but only on the first row; "0"
				// draws weixuan with the box enabled; any other value, including "2" set by a tap,
				// draws xuanzhong with the box enabled.
				if("1".equals(isCheck)){
					if(position == 0){
						holder.isCheckV.setBackgroundResource(R.drawable.xuanzhong);
						holder.isCheckV.setEnabled(false);
					}
				}else if("0".equals(isCheck)){
					holder.isCheckV.setEnabled(true);
					holder.isCheckV.setBackgroundResource(R.drawable.weixuan);
				}else{
					holder.isCheckV.setEnabled(true);
					holder.isCheckV.setBackgroundResource(R.drawable.xuanzhong);
				}
				// Rows with isOther show the extra layout plus the compensation box and label;
				// other rows hide all three.
				if(isOther){
					holder.otherLayout.setVisibility(View.VISIBLE);
					holder.isCompensateTV.setVisibility(View.VISIBLE);
					holder.isCompensateV.setVisibility(View.VISIBLE);
					holder.isCompensateV.setBackgroundResource(R.drawable.kuang2);
				}else{
					holder.otherLayout.setVisibility(View.GONE);
					holder.isCompensateTV.setVisibility(View.GONE);
					holder.isCompensateV.setVisibility(View.GONE);
					holder.isCompensateV.setBackgroundResource(R.drawable.kuang);
				}
				// isShow swaps which of the two content views is visible; both hold the same text,
				// and tapping either one flips the flag so the other appears on redraw.
				if(isShow){
					holder.contentTv.setVisibility(View.GONE);
					holder.contentTv_more.setVisibility(View.VISIBLE);
				}else{
					holder.contentTv.setVisibility(View.VISIBLE);
					holder.contentTv_more.setVisibility(View.GONE);
				}
				// Runs after the isOther branch and sets the compensation box's final background
				// from isCompensate alone.
				if(isCompensate){
					holder.isCompensateV.setBackgroundResource(R.drawable.kuang2);
				}else{
					holder.isCompensateV.setBackgroundResource(R.drawable.kuang);
				}
				// The price row appears only when the entry has at least one price option, and
				// shows the currently chosen price.
				if(data.priceList != null && data.priceList.size()>0){
					holder.titlePriceTvlayout.setVisibility(View.VISIBLE);
					holder.titlePriceSp.setText(datalist.get(position).price);
				}else{
					holder.titlePriceTvlayout.setVisibility(View.GONE);
				}
			}
		}
		// Listeners are attached again on every bind with final copies of the position and holder,
		// since a recycled row may now show a different entry.
		final int mPosition=position;
		final ViewHolder mholder=holder;
		holder.isCheckV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A "2" box goes back to "0" and drops compensation; any other value becomes "2".
				// For example, a "0" row becomes "2" on one tap and "0" again on the next.
				String flag = datalist.get(mPosition).isCheck;
				if("2".equals(flag)){
					datalist.get(mPosition).isCheck = "0";
					datalist.get(mPosition).isCompensate = false;
					mholder.isCompensateV.setEnabled(false);
				}else{
					datalist.get(mPosition).isCheck = "2";
					mholder.isCompensateV.setEnabled(true);
				}
				// Redraws the list so getView repaints the row from the updated entry.
				notifyDataSetChanged();
			}});
		holder.titlePriceTvlayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				showPricePopup(mPosition,mholder);
			}});
		holder.isCompensateV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Flips the entry's compensation flag; the redraw then picks kuang2 for true and
				// kuang for false.
				boolean flag = datalist.get(mPosition).isCompensate;
				if(flag){
					datalist.get(mPosition).isCompensate = false;
				}else{
					datalist.get(mPosition).isCompensate = true;
				}
				notifyDataSetChanged();
			}});
		holder.contentTv.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				boolean flag = datalist.get(mPosition).isShow;
				if(flag){
					datalist.get(mPosition).isShow = false;
				}else{
					datalist.get(mPosition).isShow = true;
				}
				notifyDataSetChanged();
			}});
		holder.contentTv_more.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				boolean flag = datalist.get(mPosition).isShow;
				if(flag){
					datalist.get(mPosition).isShow = false;
				}else{
					datalist.get(mPosition).isShow = true;
				}
				notifyDataSetChanged();
			}});
		return convertView;
	}
	static class ViewHolder {
		View isCheckV;
		View isCompensateV;
    	TextView titleTv;
		TextView isCompensateTV;
    	TextView buyNumTv;
		TextView titlePriceSp;
		RelativeLayout titlePriceTvlayout;
    	TextView contentTv;
    	RelativeLayout otherLayout;
    	TextView contentTv_more;
	}
	/**
	 * Expects a non-null priceList for this position, whose maps carry "num" and "id" keys; the
	 * price row that calls this is only made visible when priceList is non-empty.
	 */
	private void showPricePopup(final int position,final ViewHolder mholder){
		bgLy.setVisibility(View.VISIBLE);
		List<Map<String,Object>> priceList = datalist.get(position).priceList;
		List<String> prices = new ArrayList<String>();
		// Each option's "num" value becomes a wheel label in priceList order, so wheel index i
		// maps back to priceList entry i.
		for(int i=0;i<priceList.size();i++){
			prices.add(priceList.get(i).get("num").toString());
		}
		View typeView = mInflater.inflate(R.layout.popupwindow_color, null);
		selectPickerLayout=(LinearLayout)typeView.findViewById(R.id.color_select_picker_layout);
		TextView sure=(TextView)typeView.findViewById(R.id.color_select_sure);
		TextView title=(TextView)typeView.findViewById(R.id.color_select_title);
		title.setText(context.getResources().getString(R.string.select_price_str));
		selectPickerLayout.removeAllViews();
		selectPickerLayout.setVisibility(View.VISIBLE);
		colorPicker = new ColorPicker(context, prices);
		// Each wheel move stores the new index in curPosition, which the confirm button reads
		// later.
		colorPicker.setOnChangeListener(new OnChangeListener() {
			public void onChange(int index) {
				curPosition = index;
			}
		});
		// indexOf returns -1 when the current price is not among the options, so Math.max falls
		// back to the first entry; with options 5, 10, 20 and price 10 the wheel opens at index 1,
		// with an unlisted price at index 0.
		curPosition = Math.max(0, prices.indexOf(datalist.get(position).price));
		colorPicker.setSelection(curPosition);
		selectPickerLayout.addView(colorPicker);
		sure.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// popupWindow is assigned by the ShowBottomPopupWindow call at the end of this
				// method, before the button can be tapped.
				if (popupWindow.isShowing()){
					popupWindow.dismiss();
                 }
				// id and num are read from the same priceList entry the wheel index points at, so
				// isfee and price stay paired.
				datalist.get(position).isfee = datalist.get(position).priceList.get(curPosition).get("id").toString();
				datalist.get(position).price = datalist.get(position).priceList.get(curPosition).get("num").toString();
				notifyDataSetChanged();
			}});
		// Reads the screen width through the Activity's window manager, which is why the context
		// must be an Activity.
		int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		// On dismissal the wheel is detached and dropped, the background overlay is hidden and
		// popupWindow is cleared, so the next call builds everything again.
		Utils.setPopupWindowListener(new Utils.PopupWindowListener() {
			@Override
			public void myDissmiss() {
				selectPickerLayout.removeAllViews();
				colorPicker = null;
				bgLy.setVisibility(View.GONE);
				popupWindow = null;
			}});
		// Passes the current popupWindow, the inflated content, the screen width, 150 and
		// mainLayout to the helper and keeps the window it returns.
		popupWindow = Utils.ShowBottomPopupWindow(context, popupWindow, typeView, screenWidth,150, mainLayout);
	}
}
