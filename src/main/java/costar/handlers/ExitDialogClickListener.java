/*
 * Click handler for the exit dialog's button. It dismisses the dialog and then restarts recording
 * preparation through CostarActivity.prepareRecording.
 */
package costar.handlers;

import android.view.View;

import com.youku.game.CostarActivity;
import com.youku.resource.widget.YKCommonDialog;

public class ExitDialogClickListener
        implements View.OnClickListener {

    private final CostarActivity activity;
    private final YKCommonDialog dialog;

    public ExitDialogClickListener(CostarActivity activity,
                                   YKCommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first keeps the dialog from staying on screen while recording is prepared.
        dialog.dismiss();
        CostarActivity.prepareRecording(activity);
    }

}
