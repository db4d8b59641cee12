package collection.moreopt.dialog;

import android.view.View;

/**
 * The subscribe button: tells the owner to subscribe (or, when subscribed, cancel), passing the
 * state shown now.
 */
public class SubscribeButtonListener implements View.OnClickListener {
    public final MoreOptDialog dialog;

    public SubscribeButtonListener(MoreOptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onSubscribeClick(dialog.subscribed);
        }
    }
}
