/*
 * Shows butler entries with a photo loaded through Universal Image Loader, plus a name, a fixed
 * label, a deal count, a star rating and an introduction. The constructor prepares the shared
 * loader. getView binds each recycled or new row through a ViewHolder kept in the row's tag.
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

public class MyBulterListAdapter extends BaseAdapter {

	private Context context;
	private List<BulterData> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public MyBulterListAdapter(Context context, List<BulterData> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		// getInstance returns one process-wide loader, so this configuration is shared with every
		// other user of it; the library keeps the first configuration it was initialised with and
		// ignores later init calls.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_bulter, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView
					.findViewById(R.id.item_my_bulter_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_my_bulter_name);
			holder.brand_type = (TextView) convertView
					.findViewById(R.id.item_my_bulter_brand_type);
			holder.deals = (TextView) convertView
					.findViewById(R.id.item_my_bulter_deals);
			holder.rate = (RatingBar) convertView
					.findViewById(R.id.item_my_bulter_rate);
			holder.intro = (TextView) convertView
					.findViewById(R.id.item_my_bulter_intro);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Utils.setFailImageView(holder.pic);
		if (items != null && items.size() > 0 && position < items.size()) {
			BulterData data = items.get(position);
			if (data != null) {
				// The loader fetches and sets the image asynchronously, and the
				// Utils.setFailImageView call above runs before it on every bind.
				imageLoader.displayImage(data.pic, holder.pic, options);
				holder.name.setText(data.name);
				// This label is the same fixed text for every row, not a field of the entry.
				holder.brand_type
						.setText("汽车管家");
				// The dealed count is passed as the format argument of the deals string resource.
				holder.deals.setText(convertView.getResources().getString(
						R.string.deals, data.dealed));
				holder.rate.setRating(data.rate);
				holder.intro.setText(data.intro);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView pic;
		TextView name;
		TextView brand_type;
		TextView deals;
		TextView intro;
		RatingBar rate;
	}

}
