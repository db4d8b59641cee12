/*
 * Shows a one-button notice with the given message on the host's profile activity. Each dialog
 * view is null-checked, so a view the dialog lacks is skipped and the dialog is still shown.
 */
package ucenter.profile.action;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class ConfirmDialogTask implements Runnable {
    public ConfirmDialogTask(ProfileContext host, String message) {
        this.host = host;
        this.message = message;
    }

    public final ProfileContext host;
    public final String message;

    @Override
    public void run() {
        final YKCommonDialog dialog = new YKCommonDialog(host.activity, "dialog_a2");
        if (dialog.titleView != null) {
            dialog.titleView.setText("温馨提示");
        }
        if (dialog.messageView != null) {
            dialog.messageView.setText(message);
        }
        if (dialog.confirmButton != null) {
            dialog.confirmButton.setText("确定");
            // The confirm button only closes the dialog; nothing else happens on confirm.
            dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}
