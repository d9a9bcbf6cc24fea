/*
 * Binds CarData entries to rows that show a type name and two prices, with an optional group
 * header inside the same row. Each entry carries its own isTitle flag, so the header is part of
 * every row's layout and is only shown or hidden rather than being a separate view type. Rows are
 * recycled through a ViewHolder tag.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.CarData;
import com.lorsavio.utils.Utils;

import java.util.List;

public class CarTypeListAdapter extends BaseAdapter {
	
	private List<CarData> items;
    private LayoutInflater inflater;

	public CarTypeListAdapter(Context context,List<CarData> items){
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Requires items to be non-null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Inflates and caches child views only when no recycled row is supplied.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_car_type_content, null);  
			holder = new ViewHolder();
			holder.title_ll = (LinearLayout) convertView.findViewById(R.id.item_car_type_title_layout);
			holder.title = (TextView) convertView.findViewById(R.id.item_car_type_title);
			holder.name = (TextView) convertView.findViewById(R.id.item_car_type_name);
			holder.std_price = (TextView) convertView.findViewById(R.id.item_car_type_std_price);
			holder.buy_price = (TextView) convertView.findViewById(R.id.item_car_type_buy_price);
			convertView.setTag(holder);  
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		if(items != null && items.size() > 0 && position < items.size()){
			final CarData data = items.get(position);
			if(data != null){
				// Visibility is set in both branches because a recycled row may have been a header
				// row; the header text is set regardless and is seen only when isTitle is true.
				if(data.isTitle){
					holder.title_ll.setVisibility(View.VISIBLE);
				}else{
					holder.title_ll.setVisibility(View.GONE);	
				}
				holder.title.setText(data.class_name);
				holder.name.setText(data.type_name);
				// Both prices go through Utils.formatNumber and the result fills the format
				// argument of the wan string resource.
				holder.std_price.setText( convertView.getResources().getString(R.string.wan, Utils.formatNumber(data.standard_price)));
				holder.buy_price.setText( convertView.getResources().getString(R.string.wan, Utils.formatNumber(data.buy_price)));
			}
		}
		return convertView;
	}
	
    /**
     * Caches the row's child views so lookups happen once per inflated row.
     */
    static class ViewHolder {
    	LinearLayout title_ll;
    	TextView title;
    	TextView name;
    	TextView std_price;
    	TextView buy_price;
    }
}
