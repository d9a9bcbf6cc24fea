/*
 * Tests MainActivity's finance tab under Robolectric. setUp builds a fresh MainActivity in m,
 * clicks the fourth tab and idles, so every test begins on that tab. The tests cover the project
 * list and its group titles, the title menu, the filter screen, the bank rows, the investment
 * detail with its tabs and confirmation, and the loan screens. Each next screen is built from the
 * intent m or a child started. The text and byText helpers search the whole decor view.
 */
package com.lorsavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorsavio.apistub.ApiStub;
import com.lorsavio.carf.R;
import com.lorsavio.data.FilterTitleData;
import com.lorsavio.test.Wait;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F1 the finance tab, F2 investment detail → confirm, F3 loan apply → calculator and details. */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {

	private MainActivity m;

	@Before
	public void setUp() {
		ApiStub.start();
		m = Robolectric.buildActivity(MainActivity.class).setup().get();
		m.findViewById(R.id.main_tab_text4).performClick();
		Wait.idle();
	}

	@Test
	public void financeTabListsProjectsWithMenuFilterAndLoan() {
		assertEquals("投资期限最短30天，年化收益最高11.0%", text(m, R.id.roll_tip));
		ListView list = (ListView) m.findViewById(R.id.finance_listview);
		// Three project rows: the title shows on row 1, the first project of 稳健收益, and is hidden
		// on row 2 in the same group. A group's title appears only on its first row.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list); // the first of 稳健收益's two projects
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_finance_list_title).getVisibility());
		assertEquals("稳健收益", text(row, R.id.header_finance_project_type));
		assertEquals("90", text(row, R.id.item_finance_list_day_num));
		assertEquals("10.2", text(row, R.id.item_finance_list_profit_num));
		assertEquals("500000", text(row, R.id.item_finance_list_amount_num));
		row = list.getAdapter().getView(2, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.item_finance_list_title).getVisibility());
		View menu = m.findViewById(R.id.more_menu);
		m.findViewById(R.id.ib_title_right).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		byText(menu, m.getString(R.string.cancel)).performClick();
		assertEquals(View.GONE, menu.getVisibility());
		m.findViewById(R.id.ib_title_right).performClick();
		// With the menu open, back closes it.
		m.onBackPressed(); // closes the menu, asks nothing
		assertEquals(View.GONE, menu.getVisibility());

		m.findViewById(R.id.btn_title_left).performClick();
		Wait.idle();
		Intent f = shadowOf(m).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		List<FilterTitleData> rules = (List<FilterTitleData>) f.getSerializableExtra("items");
		assertEquals("年化收益", rules.get(1).title);
		ProjectFilterActivity pf = Robolectric.buildActivity(ProjectFilterActivity.class, f).setup().get();
		ListView groups = (ListView) pf.findViewById(R.id.project_filter_list);
		assertEquals(2, groups.getCount());
		assertNotNull(byText(groups, "3个月以内"));
		// a row view bound again holds the buttons of its new group alone
		View group = groups.getAdapter().getView(0, null, groups);
		// The group 0 view is passed as convertView for group 1, which is how ListView reuses a
		// scrolled-off row.
		groups.getAdapter().getView(1, group, groups);
		assertEquals(rules.get(1).values.size(), ((RadioGroup) group.findViewById(R.id.item_project_filter_frg)).getChildCount());
	}

	/** Each bank row opens that bank's page, or an empty one where the app has no text for it. */
	@Test
	public void bankRowsOpenOnlyTheirOwnBank() {
		int[] rows = { R.id.china_bank_layout, R.id.citic_bank_layout, R.id.ping_an_bank_layout,
				R.id.construction_bank_layout, R.id.china_merchants_bank_layout, R.id.changan_trust_layout };
		// The logos pair with the rows by index; "" is expected for the banks the app has no text
		// for.
		String[] logos = { "中国银行汽车消费贷款", "", "平安银行汽车消费贷款", "", "", "" };
		for (int i = 0; i < rows.length; i++) {
			m.findViewById(rows[i]).performClick();
			// Each click's intent is taken inside the loop, so the queue holds only the current
			// row's screen.
			Activity b = Robolectric.buildActivity(BankDetailActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
			assertEquals(logos[i], text(b, R.id.bank_detail_logo_title));
		}
	}

	@Test
	public void projectOpensDetailWithFourTabsThenConfirm() {
		ListView list = (ListView) m.findViewById(R.id.finance_listview);
		// Row 1 is the first 稳健收益 project. The shadow clicks it by position.
		shadowOf(list).performItemClick(1);
		InvestmentDetailActivity d = Robolectric.buildActivity(InvestmentDetailActivity.class,
				shadowOf(m).getNextStartedActivity()).setup().get();
		assertEquals("车贷宝B102", text(d, R.id.invest_detail_name));
		assertEquals("10.2%", text(d, R.id.invest_detail_profit));
		assertEquals("500000元", text(d, R.id.invest_detail_amount));
		assertEquals("300000元", text(d, R.id.invest_detail_shengyujine));
		// The tabs are clicked in the order 2, 3, 4, 1, so the last click checks that returning to
		// tab 1 puts ProjectDetailFragment back into the container.
		int[] tabs = { R.id.tab_tv2, R.id.tab_tv3, R.id.tab_tv4, R.id.tab_tv1 };
		Class<?>[] shown = { RiskControllFragment.class, NotarizationFragment.class, InvestRecordsFragment.class,
				ProjectDetailFragment.class };
		for (int i = 0; i < 4; i++) {
			d.findViewById(tabs[i]).performClick();
			Wait.idle();
			assertEquals(shown[i], d.getFragmentManager().findFragmentById(R.id.invest_detail_more_container).getClass());
		}
		((EditText) d.findViewById(R.id.invest_detail_input)).setText("5000");
		byText(d.getWindow().getDecorView(), d.getString(R.string.btn_invest_now)).performClick();
		Activity c = Robolectric.buildActivity(InvestConfirmActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
		// The amount typed on the detail screen, 5000, must reach the confirm screen.
		assertEquals("5000", text(c, R.id.invest_confirm_pay_num));
	}

	@Test
	public void loanApplyOpensCalculatorAndDetails() {
		m.findViewById(R.id.ib_title_right).performClick();
		byText(m.findViewById(R.id.more_menu), m.getString(R.string.loan_apply)).performClick();
		LoanApplyActivity a = Robolectric.buildActivity(LoanApplyActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
		// One decor root serves both clicks, since LoanApplyActivity stays built while its child
		// screens are made.
		View root = a.getWindow().getDecorView();
		byText(root, a.getString(R.string.l3_loan_calculate)).performClick();
		Activity c = Robolectric.buildActivity(LoanCalActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		Spinner methods = (Spinner) c.findViewById(R.id.loan_cal_repay_method);
		assertEquals(4, methods.getCount());
		// Position 1 of the four repayment methods is 等额本金.
		assertEquals("等额本金", methods.getItemAtPosition(1));
		byText(root, a.getString(R.string.l3_loan_more)).performClick();
		Activity more = Robolectric.buildActivity(LoanDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertTrue(byText(more.getWindow().getDecorView(), more.getString(R.string.l3_loan_detail_text)) != null);
	}

	static String text(Activity a, int id) {
		// Reads from the decor view, so views outside the content layout are found too.
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The first view under v showing text t. */
	static View byText(View v, String t) {
		if (v instanceof TextView && t.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = byText(((ViewGroup) v).getChildAt(i), t);
			if (f != null)
				return f;
		}
		return null;
	}
}
