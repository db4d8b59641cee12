/*
 * Caps a text label's width to a linked image's measured width minus a fixed offset, so the label
 * never extends past the image. The offset, a size dimension plus the secondary corner radius, is
 * fixed at construction. Until setImageView is called, the view measures like a plain text view.
 */
package com.alibaba.vase.v2.petals.trackscroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.core.resource.util.DimenUtils;
import app.style.PixelStyleParser;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;

public class TimeTextView extends YKTextView {

	public ImageView imageView;
	/**
	 * Computed once in the constructor, so a later style change does not update it.
	 */
	public final int offset;

	public TimeTextView(Context context) {
		this(context, null);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int padding = DimenUtils
				.getDimension(R.dimen.resource_size_10);
		int radius = PixelStyleParser.getPixelValue("radius_secondary_medium");
		offset = padding + radius;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int measuredWidth = getMeasuredWidth();
		// This depends on the image having been measured before this view; an image width of 0
		// skips the cap.
		if (measuredWidth > 0 && imageView != null) {
			int imageWidth = imageView.getMeasuredWidth();
			// For example, with an image 300 px wide and an offset of 20, a label measured at 320
			// is remeasured to exactly 280. A label measured at 250 keeps its own width.
			if (imageWidth > 0 && imageWidth - offset < measuredWidth) {
				widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(imageWidth - offset, View.MeasureSpec.EXACTLY);
				// Measuring a second time with an EXACTLY spec pins the width, and the text wraps
				// or is truncated according to the view's own settings.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
}
