/*
 * Binds a list of BulterData entries to rows showing a picture, name, formatted deal count,
 * rating, intro and phone number, and gives each row three tap targets. getView reuses inflated
 * rows through ViewHolder tags and attaches fresh listeners on every bind, because a recycled row
 * may now show a different entry. The phone text starts a call, the message text opens
 * MessagePriceActivity when logged in (carrying fields of the CarData given at construction) or
 * LoginActivity otherwise, and the info block opens BulterDetailActivity for that entry.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorsavio.activity.BulterDetailActivity;
import com.lorsavio.activity.LoginActivity;
import com.lorsavio.activity.MessagePriceActivity;
import com.lorsavio.carf.R;
import com.lorsavio.data.BulterData;
import com.lorsavio.data.CarData;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class CarPriceBulterListAdapter extends BaseAdapter {
	
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
	private List<BulterData> items;
	/**
	 * Shared by every row: the message screen always receives this car's picture, serial name,
	 * type name and type id, whichever entry was tapped.
	 */
	private CarData car;
    private Context context;
    private LayoutInflater inflater;

	public CarPriceBulterListAdapter(Context context,List<BulterData> items,CarData car){
		this.context=context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.car = car;
		// Initializes the shared ImageLoader singleton with default settings from this context;
		// this has to happen before any displayImage call in getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));//初始化imageLoader
        // Rows show load_failed while an image loads, when the URI is empty and when loading
        // fails; images are cached on disk only, not in memory.
        options = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.load_failed)          // 在ImageView加载过程中显示图片
        .showImageForEmptyUri(R.drawable.load_failed)  // image连接地址为空时
        .showImageOnFail(R.drawable.load_failed)       // image加载失败的时候
        .cacheInMemory(false)                       // 设置下载的图片是否缓存在内存中
        .cacheOnDisc(true)                         // 设置下载的图片是否缓存在SD卡中
        .build();                                  // 创建配置options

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
		// The id is the position itself, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// With no row to recycle, one is inflated and its child views are looked up once and
		// stored in a ViewHolder tag; recycled rows read that holder back instead.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_car_price_bulter_list, null);  
			holder = new ViewHolder();
			holder.info = (LinearLayout) convertView.findViewById(R.id.item_car_price_bulter_info);
			holder.pic = (ImageView) convertView.findViewById(R.id.item_bulter_img);
			holder.name = (TextView) convertView.findViewById(R.id.item_bulter_name);
			holder.deals = (TextView) convertView.findViewById(R.id.item_bulter_deals);
			holder.rate = (RatingBar) convertView.findViewById(R.id.item_bulter_rate);
			holder.intro = (TextView) convertView.findViewById(R.id.item_bulter_intro);
			holder.phone = (TextView) convertView.findViewById(R.id.item_car_price_phone);
			holder.message = (TextView) convertView.findViewById(R.id.item_car_price_message);
			convertView.setTag(holder);  
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Called on every bind before the entry checks and before the new picture is requested, so
		// a recycled row's ImageView always passes through it first.
		Utils.setFailImageView(holder.pic);
		if(items != null && items.size() > 0 && position < items.size()){
			final BulterData data = items.get(position);
			if(data != null){
				imageLoader.displayImage(data.pic, holder.pic,options);
				holder.name.setText(data.name);
				// The entry's dealed value fills the format argument of the deals string resource.
				holder.deals.setText( convertView.getResources().getString(R.string.deals,data.dealed));
				holder.rate.setRating(data.rate);
				holder.intro.setText(data.intro);
				holder.phone.setText(data.phone);
				// Each listener captures this bind's final data, replacing any listener left over
				// from the row's previous entry.
				holder.phone.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						Utils.callPhone(context, data.phone);
					}});
				holder.message.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Login is checked when tapped, not when bound, so a user who logs in
						// after the list is drawn goes straight to the message screen.
						if(InfosUtils.haveLogin(context)){
							Intent it = new Intent(context,MessagePriceActivity.class);
							it.putExtra("pic", car.pic);
							it.putExtra("car_type", car.serial_name);
							it.putExtra("car_class", car.type_name);
							it.putExtra("style_id", car.type_id);
							it.putExtra("bulter_id", data.id);
							context.startActivity(it);
						}else{
							context.startActivity(new Intent(context,LoginActivity.class));
						}
					}});
				holder.info.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent it = new Intent(context,BulterDetailActivity.class);
						it.putExtra("bulter_id", data.id);
						it.putExtra("type", "0");
						context.startActivity(it);
					}});
			}
		}
		return convertView;
	}
	
    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
    	ImageView pic;
    	TextView name;
    	TextView deals;
    	RatingBar rate;
    	TextView intro;
    	TextView phone;
    	TextView message;
    	LinearLayout info;
    }
}
