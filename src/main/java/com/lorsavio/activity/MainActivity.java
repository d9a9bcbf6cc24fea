/*
 * Hosts the home screen: five bottom tabs swap fragments into main_container, except the third
 * tab, which launches CarActivity and returns to the first tab when that activity reports back.
 * onCreate stores the device id, opens the static image cache, then initContentView builds one
 * click listener shared by the action bar and both popup menus before showing the first fragment.
 * switchContent recolours the tabs and resets the action bar through switchTabIcon, which reads
 * currentIndex as the previously selected tab, so callers update currentIndex only after
 * switchContent. Back presses and the menu methods cast content to MainFragment4, relying on
 * content and currentIndex changing together.
 */
package com.lorsavio.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.data.FilterTitleData;
import com.lorsavio.parser.FilterTitleDataParser;
import com.lorsavio.utils.ShareUtils;
import com.lorsavio.utils.Utils;
import com.lorsavio.utils.log.ULog;
import com.cyvalin.cache.ImageCache;
import com.cyvalin.net.HttpHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用主页
 */
public class MainActivity extends BaseActivity {
	/**
	 * Tab positions; they index mTabs, mTab_Ids and both icon arrays, so all four arrays must keep
	 * TABS_NUM entries in this order.
	 */
	private static final int TABS_NUM = 5;
	private static final int FRAGMENT_MAIN = 0;
	private static final int FRAGMENT_BULTER = 1;
	private static final int FRAGMENT_PRICE = 2;
	private static final int FRAGMENT_FINANCE = 3;
	private static final int FRAGMENT_MINE = 4;

	/**
	 * Static, so one cache serves every instance: initCache opens it only when null, and onDestroy
	 * closes it and sets it back to null.
	 */
	public static ImageCache img_cache;

	private int currentIndex = 0;
	private TextView[] mTabs = new TextView[TABS_NUM];
	private int[] mTab_Ids = { R.id.main_tab_text1, R.id.main_tab_text2,
			R.id.main_tab_text3, R.id.main_tab_text4, R.id.main_tab_text5 };

	/**
	 * A 0 entry marks a tab with no icon; switchTabIcon skips such entries, so the price tab never
	 * shows as selected.
	 */
	private int[] mTab_icon_nor = { R.drawable.shouye1, R.drawable.guanjia1, 0,
			R.drawable.jinrong1, R.drawable.wode1 };
	private int[] mTab_icon_hl = { R.drawable.shouye2, R.drawable.guanjia2, 0,
			R.drawable.jinrong2, R.drawable.wode2 };
	
	private Fragment content; // 当前显示的fragment
	private FrameLayout mainLayout;
	private View.OnClickListener listener; // 通用的OnclickListener
	private LinearLayout bgLayout;
	/**
	 * The popup currently open, if any; the dismiss callback registered by each show method sets
	 * it back to null.
	 */
	private PopupWindow popupWindow;
	private ShareUtils shareUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		Utils.setDeviceID(tm.getDeviceId()); // 获得设备ID
		initCache();
		initContentView();
	}

	@Override
	public void onBackPressed() {
		// On the finance tab a back press first closes an open fragment menu; otherwise it asks
		// for confirmation, and only the positive button finishes the activity.
		if (currentIndex == FRAGMENT_FINANCE
				&& ((MainFragment4) content).isShowed()) {
			((MainFragment4) content).closeMenu();
		} else {
			new AlertDialog.Builder(this)
					.setMessage(R.string.confirm_exit)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							})
					.setNegativeButton(R.string.cancel, null).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Nulling the static field lets the next MainActivity open a fresh cache in initCache.
		if (img_cache != null) {
			img_cache.close();
			img_cache = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化缓存
	 */
	private void initCache() {
		if (img_cache == null){
		    img_cache = ImageCache.openCache(this);
		}
	}

	/**
	 * 初始化内容视图
	 */
	private void initContentView() {
		shareUtils =  new ShareUtils(this);
		mainLayout = (FrameLayout) findViewById(R.id.activity_main_layout);
		bgLayout = (LinearLayout) findViewById(R.id.main_poup_bg);
		// The tab-specific branch runs first, then the switch handles popup item ids, each of
		// which dismisses the open popup before acting; on the home tab every click routed here
		// calls showPoupWindow.
		listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentIndex == FRAGMENT_MAIN) {
					showPoupWindow();
				} else if (currentIndex == FRAGMENT_FINANCE) {
					if (v.getId() == R.id.btn_title_left) { // 打开筛选界面
						closeMenu();
						// The filter rules are requested with no parameters; ProjectFilterActivity
						// is started even if parsing fails, carrying whatever items were parsed,
						// possibly none.
						HttpHelper.doHttPostJSONAsync(MainActivity.this, "https://api.autoshop.example/project/filterRules", null, new HttpHelper.HttpCallBack() {

							@Override
							public void callback(String content) {
								//解析数据
								List<FilterTitleData> items = new ArrayList<FilterTitleData>();
								try {
									JSONObject jo = new JSONObject(content);
									JSONArray ja = jo.getJSONArray("dataList");
									FilterTitleDataParser parser = new FilterTitleDataParser();
									for(int i=0;i<ja.length();i++){
										FilterTitleData data = parser.parse(ja.optJSONObject(i));
										items.add(data);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								Intent it = new Intent(MainActivity.this,ProjectFilterActivity.class);
								// ArrayList is Serializable, so the whole list travels as one
								// extra.
								it.putExtra("items",(Serializable)items);
								startActivity(it);
							}
						});
					}
					if (v.getId() == R.id.ib_title_right) { // 显示菜单
						((MainFragment4) content).showMenu();
					}
				}
				switch (v.getId()) {
				// The two help rows both open ProcessActivity and differ in the type flag and the
				// help page URL.
				case R.id.question_brn:
					finishPoup();
					Intent it1 = new Intent(MainActivity.this,ProcessActivity.class);
					it1.putExtra("type", "1");
					it1.putExtra("url", "http://www.autoshop.example/help?c=10&sid=28");
					startActivity(it1);
					
					break;
				case R.id.service_brn:
					finishPoup();
					Intent it2 = new Intent(MainActivity.this,ProcessActivity.class);
					it2.putExtra("type", "0");
					it2.putExtra("url", "http://www.autoshop.example/help?c=10&sid=27");
					startActivity(it2);
					
					break;
				case R.id.mark_brn:
					finishPoup();
					Intent it3 = new Intent(MainActivity.this,LegalStatementActivity.class);
					startActivity(it3);
					break;
				case R.id.about_btn:
					finishPoup();
					Intent it4 = new Intent(MainActivity.this,AboutUsActivity.class);
					startActivity(it4);
					break;
				case R.id.share_btn:
					finishPoup();
					ShowSharePoup();
					break;
				// The three share rows pass the same title and empty fields to initContent; only
				// the last argument, 0, 1 or 2, tells them apart.
				case R.id.share_wechat:
					finishPoup();
					//分享
					shareUtils.initContent("畅行车坊", "", "", "", 0);
					break;
					
				case R.id.share_wxcircle:
					finishPoup();
					//分享
					shareUtils.initContent("畅行车坊", "", "", "", 1);
					break;
				case R.id.share_sina:
					finishPoup();
					//分享
					shareUtils.initContent("畅行车坊", "", "", "", 2);
					break;
				case R.id.share_cancle:
					finishPoup();
					break;
				}
			}
		};
		initActionBar();
		initTabs();
		// currentIndex is still 0 here, so switchTabIcon highlights tab 0 and has no previous tab
		// to reset.
		content = MainFragment1.newInstance();
		switchContent(content, FRAGMENT_MAIN);
	}
	
	private void finishPoup(){
		// Does nothing when no popup exists or it is already hidden.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
 		} 
	}
	
	protected void ShowSharePoup() {
		// bgLayout stays visible while the popup is open and is hidden again by myDissmiss.
		bgLayout.setVisibility(View.VISIBLE);
		// 获得屏幕的宽度
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		View view = LayoutInflater.from(this).inflate(R.layout.share_popwindow,
				null);
		TextView wechatTv = (TextView) view.findViewById(R.id.share_wechat);
		TextView wxcircleTv = (TextView) view.findViewById(R.id.share_wxcircle);
		TextView sinaTv = (TextView) view.findViewById(R.id.share_sina);
		TextView cancleTv = (TextView) view.findViewById(R.id.share_cancle);
		wechatTv.setOnClickListener(listener);
		wxcircleTv.setOnClickListener(listener);
		sinaTv.setOnClickListener(listener);
		cancleTv.setOnClickListener(listener);
		// The previous popupWindow is passed in and the returned one kept; the popup spans the
		// screen width and is anchored to mainLayout.
		popupWindow = Utils.ShowBottomPopupWindow(this, popupWindow, view,
				screenWidth, 202, mainLayout);

		// Registered after each show so that dismissal hides bgLayout and clears popupWindow.
		Utils.setPopupWindowListener(new Utils.PopupWindowListener() {

			@Override
			public void myDissmiss() {
				bgLayout.setVisibility(View.GONE);
				popupWindow = null;
			}
		});
	}

	private void initActionBar() {
		initCustomActionBar(R.layout.layout_home_title,listener);
	}
	
	/**弹出框**/
	private void showPoupWindow() {
		bgLayout.setVisibility(View.VISIBLE);
		View view = LayoutInflater.from(this).inflate(R.layout.main_one_popup,
				null);
		RelativeLayout question_brn = (RelativeLayout) view
				.findViewById(R.id.question_brn);
		RelativeLayout service_brn = (RelativeLayout) view
				.findViewById(R.id.service_brn);
		RelativeLayout mark_brn = (RelativeLayout) view
				.findViewById(R.id.mark_brn);
		RelativeLayout abLy = (RelativeLayout) view
				.findViewById(R.id.about_btn);
		RelativeLayout shLy = (RelativeLayout) view
				.findViewById(R.id.share_btn);

		question_brn.setOnClickListener(listener);
		service_brn.setOnClickListener(listener);
		mark_brn.setOnClickListener(listener);
		abLy.setOnClickListener(listener);
		shLy.setOnClickListener(listener);
		
		popupWindow = Utils.ShowTopPopupWindow(this, popupWindow, view,
				mainLayout,"2");
		Utils.setPopupWindowListener(new Utils.PopupWindowListener() {

			@Override
			public void myDissmiss() {
				bgLayout.setVisibility(View.GONE);
				popupWindow = null;
			}
		});
	}

	private void initTabs() {
		for (int i = 0; i < TABS_NUM; i++) {
			final int index = i;
			mTabs[i] = (TextView) findViewById(mTab_Ids[i]);
			mTabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the tab that is already selected does nothing.
					if (currentIndex != index) {
						switch (index) {
						case FRAGMENT_MAIN:
							content = MainFragment1.newInstance();
							break;
						case FRAGMENT_BULTER:
							content = MainFragment2.newInstance();
							break;
						case FRAGMENT_PRICE:
							// The price tab has no fragment: content is nulled and CarActivity
							// started, so the check below skips switchContent and currentIndex
							// keeps the previous tab.
							content = null;
							startActivityForResult(new Intent(MainActivity.this,CarActivity.class), 0);
							break;
						case FRAGMENT_FINANCE:
							content = MainFragment4.newInstance();
							break;
						case FRAGMENT_MINE:
							content = MineFragment.newInstance();
							break;
						}
						if (content != null) {
							// currentIndex changes only after switchContent because switchTabIcon
							// uses its old value; for example, going from tab 1 to tab 3 turns tab
							// 3 orange and resets tab 1 to grey.
							switchContent(content, index);
							currentIndex = index;
						}
					}
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Every result, whatever its request or result code, returns to the home tab; the only
		// request started here is CarActivity from the price tab.
		content = MainFragment1.newInstance();
		switchContent(content, FRAGMENT_MAIN);
		currentIndex = FRAGMENT_MAIN;
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 切换标签图标和标题栏
	 */
	private void switchTabIcon(int index) {
		ULog.d("index: " + index + " current: " + currentIndex);
		if (mTab_icon_hl[index] != 0) {
			mTabs[index].setTextColor(getResources().getColor(
					R.color.orange_color_f7740a));
			mTabs[index].setCompoundDrawablesWithIntrinsicBounds(0,
					mTab_icon_hl[index], 0, 0);
		}
		// The old tab is reset only when it differs from the new one and has an icon.
		if (index != currentIndex && mTab_icon_nor[currentIndex] != 0) {
			mTabs[currentIndex].setTextColor(getResources().getColor(
					R.color.grey_color_88));
			mTabs[currentIndex].setCompoundDrawablesWithIntrinsicBounds(0,
					mTab_icon_nor[currentIndex], 0, 0);
		}
		
		// The home and price tabs use layout_title_one; every other index, including any
		// unexpected one, uses layout_home_title.
		switch(index){
		case FRAGMENT_MAIN:
			initCustomActionBar(R.layout.layout_title_one,listener);
			break;
		case FRAGMENT_BULTER:
			initCustomActionBar(R.layout.layout_home_title,listener);
			break;
		case FRAGMENT_PRICE:
			initCustomActionBar(R.layout.layout_title_one,listener);
			break;
		case FRAGMENT_FINANCE:
			initCustomActionBar(R.layout.layout_home_title,listener);
			break;
		case FRAGMENT_MINE:
			initCustomActionBar(R.layout.layout_home_title,listener);
			break;
		default:
			initCustomActionBar(R.layout.layout_home_title,listener);
			break;
		}
	}

	/**
	 * 切换内容布局
	 */
	private void switchContent(Fragment fragment, int index) {
		// Tab state switches before the transaction, which replaces whatever fragment
		// main_container holds.
		switchTabIcon(index);
		getFragmentManager().beginTransaction()
				.replace(R.id.main_container, fragment).commit();
	}


	/**
	 * 取消菜单
	 */
	public void cancel(View view) { 
		// Only the finance tab has a menu, so on other tabs this does nothing.
		if (currentIndex == FRAGMENT_FINANCE){
		    closeMenu();
		}

	}

 
	/**
	 * 关闭菜单
	 */
	public void closeMenu() {
		// Precondition: content is a MainFragment4, which holds when the finance tab is current;
		// both callers check currentIndex first.
		if (((MainFragment4) content).isShowed()) {
			((MainFragment4) content).closeMenu();
		}
	}

	/**
	 * 贷款
	 */
	public void loan(View view) {
		// Opens the loan application screen with no extras.
		Intent intent = new Intent(this, LoanApplyActivity.class);
		startActivity(intent);
	}

}
