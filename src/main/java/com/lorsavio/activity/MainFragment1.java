/*
 * Shows the home screen: a "hot car" header with its price split into single-digit boxes, an
 * advert gallery with a row of indicator dots, and five shortcut buttons plus a price panel that
 * each open another activity. onCreateView finds the header views, starts the hot-car request,
 * then wires the gallery and buttons, which starts the advert request. Both requests are
 * asynchronous POSTs whose callbacks fill the header, or build the advert list and then call
 * initData. The gallery listeners share titleAdvertList and preSelImgIndex: selection records an
 * index, and a click opens the URL stored at that index.
 */
package com.lorsavio.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavio.adapter.MyGalleryImageAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.CarData;
import com.lorsavio.parser.HotCarDataParser;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;
import com.cyvalin.views.MyGallery;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment1 extends Fragment { 
	
	/**
	 * Must equal the length of item_ids, because initContentView looks up exactly this many
	 * buttons.
	 */
	private final static int MAX_GRID = 5;
	private TextView car_name;
	private TextView[] price;
	private LinearLayout advertising_viewIndentifier;  
	/**
	 * Button ids for the shortcut grid, in the same order as grid_items.
	 */
	private int[] item_ids = { 
			R.id.main_gridmenu_item1, R.id.main_gridmenu_item2,R.id.main_gridmenu_item3,
			R.id.main_gridmenu_item4, R.id.main_gridmenu_item5};
	private ImageView car_img;
	private Button[] grid_items;
	private TextView car_type;
	private List<CarData> items;
	private Context context;
	private MyGallery myGallery;   
	//广告链接列表  
    private List<Map<String, Object>> titleAdvertList = new ArrayList<Map<String, Object>>();
	/**
	 * Map keys under which each advert stores its click URL and its image URL; the gallery adapter
	 * gets the same array, so both sides read the same keys.
	 */
	private String[] titleAdvertKey = {"adurl","adimg" };
    //当前选中的图片index  
    private int preSelImgIndex = 0;  
	/**
	 * Process-wide loader; it is initialised in onCreateView before the gallery adapter uses it.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Number of digit boxes in the price panel, and the longest whole-number price the header can
	 * show.
	 */
	private final static int MAX_PRICE_NUMS=3;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cached so that later callbacks and listeners can build intents and drawables.
		this.context = this.getActivity();
		
		View root =inflater.inflate(R.layout.fragment_main1, container, false);
	
		items = new ArrayList<CarData>();
		
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		price = new TextView[MAX_PRICE_NUMS];
		price[0] = (TextView) root.findViewById(R.id.main_sale_price_1);
		price[1] = (TextView) root.findViewById(R.id.main_sale_price_2);
		price[2] = (TextView) root.findViewById(R.id.main_sale_price_3);
		car_img = (ImageView) root.findViewById(R.id.main_sale_img);
		car_name = (TextView) root.findViewById(R.id.main_sale_car_name);
		car_type =  (TextView)root.findViewById(R.id.main_sale_car_cont);
		// Runs after the header views above are found, because its callback writes into them when
		// the response arrives.
		doRequest();
		initContentView(root);
		return root;
	}
	/**
	 * Expects a JSON array of hot cars, parses every entry into items, and shows only the first
	 * one in the header.
	 */
	private void doRequest() {
		HttpHelper.doHttPostJSONAsyncNoPD(getActivity(), "https://api.carservice.example/car/HotCarInfoList", null,
				new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String content) {
						try {
							JSONArray ja = new JSONArray(content);
							// An empty array leaves the header unchanged.
							if (ja.length() != 0) {
								HotCarDataParser par = new HotCarDataParser();
								for (int i = 0; i < ja.length(); i++) {
									CarData data = par.parse(ja.optJSONObject(i));
									items.add(data);
								}
								CarData d = items.get(0);

								Utils.setImageView(context, car_img,
										items.get(0).pic);
								car_name.setText(d.serial_name);//车名
								car_type.setText( d.type_name);//车型
								// Drops any decimal part so that only the whole-number digits go
								// into the boxes.
								String tp = Utils.formatNumber(d.lowest_price);
								if (tp != null && tp.length() > 0) {

									if (tp.contains(".")) {
										tp = tp.substring(0,tp.indexOf("."));
									}
									// Right-aligns up to three digits and leaves longer prices
									// unshown. For example, "25" gives x = 1, so price[2] shows
									// '5', price[1] shows '2', and price[0] keeps its layout text.
									if (tp.length() <= 3) {
										/* 从右向左 价格文本框的坐标 */
										int  x =  3 -  tp.length();
										
										for (int i = 2; i >= 3 - tp.length(); i-- ) {
											price[i].setText(tp.charAt(i - x) + "");
										}
									}

								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}
	/**
	 * Finds the gallery and dot container before starting the advert request, then hooks the grid
	 * buttons and the price panel.
	 */
	private void initContentView(View root) {
		myGallery=(MyGallery)root.findViewById(R.id.advertising_gallery);
		advertising_viewIndentifier=(LinearLayout)root.findViewById(R.id.advertising_viewIndentifier);
		grid_items  = new Button[MAX_GRID];
		// Must follow the two lookups above, because its callback uses myGallery and
		// advertising_viewIndentifier through initData.
		getPic4Db();
		
		for (int i = 0; i < MAX_GRID; i++) {
			grid_items[i] = (Button) root.findViewById(item_ids[i]);
			grid_items[i].setOnClickListener(listener);
		}
		
		
		View  price_layout = root.findViewById(R.id.main_sale_price);
		price_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the price panel opens the hot-car list.
				Intent  it = new Intent(context,HotCarsActivity.class);
				startActivity(it);
			}
		});
	}
	/**
	 * Expects an object whose "image_list" holds {url, image} pairs, and stores each pair as a map
	 * under titleAdvertKey.
	 */
	private void getPic4Db(){
		HttpHelper.doHttPostJSONAsyncNoPD(getActivity(), "https://api.carservice.example/zonghe/lunbotu", null,
				new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String content) {
						try {
							JSONArray ja = new JSONObject(content).getJSONArray("image_list");
							
							for(int i = 0 ;i<ja.length() ;i++){
							JSONObject jo1 = ja.getJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put(titleAdvertKey[0], jo1.get("url").toString());
							map.put(titleAdvertKey[1], jo1.get("image").toString());
							titleAdvertList.add(map);
							}
	
						// Runs only after every entry is added, so the dots and the adapter both
						// see the full list.
						initData();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
		});
		
	}


	/**
	 * Builds one dot per advert, then attaches the adapter and the selection and click listeners
	 * to the gallery.
	 */
	protected void initData() {
		initAdIdentifier();  
        MyGalleryImageAdapter imageAdapter = new MyGalleryImageAdapter(context, imageLoader, titleAdvertList, titleAdvertKey);
        myGallery.setAdapter(imageAdapter);  
        myGallery.setFocusable(true);  
		myGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int selIndex, long id) {
				// Folds the gallery position back onto the advert list; with 3 adverts, position 7
				// becomes 1.
				selIndex = selIndex % titleAdvertList.size();
				// 设置当前选中与非选中的图标  
				ImageView preSelImg = (ImageView) advertising_viewIndentifier.findViewById(preSelImgIndex);  
				
				// The previously recorded dot is set to dot_focus and the newly selected one to
				// dot_normal.
				Drawable d = context.getResources().getDrawable(R.drawable.dot_focus);
				preSelImg.setImageDrawable(d);
				ImageView curSelImg = (ImageView) advertising_viewIndentifier.findViewById(selIndex);
				Drawable d1 = context.getResources().getDrawable(R.drawable.dot_normal);
				curSelImg.setImageDrawable(d1);
				
				// 保存当前索引值  
				preSelImgIndex = selIndex;  
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}  
		});
		myGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Uses the index last stored by onItemSelected, not the clicked position; adverts
				// without a URL do nothing.
				String url = (String) titleAdvertList.get(preSelImgIndex).get(titleAdvertKey[ 0]);  
				if (TextUtils.isEmpty(url))  
					return;  
					
				Intent it = new Intent(context,ActivityDetailActivity.class);
				it.putExtra("source", "");
				it.putExtra("url", url);
				startActivity(it);
			}  
		});  
}
	/**
	 * Shared by all five grid buttons and dispatches on the button id.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Calls that Utils.isFastDoubleClick reports as fast repeats are ignored.
			if(!Utils.isFastDoubleClick()){
				switch (v.getId()) {
				case R.id.main_gridmenu_item1:
					windowIntent(CarActivity.class);
					break;
				case R.id.main_gridmenu_item4:
					windowIntent(ImportCarsActivity.class);
					
					break;
				case R.id.main_gridmenu_item2:
					windowIntent(LowDecorationActivity.class);
					break;
				case R.id.main_gridmenu_item3:
					windowIntent(PurchaseRiskCashbackActivity.class);
					break;
				case R.id.main_gridmenu_item5:
					
					Intent it = new Intent(getActivity(), AboutKakaActivity.class);
					MainFragment1.this.startActivity(it);
					break;

				default:
					break;
				}
				
			}
		}
	};
	@Override
	public void onStop() {
		super.onStop();
	}

	public static MainFragment1 newInstance() {
		return new MainFragment1();
	}
	
	/** 
     * 初始化图片图标 
     */  
    private void initAdIdentifier() {  
    	// Clears old dots so a rebuild does not add a second row.
    	if (advertising_viewIndentifier != null) {  
    		advertising_viewIndentifier.removeAllViews();  
    	}  
    	
    	for (int i = 0; i < titleAdvertList.size(); i++) {  
    		ImageView dotView = new ImageView(context);  
    		// The id equals the advert index, which is what onItemSelected looks up.
    		dotView.setId(i);  
    		LinearLayout.LayoutParams layoutParams =   
    				new LinearLayout.LayoutParams(20,20);  
    		layoutParams.setMargins(5, 0, 5, 0);  
    		dotView.setLayoutParams(layoutParams);  
    		dotView.setImageResource(R.drawable.dot_focus);  
    		
    		advertising_viewIndentifier.addView(dotView);  
    	}  
		
    }
    private void windowIntent(Class<?> goalClass){
		Intent it = new Intent(getActivity(),goalClass);
		startActivity(it);
	}
	
}
