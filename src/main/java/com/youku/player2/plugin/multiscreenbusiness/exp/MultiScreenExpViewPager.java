/*
 * A ViewPager whose swiping can be switched off. While bottom interception is on, it claims
 * touches in a strip near the bottom and left of the seek boundary, driving a seek control over
 * the multi-screen event bus. A down in the strip posts show_seek_view, a horizontal drag past the
 * touch slop posts update_seek_pos with the finger's fraction of seekWidth, and up or cancel posts
 * hide_seek_view. The boundaries come from the first measure pass.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.log3.ViewUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.util.PlayerHelper;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import multiscreen.exp.data.MultiScreenExpDataManager;

public class MultiScreenExpViewPager extends ViewPager {

  /**
   * When false the pager neither intercepts nor handles touches, so it never swipes between pages.
   */
  public boolean canScroll = true;

  public MultiScreenExpViewPager(Context context) {
    this(context, null);
  }

  public MultiScreenExpViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCanScroll(boolean canScroll) {
    this.canScroll = canScroll;
  }

  /**
   * seekViewShown keeps show_seek_view to one post until up or cancel clears it; isSeeking is
   * reset only on a down.
   */
  public boolean seekViewShown;
  public boolean isSeeking;

  public float startX;
  public float startY;
  /**
   * A touch's Y must exceed this value, screen width minus 50dp, to count as bottom; on tablets it
   * is recomputed on every dispatched event.
   */
  public float bottomThreshold = ViewUtils.getScreenWidth(getContext())
          - ViewUtils.dpToPx(getContext(), 50);
  public int touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();

  public boolean interceptBottomTouch;
  /**
   * Zero until the first measure; while zero no down lands in the seek area, since startX would
   * have to be negative.
   */
  public float seekBoundary;
  public int seekWidth;

  public void setInterceptBottomTouchEvent(boolean enable) {
    interceptBottomTouch = enable;
  }

  public final boolean isInBottomSeekArea() {
    return startY > bottomThreshold && startX < seekBoundary;
  }

  public final void showSeekView() {
    if (!seekViewShown) {
      seekViewShown = true;
      EventBus eventBus = MultiScreenUtils.eventBus;
      if (eventBus != null) {
        MiscUtils.postEvent("kubus://multiscreen/hotvideo/show_seek_view", eventBus);
      }
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean consumed;
    boolean handled = true;
    if (!interceptBottomTouch) {
      return super.dispatchTouchEvent(ev);
    }
    if (DeviceUtils.isTablet()) {
      final int mScreenWidth = ViewUtils.getScreenWidth(getContext());
      bottomThreshold = (MultiScreenExpDataManager.isFoldScreenHovered() ? getHeight() : mScreenWidth) - ViewUtils.dpToPx(getContext(), 50);
    }
    int action = ev.getAction();
    float downX = ev.getX();
    float slopX = Math.abs((int) (downX - startX));
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        isSeeking = false;
        startX = ev.getX();
        startY = ev.getY();
        consumed = false;
        if (isInBottomSeekArea()) {
          consumed = true;
          showSeekView();
          handled = true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (isSeeking) {
          // horizontal position as a fraction of the seek bar width
          float ratio = ev.getX() / seekWidth;
          // Up to 1% overshoot past either end still updates; farther out the event is swallowed
          // with false. Example: with seekWidth 990px, x 495 gives 0.5, while x 1010 gives about
          // 1.02 and is swallowed.
          if (ratio >= -0.01 && ratio <= 1.01) {
            if (MultiScreenUtils.eventBus != null) {
              Event event = new Event("kubus://multiscreen/hotvideo/update_seek_pos");
              event.data = ratio;
              MultiScreenUtils.eventBus.post(event);
            }
            consumed = true;
            handled = true;
          } else {
            consumed = true;
            handled = false;
          }
        } else {
          // a horizontal drag along the bottom strip starts seeking
          final boolean canSeek = slopX > touchSlop && startY > bottomThreshold && MotionEvent.ACTION_MOVE == action && ev.getY() > bottomThreshold && startX < seekBoundary && ev.getX() < seekBoundary;
          // Both the down point and the current point must lie below the threshold and left of
          // seekBoundary, and the drag must pass the paging touch slop.
          if (canSeek) {
            consumed = true;
            handled = true;
            isSeeking = true;
            showSeekView();
          } else {
            consumed = false;
            handled = false;
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        if (isInBottomSeekArea() || seekViewShown) {
          if (seekViewShown) {
            seekViewShown = false;
            EventBus eventBus = MultiScreenUtils.eventBus;
            if (eventBus != null) {
              MiscUtils.postEvent("kubus://multiscreen/hotvideo/hide_seek_view", eventBus);
            }
          }
        }
        consumed = false;
        break;
      default:
        consumed = false;
        break;
    }
    // A consumed event returns handled without reaching the ViewPager or its pages; up, cancel and
    // unclaimed events take normal dispatch.
    if (consumed) {
      return handled;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (canScroll) {
      return super.onInterceptTouchEvent(ev);
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (canScroll) {
      return super.onTouchEvent(ev);
    }
    return false;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Computed once, so later measures keep the first values. Example: width 1080px at density 3
    // gives seekWidth 990 and seekBoundary 900, or 630 on a hovered fold screen.
    if (seekBoundary == 0) {
      int viewWidth = getMeasuredWidth();
      PlayerHelper.logMultiScreenTag("view width=" + viewWidth + " height=" + getMeasuredHeight());
      seekWidth = viewWidth - ViewUtils.dpToPx(getContext(), 30);
      seekBoundary = viewWidth - ViewUtils.dpToPx(getContext(), 60);
      if (MultiScreenExpDataManager.isFoldScreenHovered()) {
        seekBoundary = viewWidth - ViewUtils.dpToPx(getContext(), 150);
      }
      MultiScreenExpDataManager.tabIndex = viewWidth;
      MultiScreenExpDataManager.tabSpacing = seekWidth;
    }
  }
}
