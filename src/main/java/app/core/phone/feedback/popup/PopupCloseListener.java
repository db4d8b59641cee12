package app.core.phone.feedback.popup;

import android.view.View;
import android.widget.PopupWindow;

/** Closes the popup (the close dot's tap). */
public class PopupCloseListener implements View.OnClickListener {

    private final PopupWindow popup;

    public PopupCloseListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
