/*
 * Feeds a gallery that cycles without end through a list of maps. getView wraps the position onto
 * the list, reads the image URL stored under adapterKey[1], and hands it to the shared
 * ImageLoader. Its options show a fallback drawable while loading, for an empty URI and on
 * failure, and cache images on disk but not in memory.
 */
package com.lorsavio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorsavio.carf.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class MyGalleryImageAdapter extends BaseAdapter {
	private List<Map<String, Object>> adapterList;
	private String[] adapterKey;
	private LayoutInflater adapterInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private class ViewHolder {
		private ImageView adImage;
	}
	/**
	 * Only adapterKey[1] is ever read, so the array needs at least two entries.
	 */
	public MyGalleryImageAdapter(Context context, ImageLoader imageLoader,
			List<Map<String, Object>> adapterList, String[] adapterKey) {
		this.adapterList = adapterList;
		this.adapterKey = adapterKey;
		this.imageLoader = imageLoader;
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.load_failed)
				.showImageForEmptyUri(R.drawable.load_failed)
				.showImageOnFail(R.drawable.load_failed).cacheInMemory(false)
				.cacheOnDisc(true).build();
		adapterInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Effectively endless so the gallery keeps cycling through the images; none without images.
	public int getCount() {
		return adapterList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	/**
	 * Returns the raw position as an Integer, not a map from the list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = adapterInflater.inflate(R.layout.advertise_load_layout, null);
			holder.adImage = (ImageView) convertView.findViewById(R.id.advertise_imageView);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The position wraps with modulo, so position 7 over 3 images shows image 1. A missing key
		// becomes the text "null", not an empty string, because String.valueOf is used.
		String strURL = String.valueOf(adapterList
				.get(position % adapterList.size()).get(adapterKey[1]));
		if (TextUtils.isEmpty(strURL)) {
			strURL = "";
		}
		// The loader fetches the image asynchronously into the recycled ImageView, showing the
		// stub drawable until the image arrives.
		imageLoader.displayImage(strURL, holder.adImage, options);
		return convertView;
	}
}
