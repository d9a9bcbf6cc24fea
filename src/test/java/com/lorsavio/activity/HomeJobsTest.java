/*
 * Exercises the main screen's home tab and the screens it leads to: banners, hot cars, the grid
 * menu, the title popup with its links and share targets, web pages, the about screens and
 * feedback. setUp builds one MainActivity, kept in ctl and main, for each test. next reads what a
 * screen started through its shadow; open checks that intent's class, then builds that screen and
 * waits with Wait.idle. popup opens the title popup again on every call before clicking inside it,
 * and gallerySelect selects a banner and then clicks it. The last test follows
 * MainActivity.img_cache while several main screens are created and destroyed.
 */
package com.lorsavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavio.apistub.ApiStub;
import com.lorsavio.apistub.Data;
import com.lorsavio.carf.R;
import com.lorsavio.test.Wait;
import com.lorsavio.utils.InfosUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs S3-S6: the home tab, its title popup, the web pages, about us, about, legal statement and feedback. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * The controller is kept so the last test can destroy the setUp main screen after the others.
	 */
	private ActivityController<MainActivity> ctl;
	private MainActivity main;

	@Before
	public void setUp() {
		ApiStub.start();
		ctl = Robolectric.buildActivity(MainActivity.class).setup();
		main = ctl.get();
		Wait.idle();
	}

	private static <T extends Activity> T open(Class<T> c, Intent it) {
		// Fails when the intent names a different screen than the one about to be built from it.
		assertEquals(c.getName(), it.getComponent().getClassName());
		T a = Robolectric.buildActivity(c, it).setup().get();
		Wait.idle();
		return a;
	}

	private Intent next(Activity a) {
		// Returns null when nothing was started since the last read; gallerySelect(2) relies on
		// this.
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the home title popup, then clicks each id in the latest popup (share opens a second one). */
	private void popup(int... ids) {
		main.findViewById(R.id.ib_title_right).performClick();
		for (int id : ids)
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id)
					.performClick();
	}

	private void gallerySelect(int pos) {
		AdapterView<?> g = (AdapterView<?>) main.findViewById(R.id.advertising_gallery);
		g.setSelection(pos);
		// Runs the work that setSelection posted to the main looper before the selected view is
		// read for the click.
		shadowOf(Looper.getMainLooper()).idle();
		g.performItemClick(g.getSelectedView(), pos, pos);
	}

	@Test
	public void s3HomeTabShowsHotCarBannersAndGrid() throws Exception {
		assertEquals("朗逸", text(main, R.id.main_sale_car_name));
		assertEquals("2015款 1.6L 自动舒适版", text(main, R.id.main_sale_car_cont));
		// The three price parts are concatenated with no separator, so "0", "1" and "3" compare as
		// "013".
		assertEquals("013", text(main, R.id.main_sale_price_1) + text(main, R.id.main_sale_price_2)
				+ text(main, R.id.main_sale_price_3));
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.advertising_viewIndentifier);
		// There is one indicator child per banner, and three banners are shown.
		assertEquals(3, dots.getChildCount());
		gallerySelect(1);
		assertEquals(R.drawable.dot_normal, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals("http://www.carapp.example/act/2.html", next(main).getStringExtra("url"));
		gallerySelect(2); // a banner without a url opens nothing
		assertEquals(null, next(main));

		main.findViewById(R.id.main_sale_price).performClick();
		HotCarsActivity hot = open(HotCarsActivity.class, next(main));
		assertEquals(2, ((AdapterView<?>) hot.findViewById(R.id.hotcars_gridlist)).getCount());

		int[] grid = { R.id.main_gridmenu_item1, R.id.main_gridmenu_item2, R.id.main_gridmenu_item3,
				R.id.main_gridmenu_item4, R.id.main_gridmenu_item5 };
		Class<?>[] opens = { CarActivity.class, LowDecorationActivity.class, PurchaseRiskCashbackActivity.class,
				ImportCarsActivity.class, AboutKakaActivity.class };
		for (int i = 0; i < grid.length; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
			main.findViewById(grid[i]).performClick();
			assertEquals(opens[i].getName(), next(main).getComponent().getClassName());
		}
		// no banners: an empty gallery
		Data.section("home").put("banners", new JSONArray());
		MainActivity none = Robolectric.buildActivity(MainActivity.class).setup().get();
		Wait.idle();
		assertEquals(0, ((AdapterView<?>) none.findViewById(R.id.advertising_gallery)).getCount());
	}

	@Test
	public void s4TitlePopupOpensHelpLegalAboutAndShares() {
		// These static fields are cleared so the share assertions below see only this test's
		// calls.
		WXAPIFactory.lastReq = null;
		UMSocialService.lastShare = null;
		UMSocialService.lastPlatform = null;
		popup(R.id.service_brn);
		Intent it = next(main);
		// The service entry passes type "0" and a url ending in sid=27; the question entry below
		// passes type "1".
		assertEquals("0", it.getStringExtra("type"));
		assertTrue(it.getStringExtra("url").endsWith("sid=27"));
		popup(R.id.question_brn);
		it = next(main);
		assertEquals(ProcessActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("1", it.getStringExtra("type"));
		popup(R.id.mark_brn);
		assertEquals(LegalStatementActivity.class.getName(), next(main).getComponent().getClassName());
		popup(R.id.about_btn);
		assertEquals(AboutUsActivity.class.getName(), next(main).getComponent().getClassName());

		popup(R.id.share_btn, R.id.share_wechat);
		assertEquals("畅行车坊", WXAPIFactory.lastReq.message.title);
		// Scene 0 comes from the share_wechat target; share_wxcircle below gives scene 1.
		assertEquals(0, WXAPIFactory.lastReq.scene);
		popup(R.id.share_btn, R.id.share_wxcircle);
		assertEquals(1, WXAPIFactory.lastReq.scene);
		popup(R.id.share_btn, R.id.share_sina);
		assertEquals(SHARE_MEDIA.SINA, UMSocialService.lastPlatform);
		assertTrue(UMSocialService.lastShare.shareContent.length() > 0);
	}

	@Test
	public void s5WebPagesLoadUrlAndShowTitle() {
		gallerySelect(0);
		ActivityDetailActivity ad = open(ActivityDetailActivity.class, next(main));
		assertEquals("http://www.carapp.example/act/1.html",
				shadowOf((WebView) ad.findViewById(R.id.detail_webView)).getLastLoadedUrl());
		// The banner page leaves its title empty, while the service page below shows its own
		// title.
		assertEquals("", text(ad, R.id.tv_title));
		popup(R.id.service_brn);
		ProcessActivity p = open(ProcessActivity.class, next(main));
		assertEquals("服务流程", text(p, R.id.tv_title));
		assertEquals("http://www.autoshop.example/help?c=10&sid=27",
				shadowOf((WebView) p.findViewById(R.id.detail_webView)).getLastLoadedUrl());
	}

	@Test
	public void s6AboutUsCallAndFeedbackWhenLoggedInElseLogin() {
		popup(R.id.about_btn);
		AboutUsActivity us = open(AboutUsActivity.class, next(main));
		// No user was stored in this class's setUp, so feedback leads to LoginActivity.
		assertEquals("V1.0", text(us, R.id.about_us_versionnum));
		us.findViewById(R.id.about_us_feedback).performClick();
		assertEquals(LoginActivity.class.getName(), next(us).getComponent().getClassName());
		((View) us.findViewById(R.id.about_us_phone).getParent()).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The call intent is only read after the main looper has run the work queued by the dialog
		// button.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = next(us);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-12345678", call.getDataString());

		// Once a user is stored, the same feedback button opens FeedBackActivity instead of login.
		InfosUtils.setUserData(us, "", "测试用户", "13800000001", "0", "", "测试用户", "1", "", "", "", "0", "1");
		us.findViewById(R.id.about_us_feedback).performClick();
		FeedBackActivity fb = open(FeedBackActivity.class, next(us));
		((EditText) fb.findViewById(R.id.feed_back_edit_content)).setText("希望多些车型");
		fb.findViewById(R.id.feed_back_submit).performClick();
		Wait.idle();
		assertEquals("发送成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// A successful send finishes the feedback screen; with empty text it stays open, as the
		// next test shows.
		assertTrue(fb.isFinishing());
	}

	@Test
	public void s6FeedbackEmptyTextAsksForIt() {
		FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		fb.findViewById(R.id.feed_back_submit).performClick();
		Wait.idle();
		assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
		assertFalse(fb.isFinishing());
	}

	@Test
	public void s6AboutSavesLogoAndLegalStatementRows() {
		// Waits one second so the grid click passes the same double-click guard as in s3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main.findViewById(R.id.main_gridmenu_item5).performClick();
		AboutKakaActivity ab = open(AboutKakaActivity.class, next(main));
		assertEquals("当前版本：1.0", text(ab, R.id.about_kaka_code_tv));
		ab.findViewById(R.id.about_kaka_iv).performLongClick();
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialogLayout);
		// The last child of the dialog's layout is the save entry.
		items.getChildAt(items.getChildCount() - 1).performClick();
		assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		// The first broadcast carries the saved image's path, and a non-zero file length shows the
		// image was written.
		assertTrue(new File(scan.getData().getPath()).length() > 0);

		popup(R.id.mark_brn);
		LegalStatementActivity legal = open(LegalStatementActivity.class, next(main));
		assertEquals("法律声明", text(legal, R.id.tv_title));
		assertEquals(12, ((AdapterView<?>) legal.findViewById(R.id.legal_statement_listview)).getCount());
	}

	@Test
	public void nextMainScreenGetsAnOpenImageCache() {
		// Holds the cache that the setUp main screen created.
		Object first = MainActivity.img_cache;
		Robolectric.buildActivity(MainActivity.class).setup().destroy(); // a second main screen, left
		ActivityController<MainActivity> third = Robolectric.buildActivity(MainActivity.class).setup();
		// A main screen built after another one was destroyed gets a different cache object.
		assertNotSame(first, MainActivity.img_cache);
		third.destroy();
		ctl.destroy(); // the first one, after the cache is closed
		// Once every main screen is destroyed, the static field is null.
		assertEquals(null, MainActivity.img_cache);
	}
}
