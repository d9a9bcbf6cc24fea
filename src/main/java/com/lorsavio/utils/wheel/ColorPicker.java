/*
 * Shows a wheel of text rows with the selected row in the middle band. selected and offset
 * together place every row: row i is drawn (i - selected) row heights from the centre, shifted up
 * by offset. A drag moves offset, clamped to the first and last rows, and releasing rounds it to
 * the nearest row. A tap without a drag selects the row under the finger. The listener hears only
 * touch selections, and only when the row changes.
 */
package com.lorsavio.utils.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * 单列滚轮: 上下拖动选择一行, 松手停在最近的一行; 点上下的行也可选中。中间一行为选中项。
 */
public class ColorPicker extends View {
	private static final int VISIBLE_ROWS = 3;

	public interface OnChangeListener {
		void onChange(int position);
	}

	private List<String> data;
	private OnChangeListener listener;
	private int selected = 0;
	private float offset = 0; // 拖动的距离(像素), 向上为正
	private float yDown, yLast;
	private boolean moved;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float rowHeight;

	public ColorPicker(Context context, List<String> data) {
		super(context);
		this.data = data;
		rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	/** 选中第 position 行 */
	public void setSelection(int position) {
		if (position >= 0 && position < data.size()) {
			selected = position;
			offset = 0;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec));
	}

	private float rowHeight() {
		// Once laid out, the view's height is split into three rows; before layout, the 40 dp
		// value from the constructor is used.
		return getHeight() > 0 ? (float) getHeight() / VISIBLE_ROWS : rowHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = rowHeight();
		float center = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, paint);
		canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, paint);
		for (int i = 0; i < data.size(); i++) {
			float y = center + (i - selected) * h - offset;
			// Rows more than one row height outside the view are not drawn.
			if (y < -h || y > getHeight() + h) {
				continue;
			}
			// A row is drawn as selected while its centre is within half a row of the middle, so
			// the highlight follows a drag.
			boolean isSelected = Math.abs(y - center) < h / 2;
			paint.setColor(isSelected ? Color.BLACK : Color.GRAY);
			paint.setTextSize(h * (isSelected ? 0.45f : 0.38f));
			canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float h = rowHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = yLast = event.getY();
			moved = false;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// A movement of more than a quarter row from the press point counts as a drag, so
			// small jitter still counts as a tap.
			if (Math.abs(event.getY() - yDown) > h / 4) {
				moved = true;
			}
			offset += yLast - event.getY();
			// Example: with 5 rows, selected 1 and a row height of 40, offset stays between -40
			// and 120, so the wheel stops at the first and last rows.
			offset = Math.max(-selected * h, Math.min(offset, (data.size() - 1 - selected) * h));
			yLast = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: with a row height of 40, a drag that leaves offset at 50 rounds to selected
			// + 1, and a tap 45 px below the centre also gives + 1; a cancel without a drag keeps
			// the current row.
			int target = moved ? selected + Math.round(offset / h)
					: event.getAction() == MotionEvent.ACTION_CANCEL ? selected
					: selected + Math.round((event.getY() - getHeight() / 2f) / h);
			target = Math.max(0, Math.min(target, data.size() - 1));
			offset = 0;
			if (target != selected) {
				selected = target;
				if (listener != null) {
					listener.onChange(selected);
				}
			}
			invalidate();
			break;
		}
		return true;
	}
}
