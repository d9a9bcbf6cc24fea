/*
 * Binds Decorate entries to rows showing a name, picture, two prices and a check mark, with an
 * optional section header above the price content. Rows are recycled through a ViewHolder tag, and
 * pictures load through the shared ImageLoader singleton, which the constructor initializes before
 * getView can request any image. The row's look comes entirely from each entry's isCheck and
 * isShow fields.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.Decorate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class DecorateListAdapter extends BaseAdapter{
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
	private List<Decorate> datalist;
	private TextView priceTv;
	private LayoutInflater mInflater;
	private Double total = Double.valueOf(0);
	public DecorateListAdapter(Context context, List<Decorate> list,TextView priceTv){
		this.datalist = list;
		this.priceTv = priceTv;
		this.mInflater = LayoutInflater.from(context);
		// Initializing here makes sure the singleton is ready before the first displayImage call
		// in getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));//初始化imageLoader
        // Rows show load_failed while an image loads, for an empty or bad URI and on a load or
        // decode error; images are cached on disk but not in memory.
        options = new DisplayImageOptions.Builder()
                                        .showImageOnLoading(R.drawable.load_failed) //设置图片在加载时的图片
                                        .showImageForEmptyUri(R.drawable.load_failed)//设置图片Uri为空或是错误的时候显示的图片
                                        .showImageOnFail(R.drawable.load_failed)//设置图片加载或解码过程中发生错误显示的图片
                                        .cacheInMemory(false)//设置下载的图片是否缓存在内存中
                                        .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                                        .build();//构建完成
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
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches child views only when no recycled row is supplied.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_decorate_list, null);
			holder = new ViewHolder();
			holder.isCheckV = convertView.findViewById(R.id.item_decorate_list_ischeck);
			holder.titleTv = (TextView)convertView.findViewById(R.id.item_decorate_list_title);
			holder.img = (ImageView)convertView.findViewById(R.id.item_decorate_list_iv);
			holder.price1 = (TextView)convertView.findViewById(R.id.item_decorate_list_price1_tv);
			holder.price2 = (TextView)convertView.findViewById(R.id.item_decorate_list_price2_tv);
			holder.titleLayout = (LinearLayout)convertView.findViewById(R.id.item_decorate_list_title_layout);
			holder.logTitle = (TextView)convertView.findViewById(R.id.item_decorate_list_title_tv);
			holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.item_decorate_list_price_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (datalist != null && datalist.size() > 0
				&& position < datalist.size()) {
			final Decorate data = datalist.get(position);
			if (data != null) {
				String isCheck = data.isCheck;
				boolean isShow = data.isShow;
				holder.titleTv.setText(data.name);
				imageLoader.displayImage(data.pic, holder.img,options);
				// price1 shows the entry's kaka value and price2 its price.
				holder.price1.setText(data.kaka);
				holder.price2.setText(data.price);
				// Applied on every bind, so each row's second price is drawn crossed out,
				// including in recycled rows.
				holder.price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				// Only "1" and "0" choose a check image (gou2 and gou); any other value leaves
				// whatever background the recycled row already had.
				if("1".equals(isCheck)){
					holder.isCheckV.setBackgroundResource(R.drawable.gou2);
				}else if("0".equals(isCheck)){
					holder.isCheckV.setBackgroundResource(R.drawable.gou);
				}
				// isShow toggles only the header and its title text; the price content layout is
				// made visible in both branches.
				if(isShow){
					holder.titleLayout.setVisibility(View.VISIBLE);
					holder.logTitle.setText(data.title);
					holder.contentLayout.setVisibility(View.VISIBLE);
				}else{
					holder.titleLayout.setVisibility(View.GONE);
					holder.contentLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}
	/**
	 * Keeps each row's child views so findViewById runs only once per inflated row.
	 */
	static class ViewHolder {
		View isCheckV;
    	TextView titleTv;
    	ImageView img;
    	TextView price1;
    	TextView price2;
    	LinearLayout titleLayout;
		TextView logTitle;
		LinearLayout contentLayout;
	}
}
