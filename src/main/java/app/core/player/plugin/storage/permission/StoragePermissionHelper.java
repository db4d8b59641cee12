package app.core.player.plugin.storage.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.context.AppContext;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import lib.permission.PermissionRequest2;

/**
 * Storage permission check before the player saves a file to the album.
 */
public class StoragePermissionHelper {

    /**
     * True when the storage (media, from API 33) permissions are held. Otherwise asks for them and
     * returns false; onGranted, when given, runs once they are granted.
     */
    public static boolean checkPermission(Activity activity, Runnable onGranted) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        Context context = activity != null ? activity : AppContext.getAppContext();
        if (context == null) {
            return false;
        }
        if (PermissionUtils.areAllGranted(context, permissions)) {
            return true;
        }
        PermissionRequest2 request = new PermissionRequest2(context, permissions);
        request.rationale = PermissionMessages.rationaleFor(permissions, "");
        request.showRationale = true;
        request.tag = "StorageHelp";
        if (onGranted != null) {
            request.onGranted(onGranted);
        }
        request.start();
        return false;
    }
}
