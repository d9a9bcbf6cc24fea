/*
 * Draws the letters given to setTextView in equal-height rows and maps a touch's y position to a
 * row. Each newly entered row is reported once to the listener, shown in the optional TextView,
 * and highlighted. Lifting or cancelling the touch clears the highlight and hides the TextView.
 * The choose field is shared by drawing and touch handling, and -1 means no row is highlighted.
 */
package com.lorsavio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条: 按下或滑过一个字母时回调它, 并在 TextView 里显示, 松开时隐藏
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener listener;
	private String[] letters = new String[0];
	private TextView textDialog;
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textDialog, String[] letters) {
		this.textDialog = textDialog;
		this.letters = letters;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (letters.length == 0) {
			return;
		}
		// Each letter gets height/count pixels, and the text size is 80% of the smaller of that
		// and the width, so a glyph fits its cell.
		float h = (float) getHeight() / letters.length;
		paint.setTextSize(Math.min(h * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.rgb(0xff, 0x66, 0x00) : Color.GRAY);
			// Subtracting half of descent plus ascent centres the glyph on the row's midpoint.
			canvas.drawText(letters[i], getWidth() / 2f, h * i + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		// Example: height 260 with 26 letters and y 55 gives 5.5, which truncates to row 5; a
		// touch at or below the bottom gives length or more and is skipped.
		int c = (int) (event.getY() / getHeight() * letters.length);
		if (c != choose && c >= 0 && c < letters.length) {
			choose = c;
			if (listener != null) {
				listener.onTouchingLetterChanged(letters[c]);
			}
			if (textDialog != null) {
				textDialog.setText(letters[c]);
				textDialog.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		return true;
	}
}
