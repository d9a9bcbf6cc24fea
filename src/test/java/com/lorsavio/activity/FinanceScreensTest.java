/*
 * Drives the account and money screens, and several screens that other screens do not open,
 * through Robolectric and checks what they display. Before each test, setUp starts ApiStub and
 * stores a user with InfosUtils, so every screen built afterwards has that user. Every screen is
 * built through start, which runs it to the resumed state and then waits with Wait.idle. next
 * clicks a view, takes the intent the activity recorded and builds the screen it names. rows and
 * texts flatten one list row's visible texts into a single pipe-separated string, which shows and
 * contains then match.
 */
package com.lorsavio.activity;

import static com.lorsavio.activity.FinanceJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.apistub.ApiStub;
import com.lorsavio.carf.R;
import com.lorsavio.test.Wait;
import com.lorsavio.utils.InfosUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** X: the screens nothing in the app opens, started directly with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class FinanceScreensTest {

	@Before
	public void setUp() {
		ApiStub.start();
		InfosUtils.setUserData(RuntimeEnvironment.getApplication(), "银牌会员", "13800000001", "13800000001", "N",
				"test1@carapp.example", "测试用户", "2", "", "", "", "N", "1");
	}

	@Test
	public void myAccountAndItsScreensShowTheUsersMoney() {
		// A null intent lets Robolectric supply a default one, so the screen starts without
		// extras.
		MyAccountActivity a = start(MyAccountActivity.class, null);
		// The four texts are joined with spaces so that one assertion compares them all and a
		// mismatch prints every value at once.
		assertEquals("测试用户 2 8.60 58.00", text(a, R.id.my_account_user_name) + " " + text(a, R.id.my_account_user_level)
				+ " " + text(a, R.id.my_account_available_balance) + " " + text(a, R.id.my_account_accumulated_earnings));
		// Each next call clicks on the same account screen and builds a fresh child screen from
		// the intent that click started.
		Activity m = next(a, R.id.my_account_money_management);
		assertEquals("8.60 10000.00 58.00 200.00 371.00", text(m, R.id.tv_balance_number) + " "
				+ text(m, R.id.tv_investing_finance_number) + " " + text(m, R.id.tv_investing_revenue_number) + " "
				+ text(m, R.id.tv_freeze_finance_number) + " " + text(m, R.id.tv_Pending_finance_number));
		Activity plan = next(a, R.id.my_account_payment_plan);
		assertEquals("371.00", text(plan, R.id.tv_receipts_number));
		ListView pl = (ListView) plan.findViewById(R.id.lv_receipt_item);
		// Row 1 is the second row. shows matches each expected value as a whole cell, so "0.00"
		// must appear as "|0.00|" or at the start, and cannot match inside a longer number.
		shows(rows(pl, 1), "车贷宝B102", "0.00", "255.00");
		shadowOf(pl).performItemClick(0);
		// An item click is not a view click, so next cannot be used here; the intent is read from
		// the plan screen instead. The detail header shows row 0's name, while the previous check
		// read row 1.
		Activity d = start(MyAccountReceiptPlanDetailActivity.class, shadowOf(plan).getNextStartedActivity());
		assertEquals("车贷宝A101", text(d, R.id.tv_receipt_head));

		Activity t = next(a, R.id.my_account_transaction_records);
		ListView tl = (ListView) t.findViewById(R.id.lv_trading_detail);
		// All three records are listed while the type filter is still 全部.
		assertEquals(3, tl.getAdapter().getCount());
		assertEquals("全部", text(t, R.id.tv_select__trading_type));
		t.findViewById(R.id.lv_spinner_icon).performClick();
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_spinner);
		// Position 2 of the popup list is the 投资 type, which the following assertions confirm.
		shadowOf(types).performItemClick(2); // 投资
		// The filtered list is reloaded, and its count is only checked after queued work has run.
		Wait.idle();
		assertEquals("投资", text(t, R.id.tv_select__trading_type));
		assertEquals(1, tl.getAdapter().getCount());
		shows(rows(tl, 0), "2015-07-02", "投资", "0.00/5000.00");
		// The record screens open from the transaction screen t, not from the account screen.
		Activity r = next(t, R.id.bt_recharge_record);
		assertEquals("以成功充值10200.00元,成功到帐10195.00元", text(r, R.id.roll_tip));
		assertTrue(rows((ListView) r.findViewById(R.id.lv_recharge_detail), 1).contains("R20150705"));
		Activity w = next(t, R.id.bt_cash_record);
		assertEquals("已成功充值50.00元，成功到账48.00元", text(w, R.id.roll_tip));
		assertTrue(rows((ListView) w.findViewById(R.id.withdrawal_history_listView), 0).contains("中国工商银行 尾号4995"));

		Activity wd = next(a, R.id.my_account_withdrawal);
		assertEquals("可用金额  8.60元", text(wd, R.id.with_drawal_withdrawals_use));
		// Only the class of the screen opened by the submit button is checked.
		assertEquals(WithdrawalHistoryActivity.class, next(wd, R.id.with_drawal_withdrawals_submit).getClass());
		Activity card = next(a, R.id.my_account_bank_card_str);
		assertEquals("尾号4995", text(card, R.id.have_bank_card_num));
		Activity add = next(card, R.id.bank_card_add_layout);
		add.findViewById(R.id.add_bank_card_confirm_bt).performClick();
		// The confirmation shows a dialog, and its R.id.point text must equal the string resource.
		assertEquals(add.getString(R.string.add_bankcard_sucess_hint),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.point)).getText().toString());
	}

	@Test
	public void otherScreensShowTheirData() {
		Activity lr = start(LoanCalResultActivity.class, null);
		assertEquals(0, ((ListView) lr.findViewById(R.id.loan_cal_result_list)).getCount()); // LoanCalActivity.cal is empty
		Activity f = start(BulterFilterActivity.class, null);
		TextView benz = (TextView) f.findViewById(R.id.bulter_filter_benz);
		benz.performClick();
		// Clicking the filter option changes its text color to the orange color resource.
		assertEquals(f.getResources().getColor(R.color.orange_color_f27835), benz.getCurrentTextColor());
		Activity dd = start(DecorateDetailActivity.class, new Intent().putExtra("decor_id", "1"));
		assertEquals("3M全车贴膜 1200 (节省380.0元) 隔热防爆，含前挡", text(dd, R.id.decorate_detail_title) + " "
				+ text(dd, R.id.decorate_detail_price1_tv) + " " + text(dd, R.id.decorate_detail_price3_tv) + " "
				+ text(dd, R.id.decorate_detail_content_tv));
		Activity o = start(MyOrderGetCarDetailsActivity.class, new Intent().putExtra("order_id", "C101"));
		assertEquals("北京朝阳大众4S店 珍珠白 是", text(o, R.id.tv_agency_name) + " " + text(o, R.id.tv_car_color_name) + " "
				+ text(o, R.id.tv_car_insurance_nme));
		Activity p = start(ProblemDetailsActivity.class, null);
		ListView help = (ListView) p.findViewById(R.id.my_help_listView);
		assertTrue(rows(help, 0).contains("Q1:"));
		// each question opens by its own tap, whatever another one shows
		help.performItemClick(null, 0, 0);
		help.performItemClick(null, 1, 1);
		// getView is called with a null convertView, so row 1 is built fresh from the adapter's
		// current state. Integer.MAX_VALUE as max lines means its answer is fully expanded, even
		// though row 0 was opened first.
		assertEquals(Integer.MAX_VALUE, ((TextView) help.getAdapter().getView(1, null, help)
				.findViewById(R.id.item_problem_detail_content)).getMaxLines());
	}

	@Test
	public void butlerCommentsAndTradesShowTheButlersRecords() {
		// The butler id and the comment count go to the screen as extras.
		Activity c = start(BulterCommentsListActivity.class, new Intent().putExtra("bulter_id", "1").putExtra("comment_num", 4));
		assertTrue(rows((ListView) c.findViewById(R.id.bulter_comments_listview), 0).contains("提车很顺利，价格透明。"));
		Activity t = start(BulterTradeListActivity.class, new Intent().putExtra("bulter_id", "1").putExtra("trade_num", 3));
		assertEquals(3, ((ListView) t.findViewById(R.id.bulter_trade_listview)).getAdapter().getCount());
	}

	/**
	 * Worked example: for the row "a|0.00|255.00|", part "a" matches through startsWith, while
	 * "0.00" and "255.00" match through the "|p|" form.
	 */
	private static void shows(String row, String... parts) {
		for (String p : parts)
			assertTrue(row + " lacks " + p, row.contains("|" + p + "|") || row.startsWith(p + "|"));
	}

	private static <T extends Activity> T start(Class<T> c, Intent it) {
		// setup() runs the create, start and resume lifecycle; Wait.idle then lets the screen's
		// data loading finish before the caller reads views.
		T a = Robolectric.buildActivity(c, it).setup().get();
		Wait.idle();
		return a;
	}

	/** Clicks view id of a and starts the screen it opened. */
	private static Activity next(Activity a, int id) {
		a.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each click's intent is read
		// only once.
		Intent it = shadowOf(a).getNextStartedActivity();
		try {
			return start(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it);
		} catch (ClassNotFoundException e) {
			// A missing class becomes an AssertionError, so the test fails instead of having to
			// declare the checked exception.
			throw new AssertionError(e);
		}
	}

	/** The texts row i of the list shows, each followed by |. */
	private static String rows(ListView l, int i) {
		StringBuilder b = new StringBuilder();
		texts(l.getAdapter().getView(i, null, l), b);
		return b.toString();
	}

	/**
	 * The walk is depth-first, with the parent before its children. Any non-empty TextView,
	 * including buttons, adds its text followed by '|'.
	 */
	private static void texts(View v, StringBuilder b) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			b.append(((TextView) v).getText()).append('|');
		// The instanceof check in the loop condition means a leaf view runs no iterations.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			texts(((ViewGroup) v).getChildAt(i), b);
	}
}
