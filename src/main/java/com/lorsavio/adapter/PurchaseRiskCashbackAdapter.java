/*
 * Lists insurance cashback entries. Each row shows a logo chosen by the entry's id, its name with
 * a fixed suffix, and its buy count and cashback, each of which is hidden when empty or "0". The
 * calculator text in each row opens NewCarInsuranceCalculatorActivity with that row's id as
 * company_id and the car type given to the constructor.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavio.activity.NewCarInsuranceCalculatorActivity;
import com.lorsavio.carf.R;
import com.lorsavio.data.CashbackData;

import java.util.List;

/**
 * 新车保险返现列表适配器
 */
public class PurchaseRiskCashbackAdapter extends BaseAdapter {

	private List<CashbackData> datalist;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Passed unchanged to every calculator launch. The empty default is always overwritten by the
	 * constructor's car_type, even when that is null.
	 */
	private String carType = "";
	
	public PurchaseRiskCashbackAdapter(Context context,List<CashbackData> datalist,String car_type){
		this.context = context;
		this.datalist = datalist;
		carType = car_type;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.item_purchase_risk_cashback, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.item_cashback_img_iv);
			holder.name = (TextView) convertView.findViewById(R.id.item_cashback_car_name_tv);
			holder.buyNum = (TextView) convertView.findViewById(R.id.item_cashback_buynum_tv);
			holder.backMoney = (TextView) convertView.findViewById(R.id.item_cashback_back_money_tv);
			holder.calculator = (TextView) convertView.findViewById(R.id.item_cashback_calculator_tv);
			holder.buyLy = (LinearLayout) convertView.findViewById(R.id.item_cashback_buynum_layout);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// This guard also rejects positions past the end of the list. When it fails, a recycled
		// row keeps its previous content.
		if (datalist != null && datalist.size() > 0 && position < datalist.size()) {
			CashbackData data = datalist.get(position);
			if(data != null){
				String companyId = data.id;
				// Only the ids "20", "10" and "30" set a logo. Any other id leaves a recycled
				// row's previous image in place.
				if("20".equals(companyId)){
					holder.img.setImageResource(R.drawable.zhongguopingan);
				}else if("10".equals(companyId)){
					holder.img.setImageResource(R.drawable.taipingyangbaoxian);
				}else if("30".equals(companyId)){
					holder.img.setImageResource(R.drawable.zhongguorenbao);
				}
				
				// Appends a fixed suffix to the entry name.
				holder.name.setText(data.name+"-新车保险");
				String buyNum = data.buyNum;
				String back = data.back;
				// INVISIBLE keeps the row's space, unlike GONE. A buyNum of "" or "0" hides the
				// whole buyLy layout, while "15" shows it with that text in buyNum.
				if(TextUtils.isEmpty(buyNum) || "0".equals(buyNum)){
					holder.buyLy.setVisibility(View.INVISIBLE);
				}else{
					holder.buyLy.setVisibility(View.VISIBLE);
					holder.buyNum.setText(data.buyNum);
				}
				
				// The same rule as for buyNum, except that only the backMoney text view is hidden.
				if(TextUtils.isEmpty(back) || "0".equals(back)){
					holder.backMoney.setVisibility(View.INVISIBLE);
				}else{
					holder.backMoney.setVisibility(View.VISIBLE);
					holder.backMoney.setText(data.back);
				}
			}
		}
		
		// The listener is rebound on every bind and reads datalist at click time, so it uses the
		// row's current position.
		holder.calculator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,NewCarInsuranceCalculatorActivity.class);
				it.putExtra("company_id", datalist.get(position).id);
				it.putExtra("car_type", carType);
				context.startActivity(it);
			}
		});
		return convertView;
	}
	
	static class ViewHolder
	{
		/**
		 * buyLy is the view whose visibility follows buyNum, while the count text itself goes into
		 * buyNum.
		 */
		TextView name,buyNum,backMoney,calculator;
		ImageView img;
		LinearLayout buyLy;
	}

}
