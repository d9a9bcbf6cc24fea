/*
 * Drives the app's start-up screens in Robolectric: the welcome pager on a first and on a later
 * launch, the home content of the main screen, its bottom tabs, and the exit prompt on back. Tests
 * that need the main screen reach it through main(), which clicks through the welcome pages and
 * builds MainActivity from the intent that click started. Wait.idle() follows each step that may
 * load data, so requests to the API stub finish and their results reach the views before the
 * assertions read them. assertTab checks both the fragment in the container and the colouring of
 * every tab.
 */
package com.lorsavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsavio.apistub.ApiStub;
import com.lorsavio.carf.R;
import com.lorsavio.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** S1 welcome pages and S2 the main screen's tabs and exit. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Before
	public void setUp() {
		// Runs before every test, so each test talks to the API stub as start() sets it up.
		ApiStub.start();
	}

	@Test
	public void firstLaunchShowsFourWelcomePagesAndTheLastOpensMain() {
		// setup() takes the activity through create, start, resume and visible, so the pager is
		// filled before it is read.
		WelcomePageActivity w = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
		ViewGroup pages = (ViewGroup) w.findViewById(R.id.before_start_img_scrollLayout);
		assertEquals(4, pages.getChildCount());
		for (int i = 0; i < 3; i++)
			assertEquals(View.GONE, pages.getChildAt(i).findViewById(R.id.before_start_btn).getVisibility());
		View start = pages.getChildAt(3).findViewById(R.id.before_start_btn);
		assertEquals(View.VISIBLE, start.getVisibility());
		// The click must both start MainActivity and finish the welcome screen, as the next two
		// assertions check.
		start.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		assertTrue(w.isFinishing());
	}

	@Test
	public void laterLaunchOpensMainAtOnce() {
		// Robolectric keeps shared preferences within one test but clears them between tests, so
		// this build is what makes the next one a later launch.
		Robolectric.buildActivity(WelcomePageActivity.class).setup(); // the first launch
		WelcomePageActivity w = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
		assertEquals(0, ((ViewGroup) w.findViewById(R.id.before_start_img_scrollLayout)).getChildCount());
		assertEquals(MainActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		assertTrue(w.isFinishing());
		// The default "" would fail here, so one of the two launches must have written the flag.
		assertEquals("1", w.getSharedPreferences("first_data", Context.MODE_PRIVATE).getString("is_first_start", ""));
	}

	@Test
	public void homeTabShowsTheHotCarAndBanners() {
		MainActivity m = main();
		assertEquals("朗逸", text(m, R.id.main_sale_car_name));
		assertEquals("2015款 1.6L 自动舒适版", text(m, R.id.main_sale_car_cont));
		// Only the joined text of the two price views is checked, not how the 13 is split between
		// them.
		assertEquals("13", text(m, R.id.main_sale_price_2) + text(m, R.id.main_sale_price_3)); // 13.50 (万)
		assertEquals(3, ((ViewGroup) m.findViewById(R.id.advertising_viewIndentifier)).getChildCount()); // a dot a banner
	}

	@Test
	public void eachTabOpensHighlightedAndPriceOpensTheBrandIndex() {
		MainActivity m = main();
		// The home tab is selected on arrival and its title bar has no left button, unlike the
		// tabs checked in the loop.
		assertTab(m, 0, MainFragment1.class);
		assertNull(m.getActionBar().getCustomView().findViewById(R.id.btn_title_left));
		// Clicking tabs[i] must select tab index[i] and show shown[i]; the third tab (index 2) is
		// left out because it opens another screen.
		int[] tabs = { R.id.main_tab_text2, R.id.main_tab_text4, R.id.main_tab_text5 }, index = { 1, 3, 4 };
		Class<?>[] shown = { MainFragment2.class, MainFragment4.class, MineFragment.class };
		for (int i = 0; i < 3; i++) {
			m.findViewById(tabs[i]).performClick();
			// A tab switch may start requests, so the looper and the AsyncTasks are drained before
			// checking.
			Wait.idle();
			assertTab(m, index[i], shown[i]);
			assertTrue(m.getActionBar().getCustomView().findViewById(R.id.btn_title_left) != null);
		}
		// The price tab does not swap the fragment; it starts CarActivity.
		m.findViewById(R.id.main_tab_text3).performClick();
		Intent price = shadowOf(m).getNextStartedActivity();
		assertEquals(CarActivity.class.getName(), price.getComponent().getClassName());
		Robolectric.buildActivity(CarActivity.class, price).setup();
		Wait.idle();
		// back from the brand index: the home tab again
		shadowOf(m).receiveResult(price, Activity.RESULT_CANCELED, null);
		Wait.idle();
		assertTab(m, 0, MainFragment1.class);
	}

	@Test
	public void backOnTheMainScreenAsksToExit() {
		MainActivity m = main();
		// Back does not finish at once; it first shows a confirm dialog.
		m.onBackPressed();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗？", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets any work posted by the positive button run before finishing is checked.
		Wait.idle();
		assertTrue(m.isFinishing());
	}

	/**
	 * Reaches the main screen as a first launch does: the start button on the fourth page, then
	 * MainActivity built from the intent it started, with its first loads drained.
	 */
	private static MainActivity main() {
		WelcomePageActivity w = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
		((ViewGroup) w.findViewById(R.id.before_start_img_scrollLayout)).getChildAt(3).findViewById(R.id.before_start_btn)
				.performClick();
		MainActivity m = Robolectric.buildActivity(MainActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
		Wait.idle();
		return m;
	}

	/** The tab's fragment is shown and only that tab is orange, text and icon (the price tab, 2, has no icon). */
	private static void assertTab(MainActivity m, int index, Class<?> fragment) {
		assertEquals(fragment, m.getFragmentManager().findFragmentById(R.id.main_container).getClass());
		int[] ids = { R.id.main_tab_text1, R.id.main_tab_text2, R.id.main_tab_text3, R.id.main_tab_text4, R.id.main_tab_text5 };
		// The 0 at index 2 in this array and the next is never read, since the loop skips the
		// price tab.
		int[] icons = { R.drawable.shouye1, R.drawable.guanjia1, 0, R.drawable.jinrong1, R.drawable.wode1 };
		int[] lit = { R.drawable.shouye2, R.drawable.guanjia2, 0, R.drawable.jinrong2, R.drawable.wode2 };
		for (int i = 0; i < 5; i++) {
			if (i == 2)
				continue;
			TextView tab = (TextView) m.findViewById(ids[i]);
			// With index 3, for example, tab 3 must be 0xfff7740a with jinrong2 and tab 0 must be
			// 0xff888888 with shouye1.
			assertEquals("tab " + i, i == index ? 0xfff7740a : 0xff888888, tab.getCurrentTextColor());
			// getCompoundDrawables() gives left, top, right and bottom, so [1] is the icon above
			// the text; the shadow reports the resource it was made from.
			assertEquals("tab " + i, i == index ? lit[i] : icons[i],
					shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
