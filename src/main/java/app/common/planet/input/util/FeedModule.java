package app.common.planet.input.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The system keyboard of the comment input: bound to the edit field being typed in, it brings the
 * keyboard up (now or after a delay) and records whether it is showing; callback hears each
 * change.
 */
public class FeedModule {
    public EditText editText;
    public InputMethodManager inputMethodManager;
    /** The keyboard was asked up and not taken down since. */
    public boolean systemSoftShowing;
    public FeedCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            forceShow();
        }
    };

    /** Hears the keyboard being asked up or down. */
    public interface FeedCallback {
        default void onSoftInputChanged(boolean showing) {
        }
    }

    public void bindEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        this.editText = editText;
        this.inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Brings the keyboard up after delayMs (at once with 0). */
    public void showDelayed(int delayMs) {
        handler.removeCallbacks(showTask);
        if (delayMs <= 0) {
            forceShow();
        } else {
            handler.postDelayed(showTask, delayMs);
        }
    }

    /** Focuses the edit field and brings the keyboard up for it. */
    public void forceShow() {
        if (editText == null || inputMethodManager == null) {
            return;
        }
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        systemSoftShowing = true;
        if (callback != null) {
            callback.onSoftInputChanged(true);
        }
    }

    /** Takes the keyboard down (the field keeps its focus). */
    public void hide() {
        handler.removeCallbacks(showTask);
        if (editText == null || inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        systemSoftShowing = false;
        if (callback != null) {
            callback.onSoftInputChanged(false);
        }
    }
}
