/*
 * Starts the home module for the activity only while that activity is resumed and a user is logged
 * in.
 */
package app.vip.home;

import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.wrapper.VipHomeActivity;

public class HomeStartTask implements Runnable {
    public final VipHomeActivity activity;

    public HomeStartTask(VipHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.resumed && Passport.isLogin()) {
            activity.homeModule.start(activity);
        }
    }
}
