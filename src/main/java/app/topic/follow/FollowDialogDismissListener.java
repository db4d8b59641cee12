/*
 * Dismisses the dialog given at construction when the clicked view fires; it serves as the follow
 * guide's confirm button.
 */
package app.topic.follow;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class FollowDialogDismissListener implements View.OnClickListener {
    public final YKCommonDialog dialog;

    public FollowDialogDismissListener(FollowResultConsumer consumer, YKCommonDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
