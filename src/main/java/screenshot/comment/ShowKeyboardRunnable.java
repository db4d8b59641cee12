/*
 * Focuses a view and opens the soft keyboard for it, asking for touch-mode focus when a plain
 * focus request fails.
 */
package screenshot.comment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.context.AppContext;

public final class ShowKeyboardRunnable implements Runnable {
    public final View view;

    public ShowKeyboardRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        boolean focused = this.view.requestFocus();
        if (!focused) {
            focused = this.view.requestFocusFromTouch();
        }

        // If neither focus request succeeds, no keyboard is requested; the InputMethodManager
        // comes from the application context, not from the view's.
        if (focused) {
            Context appContext = AppContext.getAppContext();
            Object systemService = appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager imm = (InputMethodManager) systemService;
            imm.showSoftInput(this.view, 2);
        }
    }
}
