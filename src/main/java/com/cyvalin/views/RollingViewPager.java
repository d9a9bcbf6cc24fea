/*
 * Rotates a ViewPager of placeholder ImageViews automatically and keeps a row of indicator dots in
 * step with the visible page. A single-thread scheduler advances a shared page index every few
 * seconds and posts a message to a Handler, which applies the index on the handler's thread.
 * Manual swipes update the same index through the page-change listener, so automatic rotation
 * continues from the page the user chose.
 */
package com.cyvalin.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorsavio.carf.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RollingViewPager {
	private ScheduledExecutorService scheduledExecutorService;
	private ImageView[] images;
	private View[] dots;
	private static ViewPager mViewPager;
	/**
	 * Written by the scheduler thread and by the page listener and read in the handler, so
	 * volatile lets each thread see the latest index.
	 */
	private static volatile int currentItem = 0;
	private static final int INITIAL_DELAY = 5;
	private static final int PERIOD = 5; // constant of seconds
	private int page_num = 0;

	public RollingViewPager(Context context, View root, int viewpagerID,
			int[] dot_ids, int[] image_ids, int max_pages) {
		// dot_ids must hold at least max_pages entries, or the loop below throws
		// ArrayIndexOutOfBoundsException.
		page_num = max_pages;
		dots = new View[page_num];
		images = new ImageView[page_num];
		for (int i = 0; i < page_num; i++) {
			dots[i] = root.findViewById(dot_ids[i]);
			images[i] = new ImageView(context);
			// 这里设置默认图片
			images[i].setImageResource(R.drawable.load_failed);
		}

		mViewPager = (ViewPager) root.findViewById(viewpagerID);

		mViewPager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The key returned by instantiateItem is the page view itself, so identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public int getCount() {
				return page_num;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				((ViewPager) container).removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager) container).addView(images[position]);

				return images[position];
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int oldPosition = 0;

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				currentItem = position;
				// oldPosition starts at 0, so the first selection unfocuses dot 0.
				dots[oldPosition].setBackgroundResource(R.drawable.dot_normal);
				dots[position].setBackgroundResource(R.drawable.dot_focus);
				oldPosition = position;
			}
		});

		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first advance comes after 5 seconds, then one every 5 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
				INITIAL_DELAY, PERIOD, TimeUnit.SECONDS);
	}

	public void onStop() {
		scheduledExecutorService.shutdown();
	}

	// Switches the page on the thread that owns the handler
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mViewPager.setCurrentItem(currentItem);
		}
	};

	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (mViewPager) {
				// Wraps to the first page: with 3 pages, index 2 becomes (2+1)%3 = 0. The page is
				// changed through the handler because the scheduler thread must not touch views.
				currentItem = (currentItem + 1) % page_num;
				handler.obtainMessage().sendToTarget();
			}
		}

	}

}
