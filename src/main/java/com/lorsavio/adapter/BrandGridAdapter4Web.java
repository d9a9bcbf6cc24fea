/*
 * Adapter for a grid of car brands. Each cell shows the brand name and an image that Universal
 * Image Loader fetches from data.pic. The adapter keeps the caller's list without copying it, so
 * callers change the list and then notify the adapter. A row whose id equals
 * Global.MARK_FOR_BRAND_MORE shows the fixed tianjia drawable instead of a remote image.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.CarBrandData;
import com.lorsavio.utils.Global;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class BrandGridAdapter4Web extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CarBrandData> items;

	/**
	 * Shared loader instance, which the constructor initialises with the default configuration for
	 * this context.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public BrandGridAdapter4Web(Context context, List<CarBrandData> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;

		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// A missing URI, a failed load and the loading placeholder all show load_failed. Images
		// are cached on disk but not in memory.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.load_failed)
				.showImageForEmptyUri(R.drawable.load_failed)
				.showImageOnFail(R.drawable.load_failed).cacheInMemory(false)
				.cacheOnDisc(true).build();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new cell inflates the layout once and stores its views in a ViewHolder on the tag; a
		// recycled cell reads them back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_brands_4_web, null);
			viewHolder = new ViewHolder();
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.item_brands_img);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_brands_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Out-of-range positions and null entries leave the cell as it was inflated or recycled.
		if (items != null && items.size() > 0 && position < items.size()) {
			CarBrandData data = items.get(position);
			if (data != null) {
				// data.id must be non-null, because equals is called on it.
				if (data.id.equals(Global.MARK_FOR_BRAND_MORE)) {
					// Cancels any load still pending for this recycled ImageView. Without this, an
					// earlier brand's image could finish and overwrite the fixed drawable.
					imageLoader.cancelDisplayTask(viewHolder.pic);
					viewHolder.pic.setImageResource(R.drawable.tianjia);
					viewHolder.name.setText(data.name);
				} else {
					imageLoader.displayImage(data.pic, viewHolder.pic, options);
					viewHolder.name.setText(data.name);
				}
			}
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView pic;
		TextView name;
	}
}
