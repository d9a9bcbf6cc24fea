/*
 * Binds a list of CarBrandData to rows of a brand list. Each group of brands sharing an initial
 * gets a letter header on its first row, and a discount tag appears when max_discount is non-zero.
 * getView gets a row's section from getSectionForPosition and shows the header only when
 * getPositionForSection maps that section back to the same row, so headers come out right only
 * when the list is grouped by initial. Logos load through the ImageLoader set up in the
 * constructor, and updateListView swaps in a new list and redraws.
 */
package com.lorsavio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.CarBrandData;
import com.lorsavio.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Backing list read by getCount, getItem, getView and both section methods; updateListView
     * replaces it.
     */
    private List<CarBrandData> list = null;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private LayoutInflater	mInflater;
	public SortAdapter(Context context, List<CarBrandData> list) {
		this.context = context;
		this.list = list;
		mInflater 	= LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The stub, empty-uri and failure cases all show load_failed; images are cached on disk
        // but not in memory.
        options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.load_failed)
		.showImageForEmptyUri(R.drawable.load_failed)
		.showImageOnFail(R.drawable.load_failed)
		.cacheInMemory(false)
		.cacheOnDisc(true)
		.build();
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<CarBrandData> list){
		// The caller's list is kept as is, not copied; notifyDataSetChanged makes the ListView
		// call getCount and getView again for the new contents.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			// Runs only when no recycled row is offered; the holder below is stored as the tag so
			// later calls skip the findViewById lookups.
			view = mInflater.inflate(R.layout.item_sort_brand_car, null);		
			viewHolder.ivHead = (ImageView)view.findViewById(R.id.head_img);
			viewHolder.tvTitle = (TextView)view.findViewById(R.id.title);
			viewHolder.line1 = view.findViewById(R.id.line1);
			viewHolder.line2 = view.findViewById(R.id.line2);
			viewHolder.tvLetter = (TextView)view.findViewById(R.id.catalog);
			viewHolder.discount = (TextView)view.findViewById(R.id.sale_tag);
			viewHolder.titleLayout = (LinearLayout)view.findViewById(R.id.catalog_layout);
			viewHolder.discountly = (LinearLayout)view.findViewById(R.id.sale_tag_layout);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)view.getTag();
		}
		CarBrandData brand 	= list.get(position);
		// The section is the character code of the first sortLetters character, e.g. "B" gives 66.
		int section = getSectionForPosition(position);
		
		// The header shows only on the first row of its initial. For initials A, A, B, row 1 has
		// section 65, but getPositionForSection(65) returns 0, so its header is hidden. Row 2 gets
		// 66, which maps back to 2, so it shows "B".
		if(position == getPositionForSection(section)){
			// Rows are recycled, so both branches set every header and divider visibility to clear
			// what the reused row last showed.
			viewHolder.titleLayout.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(brand.sortLetters);
			viewHolder.line1.setVisibility(View.VISIBLE);
			viewHolder.line2.setVisibility(View.GONE);
		}else{
			viewHolder.titleLayout.setVisibility(View.GONE);
			viewHolder.line1.setVisibility(View.GONE);
			viewHolder.line2.setVisibility(View.VISIBLE);
		}
		
		imageLoader.displayImage(brand.pic,viewHolder.ivHead,options);
        viewHolder.tvTitle.setText(brand.name);
        // The tag shows only for a non-null, non-empty value other than "0", "0.0" and "0.00". All
        // other cases use INVISIBLE, which keeps the tag's space in the layout.
        if (brand.max_discount!=null && brand.max_discount.length()>0 && !brand.max_discount.equals("0")) {
            String max_discount = brand.max_discount;
            if ("0.00".equals(max_discount) || "0.0".equals(max_discount)) {
                viewHolder.discountly.setVisibility(View.INVISIBLE);
            }
            else {
                // The value passes through Utils.formatNumber before it is placed into the
                // max_discount string resource.
                max_discount = Utils.formatNumber(max_discount);
                viewHolder.discount.setText(view.getResources().getString(R.string.max_discount, max_discount));
                viewHolder.discountly.setVisibility(View.VISIBLE);
            }
        }
        else {
            viewHolder.discountly.setVisibility(View.INVISIBLE);
        }
		return view;
	}

    static final class ViewHolder {
		ImageView ivHead;
		TextView tvTitle;
		TextView tvLetter;
        TextView discount;
		View line1;
		View line2;
        LinearLayout titleLayout;
        LinearLayout discountly;
    }

	/**
	 * Throws if sortLetters is null or empty; the result is a char code, not an index.
	 */
	public int getSectionForPosition(int position) {
		return this.list.get(position).sortLetters.charAt(0);
	}
	
	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		// Linear scan from the top on every call, so each getView call walks the list up to the
		// first match.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// Returned when no brand's uppercased initial equals the section.
		return -1;
	}

	public Object[] getSections() {
		return null;
	}


}
