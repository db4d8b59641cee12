/*
 * FrameLayout that claims every touch gesture for itself, so the container handles taps instead of
 * any of its child views.
 */
package com.youku.xadsdk.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AdInterceptClickFrameLayout extends FrameLayout {

  public AdInterceptClickFrameLayout(Context context) {
    super(context);
  }

  public AdInterceptClickFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdInterceptClickFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Returning true unconditionally sends events to this layout's own onTouchEvent instead of its
   * children.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return true;

  }
}
