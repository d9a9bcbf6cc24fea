/*
 * Builds two kinds of title-less dialogs from layout resources: a list of tappable strings and a
 * confirm/cancel prompt. Both go through create, wire click handlers that dismiss the dialog
 * before calling the caller's listener, and show it at once. Nothing is returned, so results
 * arrive only through the listener interfaces.
 */
package com.lorsavio.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavio.carf.R;

/**
 * 自定义对话框: 列表选择, 确定/取消
 */
public class Dialog {

	public interface DialogItemClickListener {
		void confirm(String result);
	}

	public interface DialogClickListener {
		void confirm();

		void cancel();
	}

	private static android.app.Dialog create(Context context, int layout) {
		android.app.Dialog dialog = new android.app.Dialog(context);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return dialog;
	}

	/** 列表对话框: 点一项即关闭并回调该项文字 */
	public static void showListDialog(Context context, String[] items, final DialogItemClickListener listener) {
		final android.app.Dialog dialog = create(context, R.layout.dialog_radio);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dialogLayout);
		for (final String item : items) {
			// One row per string, in array order; the layout's root must be a TextView for this
			// cast. An empty array leaves only the cancel button.
			TextView tv = (TextView) View.inflate(context, R.layout.item_spinner_list, null);
			tv.setText(item);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.confirm(item);
				}
			});
			layout.addView(tv);
		}
		// Cancel only dismisses; the listener is not called.
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** 标题 + 提示 + 确定/取消 */
	public static void showSingleSelectDialog(Context context, String title, String msg,
			final DialogClickListener listener) {
		final android.app.Dialog dialog = create(context, R.layout.dialog);
		((TextView) dialog.findViewById(R.id.point)).setText(title);
		((TextView) dialog.findViewById(R.id.toast)).setText(msg);
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.confirm();
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.cancel();
			}
		});
		dialog.show();
	}
}
