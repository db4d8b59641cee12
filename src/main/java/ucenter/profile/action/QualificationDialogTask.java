/*
 * Shows a two-button notice when a profile change needs qualification. One button opens a second
 * dialog with step-by-step verification instructions, and the other gives up the change. Both
 * dialogs are built on the host's profile activity, and each view is null-checked before use, so a
 * missing view is skipped while the dialog still shows.
 */
package ucenter.profile.action;

import android.view.Gravity;
import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class QualificationDialogTask implements Runnable {
    public QualificationDialogTask(ProfileContext host, String message) {
        this.host = host;
        this.message = message;
    }

    public final ProfileContext host;
    public final String message;

    @Override
    public void run() {
        final YKCommonDialog dialog = new YKCommonDialog(host.activity, "dialog_a1");
        if (dialog.titleView != null) {
            dialog.titleView.setText("温馨提示");
        }
        if (dialog.messageView != null) {
            // The message is capped at three lines.
            dialog.messageView.setMaxLines(3);
            dialog.messageView.setText(message);
        }
        if (dialog.yesButton != null) {
            dialog.yesButton.setText("资质认证");
            dialog.yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first dialog is dismissed before the second is built and shown, so only
                    // one is on screen at a time.
                    dialog.dismiss();
                    final YKCommonDialog goQualificationVerify = new YKCommonDialog(host.activity, "dialog_a2");
                    if (goQualificationVerify.titleView != null) {
                        goQualificationVerify.titleView.setText("认证链路提醒");
                    }
                    if (goQualificationVerify.messageView != null) {
                        // Left gravity keeps the numbered steps aligned as a list rather than
                        // centered.
                        goQualificationVerify.messageView.setGravity(Gravity.LEFT);
                        goQualificationVerify.messageView.setText("1、拨打官方热线4000000000-4获取示例号邀请码\n2、pc端访问mp.example/v2，使用邀请码完成示例号注册\n3、在示例号内完成资质认证\n");
                    }
                    if (goQualificationVerify.confirmButton != null) {
                        goQualificationVerify.confirmButton.setText("确定");
                        // Confirming only closes the instructions dialog.
                        goQualificationVerify.confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goQualificationVerify.dismiss();
                            }
                        });
                    }
                    goQualificationVerify.show();
                }
            });
        }
        if (dialog.noButton != null) {
            dialog.noButton.setText("放弃修改");
            dialog.noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Giving up only dismisses the dialog.
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}
