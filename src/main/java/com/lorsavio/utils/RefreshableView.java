/*
 * Pull-to-refresh container. The header is inserted above the child declared in XML and hidden
 * with a negative top margin once its height is known. Dragging moves the header at half the
 * finger distance. Releasing once its top margin exceeds zero runs onRefresh on a new thread.
 * finishRefreshing hides the header again and stores the finish time per id, and the last-updated
 * text is rebuilt from that time on each header move.
 */
package com.lorsavio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorsavio.carf.R;

/**
 * 下拉刷新: 在第一个子控件(列表)滚到顶部时下拉, 拉过头部高度后松开即刷新。
 * onRefresh 在子线程里执行; 刷新完调用 finishRefreshing (任意线程)。
 */
public class RefreshableView extends LinearLayout {

	public interface PullToRefreshListener {
		void onRefresh();
	}

	private static final int STATUS_PULL_TO_REFRESH = 0;
	private static final int STATUS_RELEASE_TO_REFRESH = 1;
	private static final int STATUS_REFRESHING = 2;
	private static final int STATUS_DONE = 3;
	private static final String UPDATED_AT = "updated_at";

	private PullToRefreshListener mListener;
	private SharedPreferences preferences;
	private View header;
	private ImageView arrow;
	private ProgressBar progressBar;
	private TextView description;
	private TextView updateAt;
	private MarginLayoutParams headerLayoutParams;
	/**
	 * Negative header height; used as a top margin it hides the header exactly, e.g. -100 for a
	 * 100px header.
	 */
	private int hideHeaderHeight;
	private int currentStatus = STATUS_DONE;
	/**
	 * Appended to the preference key, so each id keeps its own last update time; left unset, the
	 * key ends in -1.
	 */
	private int mId = -1;
	private float yDown;
	private int touchSlop;
	private boolean loadOnce;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		preferences = context.getSharedPreferences("refreshable_view", Context.MODE_PRIVATE);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, this, false);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		description = (TextView) header.findViewById(R.id.description);
		updateAt = (TextView) header.findViewById(R.id.updated_at);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOrientation(VERTICAL);
		// Index 0 puts the header first, so the content declared in XML becomes child 1.
		addView(header, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Height is zero before the first layout, so hiding waits for it. Until loadOnce is set,
		// both touch handlers ignore pulls and headerLayoutParams is still null.
		if (!loadOnce && header.getHeight() > 0) {
			loadOnce = true;
			hideHeaderHeight = -header.getHeight();
			headerLayoutParams = (MarginLayoutParams) header.getLayoutParams();
			setHeaderTop(hideHeaderHeight);
		}
	}

	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	/** 刷新完成, 可在子线程调用 */
	public void finishRefreshing() {
		// Posted so the view and status changes run on the UI thread, whatever thread calls this.
		post(new Runnable() {
			@Override
			public void run() {
				currentStatus = STATUS_DONE;
				preferences.edit().putLong(UPDATED_AT + mId, System.currentTimeMillis()).commit();
				setHeaderTop(hideHeaderHeight);
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Recorded here because the DOWN usually goes to the content child, and onTouchEvent
			// measures later moves from this value.
			yDown = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			View content = getChildAt(1);
			// Take over only for a downward drag past touch slop while the content is already at
			// its top and no refresh is running.
			return loadOnce && currentStatus != STATUS_REFRESHING && ev.getY() - yDown > touchSlop
					&& (content == null || !content.canScrollVertically(-1));
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!loadOnce || currentStatus == STATUS_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The header follows half the drag, clamped so it never rises above hidden. With a
			// 100px header, dragging 250px gives -100 + 125 = 25, the release state; dragging
			// 150px gives -25, still the pull state.
			int top = Math.max(hideHeaderHeight, hideHeaderHeight + (int) (event.getY() - yDown) / 2);
			// Status is set before setHeaderTop because that method draws the arrow, spinner and
			// text from it.
			currentStatus = top > 0 ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
			setHeaderTop(top);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (currentStatus == STATUS_RELEASE_TO_REFRESH && mListener != null) {
				currentStatus = STATUS_REFRESHING;
				// A top margin of 0 leaves the whole header visible while refreshing.
				setHeaderTop(0);
				new Thread(new Runnable() {
					@Override
					public void run() {
						mListener.onRefresh();
					}
				}).start();
			} else {
				currentStatus = STATUS_DONE;
				setHeaderTop(hideHeaderHeight);
			}
			break;
		}
		return true;
	}

	private void setHeaderTop(int top) {
		headerLayoutParams.topMargin = top;
		header.setLayoutParams(headerLayoutParams);
		arrow.setVisibility(currentStatus == STATUS_REFRESHING ? View.GONE : View.VISIBLE);
		arrow.setRotation(currentStatus == STATUS_RELEASE_TO_REFRESH ? 180 : 0);
		progressBar.setVisibility(currentStatus == STATUS_REFRESHING ? View.VISIBLE : View.GONE);
		description.setText(currentStatus == STATUS_RELEASE_TO_REFRESH ? R.string.release_to_refresh
				: currentStatus == STATUS_REFRESHING ? R.string.refreshing : R.string.pull_to_refresh);
		updateAt.setText(updatedAtText());
	}

	private String updatedAtText() {
		long last = preferences.getLong(UPDATED_AT + mId, -1);
		long passed = System.currentTimeMillis() - last;
		// Check order matters: -1 means no time was stored, and a negative difference means the
		// stored time is later than now.
		if (last == -1) {
			return getResources().getString(R.string.not_updated_yet);
		} else if (passed < 0) {
			return getResources().getString(R.string.time_error);
		} else if (passed < 60 * 1000L) {
			return getResources().getString(R.string.updated_just_now);
		}
		long minutes = passed / (60 * 1000L);
		// Whole units come from integer division: 90 minutes shows as 1 hour, 3000 minutes as 2
		// days.
		String value = minutes < 60 ? minutes + "分钟" : minutes < 24 * 60 ? minutes / 60 + "小时" : minutes / (24 * 60) + "天";
		return getResources().getString(R.string.updated_at, value);
	}
}
