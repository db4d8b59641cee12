/*
 * Keeps the introduction's character counter visible above the soft keyboard by scrolling the
 * profile page each time the window layout changes.
 */
package ucenter.profile.action;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.youku.usercenter.business.profile.UserProfileActivity;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public KeyboardLayoutListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    public final UserProfileActivity activity;

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        // scrollHeight is how much of the root view lies below the visible frame; it is positive
        // while something such as the keyboard covers the bottom.
        int scrollHeight = screenHeight - r.bottom;
        if (scrollHeight > 0) {
            if (activity.descLayout.hasFocus()) {
                // 简介输入区域获得焦点时，滚动使字数提示露出键盘之上
                final int[] location = new int[2];
                activity.countText.getLocationOnScreen(location);
                int top = location[1];
                int viewHeight = activity.countText.getHeight();
                // Example: a visible bottom of 1200, a counter top of 1150 and a height of 80 give
                // diff 30, so the page scrolls by 30 pixels.
                int diff = top + viewHeight - r.bottom;
                if (diff > 0) {
                    activity.scrollView.smoothScrollBy(0, diff);
                }
            }
        } else {
            // With no hidden height, scrollHeight is zero or negative, and the page scrolls by
            // that amount, which is no scroll at zero.
            activity.scrollView.smoothScrollBy(0, scrollHeight);
        }
    }
}
