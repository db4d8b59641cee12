/*
 * Requests one runtime permission for the avatar edit activity and opens the camera once it is
 * granted.
 */
package ucenter.profile.action;

import app.permission.PermissionMessages;
import lib.permission.PermissionRequest2;
import app.permission.PermissionUtils;

public class ExecuteRequestTask implements Runnable {
    public final AvatarEditActivity activity;
    public final String permission;
    public final String title;

    public ExecuteRequestTask(AvatarEditActivity activity, String permission, String title) {
        this.activity = activity;
        this.permission = permission;
        this.title = title;
    }

    @Override
    public void run() {
        String[] permissions = {permission};
        PermissionRequest2 request = PermissionUtils.Requester.create(activity, permissions);
        request.message = PermissionMessages.buildMessage(permissions, "");
        request.showTips = true;
        request.title = title;
        request.onDenied = new Runnable() {
            @Override
            public void run() {
            }
        };
        // This task opens the camera only from the granted callback.
        request.onGranted(new Runnable() {
            @Override
            public void run() {
                activity.openCamera();
            }
        });
        // execute comes last so the request runs with the message, tips flag, title and callbacks
        // set above.
        request.execute();
    }
}
