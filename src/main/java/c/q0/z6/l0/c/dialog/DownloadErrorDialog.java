/*
 * Shows a retry/cancel dialog for a failed resource download, allowing only one at a time through
 * a static flag. The flag is set just before show and cleared either on dismiss or when the dialog
 * window detaches. Each button dismisses the dialog before calling the caller's
 * RetryCancelListener.
 */
package c.q0.z6.l0.c.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCommonDialog;

/**
 * 资源下载失败
 */
public class DownloadErrorDialog {
    /**
     * Shared across every context, so a dialog open on one screen makes later show calls return at
     * once until the flag is cleared.
     */
    public static boolean isShowing = false;

    /**
     * 显示对话框
     */
    public static void show(Context context, RetryCancelListener listener) {
        if(isShowing) {
            return;
        }

        YKCommonDialog dialog = new YKCommonDialog(context, "dialog_a1");
        // The back key cannot close it, so one of the two buttons has to end it.
        dialog.setCancelable(false);
        dialog.titleView.setText(R.string.fake_lover_story_list_download_error_title);
        dialog.messageView.setText(R.string.fake_lover_story_list_download_error_subtitle);
        dialog.noButton.setText(R.string.fake_lover_story_list_download_error_cancel_text);
        dialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first clears the flag, so a retry that fails again can open a new
                // dialog.
                dialog.dismiss();
                listener.onCancel();
            }
        });
        dialog.yesButton.setText(R.string.fake_lover_story_list_download_error_again_text);
        dialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onRetry();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing = false;
            }
        });
        // The window may also be removed without a dismiss when the host is destroyed.
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isShowing = false;
            }
        });
        isShowing = true;
        dialog.show();
    }

    /**
     * 重试和取消按钮监听器
     */
    public interface RetryCancelListener {
        /**
         * 重试
         */
        void onRetry();

        /**
         * 取消
         */
        void onCancel();
    }
}
