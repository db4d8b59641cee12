/*
 * A GridView that lays out every row at full height and can be made to ignore touch. onMeasure
 * replaces the height limit with a very large AT_MOST size, so the grid measures all its rows, for
 * example inside a scrolling parent. setClickable toggles touchEnabled, and both touch callbacks
 * read that flag.
 */
package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.pageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 不可滚动的GridView
 */
public class NoScrollGridView extends GridView {
	public boolean touchEnabled = true;

	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}


	public NoScrollGridView(Context context) {
		super(context);
	}
	
	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 以最大可用高度测量，使全部内容展开
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // The size must fit in the 30 bits of a MeasureSpec that sit below the mode bits.
	    // Integer.MAX_VALUE >> 2 is 536870911, which fits.
	    int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When touch is disabled, every event is intercepted, so child cells never see it and
		// onTouchEvent then consumes nothing.
		boolean intercepted = !touchEnabled || super.onInterceptTouchEvent(ev);

		return intercepted;
	}

	/**
	 * 主要拦截触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchEnabled) {
			return super.onTouchEvent(ev);
		}
		return false;
	}

	/**
	 * 设置gridview是否可以点击
	 *
	 * @param enable true:可以接受点击 false:不可以接受点击
	 */
	@Override
	public void setClickable(boolean enable) {
		// Only the touch flag changes; the view's own clickable state is left as it was.
		touchEnabled = enable;
	}
}
