package ucenter.profile.action;

import app.permission.PermissionMessages;
import lib.permission.PermissionRequest2;
import lib.permission.helper.PermissionCenter;

import com.youku.usercenter.business.profile.UserProfileActivity;

/**
 * Asks for the one permission the camera still lacks (with its rationale), then opens the
 * camera once it is granted.
 */
public class ShowDialogTask implements Runnable {
    public final UserProfileActivity activity;
    public final String permission;
    public final String scene;

    public ShowDialogTask(UserProfileActivity activity, String permission, String scene) {
        this.activity = activity;
        this.permission = permission;
        this.scene = scene;
    }

    @Override
    public void run() {
        String[] permissions = {permission};
        PermissionRequest2 request = PermissionCenter.Requests.create(activity, permissions);
        request.rationaleMessages = PermissionMessages.rationaleMessages(permissions, "");
        request.showDialog = true;
        request.typeId = scene;
        request.setOnSuccessListener(new Runnable() {
            @Override
            public void run() {
                activity.openCamera();
            }
        });
        request.request();
    }
}
