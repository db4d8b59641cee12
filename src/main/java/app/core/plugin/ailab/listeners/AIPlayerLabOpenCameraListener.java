package app.core.plugin.ailab.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.runtime.ext.android.permissions.dsl.PermissionRequests;
import app.runtime.request.PermissionRequestBuilder;
import app.runtime.request.callback.PermissionCallback;
import app.talvadex.tips.CameraAllowedRunnable;
import app.talvadex.tips.CameraDeniedRunnable;

import com.youku.player2.plugin.playerailab.AIPlayerLabDialog;
import com.youku.player2.plugin.playerailab.AIPlayerLabManager;

/**
 * The "open camera" button of the eye-distance dialog: the dialog closes and the camera permission
 * is asked for; when it was refused before, the app's settings page opens instead, where it can
 * still be granted.
 */
public class AIPlayerLabOpenCameraListener implements View.OnClickListener {
    public final AIPlayerLabManager manager;
    public final AIPlayerLabDialog dialog;
    public final boolean deniedBefore;

    public AIPlayerLabOpenCameraListener(AIPlayerLabManager manager, AIPlayerLabDialog dialog, boolean deniedBefore) {
        this.manager = manager;
        this.dialog = dialog;
        this.deniedBefore = deniedBefore;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Activity activity = manager.activityRef == null ? null : manager.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (deniedBefore) {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(settings);
            return;
        }
        PermissionRequestBuilder request = PermissionRequests.Factory.create(activity, Manifest.permission.CAMERA);
        request.callback = new PermissionCallback() {
            @Override
            public void onPermissionsResult(String[] permissions, int[] grantResults) {
                boolean granted = grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                (granted ? new CameraAllowedRunnable(manager) : new CameraDeniedRunnable(manager)).run();
            }
        };
        request.start();
    }
}
