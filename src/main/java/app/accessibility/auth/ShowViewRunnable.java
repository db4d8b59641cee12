/*
 * Runnable that sets idEdit of the held DisableAuthenticationActivity to VISIBLE, so the change
 * can be posted to a Handler instead of made at once.
 */
package app.accessibility.auth;

import android.view.View;

import com.youku.resource.activity.DisableAuthenticationActivity;

public class ShowViewRunnable implements Runnable {

    public final DisableAuthenticationActivity activity;

    public ShowViewRunnable(final DisableAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.idEdit.setVisibility(View.VISIBLE);
    }
}
