package ads.dislike;

import android.app.Dialog;
import android.view.View;

import com.youku.hihonor.ads.ui.FeedDislikeDialog;

/**
 * Click listener that cancels the dialog shown by the given FeedDislikeDialog.
 */
public final class DislikeCloseListener implements View.OnClickListener {

    public final FeedDislikeDialog dialog;

    /**
     * A null dialog is skipped, so a click while nothing is shown does nothing.
     */
    public DislikeCloseListener(FeedDislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog d = dialog.getDialog();
        if (d != null) {
            d.cancel();
        }
    }
}
