/*
 * Draws a round progress indicator sized to the shorter side. Each setter stores its value and
 * calls invalidate. onDraw paints a light grey full ring, then a fore-colour arc for the progress
 * share starting at the top, then the label centred in the view.
 */
package com.cyvalin.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress: a grey ring, an arc of progress/100 in the fore colour and a label in the middle.
 */
public class CircleProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int foreColor = Color.rgb(0xff, 0x8c, 0x00);
	private int progress = 0;
	private String text = "0%";

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setForeColor(int color) {
		foreColor = color;
		invalidate();
	}

	/** progress 0..100, the label becomes "n%" */
	public void setProgress(int progress) {
		// Clamps to 0..100, so 130 becomes 100 with the label "100%". A later setText replaces
		// that label.
		this.progress = Math.max(0, Math.min(progress, 100));
		text = this.progress + "%";
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 12;
		// The oval is inset by half the stroke so the stroke stays inside the square. For a
		// 120x120 view the stroke is 10 and the oval runs from 5 to 115.
		float left = (getWidth() - size) / 2 + stroke / 2, top = (getHeight() - size) / 2 + stroke / 2;
		oval.set(left, top, left + size - stroke, top + size - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(foreColor);
		// -90 degrees is the top of the circle; progress 25 sweeps 90 degrees clockwise.
		canvas.drawArc(oval, -90, progress * 360f / 100, false, paint);
		// A null label draws no text.
		if (text != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(size / 4);
			paint.setTextAlign(Paint.Align.CENTER);
			// Shifting by half of descent plus ascent centres the glyphs vertically instead of
			// putting the baseline at the centre.
			canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}
}
