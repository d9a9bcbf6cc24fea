/*
 * Bank card management screen that shows either a bound card or an empty state with an add-card
 * entry. initData fills the bound-card views with fixed text and an image, and the "换卡" title
 * action opens a bottom popup with delete and cancel options. One shared listener handles the
 * popup options and the add-card entry; delete closes the popup, swaps the bound layout for the
 * empty one and clears the title action. popupWindow is shared state: showPoupWindow assigns it
 * and the dismiss callback sets it back to null.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.Utils;

/**
 * 银行卡管理界面
 * 
 */
public class BankCardActivity extends BaseActivity {

	// 已经绑定显示的布局
	private LinearLayout haveLayout;
	// 没绑定显示的布局
	private LinearLayout noLayout;
	// 滚动消息内容
	private TextView topTv;
	// 底部添加银行卡按钮布局
	private RelativeLayout addLayout;
	/**
	 * Assigned in showPoupWindow and set to null by the dismiss callback.
	 */
	private PopupWindow popupWindow;
	private RelativeLayout mainLayout;
	// 背景布局
	private LinearLayout bgLayout;
	// 银行图标、银行卡号、银行名称
	private ImageView logo;
	private TextView numTv;
	private TextView nameTv;

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 隐藏poupwindow
			case R.id.delete_bankcard_hint_layout:
				hintPoupWindow();
				break;
			// 删除卡
			case R.id.delete_bankcard_delete:
				hintPoupWindow();
				haveLayout.setVisibility(View.GONE);
				noLayout.setVisibility(View.VISIBLE);
				// Replacing the title action with empty text and a do-nothing listener stops the
				// switch-card popup from opening once the empty state is shown.
				setRightTextAndListner("", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				break;
			// 取消操作
			case R.id.delete_bankcard_cancle:
				hintPoupWindow();
				break;
			// 点击添加银行卡跳转界面
			case R.id.bank_card_add_layout:
				Intent it = new Intent(BankCardActivity.this,
						AddBankCardActivity.class);
				startActivity(it);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bank_card);
		setCustomTitle(R.string.bank_card_str);
		initView();
		initData();
	}

	private void initView() {
		haveLayout = (LinearLayout) findViewById(R.id.bank_card_have_layout);
		noLayout = (LinearLayout) findViewById(R.id.bank_card_no_layout);
		topTv = (TextView) findViewById(R.id.roll_tip);
		addLayout = (RelativeLayout) findViewById(R.id.bank_card_add_layout);
		addLayout.setOnClickListener(listener);
		logo = (ImageView) findViewById(R.id.have_bank_card_img);
		nameTv = (TextView) findViewById(R.id.have_bank_card_name);
		numTv = (TextView) findViewById(R.id.have_bank_card_num);
		mainLayout = (RelativeLayout) findViewById(R.id.bank_card_main_layout);
		bgLayout = (LinearLayout) findViewById(R.id.bank_card_poup_bg);

		setRightTextAndListner("换卡", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPoupWindow();
			}
		});
	}

	private void initData() {
		topTv.setText("您已绑定银行卡，换卡需要删除后，重新绑定");
		logo.setImageResource(R.drawable.load_failed);
		nameTv.setText("中国工商银行");
		numTv.setText("尾号4995");
	}

	/**
	 * poupwindow
	 */
	private void showPoupWindow() {
		bgLayout.setVisibility(View.VISIBLE);
		// The popup is sized 20 narrower than the default display's width, with a height of 176,
		// and shown against mainLayout by the helper.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		View view = LayoutInflater.from(this).inflate(
				R.layout.delete_bankcard_popwindow, null);
		LinearLayout titleLayout = (LinearLayout) view
				.findViewById(R.id.delete_bankcard_hint_layout);
		TextView deleTv = (TextView) view
				.findViewById(R.id.delete_bankcard_delete);
		TextView cancelTv = (TextView) view
				.findViewById(R.id.delete_bankcard_cancle);
		titleLayout.setOnClickListener(listener);
		deleTv.setOnClickListener(listener);
		cancelTv.setOnClickListener(listener);
		// The helper receives the current popupWindow field, and its return value is stored back
		// in that field.
		popupWindow = Utils.ShowBottomPopupWindow(this, popupWindow, view,
				screenWidth - 20, 176, mainLayout);
		// The dismiss listener hides the background layout and clears popupWindow, so the next
		// showPoupWindow starts from a null field.
		Utils.setPopupWindowListener(new Utils.PopupWindowListener() {
			@Override
			public void myDissmiss() {
				bgLayout.setVisibility(View.GONE);
				popupWindow = null;
			}
		});
	}

	/**
	 * 隐藏poupwindow
	 */
	private void hintPoupWindow() {
		// The isShowing check makes repeated calls do nothing once the popup has already closed.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void back(View v) {
		super.back(v);
	}
}
