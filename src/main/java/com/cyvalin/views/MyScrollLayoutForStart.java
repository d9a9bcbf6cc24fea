/*
 * Lays its children side by side, each the size of the view, and scrolls between them. A drag
 * moves the content, and on release snapToScreen picks a page by fling speed or by which page
 * covers the centre. It animates there through the Scroller and computeScroll and tells the
 * PageListener when the page changes. The autoScroll runnable moves one page forward every
 * AUTO_DELAY ms while isScroll is true, is posted on attach and by setIsScroll(true), and is
 * removed on detach. mCurScreen is shared by touch handling, auto-advance and layout.
 */
package com.cyvalin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages its children horizontally, one screen each, by swipe. While isScroll is true the pages also
 * advance by themselves every AUTO_DELAY ms up to the last one; setIsScroll(false) turns that off.
 */
public class MyScrollLayoutForStart extends ViewGroup {
	/**
	 * Release speed in pixels per second, as computed with units of 1000, above which the page
	 * turns whatever the scroll position.
	 */
	private static final int SNAP_VELOCITY = 600;
	private static final int AUTO_DELAY = 3000;

	public interface PageListener {
		void page(int page);
	}

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private PageListener pageListener;
	private int mCurScreen = 0;
	private int mTouchSlop;
	private float mLastX, mDownX;
	private boolean isScroll = true;

	private Runnable autoScroll = new Runnable() {
		@Override
		public void run() {
			// It reposts itself only after moving, so the chain ends at the last page or once
			// isScroll is false.
			if (isScroll && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
				postDelayed(this, AUTO_DELAY);
			}
		}
	};

	public MyScrollLayoutForStart(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setIsScroll(boolean isScroll) {
		this.isScroll = isScroll;
		// Removing before posting keeps at most one advance pending, however often this is called.
		removeCallbacks(autoScroll);
		if (isScroll) {
			postDelayed(autoScroll, AUTO_DELAY);
		}
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the timer with the current flag, since detaching removed the pending advance.
		setIsScroll(isScroll);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(autoScroll);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is measured at exactly this view's size, so each one fills a page.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans i*width to (i+1)*width, so page n shows at scrollX n*width.
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (changed) {
			// After a size change the scroll is put back on the current page at the new width.
			scrollTo(mCurScreen * width, 0);
		}
	}

	private void snapToScreen(int whichScreen) {
		// Clamps to a valid page; with no children the upper bound is -1 and the result is 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration in ms equals the distance in pixels, so a 360 px move takes 360 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		invalidate();
		// The listener fires only when the page actually changes, not when snapping back to the
		// same page.
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			if (pageListener != null) {
				pageListener.page(mCurScreen);
			}
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's current position and requests another frame until the
		// animation ends.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Takes over the gesture once the finger moves horizontally past the touch slop, so
			// taps still reach the children.
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mDownX = mLastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive dx and scrolls toward later pages; the result
			// is clamped between the first and the last page.
			int dx = (int) (mLastX - x);
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			scrollTo(Math.max(0, Math.min(getScrollX() + dx, max)), 0);
			mLastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocityX = mVelocityTracker.getXVelocity();
			// A positive velocity means the finger moved right, so it goes back one page.
			if (velocityX > SNAP_VELOCITY) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				snapToScreen(mCurScreen + 1);
			} else {
				// Rounds to the nearest page: at width 480 and scrollX 250, (250 + 240) / 480 = 1.
				// Math.max avoids dividing by a zero width.
				snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			}
			// The tracker is released after each gesture and obtained again on the next touch
			// event.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		return true;
	}
}
