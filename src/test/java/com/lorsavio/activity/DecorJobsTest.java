/*
 * Tests the decoration flows under Robolectric: reaching goods lists by brand and serial, by
 * category and by search, switching between the two tabs, and ticking goods to total and order
 * them. next asserts the target of the intent the last screen started and consumes it; open builds
 * that screen and waits. rows binds every adapter row and reads one text view from each.
 * lavidaGoods chains decoration, brand 大众 and its first serial, and both D1 and D2 start from it.
 */
package com.lorsavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.apistub.ApiStub;
import com.lorsavio.carf.R;
import com.lorsavio.data.CarBrandData;
import com.lorsavio.test.Wait;
import com.lorsavio.utils.InfosUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs D1-D2: decoration goods by brand and serial, by category and by search; ticking and ordering them. */
@RunWith(RobolectricTestRunner.class)
public class DecorJobsTest {

	@Before
	public void setUp() {
		ApiStub.start();
	}

	private static Intent next(Activity from, Class<?> c) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), it.getComponent().getClassName());
		return it;
	}

	private static <T extends Activity> T open(Activity from, Class<T> c) {
		T a = Robolectric.buildActivity(c, next(from, c)).setup().get();
		Wait.idle();
		return a;
	}

	/** The texts at id in the rows of the list lv of a. */
	private static String rows(Activity a, int lv, int id) {
		// Rows are bound with no convertView and each text is followed by ';', so an empty list
		// gives "".
		ListView l = (ListView) a.findViewById(lv);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			sb.append(((TextView) l.getAdapter().getView(i, null, l).findViewById(id)).getText()).append(";");
		return sb.toString();
	}

	private static String goods(Activity a) {
		return rows(a, R.id.decorate_list_lv, R.id.item_decorate_list_title);
	}

	private static LowDecorationActivity decoration() {
		LowDecorationActivity d = Robolectric.buildActivity(LowDecorationActivity.class).setup().get();
		Wait.idle();
		return d;
	}

	/** 朗逸's goods: brand tab → 大众 → its first serial. */
	private static DecorateListActivity lavidaGoods() {
		LowDecorationActivity d = decoration();
		ListView brands = (ListView) d.findViewById(R.id.low_decoration_content_lv);
		ListAdapter a = brands.getAdapter();
		// Every row named 大众 is clicked; the loop does not stop at the first match. The click
		// passes a null view and the row's position as its id.
		for (int i = 0; i < a.getCount(); i++)
			if ("大众".equals(((CarBrandData) a.getItem(i)).name))
				brands.performItemClick(null, i, i);
		DecorationCarListActivity serials = open(d, DecorationCarListActivity.class);
		assertEquals("朗逸;速腾;", rows(serials, R.id.decoration_car_list_listview, R.id.decoration_car_list_name));
		((ListView) serials.findViewById(R.id.decoration_car_list_listview)).performItemClick(null, 0, 0);
		return open(serials, DecorateListActivity.class);
	}

	@Test
	public void d1_goodsBySerialCategoryAndSearch() {
		assertEquals("3M全车贴膜;凯立德导航;全包围脚垫;", goods(lavidaGoods()));
		LowDecorationActivity d = decoration();
		// The type tab must be clicked before its category row, since the two tabs show separate
		// content.
		d.findViewById(R.id.low_decoration_type_layout).performClick();
		d.findViewById(R.id.low_decoration_type_tiemo_layout).performClick();
		assertEquals("3M全车贴膜;龙膜前挡;侧窗贴膜;", goods(open(d, DecorateTypeListActivity.class)));
		// Search opened from this screen leads to a goods list rather than models, as the
		// SearchActivity type in CarJobsTest does for type 1.
		d.findViewById(R.id.search_btn).performClick();
		SearchActivity s = open(d, SearchActivity.class);
		((EditText) s.findViewById(R.id.search_car_et)).setText("卡罗拉");
		s.findViewById(R.id.btn_title_search).performClick();
		Wait.idle();
		((ListView) s.findViewById(R.id.import_car_listview)).performItemClick(null, 0, 0);
		assertEquals("龙膜前挡;行车记录仪;", goods(open(s, DecorateListActivity.class)));
	}

	@Test
	public void d1_tabsShowTheirOwnContent() {
		LowDecorationActivity d = decoration();
		View brandMain = d.findViewById(R.id.low_decoration_brand_main_layout);
		View typeMain = d.findViewById(R.id.low_decoration_type_main_layout);
		d.findViewById(R.id.low_decoration_type_layout).performClick();
		assertEquals(View.GONE, brandMain.getVisibility());
		assertEquals(View.VISIBLE, typeMain.getVisibility());
		d.findViewById(R.id.low_decoration_brand_layout).performClick();
		Wait.idle();
		assertEquals(View.VISIBLE, brandMain.getVisibility());
		assertEquals(View.GONE, typeMain.getVisibility());
		assertTrue(((ListView) d.findViewById(R.id.low_decoration_content_lv)).getAdapter().getCount() > 0);
	}

	@Test
	public void d2_tickGoodsAndOrder() {
		DecorateListActivity g = lavidaGoods();
		View submit = g.findViewById(R.id.bu_click);
		// Submitting before any login opens LoginActivity. After the profile is set, a submit with
		// no goods ticked starts nothing.
		submit.performClick();
		next(g, LoginActivity.class);
		InfosUtils.setUserData(RuntimeEnvironment.getApplication(), "", "测试用户", "13800000001", "0", "", "测试用户", "",
				"", "", "", "0", "1");
		submit.performClick();
		Wait.idle();
		assertNull(shadowOf(g).getNextStartedActivity());
		ListView lv = (ListView) g.findViewById(R.id.decorate_list_lv);
		TextView total = (TextView) g.findViewById(R.id.total_price_tv);
		// Ticking rows 0 and 2 totals 1550.50 and unticking row 0 leaves 350.50. A click therefore
		// toggles a row, and row 0 costs 1550.50 − 350.50 = 1200.00.
		lv.performItemClick(null, 0, 0);
		lv.performItemClick(null, 2, 2);
		assertEquals("1550.50", total.getText().toString());
		lv.performItemClick(null, 0, 0);
		assertEquals("350.50", total.getText().toString());
		submit.performClick();
		Wait.idle();
		open(g, AccurateQuotationResultActivity.class);
	}
}
