/*
 * Walks the order hub, the car, decoration and insurance order lists, their step buttons, deposit
 * payment and the evaluation flow. setUp starts ApiStub, resets PayClient to unpaid and stores
 * user "1". login switches the stored user, which changes what lists built afterwards show.
 * Screens are built directly with build, or from the intent another screen started with open. tap
 * requires a button to be enabled before clicking it, and states encodes enabled flags as a string
 * of 1s and 0s. pull drags a RefreshableView and waits for its refresh, so a list built earlier
 * picks up changes made from another screen.
 */
package com.lorsavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorsavio.apistub.ApiStub;
import com.lorsavio.carf.R;
import com.lorsavio.pay.PayClient;
import com.lorsavio.test.Wait;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.RefreshableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs O1-O5 and I3: my orders, car, decoration and insurance orders, payment, evaluation. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		ApiStub.start();
		PayClient.setPaid(false);
		login("1");
	}

	private void login(String id) {
		// The id is appended to the phone prefix and passed as the last field, so login("1")
		// stores phone 13800000001 with id "1".
		InfosUtils.setUserData(app, "", "测试用户", "1380000000" + id, "0", "", "测试用户", "", "", "", "", "0", id);
	}

	/**
	 * Built without an intent, so the screen starts with no extras.
	 */
	private static <T extends Activity> T build(Class<T> c) {
		T a = Robolectric.buildActivity(c).setup().get();
		Wait.idle();
		return a;
	}

	private static Intent next(Activity from, Class<?> c) {
		Intent it = shadowOf(from).getNextStartedActivity();
		// The intent must name the expected class; the returned intent lets callers check its
		// extras.
		assertEquals(c.getName(), it.getComponent().getClassName());
		return it;
	}

	/** The screen that `from` started last, built from that intent. */
	private static <T extends Activity> T open(Activity from, Class<T> c) {
		T a = Robolectric.buildActivity(c, next(from, c)).setup().get();
		Wait.idle();
		return a;
	}

	private static String text(Object v, int id) {
		// An Activity is searched from its decor view, so one helper serves both screens and list
		// rows.
		View root = v instanceof Activity ? ((Activity) v).getWindow().getDecorView() : (View) v;
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	/** Taps a step's button of a row, which must be open. */
	private static void tap(View row, int id) {
		// Asserting enabled first makes a closed step fail the test rather than send a click that
		// does nothing.
		assertTrue(row.findViewById(id).isEnabled());
		row.findViewById(id).performClick();
		Wait.idle();
	}

	/** Which of a row's buttons are open, as 1s and 0s. */
	private static String states(View row, int... ids) {
		String s = "";
		for (int id : ids)
			s += row.findViewById(id).isEnabled() ? "1" : "0";
		return s;
	}

	private static void confirm() {
		// Clicks the positive button of the latest alert, then waits so the delete it triggers
		// completes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.idle();
	}

	private static int res(View row, int id) {
		// Returns the resource id the image's drawable was created from, which lets tests compare
		// icons.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Pulls the list down and lets go; the refresh runs on its own thread, then through the main looper. */
	private static void pull(Activity a, int id) throws Exception {
		RefreshableView rv = (RefreshableView) a.findViewById(id);
		// Down at y 0, a move to y 1000 and up at y 1000 form one long pull.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } })
			rv.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
		shadowOf(Looper.getMainLooper()).idle(); // the header's layout, so that only the refresh's message is awaited
		// Sleeps in 5 ms steps, at most 1000 times (5 s), while the main looper has nothing
		// queued; the refresh thread's message ends the wait.
		for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(5);
		// Runs the refresh result that was posted to the main looper, then waits for any loading
		// it starts.
		Wait.idle();
	}

	/** Evaluates the order of a row: text and stars → submit → done screen → its button → the screen it opens. */
	private static Activity evaluate(Activity list, View row, int button, Class<? extends Activity> back) {
		tap(row, button);
		MyOrderEvaluateActivity ev = open(list, MyOrderEvaluateActivity.class);
		((EditText) ev.findViewById(R.id.et_serve_evaluate)).setText("管家服务周到");
		((RatingBar) ev.findViewById(R.id.my_bulter_rate)).setRating(4);
		// Submitting with text and a rating of 4 opens the completion screen and finishes the
		// evaluation screen.
		ev.findViewById(R.id.bt_sbumit).performClick();
		Wait.idle();
		MyOrderCompleteActivity done = open(ev, MyOrderCompleteActivity.class);
		assertTrue(ev.isFinishing());
		done.findViewById(R.id.bt_back_home).performClick();
		assertTrue(done.isFinishing());
		// The completion screen's button must start the given list screen, which is then built and
		// returned.
		return open(done, back);
	}

	@Test
	public void myOrdersOpenEachKindAndNoneSaysSo() {
		MyOrderActivity hub = build(MyOrderActivity.class);
		ListView lv = list(hub, R.id.lv_my_order);
		// The counts and list screens are given in the hub's row order, from row 0 to row 2.
		String[] counts = { "(2)", "(1)", "(3)" };
		Class<?>[] lists = { MyCarOrderActivity.class, MyInsuranceOrderActivity.class, MyOrderDecorateActivity.class };
		for (int i = 0; i < 3; i++) {
			View r = row(lv, i);
			assertEquals(counts[i], text(r, R.id.tv_my_order_number));
			r.findViewById(R.id.item_my_order_layout).performClick();
			next(hub, lists[i]);
		}
		// Row 0 of the hub holds the car orders.
		assertEquals("购车订单", text(row(lv, 0), R.id.tv_my_order_name));
		login("2");
		hub = build(MyOrderActivity.class);
		row(list(hub, R.id.lv_my_order), 0).findViewById(R.id.item_my_order_layout).performClick();
		// User "2" has no car orders, so the click starts nothing and shows a toast instead.
		assertNull(shadowOf(hub).getNextStartedActivity());
		assertEquals("暂无订单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void carOrdersPriceShopDeleteAndPullToRefresh() throws Exception {
		MyOrderActivity hub = build(MyOrderActivity.class);
		row(list(hub, R.id.lv_my_order), 0).findViewById(R.id.item_my_order_layout).performClick();
		MyCarOrderActivity cars = open(hub, MyCarOrderActivity.class);
		ListView lv = list(cars, R.id.lv_get_car_order);
		// User "1" has two car orders, and row 0 is the one checked in detail.
		assertEquals(2, lv.getCount());
		View c101 = row(lv, 0);
		assertEquals("朗逸", text(c101, R.id.tv_car_name));
		tap(c101, R.id.tv_guanjia_Price);
		MyOrderButlerPriceActivity price = open(cars, MyOrderButlerPriceActivity.class);
		assertEquals("13.5万", text(price, R.id.tv_car_naked_pirce_number_1));
		assertEquals("王师傅", text(price, R.id.my_bulter_name));
		tap(c101, R.id.tv_yufu_deposit);
		MyOrderToShopPayActivity prepay = open(cars, MyOrderToShopPayActivity.class);
		assertEquals("0.5", text(prepay, R.id.tv_peposit_number));
		assertEquals("13900000001", text(prepay, R.id.tv_phone_number_str));
		tap(c101, R.id.tv_daodian_getcar);
		ToShopGetCarActivity shop = open(cars, ToShopGetCarActivity.class);
		assertEquals("北京市朝阳区东四环中路88号", text(shop, R.id.go_shop_getcar_car_adress_tv));
		shop.findViewById(R.id.go_shop_getcar_car_adress_layout).performClick();
		// The map intent's data ends with the shop address, URI-encoded as the q parameter.
		assertTrue(shadowOf(shop).getNextStartedActivity().getDataString().endsWith("?q=" + Uri.encode("北京市朝阳区东四环中路88号")));
		// deleted from a second list: the row goes there, the hub's count follows, the first list on pull
		row(list(hub, R.id.lv_my_order), 0).findViewById(R.id.item_my_order_layout).performClick();
		MyCarOrderActivity again = open(hub, MyCarOrderActivity.class);
		tap(row(list(again, R.id.lv_get_car_order), 1), R.id.tv_car_delete);
		confirm();
		// The second list drops the row right away, and the hub's count follows without a rebuild.
		assertEquals(1, list(again, R.id.lv_get_car_order).getCount());
		assertEquals("(1)", text(row(list(hub, R.id.lv_my_order), 0), R.id.tv_my_order_number));
		pull(cars, R.id.refreshable_lv_get_car_order);
		// The first list only shows the deletion after a pull, leaving its one remaining order.
		assertEquals(1, lv.getCount());
		assertEquals("朗逸", text(row(lv, 0), R.id.tv_car_name));
	}

	@Test
	public void decorationOrdersDetailPrepayShopEvaluateDelete() {
		MyOrderActivity hub = build(MyOrderActivity.class);
		row(list(hub, R.id.lv_my_order), 2).findViewById(R.id.item_my_order_layout).performClick();
		MyOrderDecorateActivity decor = open(hub, MyOrderDecorateActivity.class);
		ListView lv = list(decor, R.id.lv_decorate_list);
		assertEquals(3, lv.getCount());
		tap(row(lv, 0), R.id.tv_decorate_detailed);
		MyOrderDecorateDetailedActivity detail = open(decor, MyOrderDecorateDetailedActivity.class);
		assertEquals("1550.5", text(detail, R.id.tv_kaka_price));
		assertEquals("3M全车贴膜", text(row(list(detail, R.id.lv_detail_list), 0), R.id.tv_goods_name));
		tap(row(lv, 0), R.id.tv_fuyu_deposit);
		MyOrderPaymentDepositActivity pay = open(decor, MyOrderPaymentDepositActivity.class);
		assertEquals("200元", text(pay, R.id.tv_peposit_number));
		tap(row(lv, 1), R.id.tv_daodian_decorate);
		MyOrderShopDecorateActivity shop = open(decor, MyOrderShopDecorateActivity.class);
		assertEquals("北京市朝阳区东四环中路88号装饰体验店", text(shop, R.id.tv_detailed));
		assertEquals("王师傅", text(shop, R.id.tv_my_butler_name));
		tap(row(lv, 1), R.id.tv_serve_evaluate);
		Intent ev = next(decor, MyOrderEvaluateActivity.class);
		// Evaluating from row 1 sends order id D302 and order type "1".
		assertEquals("D302", ev.getStringExtra("order_id"));
		assertEquals("1", ev.getStringExtra("order_type"));
		tap(row(lv, 2), R.id.ll_decorate_delete);
		confirm();
		// Deleting row 2 leaves two decoration orders, and the hub's row 2 count follows.
		assertEquals(2, lv.getCount());
		assertEquals("(2)", text(row(list(hub, R.id.lv_my_order), 2), R.id.tv_my_order_number));
	}

	/** The payment screen of the decoration order waiting for its deposit. */
	private static MyOrderPaymentDepositActivity payment() {
		// The decoration list is built directly; its row 0 waits for a deposit, as
		// orderStepsOpenTheirButtons shows.
		MyOrderDecorateActivity decor = build(MyOrderDecorateActivity.class);
		tap(row(list(decor, R.id.lv_decorate_list), 0), R.id.tv_fuyu_deposit);
		return open(decor, MyOrderPaymentDepositActivity.class);
	}

	@Test
	public void paymentOneMethodUnpaidOrOffline() {
		MyOrderPaymentDepositActivity pay = payment();
		View root = pay.getWindow().getDecorView();
		pay.findViewById(R.id.tv_alipay_pay).performClick();
		// Only the chosen method shows the xuanzhong icon, and the others show weixuan.
		assertEquals(R.drawable.weixuan, res(root, R.id.iv_weixin_quan));
		assertEquals(R.drawable.xuanzhong, res(root, R.id.iv_alipay_quan));
		assertEquals(R.drawable.weixuan, res(root, R.id.iv_offline_quan));
		// Clicking the weixin icon moves the selection away from alipay.
		pay.findViewById(R.id.iv_weixin_quan).performClick();
		assertEquals(R.drawable.weixuan, res(root, R.id.iv_alipay_quan));
		pay.findViewById(R.id.bt_confirm_pay).performClick();
		Wait.idle();
		// PayClient.last holds the method at index 0 and the amount at index 2; "200" matches the
		// 200元 deposit.
		assertEquals(PayClient.WEIXIN, PayClient.last[0]);
		assertEquals("200", PayClient.last[2]);
		// Because setUp reset PayClient to unpaid, the screen reports the payment as not finished.
		assertEquals("支付未完成", text(pay, R.id.tv_state));
		pay = payment();
		pay.findViewById(R.id.tv_offline_pay).performClick();
		pay.findViewById(R.id.bt_confirm_pay).performClick();
		// The offline method opens a contact screen instead of calling PayClient.
		MyOrderOfflinePayActivity off = open(pay, MyOrderOfflinePayActivity.class);
		assertEquals("王师傅", text(off, R.id.tv_contact_name_str));
		assertEquals("13900000001", text(off, R.id.tv_phone_number_str));
	}

	@Test
	public void paidDepositOpensTheShopStep() throws Exception {
		// From now on, payments in this test succeed.
		PayClient.setPaid(true);
		MyOrderDecorateActivity decor = build(MyOrderDecorateActivity.class);
		ListView lv = list(decor, R.id.lv_decorate_list);
		tap(row(lv, 0), R.id.tv_fuyu_deposit);
		MyOrderPaymentDepositActivity pay = open(decor, MyOrderPaymentDepositActivity.class);
		pay.findViewById(R.id.tv_alipay_pay).performClick();
		pay.findViewById(R.id.bt_confirm_pay).performClick();
		Wait.idle();
		assertEquals(PayClient.ALIPAY, PayClient.last[0]);
		assertEquals("支付成功", text(pay, R.id.tv_state));
		// The paid order's row keeps its old step until the list is refreshed.
		assertEquals("0", states(row(lv, 0), R.id.tv_daodian_decorate));
		pull(decor, R.id.refreshable_lv_decorate_list);
		// After the pull, both the shop and evaluate steps of row 0 are open.
		assertEquals("11", states(row(lv, 0), R.id.tv_daodian_decorate, R.id.tv_serve_evaluate));
	}

	@Test
	public void evaluationDoneReturnsToTheOrderList() {
		MyCarOrderActivity cars = build(MyCarOrderActivity.class);
		Activity back = evaluate(cars, row(list(cars, R.id.lv_get_car_order), 0), R.id.tv_server_evaluate, MyCarOrderActivity.class);
		// the evaluated order has reached its last step, where it may be deleted
		assertEquals("1", states(row(list(back, R.id.lv_get_car_order), 0), R.id.tv_car_delete));
	}

	@Test
	public void insuranceOrderQuoteClaimEvaluateDelete() {
		MyOrderActivity hub = build(MyOrderActivity.class);
		row(list(hub, R.id.lv_my_order), 1).findViewById(R.id.item_my_order_layout).performClick();
		MyInsuranceOrderActivity ins = open(hub, MyInsuranceOrderActivity.class);
		View r = row(list(ins, R.id.lv_insurance_order), 0);
		// Row 0 of the insurance list shows the amount actually paid.
		assertEquals("4680元", text(r, R.id.tv_insurance_actual));
		tap(r, R.id.tv_ins_Price);
		InsuranceResultActivity quote = open(ins, InsuranceResultActivity.class);
		assertEquals("5200", text(quote, R.id.calculation_result_price_first_tv));
		tap(r, R.id.tv_ins_out);
		MyOrderInsuranceOutActivity claim = open(ins, MyOrderInsuranceOutActivity.class);
		assertEquals("李管家", text(claim, R.id.tv_my_butler_name));
		assertEquals("北京市朝阳区建国路93号平安理赔中心", text(claim, R.id.tv_detailed));
		// Evaluation returns to a rebuilt insurance list, where the order is deleted next.
		Activity back = evaluate(ins, r, R.id.tv_serve_evaluate, MyInsuranceOrderActivity.class);
		tap(row(list(back, R.id.lv_insurance_order), 0), R.id.ll_insurance_delete);
		confirm();
		assertEquals(0, list(back, R.id.lv_insurance_order).getCount());
		row(list(hub, R.id.lv_my_order), 1).findViewById(R.id.item_my_order_layout).performClick();
		// With its only order deleted, the hub's insurance row shows the 暂无订单 toast.
		assertEquals("暂无订单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderStepsOpenTheirButtons() {
		MyCarOrderActivity cars = build(MyCarOrderActivity.class);
		ListView lv = list(cars, R.id.lv_get_car_order);
		int[] car = { R.id.tv_guanjia_Price, R.id.tv_yufu_deposit, R.id.tv_daodian_getcar, R.id.tv_server_evaluate, R.id.tv_car_delete };
		assertEquals("11110", states(row(lv, 0), car)); // step 3: at the shop
		assertEquals("10001", states(row(lv, 1), car)); // step 1: the butler's price
		MyOrderDecorateActivity decor = build(MyOrderDecorateActivity.class);
		lv = list(decor, R.id.lv_decorate_list);
		int[] dec = { R.id.tv_decorate_detailed, R.id.tv_fuyu_deposit, R.id.tv_daodian_decorate, R.id.tv_serve_evaluate, R.id.ll_decorate_delete };
		assertEquals("11000", states(row(lv, 0), dec)); // step 2: deposit due
		assertEquals("11110", states(row(lv, 1), dec)); // step 3: at the shop
		assertEquals("00001", states(row(lv, 2), dec)); // step 0: closed
	}

	@Test
	public void decorationStepZeroHasNoOrangeArrow() {
		login("2");
		// User "2" has a single decoration order, which is at step 0.
		View r = row(list(build(MyOrderDecorateActivity.class), R.id.lv_decorate_list), 0);
		for (int id : new int[] { R.id.iv_jiantou11, R.id.iv_jiantou22, R.id.iv_jiantou33 })
			assertEquals(R.drawable.jiantou22, res(r, id));
	}

	@Test
	public void decorationListEmptiedOnRefreshShowsNone() throws Exception {
		login("2");
		MyOrderDecorateActivity first = build(MyOrderDecorateActivity.class);
		ListView lv = list(first, R.id.lv_decorate_list);
		// User "2" starts with one decoration order.
		assertEquals(1, lv.getCount());
		MyOrderDecorateActivity other = build(MyOrderDecorateActivity.class);
		// The only order is deleted through a second list screen.
		tap(row(list(other, R.id.lv_decorate_list), 0), R.id.ll_decorate_delete);
		confirm();
		pull(first, R.id.refreshable_lv_decorate_list);
		// A pull empties the first list, which was built before the deletion.
		assertEquals(0, lv.getCount());
	}
}
