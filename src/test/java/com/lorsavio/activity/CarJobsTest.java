/*
 * Drives the car screens under Robolectric by taps, clicks and typed text: the brand index,
 * serials, models, hot cars, imports, search, browsing history and the two request forms, down to
 * the price screen. It checks list contents, texts, extras and toasts. The helpers chain screens.
 * start builds an activity from an intent and runs Wait.idle(). next takes the intent the previous
 * screen started, asserts its target class and builds that screen. login stores a fixed profile
 * through InfosUtils; tests call it before steps that branch on a logged-in user.
 */
package com.lorsavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.apistub.ApiStub;
import com.lorsavio.apistub.Data;
import com.lorsavio.carf.R;
import com.lorsavio.data.BrandSerialData;
import com.lorsavio.data.CarBrandData;
import com.lorsavio.test.Wait;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.SideBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs C1-C8: brands, serials, models, prices, hot cars, imports, search, history and price requests. */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

	@Before
	public void setUp() {
		ApiStub.start();
	}

	/**
	 * setup() takes the activity through create, start, resume and visible. Wait.idle() then runs
	 * before the caller reads any view.
	 */
	private static <T extends Activity> T start(Class<T> c, Intent it) {
		T a = Robolectric.buildActivity(c, it).setup().get();
		Wait.idle();
		return a;
	}

	/** the screen that a started: asserts its class and builds it from the intent */
	private static <T extends Activity> T next(Activity a, Class<T> c) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// screen can be taken once only. If nothing was started it returns null, and the next line
		// throws.
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), it.getComponent().getClassName());
		return start(c, it);
	}

	/**
	 * A fresh row view is bound for pos and passed with pos as both position and id. Positions
	 * index the list's adapter, so any header rows count.
	 */
	private static void click(Activity a, int list, int pos) {
		AbsListView lv = a.findViewById(list);
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		Wait.idle();
	}

	/**
	 * Searches depth-first in child order and returns the first TextView, buttons included, whose
	 * text equals t exactly. It returns null when nothing matches.
	 */
	private static View byText(View v, String t) {
		if (v instanceof TextView && t.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = byText(((ViewGroup) v).getChildAt(i), t);
			if (f != null)
				return f;
		}
		return null;
	}

	/** the layout's button with this text (its onClick is submit; it has no id) */
	private static void click(Activity a, int textRes) {
		// Searching from android.R.id.content covers only the layout's own views. A missing text
		// gives null here, and performClick then throws.
		byText(a.findViewById(android.R.id.content), a.getString(textRes)).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** the brand index's title popup, then one of its rows */
	private static void popup(CarActivity a, int row) {
		a.findViewById(R.id.btn_title_right).performClick();
		// The row is found in the content view of the latest popup window the application showed,
		// which is the one the title button just opened.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
	}

	private static void login() {
		// The profile's name 测试用户 and number 13800000001 are what askAboutAnotherBrand later
		// expects prefilled in the form.
		InfosUtils.setUserData(RuntimeEnvironment.getApplication(), "银牌会员", "13800000001", "13800000001", "N",
				"test1@carapp.example", "测试用户", "2", "", "", "", "N", "1");
	}

	/**
	 * Skips header rows and joins the names with spaces, so an empty list gives "". Any item that
	 * is not a CarBrandData is cast to BrandSerialData.
	 */
	private static String names(ListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount(); i++) {
			Object o = lv.getItemAtPosition(i);
			sb.append(o instanceof CarBrandData ? ((CarBrandData) o).name : ((BrandSerialData) o).serial_name).append(' ');
		}
		return sb.toString().trim();
	}

	// C1: recommended grid, the pinyin-sorted list without the import brand, a brand's serials, search
	@Test
	public void brandIndex() {
		CarActivity a = start(CarActivity.class, null);
		ViewGroup grid = a.findViewById(R.id.brand_grid_menu);
		assertEquals(3, ((AbsListView) grid).getAdapter().getCount());
		// The six brands run in pinyin order: Aodi, Baoma, Bentian, Dazhong, Fengtian, Richan.
		assertEquals("奥迪 宝马 本田 大众 丰田 日产", names(a.findViewById(R.id.country_lvcountry)));
		click(a, R.id.country_lvcountry, 2);
		// The intent is only read here, not built, since the test checks just the brand_id extra.
		assertEquals("4", shadowOf(a).getNextStartedActivity().getStringExtra("brand_id"));
		a.findViewById(R.id.search_btn).performClick();
		assertEquals("0", next(a, SearchActivity.class).getIntent().getStringExtra("type"));
	}

	@Test
	public void sideBarShowsTheTouchedLettersFirstBrand() {
		CarActivity a = start(CarActivity.class, null);
		SideBar bar = a.findViewById(R.id.sidrbar);
		// A touch at 6.5/27 of the bar's height falls in the middle of slot 6 (counting from 0) of
		// 27 equal slots, which the inline comment marks as F. The list's selected item must then
		// be the first F brand.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 6.5f / 27, 0)); // F
		assertEquals("丰田", ((CarBrandData) ((ListView) a.findViewById(R.id.country_lvcountry)).getSelectedItem()).name);
	}

	@Test
	public void importBrandsListedSideBySideAllLeaveTheIndex() throws Exception {
		// The extra brand is added to the stub data before the activity is built, so the screen is
		// created with it present. The list assertion then shows it is not listed.
		Data.section("car").getJSONArray("brands").put(new JSONObject().put("brand_id", "142").put("name", "平行进口"));
		CarActivity a = start(CarActivity.class, null);
		assertEquals("奥迪 宝马 本田 大众 丰田 日产", names(a.findViewById(R.id.country_lvcountry)));
	}

	// C2: brand → serials → models → price: fees, insurance list, the model's butlers (call, message, detail)
	@Test
	public void brandToSerialsToModelsToPrice() {
		CarActivity idx = start(CarActivity.class, null);
		click(idx, R.id.brand_grid_menu, 0);
		BrandSerialListActivity se = next(idx, BrandSerialListActivity.class);
		assertEquals("朗逸 速腾", names(se.findViewById(R.id.brand_serial_listview)));
		click(se, R.id.brand_serial_listview, 0);
		CarTypelListActivity ty = next(se, CarTypelListActivity.class);
		assertEquals(2, ((ListView) ty.findViewById(R.id.car_type_listview)).getCount());
		click(ty, R.id.car_type_listview, 0);
		CarPriceActivity p = next(ty, CarPriceActivity.class);
		// The four numbers fit together: 11538 + 500 + 5200 = 17238.
		assertEquals("11538 500 5200 17238", text(p, R.id.tv_purchase_tax_number) + " " + text(p, R.id.tv_inspection_shangpai_number)
				+ " " + text(p, R.id.tv_estimate_price_number) + " " + text(p, R.id.tv_price_number));
		// The icon toggles the details area: the first click shows it and the second, at the end
		// of this block, hides it again.
		p.findViewById(R.id.iv_expansion_icon).performClick();
		assertEquals(View.VISIBLE, p.findViewById(R.id.sv_is_gon).getVisibility());
		ListView ins = p.findViewById(R.id.basic_insurance_list);
		assertEquals("交强险", ((TextView) ins.getAdapter().getView(0, null, ins).findViewById(R.id.calculation_result_name)).getText());
		assertEquals(3, ins.getAdapter().getCount());
		p.findViewById(R.id.iv_expansion_icon).performClick();
		assertEquals(View.GONE, p.findViewById(R.id.sv_is_gon).getVisibility());

		ListView lv = p.findViewById(R.id.car_price_bulter_listview);
		assertEquals(2, lv.getCount());
		// Row 1 is the second butler. Its phone, message and detail views are clicked directly on
		// this freshly bound row view.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("王师傅", ((TextView) row.findViewById(R.id.item_bulter_name)).getText());
		row.findViewById(R.id.item_car_price_phone).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		row.findViewById(R.id.item_car_price_message).performClick();
		// Before login the message view leads to LoginActivity. Reading that intent here clears it
		// from the queue, so the read after login gets the new one.
		assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		login();
		row.findViewById(R.id.item_car_price_message).performClick();
		Intent it = shadowOf(p).getNextStartedActivity();
		assertEquals("10101 1", it.getStringExtra("style_id") + " " + it.getStringExtra("bulter_id"));
		row.findViewById(R.id.item_car_price_bulter_info).performClick();
		assertEquals("1", next(p, BulterDetailActivity.class).getIntent().getStringExtra("bulter_id"));
	}

	// C3
	@Test
	public void hotCarToPrice() {
		HotCarsActivity h = start(HotCarsActivity.class, null);
		assertEquals(2, ((AbsListView) h.findViewById(R.id.hotcars_gridlist)).getCount());
		click(h, R.id.hotcars_gridlist, 1);
		CarPriceActivity p = next(h, CarPriceActivity.class);
		assertEquals("卡罗拉 10769", text(p, R.id.car_info_item_type_name) + " " + text(p, R.id.tv_purchase_tax_number));
		assertEquals(3, ((ListView) p.findViewById(R.id.car_price_bulter_listview)).getCount());
	}

	// C4: parallel imports (brand 141) → models → import price screen with both insurance lists
	@Test
	public void importCarToPrice() {
		ImportCarsActivity im = start(ImportCarsActivity.class, null);
		// Import rows are BrandSerialData, so names reads serial_name.
		assertEquals("普拉多(中东版) 揽胜运动(美规)", names(im.findViewById(R.id.import_car_listview)));
		click(im, R.id.import_car_listview, 0);
		ImportCarTypelListActivity ty = next(im, ImportCarTypelListActivity.class);
		click(ty, R.id.car_type_listview, 0);
		ImportCarPriceActivity p = next(ty, ImportCarPriceActivity.class);
		assertEquals("中东版，全国联保三年 46150", text(p, R.id.car_price_brief_tv) + " " + text(p, R.id.tv_purchase_tax_number));
		p.findViewById(R.id.iv_expansion_icon).performClick();
		// This import price screen shows a must-insurance list once expanded, here with one row.
		assertEquals(1, ((ListView) p.findViewById(R.id.must_insurance_list)).getAdapter().getCount());
		assertEquals(View.VISIBLE, p.findViewById(R.id.sv_is_gon).getVisibility());
	}

	// C5: an empty keyword sends nothing; type 0 → the serial's models, type 1 → its decoration goods
	@Test
	public void searchModelsAndDecoration() {
		SearchActivity s = start(SearchActivity.class, new Intent().putExtra("type", "0"));
		// Searching with the field still empty must not raise any toast.
		s.findViewById(R.id.btn_title_search).performClick();
		Wait.idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.search_car_et)).setText("大众");
		s.findViewById(R.id.btn_title_search).performClick();
		Wait.idle();
		assertEquals("朗逸 速腾", names(s.findViewById(R.id.import_car_listview)));
		click(s, R.id.import_car_listview, 1);
		// Row 1 of the 大众 results is 速腾, whose serial_id is 102.
		assertEquals("102", shadowOf(s).getNextStartedActivity().getStringExtra("serial_id"));
		s = start(SearchActivity.class, new Intent().putExtra("type", "1"));
		((EditText) s.findViewById(R.id.search_car_et)).setText("卡罗拉");
		s.findViewById(R.id.btn_title_search).performClick();
		Wait.idle();
		click(s, R.id.import_car_listview, 0);
		assertEquals("201", next(s, DecorateListActivity.class).getIntent().getStringExtra("serial_id"));
	}

	@Test
	public void searchWithNoResultSaysSoAndEmptiesTheList() {
		SearchActivity s = start(SearchActivity.class, new Intent().putExtra("type", "0"));
		ListView lv = s.findViewById(R.id.import_car_listview);
		// The first keyword fills the list and the second finds nothing. The 0 count therefore
		// shows that a failed search clears earlier results instead of keeping them.
		for (String k : new String[] { "朗逸", "奔驰" }) {
			((EditText) s.findViewById(R.id.search_car_et)).setText(k);
			s.findViewById(R.id.btn_title_search).performClick();
			Wait.idle();
		}
		assertEquals("暂无搜搜结果", ShadowToast.getTextOfLatestToast());
		assertEquals(0, lv.getCount());
	}

	// C6: a model seen on its price screen is in the browsing history, whose row opens the price screen again
	@Test
	public void browsingHistoryToPrice() {
		HotCarsActivity h = start(HotCarsActivity.class, null);
		// Opening hot car 0's price screen is what puts 朗逸 into the browsing history that the
		// index's popup later lists.
		click(h, R.id.hotcars_gridlist, 0);
		next(h, CarPriceActivity.class);
		// A new index is built to reach the popup. The history is still there, so it outlives the
		// price screen's activity.
		CarActivity idx = start(CarActivity.class, null);
		popup(idx, R.id.browsing_history_btn);
		BrowsingHistoryActivity b = next(idx, BrowsingHistoryActivity.class);
		assertEquals(1, ((ListView) b.findViewById(R.id.browsing_history_contentlv)).getCount());
		click(b, R.id.browsing_history_contentlv, 0);
		CarPriceActivity p = next(b, CarPriceActivity.class);
		assertEquals("朗逸 2015款 1.6L 自动舒适版", text(p, R.id.car_info_item_type_name) + " " + text(p, R.id.car_info_item_class_info));
		assertEquals("11538 500", text(p, R.id.tv_purchase_tax_number) + " " + text(p, R.id.tv_inspection_shangpai_number));
		p.findViewById(R.id.iv_expansion_icon).performClick();
		ListView ins = p.findViewById(R.id.basic_insurance_list);
		assertEquals(3, ins.getAdapter().getCount());
		assertEquals("交强险", ((TextView) ins.getAdapter().getView(0, null, ins).findViewById(R.id.calculation_result_name)).getText());
	}

	// C7: ask about another brand: log in first, the form keeps the profile's name and phone, submit → success
	@Test
	public void askAboutAnotherBrand() {
		CarActivity idx = start(CarActivity.class, null);
		popup(idx, R.id.more_ask_brn);
		// Logged out, the popup row leads to LoginActivity with type BrandMore. next consumes that
		// intent, so the second popup click starts a fresh one.
		assertEquals("BrandMore", next(idx, LoginActivity.class).getIntent().getStringExtra("type"));
		login();
		popup(idx, R.id.more_ask_brn);
		BrandMoreActivity m = next(idx, BrandMoreActivity.class);
		assertEquals("测试用户 13800000001", text(m, R.id.brand_more_input_name) + " " + text(m, R.id.brand_more_input_mobile));
		((EditText) m.findViewById(R.id.brand_more_input_yixiang)).setText("奔驰C200");
		click(m, R.string.btn_submit);
		Wait.idle();
		next(m, SubmitSuccessActivity.class);
	}

	@Test
	public void brandMoreChecks() {
		login();
		BrandMoreActivity m = start(BrandMoreActivity.class, null);
		// Each row holds the intent, name and mobile values plus the expected toast. Exactly one
		// field is wrong per row; the last number has only 7 digits.
		String[][] cases = { { "", "测试用户", "13800000001", "请输入意向车型" }, { "奔驰", "", "13800000001", "请输入您的姓名" },
				{ "奔驰", "测试用户", "", "手机号码不能为空" }, { "奔驰", "测试用户", "1380000", "请输入正确的手机号码" } };
		for (String[] c : cases) {
			((EditText) m.findViewById(R.id.brand_more_input_yixiang)).setText(c[0]);
			((EditText) m.findViewById(R.id.brand_more_input_name)).setText(c[1]);
			((EditText) m.findViewById(R.id.brand_more_input_mobile)).setText(c[2]);
			click(m, R.string.btn_submit);
			Wait.idle();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// No submit may start a screen, since every case fails a check.
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	/** the price request screen as a butler row of a hot car's price screen opens it (logged in) */
	private static ActivityController<MessagePriceActivity> messagePrice() {
		// Logging in first makes the butler's message view open the request form rather than
		// LoginActivity. The controller is returned, not the activity, so askButlerForPrice can
		// deliver a new intent to the same instance.
		login();
		HotCarsActivity h = start(HotCarsActivity.class, null);
		click(h, R.id.hotcars_gridlist, 0);
		CarPriceActivity p = next(h, CarPriceActivity.class);
		ListView lv = p.findViewById(R.id.car_price_bulter_listview);
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.item_car_price_message).performClick();
		ActivityController<MessagePriceActivity> c = Robolectric.buildActivity(MessagePriceActivity.class,
				shadowOf(p).getNextStartedActivity()).setup();
		Wait.idle();
		return c;
	}

	// C8: colours on the wheel, the city through the province and city pickers back into the same screen, submit
	@Test
	public void askButlerForPrice() {
		ActivityController<MessagePriceActivity> c = messagePrice();
		MessagePriceActivity m = c.get();
		assertEquals("糖果白", text(m, R.id.message_price_input_car_color));
		m.findViewById(R.id.message_price_input_car_color).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View wheel = ((ViewGroup) pop.findViewById(R.id.color_select_picker_layout)).getChildAt(0);
		// The tap point is 40dp below the wheel's centre, which the inline comment marks as the
		// row below the selected one. Down and up at the same point make a tap.
		float y = wheel.getHeight() / 2f + 40 * wheel.getResources().getDisplayMetrics().density; // the row below
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		pop.findViewById(R.id.color_select_sure).performClick();
		assertEquals("魔力黑", text(m, R.id.message_price_input_car_color));

		m.findViewById(R.id.message_price_input_city).performClick();
		MySelectAreaActivity pr = next(m, MySelectAreaActivity.class);
		click(pr, R.id.lv_select_province, 1);
		MySelectCityActivity ci = next(pr, MySelectCityActivity.class);
		// Row 1 of province then row 1 of city selects 深圳市. The city screen answers by starting
		// MessagePriceActivity again.
		click(ci, R.id.lv_select_city, 1);
		Intent back = shadowOf(ci).getNextStartedActivity();
		assertEquals(MessagePriceActivity.class.getName(), back.getComponent().getClassName());
		// newIntent hands that intent to the existing m instead of building a second form, so m's
		// own field shows the picked city.
		c.newIntent(back);
		assertEquals("深圳市", text(m, R.id.message_price_input_city));
		click(m, R.string.l3_submit);
		Wait.idle();
		next(m, SubmitSuccessActivity.class);
	}

	@Test
	public void messagePriceChecks() {
		MessagePriceActivity m = messagePrice().get();
		// Rows hold name, mobile and the expected toast. The last number has 10 digits and starts
		// with 2.
		String[][] cases = { { "", "13800000001", "请输入您的姓名" }, { "测试用户", "", "手机号码不能为空" },
				{ "测试用户", "2380000000", "请输入正确的手机号码" } };
		for (String[] c : cases) {
			((EditText) m.findViewById(R.id.message_price_input_name)).setText(c[0]);
			((EditText) m.findViewById(R.id.message_price_input_mobile)).setText(c[1]);
			click(m, R.string.l3_submit);
			Wait.idle();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(m).getNextStartedActivity());
	}
}
