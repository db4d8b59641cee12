package app.core.phone.feedback.popup;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/** Installed on the popup: a touch outside it closes it. */
public class PopupTouchListener implements View.OnTouchListener {

    private final PopupWindow popup;

    public PopupTouchListener(PopupWindow popup) {
        this.popup = popup;
        popup.setTouchInterceptor(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
