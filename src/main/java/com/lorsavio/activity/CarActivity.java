/*
 * Lists car brands. doRequest fetches the brand list from the service, removes entries named
 * "平行进口" (as the Chinese comment above that loop says), and copies the rest into new models that
 * also carry a sort letter. initData puts brands with is_recommend "1" into the header grid
 * (headlist), sorts the full list through SpellHelper, and feeds it to a sectioned ListView with a
 * letter side bar that jumps to sections. Tapping a brand in either place opens
 * BrandSerialListActivity with its brand_id. The title bar's right button opens a popup whose two
 * entries reuse the same click listener.
 */
package com.lorsavio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.BrandGridAdapter4Web;
import com.lorsavio.adapter.SortAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.CarBrandData;
import com.lorsavio.parser.CarBrandDataParser;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.SideBar;
import com.lorsavio.utils.SpellHelper;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;
import com.cyvalin.views.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("DefaultLocale")
public class CarActivity extends BaseActivity
{
	private MyGridView grid;
	private SortAdapter sortAdapter;
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private RelativeLayout mainLayout;
	private LinearLayout bgLayout;
	private BrandGridAdapter4Web adapter;
	private PopupWindow popupWindow;
	private List<CarBrandData> items;
	/**
	 * Recommended brands shown in the header grid. The grid adapter wraps this exact list, so
	 * entries added in initData show after notifyDataSetChanged.
	 */
	private List<CarBrandData> headlist=new ArrayList<CarBrandData>();
	private List<CarBrandData> sourceDateList;
	private SpellHelper spellHelper = new SpellHelper();
	/**
	 * Letters handed to the side bar, with a blank first entry ahead of A to Z.
	 */
	private String[] index =
	{ " ", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	public static CarActivity  newInstance()
	{
		CarActivity f = new CarActivity ();
		return f;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main3);
		// items and the grid adapter must exist before initContentView binds the grid. doRequest
		// runs last so that its callback finds every view in place.
		items = new ArrayList<CarBrandData>();
		adapter = new BrandGridAdapter4Web(this, headlist);
		initContentView();
		doRequest();
	}
	private void doRequest()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", "0");
		HttpHelper.doHttPostJSONAsync(this, "https://api.carapp.example/car/BrandList", params, new HttpHelper.HttpCallBack()
		{
			
			@Override
			public void callback(String content)
			{
				try
				{
					JSONArray ja = new JSONArray(content);
					CarBrandDataParser parser = new CarBrandDataParser();
					for (int i = 0; i < ja.length(); i++)
					{
						CarBrandData data = parser.parse(ja.optJSONObject(i));
						items.add(data);
					}
					//删除平行进口车
					for(int i = 0;i<items.size();i++){
						String name = items.get(i).name;
						if("平行进口".equals(name)){
							// Decrementing i after removal makes the loop re-check the same index,
							// which now holds the next element. With [A, X, B] and X removed at
							// index 1, i returns to 0 and then advances to 1, which is B.
							items.remove(i--);
						}
					}
					// The callback continues into initData only when the whole reply parses as a
					// JSON array. A JSONException is printed, and no list is built.
					sourceDateList = filledData(items);
					initData();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});

	}

	private void initData()
	{
		// Collects recommended brands in server order. notifyDataSetChanged runs on every pass,
		// not just once after the loop.
		for (int i = 0; i < sourceDateList.size(); i++)
		{
			String isRecommend = sourceDateList.get(i).is_recommend;
			if ("1".equals(isRecommend))
			{
				headlist.add(sourceDateList.get(i));
			}
			adapter.notifyDataSetChanged();
		}
		String[] names = spellHelper.sortPinYinIndex(sourceDateList);
		// The list is replaced by SpellHelper's reordering, and the SortAdapter is created
		// afterwards, so it sees the new order.
		sourceDateList = spellHelper.sortList(names, sourceDateList);
		sortAdapter = new SortAdapter(this, sourceDateList);
		sortListView.setAdapter(sortAdapter);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
		{
			public void onTouchingLetterChanged(String s)
			{
				// getPositionForSection returns -1 when no brand has the touched letter, and the
				// list then stays where it is.
				int position = sortAdapter.getPositionForSection(s.charAt(0));
				if (position != -1)
				{
					// The grid header occupies ListView row 0, so adapter index n is row n + 1.
					// For example, the first brand under "B" at adapter index 4 is row 5.
					sortListView.setSelection(position + 1);
				}
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Subtracts the header row to turn the ListView position back into an adapter
				// index.
				CarBrandData data = (CarBrandData) sortAdapter.getItem(position - 1);
				Intent it = new Intent(CarActivity.this, BrandSerialListActivity.class);
				it.putExtra("brand_id", data.id);
				startActivity(it);
				overridePendingTransition(R.anim.right_drawer_open, 0);
			}
		});
	}
	private void initContentView()
	{
		((TextView) findViewById(R.id.roll_tip)).setText(R.string.tip_car_list);
		mainLayout = (RelativeLayout) findViewById(R.id.activity_car_layout);
		bgLayout = (LinearLayout) findViewById(R.id.car_poup_bg);
		// Title bar buttons route their clicks to the shared listener below.
		initCustomActionBar(R.layout.layout_title_three, listener);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView(dialog, index);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		View view = LayoutInflater.from(this).inflate(R.layout.layout_mainfragment3_head, null);
		grid = (MyGridView) view.findViewById(R.id.brand_grid_menu);
		// The header is added here, before initData sets the list adapter, which older ListView
		// versions require.
		sortListView.addHeaderView(view);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent it = new Intent(CarActivity.this, BrandSerialListActivity.class);
				// The grid has no header row, so its position indexes headlist directly.
				it.putExtra("brand_id", headlist.get(position).id);
				startActivity(it);
				overridePendingTransition(R.anim.right_drawer_open, 0);
			}
		});
	}

	/** 为ListView填充数据 */
	@SuppressLint("DefaultLocale")
	private List<CarBrandData> filledData(List<CarBrandData> date)
	{
		List<CarBrandData> mSortList = new ArrayList<CarBrandData>();
		for (int i = 0; i < date.size(); i++)
		{
			CarBrandData sortModel = new CarBrandData();
			sortModel.pic = date.get(i).pic;
			sortModel.id = date.get(i).id;
			sortModel.name = date.get(i).name;
			sortModel.max_discount = date.get(i).max_discount;
			sortModel.is_recommend = date.get(i).is_recommend;
			// The sort letter is the first pinyin character in upper case when it is A to Z.
			// Anything else becomes "#". A name whose pinyin starts with "b" gets "B"; a name
			// starting with a digit gets "#".
			String pinyin = SpellHelper.getPingYin(date.get(i).name);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]"))
			{
				sortModel.sortLetters = sortString.toUpperCase();
			}
			else
			{
				sortModel.sortLetters = "#";
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}
	View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btn_title_right:
					showPoupWindow();
					break;
				case R.id.search_btn:
					Intent it = new Intent(CarActivity.this, SearchActivity.class);
					it.putExtra("type", "0");
					startActivity(it);
					break;
				case R.id.more_ask_brn:
					// These two buttons live inside the popup, so popupWindow is set whenever they
					// can be tapped. The popup is closed before leaving the screen.
					if (popupWindow.isShowing())
					{
						popupWindow.dismiss();
					}
					if (InfosUtils.haveLogin(CarActivity.this))
					{
						startActivity(new Intent(CarActivity.this, BrandMoreActivity.class));

					}
					else
					{
						// The "type" extra tells the login screen which flow it came from.
						it = new Intent(CarActivity.this, LoginActivity.class);
						it.putExtra("type", "BrandMore");
						startActivity(it);

					}
					break;
				case R.id.browsing_history_btn:
					if (popupWindow.isShowing())
					{
						popupWindow.dismiss();
					}
					startActivity(new Intent(CarActivity.this, BrowsingHistoryActivity.class));
					break;

				default:
					break;
			}
		}
	};
	/**
	 * 展示 3 界面POUPWindow
	 */
	private void showPoupWindow()
	{
		// Shows the dimming background before the popup opens. The dismiss listener hides it again
		// and clears popupWindow, so a later tap builds a new popup.
		bgLayout.setVisibility(View.VISIBLE);
		View view = LayoutInflater.from(this).inflate(R.layout.main_three_popup, null);
		RelativeLayout askLy = (RelativeLayout) view.findViewById(R.id.more_ask_brn);
		RelativeLayout bhLy = (RelativeLayout) view.findViewById(R.id.browsing_history_btn);
		askLy.setOnClickListener(listener);
		bhLy.setOnClickListener(listener);
		// The current popupWindow is passed to the Utils helper, and whatever window it returns
		// replaces it.
		popupWindow = Utils.ShowTopPopupWindow(this, popupWindow, view, mainLayout, "1");

		Utils.setPopupWindowListener(new Utils.PopupWindowListener()
		{
			@Override
			public void myDissmiss()
			{
				bgLayout.setVisibility(View.GONE);
				popupWindow = null;
			}
		});
	}
}
