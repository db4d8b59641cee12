/*
 * Watches global layout passes of the activity's decor view to detect soft keyboard changes from
 * height differences. The first pass records a baseline. Later passes compare the visible frame
 * height and the decor height with the last values and the baseline, then call one listener method
 * per kind of change. The last heights are updated after every pass.
 */
package app.room.sync;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final String TAG = SoftKeyboardWatcher.class.getSimpleName();
    /**
     * Written on the first pass and whenever the decor changes height, but only its zero check is
     * read.
     */
    public int maxDecorHeight;
    /**
     * Set only when the decor shrinks; stays 0 until then, so the "dismissed" branches need a
     * prior shrink.
     */
    public int minDecorHeight;
    public int lastDecorHeight;
    /**
     * Holds a baseline visible height, not a keyboard height; the keyboard height is derived from
     * it.
     */
    public int keyboardHeightBefore;
    public int lastVisibleHeight;
    public Activity activity;
    public View decorView;
    /**
     * Not set by this class; callers assign it, and every callback is skipped while it is null.
     */
    public KeyboardListener listener;

    public interface KeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
        void onKeyboardHeightChanged(int keyboardHeight);
        void onKeyboardDismissed();
        void onDecorGrown();
        void onKeyboardDismissedFully();
    }

    public SoftKeyboardWatcher(Activity activity) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        // Registration happens at construction, so layout passes are tracked from then on.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        int visibleHeight = visibleFrame.bottom - visibleFrame.top;
        int frameHeight = decorView.getHeight();
        // The first pass only records baselines and calls nothing.
        if (keyboardHeightBefore == 0 || maxDecorHeight == 0) {
            keyboardHeightBefore = visibleHeight;
            lastVisibleHeight = visibleHeight;
            maxDecorHeight = frameHeight;
            lastDecorHeight = frameHeight;
        } else {
            // Same decor height: only the visible frame changed, which is treated as the keyboard
            // moving over the content.
            if (frameHeight == lastDecorHeight) {
                // Visible height dropped from the baseline. Unless the decor is at its recorded
                // minimum, the keyboard height is baseline minus visible: 2200 − 1400 = 800.
                if (visibleHeight < lastVisibleHeight && lastVisibleHeight == keyboardHeightBefore) {
                    if (listener != null) {
                        if (frameHeight == minDecorHeight) {
                            listener.onKeyboardDismissed();
                        } else {
                            int keyboardHeight = keyboardHeightBefore - visibleHeight;
                            listener.onKeyboardHeightChanged(keyboardHeight);
                        }
                    }
                } else if (visibleHeight > lastVisibleHeight && visibleHeight == keyboardHeightBefore) {
                    if (listener != null) {
                        if (frameHeight == minDecorHeight) {
                            listener.onKeyboardDismissedFully();
                        } else {
                            listener.onKeyboardShown();
                        }
                    }
                }
            } else if (frameHeight > lastDecorHeight) {
                keyboardHeightBefore = visibleHeight;
                maxDecorHeight = frameHeight;
                if (this.listener != null) {
                    this.listener.onDecorGrown();
                }
            } else if (frameHeight < lastDecorHeight) {
                keyboardHeightBefore = visibleHeight;
                maxDecorHeight = frameHeight;
                minDecorHeight = frameHeight;
                if (listener != null) {
                    listener.onKeyboardHidden();
                }
            }
            // Stored after every non-first pass, so each comparison is against the previous
            // layout.
            lastVisibleHeight = visibleHeight;
            lastDecorHeight = frameHeight;
        }

    }

}
