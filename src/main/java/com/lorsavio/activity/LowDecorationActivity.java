/*
 * Shows a two-tab decoration screen: a brand tab with a pinyin-sorted, letter-indexed brand list
 * loaded from the server, and a category tab with fixed entry rows. initView wires the views and
 * then calls showType("1"), which clears both lists and starts doRequest. Its asynchronous
 * callback parses CarBrandData into items, filledData copies them with a sort letter into
 * sourceDateList, and initData sorts that list and installs the adapter and the side bar and item
 * listeners. The shared click listener recolours the tab headers and switches panels through
 * showType, or launches the category and search screens.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.SortAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.CarBrandData;
import com.lorsavio.utils.SideBar;
import com.lorsavio.utils.SpellHelper;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装潢：品牌列表与分类入口
 */
public class LowDecorationActivity extends BaseActivity{
	
	/**
	 * Tab header views: the selected tab gets a white background with orange text and underline
	 * and the other one grey, and the listener sets all six on each switch.
	 */
	private RelativeLayout brandLayout;
	private RelativeLayout typeLayout;
	private TextView brandTv;
	private View brandLine;
	private TextView typeTv;
	private View typeLine;
	
	/**品牌列表**/
	private SideBar sideBar;
	private TextView dialog;
	private Button searchBt;
	private ListView contentlv;
	private SortAdapter sortAdapter;

	/**
	 * The first screen does not come from this field: initView calls showType("1") directly,
	 * so the brand list loads first.
	 */
	private String type = "0";
	
	private RelativeLayout filmLayout;
	private RelativeLayout navigationLayout;
	private RelativeLayout floorMatLayout;
	private RelativeLayout otherLayout;
	private RelativeLayout brandMainLayout;
	private LinearLayout typeMainLayout;
	
	private SpellHelper spellHelper = new SpellHelper();
	
	/**
	 * Letters handed to the side bar; the first entry is a blank, so touching it passes a space to
	 * getPositionForSection.
	 */
	private String[] index = new String[] { " ", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	
	/**
	 * Raw brands in server order; showType clears this before each request and the request
	 * callback appends to it.
	 */
	private List<CarBrandData> items = new ArrayList<CarBrandData>();
	/**
	 * Brands with sortLetters filled in; filledData replaces it, then the sorted list from
	 * SpellHelper replaces it again, and the adapter wraps the result.
	 */
	private List<CarBrandData> sourceDateList = new ArrayList<CarBrandData>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_low_decoration);
		
		initView();
	}

	private void initView() {
		initCustomActionBar(R.layout.layout_title_decorat, listener);
		searchBt = (Button) findViewById(R.id.search_btn);
		brandMainLayout = (RelativeLayout) findViewById(R.id.low_decoration_brand_main_layout);
		filmLayout = (RelativeLayout) findViewById(R.id.low_decoration_type_tiemo_layout);
		navigationLayout = (RelativeLayout) findViewById(R.id.low_decoration_type_daohang_layout);
		floorMatLayout = (RelativeLayout) findViewById(R.id.low_decoration_type_jiaodian_layout);
		otherLayout = (RelativeLayout) findViewById(R.id.low_decoration_type_qita_layout);
		typeMainLayout = (LinearLayout) findViewById(R.id.low_decoration_type_main_layout);
		brandLayout = (RelativeLayout) findViewById(R.id.low_decoration_brand_layout);
		brandTv = (TextView) findViewById(R.id.low_decoration_brand_tv);
		brandLine = findViewById(R.id.low_decoration_brand_line);
		typeLayout = (RelativeLayout) findViewById(R.id.low_decoration_type_layout);
		typeTv = (TextView) findViewById(R.id.low_decoration_type_tv);
		typeLine = findViewById(R.id.low_decoration_type_line);
		
		dialog = (TextView) findViewById(R.id.low_decoration_dialog);
		sideBar = (SideBar) findViewById(R.id.low_decoration_sidrbar);
		sideBar.setTextView(dialog, index);
		contentlv = (ListView) findViewById(R.id.low_decoration_content_lv);
	
		// One listener serves both tab headers, the four category rows and the search button, and
		// onClick tells them apart by view id.
		brandLayout.setOnClickListener(listener);
		typeLayout.setOnClickListener(listener);
		filmLayout.setOnClickListener(listener);
		navigationLayout.setOnClickListener(listener);
		floorMatLayout.setOnClickListener(listener);
		otherLayout.setOnClickListener(listener);
		searchBt.setOnClickListener(listener);
		// Loads the brand tab at start-up without setting any tab colours, so the headers keep
		// their layout look until a tab is clicked.
		showType("1");
	}
	
	private void initData(){
		// Runs only from the request callback, after sourceDateList holds sort letters; the names
		// from sortPinYinIndex go into sortList, whose result replaces the list.
		String[] names = spellHelper.sortPinYinIndex(sourceDateList);
		sourceDateList = spellHelper.sortList(names, sourceDateList);
		// A new adapter is created on every load, so reselecting the brand tab rebuilds the list
		// instead of updating the old adapter.
		sortAdapter = new SortAdapter(LowDecorationActivity.this, sourceDateList);
		contentlv.setAdapter(sortAdapter);
		
		// Attached here and not in initView because the listener reads sortAdapter, which exists
		// only after the first load has finished.
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				int position = sortAdapter.getPositionForSection(s.charAt(0));
				// -1 means no brand starts with the touched letter, so the list is not scrolled.
				if (position != -1) {
					contentlv.setSelection(position);
				}
			}
		});
		contentlv.setOnItemClickListener(new AdapterView.OnItemClickListener()
				 {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes the adapter's sorted list, not items; the brand's id
				// becomes the brand_id extra for DecorationCarListActivity.
				CarBrandData data = (CarBrandData) sortAdapter.getItem(position);
				Intent it = new Intent(LowDecorationActivity.this,DecorationCarListActivity.class);
				it.putExtra("brand_id", data.id);
				startActivity(it);
				overridePendingTransition(R.anim.right_drawer_open, 0);
			}
		});
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.low_decoration_brand_layout:
				brandLayout.setBackgroundColor(getResources().getColor(R.color.white));
				typeLayout.setBackgroundColor(getResources().getColor(R.color.grey_color_ee));
				
				brandTv.setTextColor(getResources().getColor(R.color.orange_color_ff6633));
				brandLine.setBackgroundColor(getResources().getColor(R.color.orange_color_f27937));
				typeTv.setTextColor(getResources().getColor(R.color.grey_color_66));
				typeLine.setBackgroundColor(getResources().getColor(R.color.grey_color_ee));
				// Choosing the brand tab reloads the brands through showType every time, even when
				// they are already on screen.
				type = "1";
				showType(type);
				break;
			case R.id.low_decoration_type_layout:
				typeLayout.setBackgroundColor(getResources().getColor(R.color.white));
				typeTv.setTextColor(getResources().getColor(R.color.orange_color_ff6633));
				typeLine.setBackgroundColor(getResources().getColor(R.color.orange_color_f27937));
				brandTv.setTextColor(getResources().getColor(R.color.grey_color_66));
				brandLine.setBackgroundColor(getResources().getColor(R.color.grey_color_ee));
				brandLayout.setBackgroundColor(getResources().getColor(R.color.grey_color_ee));
				type = "0";
				showType(type);
				break;
			// The four category rows all open DecorateTypeListActivity and differ only in the type
			// extra: 10, 20, 30 or 40.
			case R.id.low_decoration_type_tiemo_layout:
				Intent it = new Intent(LowDecorationActivity.this,DecorateTypeListActivity.class);
				it.putExtra("type", "10");
				startActivity(it);
				break;
			case R.id.low_decoration_type_daohang_layout:
				Intent it2 = new Intent(LowDecorationActivity.this,DecorateTypeListActivity.class);
				it2.putExtra("type", "20");
				startActivity(it2);
				break;
			case R.id.low_decoration_type_jiaodian_layout:
				Intent it3 = new Intent(LowDecorationActivity.this,DecorateTypeListActivity.class);
				it3.putExtra("type", "30");
				startActivity(it3);
				break;
			case R.id.low_decoration_type_qita_layout:
				Intent it4 = new Intent(LowDecorationActivity.this,DecorateTypeListActivity.class);
				it4.putExtra("type", "40");
				startActivity(it4);
				break;
			case R.id.search_btn:
				Intent it5 = new Intent(LowDecorationActivity.this,SearchActivity.class);
				it5.putExtra("type", "1");
				startActivity(it5);
				break;
			}
		}
	};
	
	  private void showType(String type){
		// "0" shows the category panel with no network call; "1" empties both lists, starts the
		// asynchronous request and shows the brand panel before data arrives; any other value
		// changes nothing.
		if("0".equals(type)){
			typeMainLayout.setVisibility(View.VISIBLE);
			brandMainLayout.setVisibility(View.GONE);
		}else if("1".equals(type)){
			items.clear();
			sourceDateList.clear();
			doRequest();
			typeMainLayout.setVisibility(View.GONE);
			brandMainLayout.setVisibility(View.VISIBLE);
		}
	}
	 
	 /**
	     * 为ListView填充数据
	     */
	    private List<CarBrandData> filledData(List<CarBrandData> date) {
	    	// Builds new CarBrandData copies of pic, id, name and max_discount (is_recommend is
	    	// not copied) and sets sortLetters from the first pinyin character: a pinyin starting
	    	// with b gives B, while a digit or other non-letter start gives #.
	    	List<CarBrandData> mSortList = new ArrayList<CarBrandData>();

			for (int i = 0; i < date.size(); i++) {
				CarBrandData sortModel = new CarBrandData();
				sortModel.pic = date.get(i).pic;
				sortModel.id = date.get(i).id;
				sortModel.name = date.get(i).name;
				sortModel.max_discount = date.get(i).max_discount;
				// 汉字转换成拼音
				String pinyin = SpellHelper.getPingYin(date.get(i).name);
				String sortString = pinyin.subSequence(0, 1).toString()
						.toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.sortLetters = sortString.toUpperCase();
				} else {
					sortModel.sortLetters = "#";
				}
				mSortList.add(sortModel);
			}
			return mSortList;
		}
	 
	 
	 /**
	  * Posts type=1 to the brand list endpoint; the callback expects a bare JSON array of objects
	  * with brand_id, name, icon and is_recommend, and sets max_discount to an empty string.
	  */
	 private void doRequest(){
			HashMap<String,Object> params = new HashMap<String,Object>();
			params.put("type", "1");
			HttpHelper.doHttPostJSONAsync(LowDecorationActivity.this, "https://api.autoshop.example/car/BrandList", params, new HttpHelper.HttpCallBack() {
				
				@Override
				public void callback(String content) {
					try {
						JSONArray ja = new JSONArray(content);
						for(int i=0;i<ja.length();i++){
							JSONObject jo = ja.optJSONObject(i);
							CarBrandData data = new CarBrandData();
							data.id = jo.optString("brand_id");
							data.name = jo.optString("name");
							data.max_discount = "";
							data.pic = jo.optString("icon");
							data.is_recommend = jo.optString("is_recommend");
							items.add(data);
						}
						// 填充拼音首字母，排序在initData中进行
						sourceDateList = filledData(items);
						// Reached only if the whole array parses; on a JSONException the stack
						// trace is printed and the list on screen is not refreshed.
						initData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

	@Override
	public void back(View v) {
		super.back(v);
	}
	
}
