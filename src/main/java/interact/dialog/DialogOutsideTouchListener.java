package interact.dialog;

import android.view.MotionEvent;
import android.view.View;

/** A tap on the dimmed root, outside the content, closes the dialog as its negative button would. */
public class DialogOutsideTouchListener implements View.OnTouchListener {
    public final InteractiveDialog dialog;

    public DialogOutsideTouchListener(InteractiveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.dismiss();
            if (dialog.builder.listener != null) {
                dialog.builder.listener.onNegativeClick(dialog);
            }
        }
        return true;
    }
}
