/*
 * Checks the insurer cashback list, the new-car insurance calculator, its coverage choices, the
 * result screen and the 精准报价 flow. cashback builds the insurer list. calculate opens the
 * calculator from the first insurer's row, types price and seats, presses next, and returns the
 * calculator so the caller can follow what it started. next asserts the class of the intent an
 * activity last started, and open builds that screen and waits with Wait.idle. pickAmount drives
 * an amount wheel in a popup with synthetic touch events and then confirms it.
 */
package com.lorsavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

/** Jobs I1-I2: insurers with cashback, the calculator, its result and 精准报价. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceJobsTest {

	/**
	 * The application context used to store the logged-in user partway through a test.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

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

	private static View row(ListView lv, int i) {
		// A null convertView makes the adapter build a fresh row, so the row reflects the
		// adapter's current data.
		return lv.getAdapter().getView(i, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Worked example: with two rows showing "a" and "b" under the given id, the result is "a;b;".
	 */
	private static String rows(ListView lv, int id) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			sb.append(text(row(lv, i), id)).append(";");
		return sb.toString();
	}

	private static PurchaseRiskCashbackActivity cashback() {
		PurchaseRiskCashbackActivity p = Robolectric.buildActivity(PurchaseRiskCashbackActivity.class).setup().get();
		Wait.idle();
		return p;
	}

	/** The calculator as the first insurer's 计算 opens it, with price and seats typed; then 下一步. */
	private static NewCarInsuranceCalculatorActivity calculate(String price, String seats) {
		PurchaseRiskCashbackActivity p = cashback();
		// The first insurer row's calculator view opens the calculator.
		row((ListView) p.findViewById(R.id.purchase_risk_cashback_lv), 0).findViewById(R.id.item_cashback_calculator_tv)
				.performClick();
		NewCarInsuranceCalculatorActivity c = open(p, NewCarInsuranceCalculatorActivity.class);
		((EditText) c.findViewById(R.id.buy_car_price_et)).setText(price);
		((EditText) c.findViewById(R.id.buy_car_seat_et)).setText(seats);
		c.findViewById(R.id.buy_car_next_bt).performClick();
		return c;
	}

	@Test
	public void i1_insurersForBuyingAndRenewing() {
		PurchaseRiskCashbackActivity p = cashback();
		ListView lv = (ListView) p.findViewById(R.id.purchase_risk_cashback_lv);
		assertEquals("中国平安-新车保险;太平洋保险-新车保险;", rows(lv, R.id.item_cashback_car_name_tv));
		assertEquals("返现15%;返现10%;", rows(lv, R.id.item_cashback_back_money_tv));
		// The second insurer's purchase-count layout is present but invisible.
		assertEquals(View.INVISIBLE, row(lv, 1).findViewById(R.id.item_cashback_buynum_layout).getVisibility());
		// Switching to renewal reloads the list, and Wait.idle lets it finish, after which a third
		// insurer appears.
		p.findViewById(R.id.purchase_risk_cashback_renewal_layout).performClick();
		Wait.idle();
		assertEquals("中国平安-新车保险;太平洋保险-新车保险;中国人保-新车保险;", rows(lv, R.id.item_cashback_car_name_tv));
		// The third insurer hides its cashback text.
		assertEquals(View.INVISIBLE, row(lv, 2).findViewById(R.id.item_cashback_back_money_tv).getVisibility());
		row(lv, 2).findViewById(R.id.item_cashback_calculator_tv).performClick();
		Intent it = next(p, NewCarInsuranceCalculatorActivity.class);
		// The third insurer's calculator receives its company id and car type as extras.
		assertEquals("30", it.getStringExtra("company_id"));
		assertEquals("22", it.getStringExtra("car_type"));
		p.findViewById(R.id.tv_title_right).performClick();
		WebView web = (WebView) open(p, ActivityDetailActivity.class).findViewById(R.id.detail_webView);
		// The help page loads the value of the shuoming_str string resource as its url.
		assertEquals(p.getString(R.string.shuoming_str), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void i2_calculatorResultAndAccurateQuotation() {
		ChooseInsuranceActivity ch = open(calculate("200000", "5"), ChooseInsuranceActivity.class);
		ListView lv = (ListView) ch.findViewById(R.id.choose_insurance_lv);
		// 第三者责任险: drag its wheel to the last amount and confirm
		pickAmount(lv, 2, 10);
		// Ten steps reach the last amount in this wheel.
		assertEquals("100万", text(row(lv, 2), R.id.item_choose_insurance_title_price));
		ch.findViewById(R.id.choose_insurance_sure_bt).performClick();
		CalculationResultActivity res = open(ch, CalculationResultActivity.class);
		// The first price equals the second plus the third: 1304 + 8339 = 9643.
		assertEquals("9643", text(res, R.id.calculation_result_price_first_tv));
		assertEquals("1304", text(res, R.id.calculation_result_price_second_tv));
		assertEquals("8339", text(res, R.id.calculation_result_price_third_tv));
		assertEquals("交强险;", rows((ListView) res.findViewById(R.id.must_insurance_list), R.id.calculation_result_name));
		// Row 1 of the basic list is 第三者责任险, showing both of its prices.
		View third = row((ListView) res.findViewById(R.id.basic_insurance_list), 1);
		assertEquals("第三者责任险 1805 319", text(third, R.id.calculation_result_name) + " "
				+ text(third, R.id.calculation_result_price1) + " " + text(third, R.id.calculation_result_price2));
		res.findViewById(R.id.calculation_result_phone_layout).performClick();
		assertEquals("tel:95511", shadowOf(res).getNextStartedActivity().getDataString());
		// 精准报价: log in first, then the quote is kept as an order
		View accurate = res.findViewById(R.id.calculation_result_accurate_quotation_layout);
		// Without a stored user, the first click starts LoginActivity, which next asserts.
		accurate.performClick();
		next(res, LoginActivity.class);
		// After the user is stored, the same view leads to the quotation result.
		InfosUtils.setUserData(app, "", "测试用户", "13800000001", "0", "", "测试用户", "", "", "", "", "0", "1");
		accurate.performClick();
		Wait.idle();
		AccurateQuotationResultActivity q = open(res, AccurateQuotationResultActivity.class);
		q.findViewById(R.id.accurate_quotation_result_back_bt).performClick();
		// The back button starts MainActivity and finishes the quotation screen.
		next(q, MainActivity.class);
		assertTrue(q.isFinishing());
		// the order's quote, as the insurance order list's 报价 opens it
		Intent it = new Intent(app, InsuranceResultActivity.class).putExtra("company_id", "20").putExtra("order_id", "I1001");
		// Built directly with the order extras; its first price matches the 9643 calculated above.
		InsuranceResultActivity r = Robolectric.buildActivity(InsuranceResultActivity.class, it).setup().get();
		Wait.idle();
		assertEquals("9643", text(r, R.id.calculation_result_price_first_tv));
	}

	/** A shorter amount list opened after a longer one starts at its own row's amount. */
	@Test
	public void i2_eachWheelOpensAtItsRowsAmount() {
		ChooseInsuranceActivity ch = open(calculate("200000", "5"), ChooseInsuranceActivity.class);
		ListView lv = (ListView) ch.findViewById(R.id.choose_insurance_lv);
		pickAmount(lv, 2, 2); // 第三者责任险: its third amount
		assertEquals("15万", text(row(lv, 2), R.id.item_choose_insurance_title_price));
		pickAmount(lv, 6, 0); // 玻璃破碎险: confirmed as it opens
		// With no drag, confirming keeps the wheel's first value, 国产.
		assertEquals("国产", text(row(lv, 6), R.id.item_choose_insurance_title_price));
		ch.findViewById(R.id.choose_insurance_sure_bt).performClick();
		CalculationResultActivity res = open(ch, CalculationResultActivity.class);
		ListView basic = (ListView) res.findViewById(R.id.basic_insurance_list);
		// The lower third-party amount gives 942, compared with 1805 at 100万 in the previous test.
		assertEquals("第三者责任险 942", text(row(basic, 1), R.id.calculation_result_name) + " "
				+ text(row(basic, 1), R.id.calculation_result_price1));
		assertEquals("玻璃破碎险 204", text(row(basic, 5), R.id.calculation_result_name) + " "
				+ text(row(basic, 5), R.id.calculation_result_price1));
	}

	/** Opens row i's amount wheel, drags it up by the given number of amounts (0: leaves it) and confirms. */
	private static void pickAmount(ListView lv, int i, int steps) {
		row(lv, i).findViewById(R.id.item_choose_insurance_title_price_layout).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View wheel = ((ViewGroup) pop.findViewById(R.id.color_select_picker_layout)).getChildAt(0);
		// Each step is 40dp, converted to pixels and negated to drag upward; at density 1.0, ten
		// steps give -400.
		float y = -steps * 40 * wheel.getResources().getDisplayMetrics().density;
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			if (steps > 0) // no touch at all: a tap would pick a row
				wheel.onTouchEvent(MotionEvent.obtain(0, 0, a, 0, a == MotionEvent.ACTION_DOWN ? 0 : y, 0));
		pop.findViewById(R.id.color_select_sure).performClick();
	}

	@Test
	public void i2_priceAndSeatsMustBeGiven() {
		// The first two cases give an empty or zero price, and the last two an empty or zero seat
		// count; i < 2 picks the price message.
		String[][] cases = { { "", "5" }, { "0", "5" }, { "200000", "" }, { "200000", "0" } };
		for (int i = 0; i < cases.length; i++) {
			NewCarInsuranceCalculatorActivity c = calculate(cases[i][0], cases[i][1]);
			assertEquals(c.getString(i < 2 ? R.string.please_input_car_price : R.string.please_input_seat_num),
					ShadowToast.getTextOfLatestToast());
			// A rejected input starts no screen.
			assertNull(shadowOf(c).getNextStartedActivity());
		}
	}

	@Test
	public void i2_choicesMakeTheListSent() {
		ChooseInsuranceActivity ch = open(calculate("200000", "5"), ChooseInsuranceActivity.class);
		ListView lv = (ListView) ch.findViewById(R.id.choose_insurance_lv);
		// unticking 车辆损失险 drops its 不计免赔; 盗抢险 without 不计免赔; 对乘客责任险 unticked and ticked again
		// comes back without it
		row(lv, 1).findViewById(R.id.item_choose_insurance_ischeck).performClick();
		row(lv, 3).findViewById(R.id.item_choose_insurance_iscompensate).performClick();
		View r5 = row(lv, 5).findViewById(R.id.item_choose_insurance_ischeck);
		r5.performClick();
		r5.performClick();
		ch.findViewById(R.id.choose_insurance_sure_bt).performClick();
		// Removing the key names leaves each entry as {type id, item id}, which makes the expected
		// list short enough to compare inline.
		String sent = next(ch, CalculationResultActivity.class).getStringExtra("insurance_list").replace("\"ins_type_id\":", "")
				.replace("\"ins_item_id\":", "");
		// Eleven entries in the order they are sent; an item id of 0 appears for entries sent with
		// no chosen item.
		assertEquals("[{10,0},{30,3001},{40,0},{50,5001},{60,6001},{70,7001},{80,0},{90,9001},{100,0},{150,0},{120,3001}]",
				sent);
	}
}
