/*
 * A ScrollView whose height can be capped: after setMaxHeight stores a positive pixel value,
 * onMeasure swaps the parent's height spec for AT_MOST that value.
 */
package com.youku.phone.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

	public Context context;
	public int maxHeight;

	public MaxHeightScrollView(Context context) {
		super(context);
		this.context = context;
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			// Zero or a negative value keeps the parent's spec; a positive cap replaces even an
			// EXACTLY spec.
			if (maxHeight > 0) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Applies from the next measure pass; the setter does not request a layout.
	 */
	public void setMaxHeight(int height) {
		maxHeight = height;
	}
}
