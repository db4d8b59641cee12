package app.login.view.input.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Focuses the input and opens the soft keyboard for it.
 */
public class FocusKeyboardTask implements Runnable {
    public final EditText input;
    public final Context context;

    public FocusKeyboardTask(EditText input, Context context) {
        this.input = input;
        this.context = context;
    }

    @Override
    public void run() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
