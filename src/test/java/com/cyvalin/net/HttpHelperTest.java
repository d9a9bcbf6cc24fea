/*
 * Robolectric tests of HttpHelper's asynchronous JSON POST calls, run against ApiStub routes.
 * test/echo returns the request as given, and test/refuse answers with a refusal code and message.
 * Each test starts a call on a fresh Activity and calls Wait.idle, then checks what reached the
 * got list and the latest toast or dialog.
 */
package com.cyvalin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorsavio.apistub.ApiStub;
import com.lorsavio.carf.R;
import com.lorsavio.test.Wait;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	private Activity act;
	private final List<String> got = new ArrayList<String>();

	@Before
	public void setUp() {
		ApiStub s = ApiStub.start();
		// Echoing the request lets the tests read the JSON the helper sent from the callback text.
		s.route("test/echo", req -> req);
		s.route("test/refuse", req -> {
			throw new ApiStub.Refusal("2", "密码错误");
		});
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void successReachesCallbackWithPayload() throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", "7");
		// A JSONArray value checks that nested JSON survives encoding: element 1 must read back as
		// "2".
		params.put("ids", new JSONArray().put("1").put("2"));
		HttpHelper.doHttPostJSONAsync(act, "http://api.carservice.example/test/echo", params, got::add);
		Wait.idle();
		JSONObject o = new JSONObject(got.get(0));
		assertEquals("7", o.getString("user_id"));
		assertEquals("2", o.getJSONArray("ids").getString(1));
		// No dialog may still be showing once the call has finished.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void httpsHostWorksAndNullParamsSendEmptyObject() throws Exception {
		HttpHelper.doHttPostJSONAsync(act, "https://api.autolend.example/test/echo", null, got::add);
		Wait.idle();
		// Null params must be sent as an empty JSON object, so the echoed object has no keys.
		assertEquals(0, new JSONObject(got.get(0)).length());
	}

	@Test
	public void refusalShowsMessageAndSkipsCallback() {
		HttpHelper.doHttPostJSONAsync(act, "http://api.carshop.example/test/refuse", null, got::add);
		Wait.idle();
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// The variant with a dialog shows the server's refusal message, while the NoPD variant
		// shows the generic net_error text; neither one calls back.
		HttpHelper.doHttPostJSONAsyncNoPD(act, "http://api.carshop.example/test/refuse", null, got::add);
		Wait.idle();
		assertEquals(act.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		assertTrue(got.isEmpty());
	}

	@Test
	public void unreachableServerEndsInMessage() {
		ApiStub.unreachable(true);
		try {
			HttpHelper.doHttPostJSONAsync(act, "http://api.carservice.example/test/echo", null, got::add);
			Wait.idle();
		} finally {
			// Reachability is restored in finally, so the setting does not carry over into other
			// tests.
			ApiStub.unreachable(false);
		}
		assertTrue(got.isEmpty());
		// Only a non-empty toast is required here, not any particular text.
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
	}
}
