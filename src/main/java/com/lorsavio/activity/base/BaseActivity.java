/*
 * Base activity that gives each screen a custom action-bar title and logs lifecycle events with
 * the class's simple name. onCreate caches the action bar and installs the back-title layout, so a
 * subclass that calls super.onCreate first has the title views ready. setCustomTitle and
 * setRightTextAndListner then look up views by id and do nothing when the current title layout
 * lacks them. The title back button calls back(View), which calls onBackPressed, which finishes
 * the activity. Overriding back changes only the title button, while overriding onBackPressed
 * changes both it and the system back key.
 */
package com.lorsavio.activity.base;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.utils.log.ULog;

public class BaseActivity extends Activity {

	/**
	 * Set in onCreate and used by the one-argument initCustomActionBar.
	 */
	private ActionBar actionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ULog.d(getClass().getSimpleName() + " onCreate");
		// Needs a theme that provides an action bar, because initCustomActionBar calls methods on
		// this value straight away.
		actionbar = getActionBar();
		initActionBarWithBack();
	}

	/** 带返回按钮的ActionBar */
	private void initActionBarWithBack() {
		initCustomActionBar(R.layout.layout_title_back);
	}

	/**
	 * 初始化App标题
	 * 
	 * @param layout_id
	 *            标题的布局id，含 ib_title_back 时作为返回按钮
	 */
	public void initCustomActionBar(int layout_id) {
		// Passing only DISPLAY_SHOW_CUSTOM replaces all display options, so the default title and
		// home icon are hidden and only the custom view shows.
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionbar.setCustomView(layout_id);
		// The custom view belongs to the activity's window, so the activity-level findViewById can
		// find the button. Layouts without ib_title_back simply get no back listener.
		ImageButton back = (ImageButton) findViewById(R.id.ib_title_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Goes through back rather than finish so a subclass can change what the title
					// button does.
					back(v);
				}
			});
		}
	}

	public ActionBar getBaseActionBar() {
		return actionbar;
	}

	/**
	 * 初始化App标题
	 * 
	 * @param layout_id
	 *            标题的布局id，ib_title_back 作为返回按钮，
	 *            ib_title_right btn_title_right search_btn btn_title_left 存在时设置监听
	 * @param btn_listener
	 *            按钮的监听
	 */
	public void initCustomActionBar(int layout_id,
			View.OnClickListener btn_listener) {
		// Looks up the action bar again into a local variable; the cached field is not touched
		// here.
		ActionBar actionbar = this.getActionBar();
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionbar.setCustomView(layout_id);
		ImageButton back = (ImageButton) findViewById(R.id.ib_title_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					back(v);
				}
			});
		}

		// One listener serves all four optional buttons, so it has to tell them apart, for example
		// by view id.
		ImageButton ib_right = (ImageButton) findViewById(R.id.ib_title_right);
		if (ib_right != null)
			ib_right.setOnClickListener(btn_listener);

		Button btn_right = (Button) findViewById(R.id.btn_title_right);
		if (btn_right != null)
			btn_right.setOnClickListener(btn_listener);

		Button search_right = (Button) findViewById(R.id.search_btn);
		if (search_right != null)
			search_right.setOnClickListener(btn_listener);

		Button btn_left = (Button) findViewById(R.id.btn_title_left);
		if (btn_left != null)
			btn_left.setOnClickListener(btn_listener);
	}

	/**
	 * 设置标题的文字
	 * 
	 * @param res_id
	 *            标题的StringId
	 */
	public void setCustomTitle(int res_id) {
		// Does nothing if the current title layout has no tv_title.
		TextView title = (TextView) findViewById(R.id.tv_title);
		if (title != null)
			title.setText(res_id);
	}

	/**
	 * 设置标题的文字
	 * 
	 * @param text
	 *            标题的文字
	 */
	public void setCustomTitle(String text) {
		TextView title = (TextView) findViewById(R.id.tv_title);
		if (title != null) {
			title.setText(text);
		}
	}

	/**
	 * 设置右边的文字和监听
	 * 
	 * @param txt
	 *            右边的文字
	 * @param listner
	 *            右边文字的监听
	 */
	public void setRightTextAndListner(String txt, View.OnClickListener listner) {
		TextView tvRight = (TextView) findViewById(R.id.tv_title_right);
		if (tvRight != null) {
			// The right-hand text is made visible only here, so a layout can keep it hidden until
			// a subclass supplies text and a listener.
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setText(txt);
			tvRight.setOnClickListener(listner);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ULog.d(getClass().getSimpleName() + " onRestart");

	}

	@Override
	protected void onResume() {
		super.onResume();
		ULog.d(getClass().getSimpleName() + " onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		ULog.d(getClass().getSimpleName() + " onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ULog.d(getClass().getSimpleName() + " onDestroy");
	}

	/**
	 * Entry point for the title back button; the default hands off to onBackPressed.
	 */
	public void back(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Calls finish instead of super.onBackPressed, so both back paths close the activity the
		// same way.
		finish();
	}
}
