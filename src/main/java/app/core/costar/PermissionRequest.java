package app.core.costar;

import android.content.pm.PackageManager;

import com.youku.game.CostarActivity;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.runtime.request.PermissionRequestBuilder;
import app.runtime.request.callback.PermissionCallback;

/**
 * Asks for the co-star page's missing permissions. The task succeeds with 0 when all are granted;
 * otherwise it fails with a String[] as long as the request, holding each denied permission and
 * null for the granted ones.
 */
public class PermissionRequest implements AsyncTaskHelper.ImageFetcher {
    private final CostarActivity activity;
    private final String[] permissions;

    public PermissionRequest(CostarActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void fetch(final AsyncTaskHelper.ImageEmitter emitter) {
        PermissionRequestBuilder builder = new PermissionRequestBuilder(activity, permissions);
        builder.callback = new PermissionCallback() {
            @Override
            public void onPermissionsResult(String[] asked, int[] grantResults) {
                String[] names = asked != null ? asked : permissions;
                String[] denied = new String[names.length];
                boolean anyDenied = grantResults == null || grantResults.length < names.length;
                for (int i = 0; i < names.length; i++) {
                    if (grantResults == null || i >= grantResults.length
                            || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        denied[i] = names[i];
                        anyDenied = true;
                    }
                }
                if (anyDenied) {
                    emitter.onFailure(ImageResult.of(denied));
                } else {
                    emitter.onSuccess(ImageResult.of(0));
                }
            }
        };
        builder.start();
    }
}
