/*
 * Handles template events from the floating settings dialog. close_bg records action 0 and closes
 * the dialog. button records action 1, then either shows a toast if the overlay permission is
 * already granted or opens the system permission page, and closes the dialog.
 */
package push.floating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cdn.segment.download.OverlayPermissionUtil;
import app.core.template.event.gesture.GaiaXEvent;

import com.youku.gaiax.GaiaX;
import com.youku.service.push.dialog.floating.FloatingSettingDialog;
import com.youku.utils.ToastUtil;

public class FloatingEventListener implements GaiaX.d_2 {
    public final FloatingSettingDialog dialog;

    public FloatingEventListener(FloatingSettingDialog floatingSettingDialog) {
        this.dialog = floatingSettingDialog;
    }

    @Override
    public void onEvent(GaiaXEvent alveNiaEvent) {
        String str = alveNiaEvent.action;
        str.hashCode();
        // Any action other than button and close_bg does nothing, and the dialog stays open.
        if (!str.equals("button")) {
            if (str.equals("close_bg")) {
                OverlayPermissionUtil.recordAction(0);
                dialog.dismiss();
            }
        } else {
            Context context = dialog.getContext();
            String jsonTemplate = FloatingSettingDialog.jsonTemplate;
            OverlayPermissionUtil.recordAction(1);
            if (Settings.canDrawOverlays(context)) {
                ToastUtil.showToast(context, "悬浮窗通知已开启", 0);
            } else {
                // Open the system overlay permission page for this app
                try {
                    // The action name is read from the Settings field by reflection. NEW_TASK is
                    // set, and the package URI points at this app. Any failure, such as no
                    // activity handling the intent, is swallowed.
                    Intent intent = new Intent(Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION").get(null).toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
            dialog.dismiss();
        }
    }
}
