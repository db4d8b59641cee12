package interact.dialog;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the dialog's content from reaching the dimmed root (which would close it). */
public class DialogContentTouchListener implements View.OnTouchListener {
    public final InteractiveDialog dialog;

    public DialogContentTouchListener(InteractiveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
