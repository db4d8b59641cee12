/*
 * Runs an optional callback, then clears the sign view's pending runnable so that slot is empty
 * once this task has finished.
 */
package app.vip.userinfo;

import com.youku.vip.ui.component.userinfo.UserInfoSubSign;

public class UserInfoCallbackTask implements Runnable {
    public final UserInfoSubSign sign;
    public final Runnable callback;

    public UserInfoCallbackTask(UserInfoSubSign sign, Runnable callback) {
        this.sign = sign;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.run();
        }
        sign.pendingRunnable = null;
    }
}
