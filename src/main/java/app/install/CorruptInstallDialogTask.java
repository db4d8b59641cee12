/*
 * Shows a modal dialog, built on the given activity, whose only button dismisses it and ends the
 * app's process. The dialog sits in the shared static CommonParams.dialog, which the click handler
 * reads to dismiss it.
 */
package app.install;

import android.app.Activity;
import android.view.View;

import app.media.launch.CommonParams;

import com.youku.resource.widget.YKCommonDialog;

public final class CorruptInstallDialogTask implements Runnable {

    public final Activity activity;

    public CorruptInstallDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no activity there is nothing to build the dialog on, so nothing is shown.
        if (activity == null) {
            return;
        }
        CommonParams.dialog = new YKCommonDialog(activity, "dialog_a2");
        CommonParams.dialog.titleView.setText("\u91cd\u88c5\u63d0\u793a");
        CommonParams.dialog.messageView.setText("\u5f88\u62b1\u6b49, \u5b89\u88c5\u8fc7\u7a0b\u4e2d\u51fa\u73b0\u6587\u4ef6\u635f\u574f, \u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528, \u8bf7\u5378\u8f7d\u89c6\u9891APP\u540e\u91cd\u65b0\u5b89\u88c5");
        CommonParams.dialog.confirmButton.setText("\u77e5\u9053\u4e86");
        CommonParams.dialog.confirmButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                CommonParams.dialog.dismiss();

                // The process is killed and then System.exit(0) is called, so the app ends rather
                // than returning to the activity.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        // Neither the back key nor an outside touch closes the dialog, so its button is the only
        // way out.
        CommonParams.dialog.setCancelable(false);
        CommonParams.dialog.setCanceledOnTouchOutside(false);
        CommonParams.dialog.show();
    }
}
