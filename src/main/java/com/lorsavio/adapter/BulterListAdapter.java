/*
 * Adapter for a list of butlers. Each row shows a photo, a name, a deal count, a star rating and
 * an introduction. getView inflates item_bulter only when no view can be recycled and caches its
 * five child views in a ViewHolder. It then binds the BulterData at that position, with the photo
 * loaded through Universal Image Loader. The caller's list is kept directly, so callers edit it
 * and then notify the adapter.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.BulterData;
import com.lorsavio.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class BulterListAdapter extends BaseAdapter {
	private List<BulterData> items;
	private LayoutInflater inflater;
	/**
	 * Shared loader instance, which the constructor initialises with the default configuration for
	 * the given context.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public BulterListAdapter(Context context, List<BulterData> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// load_failed covers the loading placeholder, an empty URI and failed loads; images are
		// cached on disk only.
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bulter, null);
			viewHolder = new ViewHolder();
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.item_bulter_img);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_bulter_name);
			viewHolder.deals = (TextView) convertView
					.findViewById(R.id.item_bulter_deals);
			viewHolder.rate = (RatingBar) convertView
					.findViewById(R.id.item_bulter_rate);
			viewHolder.intro = (TextView) convertView
					.findViewById(R.id.item_bulter_intro);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Runs on every bind, before the position check, and before displayImage below sets the
		// real photo.
		Utils.setFailImageView(viewHolder.pic);
		// Positions outside the list and null entries leave the row's text and rating as they
		// were.
		if (items != null && items.size() > 0 && position < items.size()) {
			BulterData data = items.get(position);
			if (data != null) {
				imageLoader.displayImage(data.pic, viewHolder.pic, options);
				viewHolder.name.setText(data.name);
				// Inserts data.dealed into the R.string.deals format string.
				viewHolder.deals.setText(convertView.getResources().getString(R.string.deals, data.dealed));
				// The rating bar shows data.rate as the number of filled stars.
				viewHolder.rate.setRating(data.rate);
				viewHolder.intro.setText(data.intro);
			}
		}
		return convertView;
	}

	/**
	 * Holds the views found once per inflated row, so later binds skip findViewById.
	 */
	private static class ViewHolder {
		ImageView pic;
		TextView name;
		TextView deals;
		RatingBar rate;
		TextView intro;
	}
}
