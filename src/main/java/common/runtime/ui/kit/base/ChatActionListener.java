package common.runtime.ui.kit.base;

import android.app.Activity;

/**
 * A permission a page needs: the permission, the message that tells the user why, and what to do
 * once it is granted or refused.
 */
public interface ChatActionListener {
    String getPermission();

    String getMessage();

    void onPermissionResult(Activity caller, boolean granted, Object... args);
}
