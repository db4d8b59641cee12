package app.core.phone.feedback.popup;

import android.view.View;
import android.widget.PopupWindow;

/** Closes the popup when the view it hangs from leaves the window. */
public class AttachStateListener implements View.OnAttachStateChangeListener {

    private final View anchor;
    private final PopupWindow popup;

    public AttachStateListener(View anchor, PopupWindow popup) {
        this.anchor = anchor;
        this.popup = popup;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        anchor.removeOnAttachStateChangeListener(this);
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
