/*
 * Draws a single-color decoration: a corner fillet in the top-left at full opacity and a circle
 * centered on the bottom edge at reduced opacity. A color of zero means nothing is drawn, and
 * setColor repaints only when the color actually changes.
 */
package com.alibaba.vase.v2.petals.trackscroll.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DecorateView extends View {

	public Paint paint;

	public Path path = new Path();
	public int color;

	public DecorateView(Context context) {
		this(context, null);
	}

	public DecorateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DecorateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Zero is the field's default, so a view whose color was never set stays blank.
		if (color == 0) {
			// 无颜色，不绘制
			return;
		}
		// The path is a reused field, so it must be reset before every draw or old outlines would
		// accumulate.
		path.reset();
		path.moveTo(0, 0);
		// The line from (0,0) down to the arc's start, the 180° to 270° arc of a width-by-width
		// circle, and the closing line enclose the concave sliver between the top-left corner and
		// the arc.
		path.arcTo(0, 0, getWidth(), getWidth(), 180, 90, false);
		path.close();
		paint.setAlpha(255);
		canvas.drawPath(path, paint);
		// An alpha of 102 out of 255 is 40%. With radius half the width and its center on the
		// bottom edge, only the circle's upper half falls inside the view.
		paint.setAlpha(102);
		canvas.drawCircle(getWidth() / 2f, getHeight(), getWidth() / 2f, paint);
	}

	public void setColor(int color) {
		// Skipping equal colors avoids needless invalidates. Passing 0 stores it, and onDraw then
		// returns early.
		if (this.color != color) {
			this.color = color;
			paint.setColor(color);
			invalidate();
		}
	}
}
