/*
 * Sends the user to a settings screen where the app's permissions can be changed, and shows a
 * two-button prompt that leads there. showDialog first builds the widget-library dialog through
 * showYkDialog. When that library's classes cannot be loaded, it falls back to an AppCompat
 * AlertDialog with the same message and buttons. In both dialogs the positive button calls
 * openAppSettings with the caller's requestCode, so the result returns to that activity's
 * onActivityResult. The negative button notifies the optional cancel listener.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.youku.resource.widget.YKCommonDialog;

public class PermissionHelper {

    public static void openAppSettings(Activity activity, int requestCode) {
        try {
            Intent localIntent;
            // The manufacturer match ignores case. This branch opens one vendor's permission
            // manager by explicit component and passes the package name as an extra; every other
            // device uses the standard application details screen.
            if ("vivo".equalsIgnoreCase(RomPermissionChecker.manufacturer)) {
                localIntent = new Intent();
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.putExtra("com.vivo.permissionmanager", activity.getPackageName());
                localIntent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity"));
            } else {
                localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI, built from the caller's own package name, selects which app's
                // details page opens.
                localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            }
            activity.startActivityForResult(localIntent, requestCode);
        } catch (Exception e) {
            // Any failure to start the screen, such as a missing component, is printed and
            // swallowed, so the caller gets no signal that nothing opened.
            e.printStackTrace();
        }
    }

    public static Dialog showDialog(
            final Activity activity, String message, final int requestCode,
            final PermissionUtils.PermissionCancelListener listener) {
        Dialog dialog;
        try {
            dialog = showYkDialog(activity, message, requestCode, listener);
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openAppSettings(activity, requestCode);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != listener) {
                        listener.onCanceled();
                    }
                    dialog.dismiss();
                }
            });
            // Not cancelable, so a back press or an outside touch cannot close the prompt; the
            // user must pick a button, and cancelling always reaches the listener.
            builder.setCancelable(false);
            dialog = builder.show();
        }
        return dialog;
    }

    public static Dialog showYkDialog(
            final Activity activity, String message, final int requestCode,
            final PermissionUtils.PermissionCancelListener listener) throws ClassNotFoundException {
        final YKCommonDialog dialog = new YKCommonDialog(activity, "dialog_a11");
        dialog.titleView.setText("温馨提示");
        dialog.messageView.setText(message);
        dialog.yesButton.setText("去设置");
        dialog.noButton.setText("取消");

        dialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openAppSettings(activity, requestCode);
            }
        });
        dialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != listener) {
                    listener.onCanceled();
                }
            }
        });
        dialog.show();
        return dialog;
    }
}
