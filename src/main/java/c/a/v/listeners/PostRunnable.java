/*
 * When run, passes the activity's W to Y.post, so W is scheduled through Y instead of running
 * directly here.
 */
package c.a.v.listeners;

import com.alibaba.verificationsdk.ui.VerifyActivity;

public class PostRunnable implements Runnable {
    public final VerifyActivity activity;

    public PostRunnable(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.Y.post(activity.W);
    }

}
