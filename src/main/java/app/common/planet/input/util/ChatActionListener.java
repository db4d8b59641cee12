package app.common.planet.input.util;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the soft panels of the comment input as tall as the system keyboard: it measures the
 * keyboard from the window's visible frame under rootView, stores the height (preferences,
 * "keyboard_height") and gives the panel area (anchorView) that height while a panel is shown in
 * place of the keyboard.
 */
public class ChatActionListener {
    public static final String KEY_HEIGHT = "keyboard_height";

    public SharedPreferences preferences;
    public View anchorView;
    public View rootView;
    /** The page's content view above the input. */
    public View outerFocusView;
    public ChatActionCallback callback;
    public boolean emojiOnly;
    /** A soft panel is shown in place of the keyboard. */
    public boolean shown;
    public int keyboardHeight;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /** Hears the keyboard height measured. */
    public interface ChatActionCallback {
        default void onKeyboardHeight(int height) {
        }
    }

    /** The keyboard height known (measured now or stored before), 0 when none. */
    public int getCount() {
        if (keyboardHeight <= 0 && preferences != null) {
            keyboardHeight = preferences.getInt(KEY_HEIGHT, 0);
        }
        watch();
        return keyboardHeight;
    }

    /** A soft panel replaces (true) or gives way to (false) the keyboard. */
    public void setShown(boolean shown) {
        this.shown = shown;
        int height = getCount();
        if (shown && anchorView != null && height > 0) {
            ViewGroup.LayoutParams params = anchorView.getLayoutParams();
            if (params != null && params.height != height) {
                params.height = height;
                anchorView.setLayoutParams(params);
            }
        }
    }

    /** Starts measuring the keyboard under rootView (once). */
    public void watch() {
        if (layoutListener != null || rootView == null) {
            return;
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                rootView.getWindowVisibleDisplayFrame(frame);
                int screenHeight = rootView.getRootView().getHeight();
                int height = screenHeight - frame.bottom;
                // Below a fifth of the screen the difference is a navigation bar, not a keyboard.
                if (height > screenHeight / 5 && height != keyboardHeight) {
                    keyboardHeight = height;
                    if (preferences != null) {
                        preferences.edit().putInt(KEY_HEIGHT, height).apply();
                    }
                    if (callback != null) {
                        callback.onKeyboardHeight(height);
                    }
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        final ViewTreeObserver.OnGlobalLayoutListener added = layoutListener;
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.getViewTreeObserver().removeOnGlobalLayoutListener(added);
                if (layoutListener == added) {
                    layoutListener = null;
                }
            }
        });
    }
}
