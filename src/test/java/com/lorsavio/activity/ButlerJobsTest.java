/*
 * Tests the butler screens under Robolectric: the butlers tab, the detail screen and the
 * evaluation, trade, message, reward and evaluate screens it starts, plus the user's own butler
 * list. login writes a user straight into InfosUtils instead of going through the login screen;
 * detail builds the detail screen with the extras the butlers tab passes; next and open check that
 * the last started intent targets the expected class before building it. click finds a view by the
 * text of a string resource, so buttons are found by what they show, and rows joins a list's row
 * texts with ";" for one-line comparisons. ApiStub.start runs before each test, and the counts and
 * names checked come from the data it serves.
 */
package com.lorsavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorsavio.apistub.ApiStub;
import com.lorsavio.carf.R;
import com.lorsavio.test.Wait;
import com.lorsavio.utils.Global;
import com.lorsavio.utils.InfosUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs B1-B8: butlers tab, detail, evaluations, trades, message, reward, evaluate, my butlers. */
@RunWith(RobolectricTestRunner.class)
public class ButlerJobsTest {

	/**
	 * The application context, used to build intents and reach the clipboard.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		ApiStub.start();
	}

	private void login() {
		// Stores a logged-in user through InfosUtils.setUserData without a login request; the
		// tests then see its name and phone prefilled.
		InfosUtils.setUserData(app, "", "测试用户", "13800000001", "0", "", "测试用户", "", "", "", "", "0", "1");
	}

	/** The detail screen as the butlers tab starts it. */
	private BulterDetailActivity detail(String id) {
		// The same extras the butlers tab passes, a butler id and type "0"; Wait.idle lets the
		// detail load before tests read counts.
		Intent it = new Intent(app, BulterDetailActivity.class).putExtra("bulter_id", id).putExtra("type", "0");
		BulterDetailActivity d = Robolectric.buildActivity(BulterDetailActivity.class, it).setup().get();
		Wait.idle();
		return d;
	}

	private static Intent next(Activity from, Class<?> c) {
		Intent it = shadowOf(from).getNextStartedActivity();
		// A null intent throws here, so a click that started nothing fails the test.
		assertEquals(c.getName(), it.getComponent().getClassName());
		return it;
	}

	/** The screen that `from` started last, built from that intent. */
	private static <T extends Activity> T open(Activity from, Class<T> c) {
		// Builds the screen from the intent `from` just started, then lets its loads finish.
		T a = Robolectric.buildActivity(c, next(from, c)).setup().get();
		Wait.idle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Depth-first search of the view tree for the first TextView, buttons included, whose text
	 * equals t; returns null when none does.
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

	private static void click(Activity a, int textRes) {
		// Searches from the content root with the resource resolved through the activity; if no
		// view shows that text, performClick throws NullPointerException.
		byText(a.findViewById(android.R.id.content), a.getString(textRes)).performClick();
	}

	/** The texts of the list's rows at view id. */
	private static String rows(ListView lv, int id) {
		StringBuilder sb = new StringBuilder();
		// Stops at once when the list has no adapter, giving ""; otherwise every row is built from
		// the adapter and each text is followed by ";", so two rows give "a;b;".
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
			sb.append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText()).append(";");
		return sb.toString();
	}

	private static int icon(BulterDetailActivity d) {
		// Gives the drawable resource the follow icon was loaded from; tests compare it with
		// guanzhu (not followed) and guanzhu2 (followed).
		return shadowOf(((ImageView) d.findViewById(R.id.bulter_detail_follow)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void b1_butlersTabOpensDetail() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_text2).performClick();
		Wait.idle();
		ListView lv = (ListView) main.findViewById(R.id.bulter_list);
		assertEquals("王师傅;李管家;张新人;", rows(lv, R.id.item_bulter_name));
		// A null view is enough here: position 1 picks the second row, the butler checked on the
		// detail screen.
		lv.performItemClick(null, 1, 1);
		BulterDetailActivity d = open(main, BulterDetailActivity.class);
		assertEquals("李管家", text(d, R.id.bulter_info_simple_name));
		assertEquals("1条", text(d, R.id.bulter_detail_tiao));
		assertEquals("好评率 100%", text(d, R.id.bulter_detail_haoping));
		assertEquals("1笔", text(d, R.id.bulter_detail_bi));
	}

	@Test
	public void b2_detailOpensItsScreens() {
		login();
		BulterDetailActivity d = detail("1");
		assertEquals("4条", text(d, R.id.bulter_detail_tiao));
		((View) d.findViewById(R.id.bulter_detail_tiao).getParent()).performClick();
		// The evaluation screen gets the count the detail shows, 4 here.
		assertEquals(4, next(d, MyButlerEvaluationActivity.class).getIntExtra("comment_num", 0));
		((View) d.findViewById(R.id.bulter_detail_bi).getParent()).performClick();
		assertEquals(3, next(d, MyDealRecordActivity.class).getIntExtra("trade_num", 0));
		d.findViewById(R.id.bulter_detail_message).performClick();
		assertEquals("1", next(d, LeaveMessageActivity.class).getStringExtra("bulter_id"));
		d.findViewById(R.id.bulter_detail_bonus).performClick();
		assertEquals("1", next(d, BulterBonusActivity.class).getStringExtra("bulter_id"));
		d.findViewById(R.id.bulter_detail_comment).performClick();
		assertEquals("0", next(d, MyOrderEvaluateActivity.class).getStringExtra("type"));
	}

	@Test
	public void b2_copyWeixinAndCall() {
		BulterDetailActivity d = detail("1");
		click(d, R.string.btn_copy);
		assertEquals("wang_keeper", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals(d.getString(R.string.tip_weixin), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(d, R.string.btn_call_bulter);
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("王师傅 13900000001", shadowOf(call).getMessage().toString());
		call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.idle();
		assertEquals("tel:13900000001", shadowOf(d).getNextStartedActivity().getDataString());
	}

	@Test
	public void b2_followAndUnfollow() {
		login();
		BulterDetailActivity d = detail("1");
		// Butler 1 starts not followed for this user.
		assertEquals(R.drawable.guanzhu, icon(d));
		d.findViewById(R.id.bulter_detail_follow).performClick();
		Wait.idle();
		assertEquals(R.drawable.guanzhu2, icon(d));
		// A new detail screen shows the follow state, so it was saved rather than only shown.
		d = detail("1");
		assertEquals(R.drawable.guanzhu2, icon(d));
		d.findViewById(R.id.bulter_detail_follow).performClick();
		Wait.idle();
		assertEquals(R.drawable.guanzhu, icon(d));
		assertEquals(R.drawable.guanzhu, icon(detail("1")));
	}

	@Test
	public void b2_longPressSavesQrCode() {
		BulterDetailActivity d = detail("1");
		File dcim = new File(Global.BIG_IMAGE_PATH_SAVE);
		// Counts the files already in the folder so the check holds whatever earlier runs left
		// there.
		int saved = dcim.exists() ? dcim.list().length : 0;
		d.findViewById(R.id.bulter_card_weixin_code_img).performLongClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialogLayout)).getChildAt(0).performClick();
		Wait.idle();
		assertEquals(d.getString(R.string.save_sucess), toast());
		assertEquals(saved + 1, dcim.list().length);
	}

	@Test
	public void b2_checks() {
		// Butler 3 has no evaluations and no trades, so these rows toast and start nothing.
		BulterDetailActivity d = detail("3");
		((View) d.findViewById(R.id.bulter_detail_tiao).getParent()).performClick();
		assertEquals("暂无评价", toast());
		((View) d.findViewById(R.id.bulter_detail_bi).getParent()).performClick();
		assertEquals("暂无成交记录", toast());
		assertNull(shadowOf(d).getNextStartedActivity());
		// No user is logged in here, so each of these buttons starts LoginActivity.
		for (int id : new int[] { R.id.bulter_detail_message, R.id.bulter_detail_follow, R.id.bulter_detail_bonus,
				R.id.bulter_detail_comment }) {
			d.findViewById(id).performClick();
			next(d, LoginActivity.class);
		}
	}

	@Test
	public void b2_tapsWhenTheDetailFailed() {
		login();
		// With requests failing the detail never loads, and no tap may start a screen.
		ApiStub.unreachable(true);
		BulterDetailActivity d = detail("1");
		((View) d.findViewById(R.id.bulter_detail_tiao).getParent()).performClick();
		((View) d.findViewById(R.id.bulter_detail_bi).getParent()).performClick();
		d.findViewById(R.id.bulter_detail_bonus).performClick();
		d.findViewById(R.id.bulter_detail_follow).performClick();
		Wait.idle();
		assertNull(shadowOf(d).getNextStartedActivity());
		// Turned back off.
		ApiStub.unreachable(false);
	}

	@Test
	public void b3_evaluationsByServiceType() {
		BulterDetailActivity d = detail("1");
		((View) d.findViewById(R.id.bulter_detail_tiao).getParent()).performClick();
		MyButlerEvaluationActivity e = open(d, MyButlerEvaluationActivity.class);
		ListView lv = (ListView) e.findViewById(R.id.lv_butler_evaluation);
		// The evaluation screen opens on a tab showing one evaluation.
		assertEquals("续保省了不少钱。;", rows(lv, R.id.tv_evaluation_content));
		e.findViewById(R.id.rl_butler_evaluation_car).performClick();
		Wait.idle();
		assertEquals("提车很顺利，价格透明。;回复及时。;", rows(lv, R.id.tv_evaluation_content));
		e.findViewById(R.id.rl_butler_evaluation_decorate).performClick();
		Wait.idle();
		// This tab is checked by the masked name, one row.
		assertEquals("136****0005;", rows(lv, R.id.tv_name));
		// a tab left before its answer came adds none of its rows
		e.findViewById(R.id.rl_butler_evaluation_car).performClick();
		e.findViewById(R.id.rl_butler_evaluation_decorate).performClick();
		Wait.idle();
		assertEquals("136****0005;", rows(lv, R.id.tv_name));
	}

	@Test
	public void b4_tradesByServiceType() {
		BulterDetailActivity d = detail("1");
		((View) d.findViewById(R.id.bulter_detail_bi).getParent()).performClick();
		MyDealRecordActivity t = open(d, MyDealRecordActivity.class);
		ListView lv = (ListView) t.findViewById(R.id.lv_deal_record);
		assertEquals("2015款 1.6L 自动舒适版;", rows(lv, R.id.tv_style));
		t.findViewById(R.id.rl_deal_record_insurance).performClick();
		Wait.idle();
		assertEquals("4860元;", rows(lv, R.id.tv_deal_price_number));
		t.findViewById(R.id.rl_deal_record_decorate).performClick();
		Wait.idle();
		assertEquals("全车贴膜;", rows(lv, R.id.tv_style));
		t.findViewById(R.id.rl_deal_record_insurance).performClick();
		t.findViewById(R.id.rl_deal_record_decorate).performClick();
		Wait.idle();
		// Leaving a tab before its answer came must not add its rows to the one shown now.
		assertEquals("全车贴膜;", rows(lv, R.id.tv_style));
	}

	private LeaveMessageActivity messageScreen() {
		login();
		BulterDetailActivity d = detail("1");
		d.findViewById(R.id.bulter_detail_message).performClick();
		return open(d, LeaveMessageActivity.class);
	}

	@Test
	public void b5_leaveMessage() {
		LeaveMessageActivity m = messageScreen();
		assertEquals("测试用户", text(m, R.id.leave_msg_input_name));
		assertEquals("13800000001", text(m, R.id.leave_msg_input_mobile));
		((EditText) m.findViewById(R.id.leave_msg_input_message)).setText("想了解朗逸的优惠");
		click(m, R.string.l2_submit);
		Wait.idle();
		// A valid message starts the success screen and the message screen finishes.
		next(m, SubmitSuccessActivity.class);
		assertTrue(m.isFinishing());
	}

	@Test
	public void b5_leaveMessageChecks() {
		LeaveMessageActivity m = messageScreen();
		String[][] cases = { { "", "13800000001", "x", "请输入您的姓名" }, { "张三", "", "x", "手机号码不能为空" },
				{ "张三", "1380000", "x", "请输入正确的手机号码" }, { "张三", "13800000001", "", "请输入留言内容" } };
		// Each case blanks or breaks one field, and the toast names that field.
		for (String[] c : cases) {
			((EditText) m.findViewById(R.id.leave_msg_input_name)).setText(c[0]);
			((EditText) m.findViewById(R.id.leave_msg_input_mobile)).setText(c[1]);
			((EditText) m.findViewById(R.id.leave_msg_input_message)).setText(c[2]);
			click(m, R.string.l2_submit);
			Wait.idle();
			assertEquals(c[3], toast());
		}
		// No case starts the success screen.
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	private BulterBonusActivity bonusScreen() {
		login();
		BulterDetailActivity d = detail("1");
		d.findViewById(R.id.bulter_detail_bonus).performClick();
		return open(d, BulterBonusActivity.class);
	}

	@Test
	public void b6_rewardGoesToPayment() {
		BulterBonusActivity b = bonusScreen();
		// Choosing an amount then pressing reward starts payment with that sum as "total_price";
		// bonus_2, bonus_3 and bonus_1 give 50.0, 100.0 and 20.0.
		int[] ids = { R.id.bonus_2, R.id.bonus_3, R.id.bonus_1 };
		String[] sums = { "50.0", "100.0", "20.0" };
		for (int i = 0; i < ids.length; i++) {
			b.findViewById(ids[i]).performClick();
			click(b, R.string.btn_bonus);
			assertEquals(sums[i], next(b, MyOrderPaymentDepositActivity.class).getStringExtra("total_price"));
		}
		// bonus_4 is the user's own amount, an EditText; 8.8 reaches payment, which shows "8.8元".
		b.findViewById(R.id.bonus_4).performClick();
		((EditText) b.findViewById(R.id.bonus_4)).setText("8.8");
		click(b, R.string.btn_bonus);
		MyOrderPaymentDepositActivity p = open(b, MyOrderPaymentDepositActivity.class);
		assertEquals("8.8元", text(p, R.id.tv_peposit_number));
	}

	@Test
	public void b6_ownAmountEmpty() {
		BulterBonusActivity b = bonusScreen();
		b.findViewById(R.id.bonus_4).performClick();
		click(b, R.string.btn_bonus);
		assertEquals("请选择金额", toast());
		((EditText) b.findViewById(R.id.bonus_4)).setText(".");
		// Reset so this toast is shown to come from the second click and not the first.
		ShadowToast.reset();
		click(b, R.string.btn_bonus);
		assertEquals("请选择金额", toast());
		assertNull(shadowOf(b).getNextStartedActivity());
	}

	private MyOrderEvaluateActivity evaluateScreen(BulterDetailActivity d) {
		d.findViewById(R.id.bulter_detail_comment).performClick();
		return open(d, MyOrderEvaluateActivity.class);
	}

	/**
	 * Sets the remark and star rating, then submits.
	 */
	private static void evaluate(MyOrderEvaluateActivity e, String remark, int stars) {
		((EditText) e.findViewById(R.id.et_serve_evaluate)).setText(remark);
		((RatingBar) e.findViewById(R.id.my_bulter_rate)).setRating(stars);
		e.findViewById(R.id.bt_sbumit).performClick();
		Wait.idle();
	}

	@Test
	public void b7_evaluate() {
		login();
		MyOrderEvaluateActivity e = evaluateScreen(detail("2"));
		evaluate(e, "很专业，推荐", 4);
		MyOrderCompleteActivity done = open(e, MyOrderCompleteActivity.class);
		// After evaluating, the complete screen's button goes back a page and finishes.
		assertEquals("返回上一页", text(done, R.id.bt_back_home));
		done.findViewById(R.id.bt_back_home).performClick();
		assertTrue(done.isFinishing());
		// A new detail screen for butler 2 shows two evaluations.
		assertEquals("2条", text(detail("2"), R.id.bulter_detail_tiao));
	}

	@Test
	public void b7_evaluateChecks() {
		login();
		MyOrderEvaluateActivity e = evaluateScreen(detail("2"));
		// A blank remark and a one-star rating are each refused with a toast and start nothing.
		evaluate(e, " ", 5);
		assertEquals("亲    请点评下我们的服务!", toast());
		evaluate(e, "一般", 1);
		assertEquals("亲    评价好低哦!", toast());
		assertNull(shadowOf(e).getNextStartedActivity());
	}

	@Test
	public void b8_myButlersOpenDetail() {
		login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_text5).performClick();
		Wait.idle();
		main.findViewById(R.id.my_butler_text).performClick();
		MyBulterActivity my = open(main, MyBulterActivity.class);
		ListView lv = (ListView) my.findViewById(R.id.my_bulter_list);
		// The user's butler list has one butler, and row 0 opens its detail.
		assertEquals("李管家;", rows(lv, R.id.item_my_bulter_name));
		lv.performItemClick(null, 0, 0);
		BulterDetailActivity d = open(my, BulterDetailActivity.class);
		assertEquals("李管家", text(d, R.id.bulter_info_simple_name));
		// A butler from this list shows as followed.
		assertEquals(R.drawable.guanzhu2, icon(d));
	}
}
