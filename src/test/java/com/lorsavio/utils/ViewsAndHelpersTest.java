/*
 * Builds each custom view or helper on its own inside a bare host activity and drives it with
 * synthetic touch events from touch() and pull(), checking what reaches its listener and what it
 * shows. SpellHelper is checked on pinyin and on the brand order, ShareUtils on the request it
 * hands to each share target. The main looper is idled after views are attached, so layout and
 * posted work run before any touch arrives.
 */
package com.lorsavio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.data.CarBrandData;
import com.lorsavio.utils.wheel.ColorPicker;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The helpers the brand index, the pull-to-refresh lists, the colour wheel and sharing rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewsAndHelpersTest {

	@Test
	public void spellHelperSortsBrandsAToZByPinyinWithHashLast() {
		// Chinese names become lowercase pinyin without spaces, while Latin text comes back
		// unchanged.
		assertEquals("baoma", SpellHelper.getPingYin("宝马"));
		assertEquals("MINI", SpellHelper.getPingYin("MINI"));
		List<CarBrandData> brands = new ArrayList<CarBrandData>();
		for (String s : new String[] { "D大众", "#1号车", "B奔驰", "M MINI", "B宝马", "A奥迪" }) {
			CarBrandData b = new CarBrandData();
			// The first character is the index letter and the rest, trimmed, the name, so "M MINI"
			// gives M and MINI.
			b.sortLetters = s.substring(0, 1);
			b.name = s.substring(1).trim();
			brands.add(b);
		}
		SpellHelper h = new SpellHelper();
		List<String> names = new ArrayList<String>();
		// The result of sortPinYinIndex is passed to sortList together with the same list.
		for (CarBrandData b : h.sortList(h.sortPinYinIndex(brands), brands))
			names.add(b.name);
		// Letters run A to Z with # last, and within B the pinyin decides: baoma before benchi.
		assertEquals(Arrays.asList("奥迪", "宝马", "奔驰", "大众", "MINI", "1号车"), names);
	}

	@Test
	public void sideBarHandsTheTouchedLetterOnAndShowsIt() {
		SideBar bar = new SideBar(host().getContext());
		TextView dialog = new TextView(bar.getContext());
		bar.setTextView(dialog, new String[] { "A", "B", "C", "D" });
		final List<String> got = new ArrayList<String>();
		bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			public void onTouchingLetterChanged(String s) {
				got.add(s);
			}
		});
		// With four letters over 400 px each letter gets 100 px, so y 150 falls on B and y 350 on
		// D.
		bar.layout(0, 0, 20, 400);
		touch(bar, MotionEvent.ACTION_DOWN, 150);
		touch(bar, MotionEvent.ACTION_MOVE, 350);
		assertEquals(Arrays.asList("B", "D"), got);
		assertEquals("D", dialog.getText().toString());
		assertEquals(View.VISIBLE, dialog.getVisibility());
		// Lifting the finger hides the letter view as INVISIBLE, not GONE.
		touch(bar, MotionEvent.ACTION_UP, 350);
		assertEquals(View.INVISIBLE, dialog.getVisibility());
	}

	@Test
	public void refreshableViewRefreshesOncePulledFarEnoughAndStopsOnFinish() throws Exception {
		FrameLayout root = host();
		RefreshableView rv = new RefreshableView(root.getContext(), null);
		rv.addView(new View(root.getContext()), new ViewGroup.LayoutParams(-1, 300));
		root.addView(rv);
		shadowOf(Looper.getMainLooper()).idle();
		// A latch lets the test wait up to 5 s for onRefresh, whichever thread calls it.
		final CountDownLatch refreshed = new CountDownLatch(1);
		rv.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			public void onRefresh() {
				refreshed.countDown();
			}
		}, 1);
		View progress = rv.findViewById(R.id.progress_bar);
		TextView description = (TextView) rv.findViewById(R.id.description);
		pull(rv, 40); // shorter than the header: no refresh
		assertEquals(View.GONE, progress.getVisibility());
		pull(rv, 400);
		assertTrue(refreshed.await(5, TimeUnit.SECONDS));
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals("正在刷新…", description.getText().toString());
		// Idling the main looper afterwards lets the header's return run before it is checked.
		rv.finishRefreshing();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals("下拉可以刷新", description.getText().toString());
		// A negative top margin on the first child means the header sits above the top again.
		assertTrue(((ViewGroup.MarginLayoutParams) rv.getChildAt(0).getLayoutParams()).topMargin < 0);
	}

	@Test
	public void colorPickerSelectsByWheelAndByTap() {
		FrameLayout root = host();
		ColorPicker picker = new ColorPicker(root.getContext(), Arrays.asList("白", "黑", "红", "银", "蓝"));
		final List<Integer> got = new ArrayList<Integer>();
		picker.setOnChangeListener(new ColorPicker.OnChangeListener() {
			public void onChange(int position) {
				got.add(position);
			}
		});
		// The listener is already set, yet the expected list never holds 1, so setSelection must
		// not notify.
		picker.setSelection(1);
		root.addView(picker, new FrameLayout.LayoutParams(300, 120)); // three rows of 40
		shadowOf(Looper.getMainLooper()).idle();
		touch(picker, MotionEvent.ACTION_DOWN, 100);
		// Dragging 80 px up moves two 40 px rows, from 1 to 3, which is reported as 3.
		touch(picker, MotionEvent.ACTION_MOVE, 20); // two rows up
		touch(picker, MotionEvent.ACTION_UP, 20);
		// From 3 a tap on the top row steps back one, giving 2.
		touch(picker, MotionEvent.ACTION_DOWN, 20); // tap on the row above the middle
		touch(picker, MotionEvent.ACTION_UP, 20);
		touch(picker, MotionEvent.ACTION_DOWN, 60); // tap on the middle row: no change
		touch(picker, MotionEvent.ACTION_UP, 60);
		assertEquals(Arrays.asList(3, 2), got);
	}

	@Test
	public void shareUtilsHandsEachTargetOnWithTitleAndLink() {
		ShareUtils share = new ShareUtils(host().getContext());
		for (int to = 0; to < 2; to++) {
			// Targets 0 and 1 go to WeChat as a chat and a timeline share; the empty third
			// argument is not checked.
			share.initContent("畅行车坊", "好车", "", "http://www.carapp.example/s", to);
			SendMessageToWX.Req req = WXAPIFactory.lastReq;
			assertEquals(to == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
			assertArrayEquals(new String[] { "畅行车坊", "好车", "http://www.carapp.example/s" },
					new String[] { req.message.title, req.message.description, req.message.mediaObject.webpageUrl });
		}
		// Target 2 goes through UMSocialService to SHARE_MEDIA.SINA instead.
		share.initContent("畅行车坊", "好车", "", "http://www.carapp.example/s", 2);
		assertEquals(SHARE_MEDIA.SINA, UMSocialService.lastPlatform);
		// For Sina the description and link are joined with no separator, and the title is not in
		// the text.
		assertEquals("好车http://www.carapp.example/s", UMSocialService.lastShare.shareContent);
	}

	/**
	 * A plain Activity whose content is a FrameLayout, so views added to it are attached to a
	 * window.
	 */
	private static FrameLayout host() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(a);
		a.setContentView(root);
		return root;
	}

	/**
	 * Presses at y 10, moves to 10 + dy and lifts there: a straight downward drag of dy pixels.
	 */
	private static void pull(View v, int dy) {
		touch(v, MotionEvent.ACTION_DOWN, 10);
		touch(v, MotionEvent.ACTION_MOVE, 10 + dy);
		touch(v, MotionEvent.ACTION_UP, 10 + dy);
	}

	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are equal; x stays at 10, inside every view built here.
		MotionEvent e = MotionEvent.obtain(t, t, action, 10, y, 0);
		v.dispatchTouchEvent(e);
		// Returns the event to the pool once dispatched.
		e.recycle();
	}
}
