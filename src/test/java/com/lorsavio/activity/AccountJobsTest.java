/*
 * Drives the account screens end to end under Robolectric: each test builds an activity from the
 * intent the previous screen started, types into its fields, clicks, lets pending work finish with
 * Wait.idle, then checks toasts, dialogs, view texts, visibility and what InfosUtils stored. open
 * checks that an intent targets the expected class before building it, and next takes the next
 * started intent off the activity's queue, so a screen that failed to navigate fails at the
 * following open. Robolectric does not hand a finished child's result to its starter, so handBack
 * does it and pickArea delivers the pickers' answer through newIntent. checks runs a table of
 * field texts, each case ending in the message one click should show. ApiStub.start runs before
 * each test, and the tests rely on its account U1 with PWD and on AccountApi.code for verification
 * codes.
 */
package com.lorsavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.apistub.AccountApi;
import com.lorsavio.apistub.ApiStub;
import com.lorsavio.apistub.Data;
import com.lorsavio.carf.R;
import com.lorsavio.test.Wait;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs A1-A8: register, log in, forgotten password, the mine tab, settings, addresses and messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * U1 with PWD is the account that logs in as user id "1" and shows as 测试用户; the checks use
	 * 13900000009 as an unregistered phone.
	 */
	private static final String U1 = "13800000001", PWD = "123456";
	/**
	 * The order matters: type fills consignee name, phone, address and postal code from its texts
	 * in this order.
	 */
	private static final int[] ADDR = { R.id.et_consignee_name, R.id.et_phone, R.id.et_address_name, R.id.et_postal_code };

	@Before
	public void setUp() {
		ApiStub.start();
	}

	/**
	 * An explicit intent on the application context, for screens a test opens directly rather than
	 * through another screen.
	 */
	private static Intent at(Class<?> c) {
		return new Intent(RuntimeEnvironment.getApplication(), c);
	}

	private static <T extends Activity> T open(Class<T> c, Intent it) {
		// A null intent, or one with no component, throws here, so a click that started nothing
		// fails the test at this point.
		assertEquals(c.getName(), it.getComponent().getClassName());
		// setup() takes the activity through create, start and resume; Wait.idle then lets the
		// loads it started finish before the test reads its views.
		T a = Robolectric.buildActivity(c, it).setup().get();
		Wait.idle();
		return a;
	}

	private static Intent next(Activity a) {
		// Robolectric removes the intent it returns, so two calls give two different starts; it
		// returns null when nothing was started, which a3PhoneChecks asserts.
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int shown(Activity a, int id) {
		// Returns View.VISIBLE (0), INVISIBLE (4) or GONE (8); because VISIBLE is 0, a4 ORs three
		// results and gets VISIBLE only when all three are visible.
		return a.findViewById(id).getVisibility();
	}

	/** Types each text into the view of the same place in ids. */
	private static void type(Activity a, int[] ids, String... texts) {
		// The loop runs over ids, so any texts past ids.length are ignored; checks relies on this
		// to keep the expected message last. Fewer texts than ids throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < ids.length; i++)
			((TextView) a.findViewById(ids[i])).setText(texts[i]);
	}

	/** Clicks, lets the request finish; the latest toast. */
	private static String click(Activity a, int id) {
		// Without the reset, a click that shows no toast would return the previous toast and a
		// check could pass on stale text; with it, such a click returns null.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		Wait.idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks row pos of a list; the intent that started. */
	private static Intent pick(Activity a, int list, int pos) {
		ListView lv = (ListView) a.findViewById(list);
		// Builds the row's view from the adapter and passes pos as both position and id, so the
		// list's item listener sees that row whether or not it is laid out on screen.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		// Null when the row click started no screen.
		return next(a);
	}

	private static String row(Activity a, int list, int pos, int id) {
		ListView lv = (ListView) a.findViewById(list);
		// Builds a fresh row view, so the text reflects the adapter's current data rather than
		// what was last drawn.
		return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
	}

	/** Each case: the texts for fields, then the message that a click on button shows ("|" between). */
	private static void checks(Activity a, int button, int[] fields, String... cases) {
		for (String c : cases) {
			// The limit -1 keeps every empty field, so "|||||邮箱不能为空" gives five empty texts for
			// the five fields and the message at index 5.
			String[] t = c.split("\\|", -1);
			type(a, fields, t);
			// The case string is the assertion message, so a failure names the row of the table
			// that broke.
			assertEquals(c, t[fields.length], click(a, button));
		}
	}

	private static void until(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms and fails once 10 s have passed; callers put looper idling inside
		// done, because the awaited work finishes off the main thread and only then posts back.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20))
			assertTrue("waited 10 s", System.currentTimeMillis() < end);
	}

	private static LoginActivity login(LoginActivity l, String name, String pwd) {
		type(l, new int[] { R.id.login_name_et, R.id.login_pwd_et }, name, pwd);
		// The toast is discarded; callers check isFinishing or read the latest toast themselves,
		// as a3 does after a refused login.
		click(l, R.id.login_submit_bt);
		return l;
	}

	private static LoginActivity login(String name, String pwd) {
		// Opens a new login screen for each call; what a successful login stores through
		// InfosUtils is visible to screens opened later in the same test.
		return login(open(LoginActivity.class, at(LoginActivity.class)), name, pwd);
	}

	/** The main screen on its mine tab. */
	private static MainActivity mine() {
		MainActivity m = open(MainActivity.class, at(MainActivity.class));
		// main_tab_text5 switches the main screen to the mine tab; Wait.idle lets that tab load.
		m.findViewById(R.id.main_tab_text5).performClick();
		Wait.idle();
		return m;
	}

	/**
	 * Expects a logged-in user; logged out, the mine tab starts LoginActivity instead and open's
	 * class check fails.
	 */
	private static MySettingsActivity settings() {
		MainActivity m = mine();
		m.findViewById(R.id.my_settings_text).performClick();
		return open(MySettingsActivity.class, next(m));
	}

	/** Hands the result child finished with to a, which started it. */
	private static void handBack(Activity a, Intent started, Activity child) {
		// Copies the result code and intent the child set on finishing into a's onActivityResult
		// for the intent that started it, which is how settings screens show a value changed in a
		// child.
		shadowOf(a).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Clicks view id of the screen, picks rows in the pickers it opens; the screens passed, the last given back by newIntent. */
	private static List<String> pickArea(ActivityController<? extends Activity> c, int id, int... rows) throws Exception {
		// The click starts the first picker; it is taken from the queue here so the loop can build
		// it.
		c.get().findViewById(id).performClick();
		Intent it = next(c.get());
		int[] lists = { R.id.lv_select_province, R.id.lv_select_city, R.id.lv_select_city_area };
		List<String> path = new ArrayList<String>();
		// Each pass first records the current target's simple name (the regex strips the package),
		// then stops after three pickers or at the first target whose name lacks "MySelect"; so
		// with rows 1, 1, 0 it records three pickers and then the screen the last picker returned
		// to, four names in all.
		for (int i = 0; path.add(it.getComponent().getClassName().replaceAll(".*\\.", "")) && i < 3
				&& it.getComponent().getClassName().contains("MySelect"); i++)
			it = pick(open(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it), lists[i], rows[i]);
		// When the last intent comes back to the controller's own class, it is delivered to the
		// existing activity through onNewIntent rather than building a second one, so typed fields
		// are kept.
		if (it.getComponent().getClassName().equals(c.get().getClass().getName()))
			c.newIntent(it);
		return path;
	}

	@Test
	public void a1RegisterWithSmsCodeLogsIn() {
		MainActivity m = mine();
		m.findViewById(R.id.bt_register).performClick();
		RegisteredActivity r = open(RegisteredActivity.class, next(m));
		type(r, new int[] { R.id.registered_mobile_et }, "13900000009");
		// A valid phone sends the code and starts a countdown on the same button.
		assertEquals("验证码已发送，请注意查收", click(r, R.id.registered_get_verification_code_bt));
		Button code = (Button) r.findViewById(R.id.registered_get_verification_code_bt);
		assertFalse(code.isEnabled());
		assertTrue(code.getText().toString().matches("还剩\\d+秒"));
		// Advances the main looper's clock by 61 s so the countdown's posted ticks all run and the
		// button turns back on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(code.isEnabled());
		type(r, new int[] { R.id.youxiang_name_et, R.id.registered_pwd_et, R.id.registered_pwd1_et,
				R.id.registered_verification_code_et }, "li@mail.example", "abcdef", "abcdef", AccountApi.code("13900000009"));
		click(r, R.id.registered_next_bt);
		assertTrue(r.isFinishing());
		assertEquals(Utils.Md5("abcdef"), InfosUtils.getPWD(r)); // no password kept as typed
		// The mine tab in m shows the new user without being reopened, so registering also logs in
		// and updates the tab.
		assertEquals("13900000009", text(m, R.id.user_name_tv));
		assertEquals("普通会员", text(m, R.id.user_level_tv));
		// A separate login with the new phone and password finishes the login screen, so the
		// account was really created.
		assertTrue(login("13900000009", "abcdef").isFinishing());
	}

	@Test
	public void a1RegisterChecks() {
		RegisteredActivity r = open(RegisteredActivity.class, at(RegisteredActivity.class));
		checks(r, R.id.registered_get_verification_code_bt, new int[] { R.id.registered_mobile_et }, "|请输入手机号码",
				"1390000|请输入正确的手机号码");
		// A rejected phone must not start the countdown, so the button stays enabled.
		assertTrue(r.findViewById(R.id.registered_get_verification_code_bt).isEnabled());
		// The prefixes fill email, password and repeat in order; each case makes one more field
		// valid than the last, so every rule's message is reached.
		String e = "li@mail.example|", ok = e + "123456|123456|";
		checks(r, R.id.registered_next_bt, new int[] { R.id.youxiang_name_et, R.id.registered_pwd_et, R.id.registered_pwd1_et,
				R.id.registered_mobile_et, R.id.registered_verification_code_et }, "|||||邮箱不能为空", "li@|||||请输入正确的邮箱地址",
				e + "||||请设置密码", e + "12345||||密码长度不能少于6位", e + "123456||||请再次输入密码", e + "123456|123465|||两次输入的密码不一致",
				ok + "||手机号码不能为空", ok + "1390000||请输入正确的手机号码", ok + "13900000009||验证码不能为空",
				ok + "13900000009|12345a|验证码错误", ok + U1 + "|1|该手机号已注册");
		assertFalse(r.isFinishing());
	}

	@Test
	public void a2LogInShowsUserOnMineTab() {
		MainActivity m = mine();
		m.findViewById(R.id.bt_login).performClick();
		assertTrue(login(open(LoginActivity.class, next(m)), U1, PWD).isFinishing());
		assertEquals("测试用户", text(m, R.id.user_name_tv));
		assertEquals("银牌会员", text(m, R.id.user_level_tv));
		// Logged in, the logged-out block is hidden and the logout entry shown.
		assertEquals(View.GONE, shown(m, R.id.my_login_before));
		assertEquals(View.VISIBLE, shown(m, R.id.my_exit));
		assertEquals("1", InfosUtils.getUserID(m));
	}

	@Test
	public void a2LogInChecks() {
		LoginActivity l = open(LoginActivity.class, at(LoginActivity.class));
		checks(l, R.id.login_submit_bt, new int[] { R.id.login_name_et, R.id.login_pwd_et }, "||请输入用户名", U1 + "||请输入密码",
				U1 + "|654321|密码错误", "13900000009|123456|用户不存在");
		// A failed login neither finishes the screen nor stores a login.
		assertFalse(l.isFinishing() || InfosUtils.haveLogin(l));
	}

	@Test
	public void a3ForgottenPasswordThenLogInWithTheNewOne() {
		LoginActivity l = open(LoginActivity.class, at(LoginActivity.class));
		l.findViewById(R.id.login_forgot_password_tv).performClick();
		MyPwdLoseActivity p = open(MyPwdLoseActivity.class, next(l));
		type(p, new int[] { R.id.mypwd_et_phone }, U1);
		click(p, R.id.mypwd_bt_confirm);
		SetNewPwdActivity s = open(SetNewPwdActivity.class, next(p));
		assertEquals("验证码已发送，请注意查收", click(s, R.id.mypwd_lose_identifying_bt));
		type(s, new int[] { R.id.mypwd_lose_et_identifying, R.id.mypwd_lose_et_login_password,
				R.id.mypwd_lose_et_confirm_password }, AccountApi.code(U1), "654321", "654321");
		click(s, R.id.mypwd_lose_bt_confirm);
		// Success here is reported in an alert dialog, not a toast.
		assertEquals("修改成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The old password is now refused, read as the latest toast from the login's own click.
		login(U1, PWD);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(login(U1, "654321").isFinishing());
	}

	@Test
	public void a3PhoneChecks() {
		MyPwdLoseActivity p = open(MyPwdLoseActivity.class, at(MyPwdLoseActivity.class));
		checks(p, R.id.mypwd_bt_confirm, new int[] { R.id.mypwd_et_phone }, "|请输入手机号码", "1380000|请输入正确的手机号码",
				"13900000009|用户不存在");
		assertEquals(null, next(p));
	}

	@Test
	public void a3NewPasswordChecks() {
		// Opened directly with the phone and user id as extras, without passing through the phone
		// screen.
		SetNewPwdActivity s = open(SetNewPwdActivity.class, at(SetNewPwdActivity.class).putExtra("phone", U1).putExtra("user_id", "1"));
		checks(s, R.id.mypwd_lose_bt_confirm, new int[] { R.id.mypwd_lose_et_identifying, R.id.mypwd_lose_et_login_password,
				R.id.mypwd_lose_et_confirm_password }, "|||验证码不能为空", "1|||请设置密码", "1|654321||请输入确认密码",
				"1|654321|654322|两次输入的密码不一致", "1|654321|654321|验证码错误");
		assertFalse(InfosUtils.haveLogin(s));
	}

	@Test
	public void a4MineTabLoggedOutAskForLoginThenShowsUserAndLogsOut() throws Exception {
		MainActivity m = mine();
		// OR of three visibilities equals VISIBLE (0) only when all three are visible.
		assertEquals(View.VISIBLE, shown(m, R.id.bt_login) | shown(m, R.id.bt_register) | shown(m, R.id.my_login_before));
		assertEquals(View.GONE, shown(m, R.id.my_login_after));
		assertEquals(View.GONE, shown(m, R.id.my_exit));
		// Logged out, each of these entries starts LoginActivity instead of its own screen.
		for (int id : new int[] { R.id.my_order_text, R.id.my_butler_text, R.id.my_settings_text, R.id.my_message_text,
				R.id.my_integral_text }) {
			m.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), next(m).getComponent().getClassName());
		}
		// Browsing history opens without login.
		m.findViewById(R.id.my_browsing_history_text).performClick();
		assertEquals(BrowsingHistoryActivity.class.getName(), next(m).getComponent().getClassName());

		login(U1, PWD);
		assertEquals("测试用户", text(m, R.id.user_name_tv));
		assertEquals("银牌会员", text(m, R.id.user_level_tv));
		ImageView head = (ImageView) m.findViewById(R.id.my_login_head);
		until(() -> { // the avatar: the stand-in's 48x32 picture
			// Each poll runs what was posted to the main looper, so the image load's callback can
			// set the drawable.
			shadowOf(Looper.getMainLooper()).idle();
			return head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 48;
		});
		m.findViewById(R.id.my_settings_text).performClick();
		assertEquals(MySettingsActivity.class.getName(), next(m).getComponent().getClassName());

		// Logout asks for confirmation first; the positive button carries it out.
		m.findViewById(R.id.my_exit).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认注销？", shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After confirming, the login is cleared and the tab returns to its logged-out layout.
		assertFalse(InfosUtils.haveLogin(m));
		assertEquals(View.VISIBLE, shown(m, R.id.my_login_before));
		assertEquals(View.GONE, shown(m, R.id.my_login_after));
		assertEquals(View.GONE, shown(m, R.id.my_exit));
	}

	@Test
	public void a5SettingsNicknameAndAvatarFromGallerySaved() throws Exception {
		login(U1, PWD);
		MainActivity m = mine();
		m.findViewById(R.id.my_settings_text).performClick();
		MySettingsActivity s = open(MySettingsActivity.class, next(m));
		assertEquals("测试用户", text(s, R.id.tv_my_settings_name));
		assertEquals(U1, text(s, R.id.tv_my_settings_bind_phone));

		// Opens the nickname screen; its title button saves the typed name and finishes.
		s.findViewById(R.id.rl_my_settings_jiantou1).performClick();
		Intent it = next(s);
		MySettingsNickname n = open(MySettingsNickname.class, it);
		type(n, new int[] { R.id.et_name }, "小明");
		n.findViewById(R.id.tv_title_right).performClick();
		handBack(s, it, n);
		assertEquals("小明", text(s, R.id.tv_my_settings_name));

		s.findViewById(R.id.rl_my_settings_jiantou).performClick();
		// The avatar entry shows a dialog whose item rows are children of dialogLayout.
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialogLayout);
		items.getChildAt(1).performClick(); // 从图库中选取
		it = next(s);
		assertEquals(Intent.ACTION_GET_CONTENT, it.getAction());
		File pic = new File(s.getCacheDir(), "pic.png");
		// Writes a real 40x40 PNG into the cache so the screen has a readable file as the
		// gallery's answer.
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(s).receiveResult(it, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		Wait.idle();
		// The screen answers the picked image by starting a crop with an output Uri in
		// EXTRA_OUTPUT.
		it = next(s); // the crop
		Uri crop = it.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Copies the image to the crop's output path, as a crop app would write it, before
		// reporting success.
		Files.copy(pic.toPath(), new File(crop.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(s).receiveResult(it, Activity.RESULT_OK, new Intent());

		// The title button saves nickname and avatar, then finishes; the mine tab shows the new
		// name.
		click(s, R.id.tv_title_right);
		assertTrue(s.isFinishing());
		assertEquals("小明", text(m, R.id.user_name_tv));
		// The stored avatar is now a URL whose file name starts with the user id 1.
		assertTrue(InfosUtils.getStringData(s, "profile", "head_img").matches("http://.*/head/1-\\w+\\.png"));
	}

	@Test
	public void a6PasswordTradingPasswordRealNameAndPhone() {
		login(U1, PWD);
		MySettingsActivity s = settings();
		s.findViewById(R.id.rl_my_settings_jiantou2).performClick();
		MySettingsPassword p = open(MySettingsPassword.class, next(s));
		type(p, new int[] { R.id.et_entry_old_password_name, R.id.et_entry_new_password_name, R.id.et_password_confirm_name },
				PWD, "654321", "654321");
		assertEquals("修改成功", click(p, R.id.bt_confirm));

		s.findViewById(R.id.rl_my_settings_jiantou3).performClick();
		Intent it = next(s);
		MySettingsTradingPassword t = open(MySettingsTradingPassword.class, it);
		// The bound phone is shown masked, its middle four digits replaced by asterisks.
		assertEquals("138****0001", text(t, R.id.tv_binding));
		assertEquals("验证码已发送，请注意查收", click(t, R.id.bt_identifying));
		// Sending the code turns the button into a seconds countdown.
		assertTrue(text(t, R.id.bt_identifying).matches("\\d+秒"));
		type(t, new int[] { R.id.et_entry_new_password_name, R.id.et_password_confirm_name, R.id.et_identifying }, "888888",
				"888888", AccountApi.code(U1));
		assertEquals("修改成功", click(t, R.id.bt_confirm));
		handBack(s, it, t);
		// Once handed back, settings shows that a trading password is set.
		assertEquals("已设置", text(s, R.id.tv_my_settings));

		s.findViewById(R.id.rl_my_settings_jiantou4).performClick();
		it = next(s);
		MySettingsIdentifying r = open(MySettingsIdentifying.class, it);
		type(r, new int[] { R.id.et_name, R.id.et_id_number }, "张三", "11010519900101123X");
		assertEquals("认证成功", click(r, R.id.bt_identifying_confirm));
		handBack(s, it, r);
		assertEquals("已认证", text(s, R.id.tv_my_settings_authentication));

		s.findViewById(R.id.rl_bind_phone).performClick();
		it = next(s);
		MySettingsBindPhoneActivity b = open(MySettingsBindPhoneActivity.class, it);
		type(b, new int[] { R.id.et_entry_new_phone_name }, "13900000003");
		assertEquals("验证码已发送，请注意查收", click(b, R.id.bt_identifying));
		type(b, new int[] { R.id.et_identifying, R.id.et_password_login }, AccountApi.code("13900000003"), "654321");
		click(b, R.id.bt_confirm);
		handBack(s, it, b);
		assertEquals("13900000003", text(s, R.id.tv_my_settings_bind_phone));
		// The phone was rebound and the password changed earlier in this test, so only the new
		// pair logs in.
		assertTrue(login("13900000003", "654321").isFinishing());
	}

	@Test
	public void a6PasswordChecks() {
		login(U1, PWD);
		MySettingsPassword p = open(MySettingsPassword.class, at(MySettingsPassword.class));
		checks(p, R.id.bt_confirm, new int[] { R.id.et_entry_old_password_name, R.id.et_entry_new_password_name,
				R.id.et_password_confirm_name }, "123456|654321||请将信息填写完整", "123456|654321|654322|两次输入的新密码不一致",
				"111111|654321|654321|原密码错误");
		assertFalse(p.isFinishing());
	}

	@Test
	public void a6TradingPasswordChecks() {
		login(U1, PWD);
		MySettingsTradingPassword t = open(MySettingsTradingPassword.class, at(MySettingsTradingPassword.class));
		checks(t, R.id.bt_confirm, new int[] { R.id.et_entry_new_password_name, R.id.et_password_confirm_name, R.id.et_identifying },
				"888888|888888||请将信息填写完整", "888888|888889|1|两次输入的新密码不一致", "888888|888888|1|验证码错误");
		assertFalse(t.isFinishing());
	}

	@Test
	public void a6RealNameChecks() {
		login(U1, PWD);
		MySettingsIdentifying r = open(MySettingsIdentifying.class, at(MySettingsIdentifying.class));
		checks(r, R.id.bt_identifying_confirm, new int[] { R.id.et_name, R.id.et_id_number }, "张三||信息不全",
				"张三|1101051990|认证失败");
		assertFalse(r.isFinishing());
	}

	@Test
	public void a6BindPhoneChecks() {
		login(U1, PWD);
		MySettingsBindPhoneActivity b = open(MySettingsBindPhoneActivity.class, at(MySettingsBindPhoneActivity.class));
		int[] f = { R.id.et_entry_new_phone_name, R.id.et_identifying, R.id.et_password_login };
		// Both buttons read the same three fields, in this order.
		checks(b, R.id.bt_identifying, f, "|||请输入手机号码", "1390000|||请输入正确的手机号码");
		checks(b, R.id.bt_confirm, f, "|1|123456|请输入手机号码", "1390000|1|123456|请将信息填写完整", "13900000003||123456|请将信息填写完整",
				"13900000003|1||请将信息填写完整", "13900000003|1|111111|登录密码错误", "13800000002|1|123456|该手机号已注册",
				"13900000003|1|123456|验证码错误");
		assertFalse(b.isFinishing());
	}

	@Test
	public void a7AddressListPullToRefreshAndAddThroughPickers() throws Exception {
		login(U1, PWD);
		MySettingsActivity s = settings();
		s.findViewById(R.id.rl_my_settings_jiantou5).performClick();
		MySettingsAddress list = open(MySettingsAddress.class, next(s));
		ListView lv = (ListView) list.findViewById(R.id.lv_address);
		// The list starts with the one address this account has in the data ApiStub serves.
		assertEquals(1, lv.getCount());
		assertEquals("北京市北京市朝阳区建国路88号", row(list, R.id.lv_address, 0, R.id.tv_address));

		// added elsewhere (another phone): pulling the list down shows it
		Data.section("account").getJSONArray("addresses").put(new JSONObject().put("addr_id", "7").put("user_id", "1")
				.put("name", "李四").put("detail_addr", "体育西路1号").put("area_id", "440106"));
		// One timestamp for all events; the touch goes down at y 10 and moves to 400 and 900
		// before lifting, an 890 px pull down on the refreshable list.
		long t = SystemClock.uptimeMillis();
		int[][] moves = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_MOVE, 900 },
				{ MotionEvent.ACTION_UP, 900 } };
		for (int[] e : moves)
			list.findViewById(R.id.refreshable_view).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		// The refresh finishes off the main thread, so this idles and polls until the second row
		// appears.
		until(() -> {
			Wait.idle();
			return lv.getCount() == 2;
		});
		assertEquals("广东省广州市天河区体育西路1号", row(list, R.id.lv_address, 1, R.id.tv_address));

		list.findViewById(R.id.tv_title_right).performClick();
		// A controller is kept rather than the activity, so pickArea can deliver the pickers'
		// answer through newIntent.
		ActivityController<MySettingsAddAddressActivity> add = Robolectric.buildActivity(MySettingsAddAddressActivity.class,
				next(list)).setup();
		// Adding uses the picker classes ending in "One"; rows 1, 1, 0 give the area text checked
		// next.
		assertEquals(Arrays.asList("MySelectAreaActivityOne", "MySelectCityActivityOne", "MySelectCityAreaActivityOne",
				"MySettingsAddAddressActivity"), pickArea(add, R.id.iv_area_select_icon, 1, 1, 0));
		assertEquals("广东省深圳市南山区", text(add.get(), R.id.tv_area_name));
		type(add.get(), ADDR, "王五", "13900000005", "科技园1号", "518000");
		assertEquals("添加成功", click(add.get(), R.id.bt_submit));
		assertTrue(add.get().isFinishing());
		// The list grows to three after the add screen finishes, without being reopened.
		assertEquals(3, lv.getCount());
		assertEquals("广东省深圳市南山区科技园1号", row(list, R.id.lv_address, 2, R.id.tv_address));
	}

	@Test
	public void a7EditPicksDistrictThroughPlainPickersAndDeleteKeepsListCurrent() throws Exception {
		login(U1, PWD);
		MySettingsAddress list = open(MySettingsAddress.class, at(MySettingsAddress.class));
		ActivityController<MySettingsModifyAddressActivity> edit = Robolectric.buildActivity(
				MySettingsModifyAddressActivity.class, pick(list, R.id.lv_address, 0)).setup();
		assertEquals("北京市北京市朝阳区", text(edit.get(), R.id.tv_area_name));
		// Editing goes through the pickers without the "One" suffix; rows 0, 0, 1 change only the
		// district.
		assertEquals(Arrays.asList("MySelectAreaActivity", "MySelectCityActivity", "MySelectCityAreaActivity",
				"MySettingsModifyAddressActivity"), pickArea(edit, R.id.iv_area_select_icon, 0, 0, 1));
		assertEquals("北京市北京市海淀区", text(edit.get(), R.id.tv_area_name));
		assertEquals("修改成功", click(edit.get(), R.id.bt_submit));
		// The street part is kept; only the area in front of it changed.
		assertEquals("北京市北京市海淀区建国路88号", row(list, R.id.lv_address, 0, R.id.tv_address));

		MySettingsModifyAddressActivity del = open(MySettingsModifyAddressActivity.class, pick(list, R.id.lv_address, 0));
		// On the edit screen the title button deletes the address.
		assertEquals("删除成功", click(del, R.id.tv_title_right));
		assertTrue(del.isFinishing());
		// The deleted address was the only one, so the list is empty and the no-address text
		// shows.
		assertEquals(0, ((ListView) list.findViewById(R.id.lv_address)).getCount());
		assertEquals(View.VISIBLE, shown(list, R.id.tv_no_address));
	}

	@Test
	public void a7AddressAddedToEmptyListShows() throws Exception {
		// This account has no addresses, so the list starts with the empty text.
		login("13800000002", PWD);
		MySettingsAddress list = open(MySettingsAddress.class, at(MySettingsAddress.class));
		assertEquals(View.VISIBLE, shown(list, R.id.tv_no_address));
		list.findViewById(R.id.tv_title_right).performClick();
		ActivityController<MySettingsAddAddressActivity> add = Robolectric.buildActivity(MySettingsAddAddressActivity.class,
				next(list)).setup();
		pickArea(add, R.id.iv_area_select_icon, 0, 0, 0);
		type(add.get(), ADDR, "赵六", "13800000002", "建国路1号", "100022");
		assertEquals("添加成功", click(add.get(), R.id.bt_submit));
		// The first address added swaps the empty text for the list.
		assertEquals(View.VISIBLE, shown(list, R.id.lv_address));
		assertEquals(View.GONE, shown(list, R.id.tv_no_address));
		assertEquals("北京市北京市朝阳区建国路1号", row(list, R.id.lv_address, 0, R.id.tv_address));
		// The new row opens the edit screen.
		assertEquals(MySettingsModifyAddressActivity.class.getName(),
				pick(list, R.id.lv_address, 0).getComponent().getClassName());
	}

	@Test
	public void a7AddAndEditAddressChecks() {
		login(U1, PWD);
		MySettingsAddAddressActivity add = open(MySettingsAddAddressActivity.class, at(MySettingsAddAddressActivity.class));
		type(add, ADDR, "王五", "13900000005", "科技园1号", "518000");
		assertEquals("信息不全", click(add, R.id.bt_submit)); // no area picked
		MySettingsAddress list = open(MySettingsAddress.class, at(MySettingsAddress.class));
		MySettingsModifyAddressActivity edit = open(MySettingsModifyAddressActivity.class, pick(list, R.id.lv_address, 0));
		// Clearing one field is enough for the edit screen to refuse the save.
		type(edit, new int[] { R.id.et_postal_code }, "");
		assertEquals("信息不全", click(edit, R.id.bt_submit));
		assertFalse(add.isFinishing() || edit.isFinishing());
	}

	@Test
	public void a8MessagesActivitiesAndButlerNotices() {
		login(U1, PWD);
		MainActivity m = mine();
		m.findViewById(R.id.my_message_text).performClick();
		MyMessageActivity msg = open(MyMessageActivity.class, next(m));
		int lv = R.id.my_msg_content_listView;
		// The two rows' time strings are shown in different formats.
		assertEquals("2015-07-01", row(msg, lv, 0, R.id.my_message_time));
		assertEquals("2015-07-02 10:00", row(msg, lv, 1, R.id.my_message_time));

		// Row 0 opens the activities screen, row 1 the butler notices.
		ActivitiesRemindActivity r = open(ActivitiesRemindActivity.class, pick(msg, lv, 0));
		assertEquals("夏季购车节", text(r, R.id.activities_remind_text));
		assertEquals("保养套餐八折", row(r, R.id.activities_remind_list, 0, R.id.activities_content));
		// Each activity row starts a screen with its page's URL in the "url" extra.
		assertEquals("http://www.carapp.example/act/2.html", pick(r, R.id.activities_remind_list, 0).getStringExtra("url"));
		// The header opens the detail screen, which loads its own page in a WebView.
		r.findViewById(R.id.activities_remind_layout).performClick();
		ActivityDetailActivity d = open(ActivityDetailActivity.class, next(r));
		assertEquals("http://www.carapp.example/act/1.html", shadowOf((WebView) d.findViewById(R.id.detail_webView)).getLastLoadedUrl());

		BulterMessageActivity b = open(BulterMessageActivity.class, pick(msg, lv, 1));
		assertEquals(1, ((ListView) b.findViewById(lv)).getCount());
		assertEquals("报价已更新", row(b, lv, 0, R.id.bulter_title));
		// The sender's name is wrapped as "(来自管家…)".
		assertEquals("(来自管家王管家)", row(b, lv, 0, R.id.bulter_name));
	}
}
