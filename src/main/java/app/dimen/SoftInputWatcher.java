/*
 * Tracks the soft keyboard by comparing the root view's height with the bottom of the window's
 * visible frame on each global layout. It reports show, hide and height changes to the chat
 * fragment of the listener's activity. anchorView and listener are set from outside,
 * layoutListener must be added to a view tree observer before anything happens, and anchorView
 * must be set before the first callback. hideSoftInput is a separate static helper.
 */
package app.dimen;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import app.search.listeners.SearchChatActivityListener;

/**
 * 软件盘弹起/隐藏监听器
 */
public class SoftInputWatcher {

    /** 键盘高度 */
    public int keyboardHeight = 0;
    /** 键盘高度是否已经改变 */
    public boolean keyboardHeightChanged = false;
    /** 键盘是否处于显示 */
    public boolean keyboardShown = false;
    /** 键盘高度阈值 */
    public int keyboardHeightThreshold = 0;
    /**
     * Visibility last reported; it changes only when a report is due.
     */
    public boolean lastVisible = false;

    public View anchorView;
    public SoftInputListener listener;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftInputWatcher() {
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                View rootView = anchorView.getRootView();
                if (rootView == null) {
                    return;
                }

                final int rootViewHeight = rootView.getHeight();
                Rect visibleDisplay = new Rect();
                rootView.getWindowVisibleDisplayFrame(visibleDisplay);
                int visibleHeight = visibleDisplay.bottom;
                /**
                 * 确定对应Root高度与bottom坐标的差，是否为键盘高度
                 */
                int diff = rootViewHeight - visibleHeight;

                // A difference equal to the threshold marks the keyboard as shown and zero marks
                // it hidden; any other value keeps the previous state. With a threshold of 0, the
                // first test catches the zero.
                if (diff == keyboardHeightThreshold) {
                    keyboardShown = true;
                } else if (diff == 0) {
                    keyboardShown = false;
                }
                /**
                 * 校正之后键盘的高度
                 */
                int keyboardHeightNow = (keyboardShown ? rootViewHeight - keyboardHeightThreshold : rootViewHeight) - visibleHeight;

                if (keyboardHeightNow > 0) {
                    if (keyboardHeight != keyboardHeightNow) {
                        keyboardHeightChanged = true;
                        keyboardHeight = keyboardHeightNow;
                    } else {
                        keyboardHeightChanged = false;
                    }
                }
                boolean visible = true;
                if (keyboardHeightNow <= 0) {
                    visible = false;
                    keyboardHeightNow = 0;
                }

                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);

                // Reports a change of visibility, or a new height while visible. The third value
                // is how far the anchor's bottom lies below the visible frame's bottom.
                if (lastVisible != visible || (visible && keyboardHeightChanged)) {
                    // The listener must be a SearchChatActivityListener; any other implementation
                    // makes the cast throw ClassCastException.
                    if (listener != null) {
                        ((SearchChatActivityListener) listener).activity.chatFragment.onSoftInputLayoutChanged(visible, keyboardHeightNow, location[1] + anchorView.getHeight() - visibleDisplay.bottom);
                    }
                    lastVisible = visible;
                }
            }
        };
    }

    /**
     * Does nothing for a null view; otherwise hides the keyboard from the view's window through
     * the input method manager.
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public interface SoftInputListener {

    }
}
