package app.core.costar;

import android.content.DialogInterface;

import com.youku.game.CostarActivity;

/** Cancelling the material progress dialog stops loading and closes the page. */
public class ProgressDialogCancelListener implements DialogInterface.OnCancelListener {
    private final CostarActivity.ProgressController controller;

    public ProgressDialogCancelListener(CostarActivity.ProgressController controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        controller.cancelLoading();
    }
}
