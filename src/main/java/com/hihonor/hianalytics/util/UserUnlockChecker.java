/*
 * Reports through one shared instance whether the current Android user is unlocked, asking the
 * system user service and answering false when the context, the service or the call is
 * unavailable.
 */
package com.hihonor.hianalytics.util;

import android.content.Context;
import android.os.UserManager;

import com.hihonor.hianalytics.HiLog;

public class UserUnlockChecker {
    public static final UserUnlockChecker INSTANCE = new UserUnlockChecker();
    /**
     * Once set to true it is never reset, so a single successful query fixes the answer for the
     * life of the process.
     */
    public boolean unlocked = false;

    public static UserUnlockChecker getInstance() {
        return INSTANCE;
    }

    public boolean isUserUnlocked() {
        // Only queried until the user is seen unlocked once; afterwards the cached value is returned
        if (!unlocked) {
            Context context = SystemUtils.getContext();
            if (context == null) {
                HiLog.e("UserManagerPro", "isUserUnLock context null");
                return false;
            }
            try {
                // "user" is the system service name for UserManager.
                UserManager userManager = (UserManager) context.getSystemService("user");
                if (userManager != null) {
                    unlocked = userManager.isUserUnlocked();
                } else {
                    HiLog.e("UserManagerPro", "isUserUnLock userManager null");
                }
            } catch (Throwable th) {
                // A failure leaves unlocked false, so this call returns false and the next call
                // queries again.
                HiLog.e("UserManagerPro", "isUserUnLock failEx=" + SystemUtils.getDesensitizedException(th));
            }
        }
        return unlocked;
    }
}
