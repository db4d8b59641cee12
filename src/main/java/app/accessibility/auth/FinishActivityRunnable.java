/*
 * Finishes the held DisableAuthenticationActivity when run; AuthenticationCallback posts it 3000
 * ms after a successful verification so the result stays on screen first.
 */
package app.accessibility.auth;

import com.youku.resource.activity.DisableAuthenticationActivity;

public class FinishActivityRunnable implements Runnable {

    public final DisableAuthenticationActivity activity;

    public FinishActivityRunnable(final DisableAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
