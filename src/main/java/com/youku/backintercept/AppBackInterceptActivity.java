package com.youku.backintercept;

import android.app.Activity;

/**
 * The back-intercept screen of the "appBack" scene (leaving the app from its last page): leaving
 * here leaves the app, so the page's whole task goes with it.
 */
public class AppBackInterceptActivity extends BackInterceptActivity {

    @Override
    public void leave() {
        Activity activity = page != null && page.getMellaRenCtxRef() != null ? page.getMellaRenCtxRef().get() : null;
        boolean wasFinishing = activity != null && activity.isFinishing();
        super.leave();
        if (activity != null && !wasFinishing) {
            activity.finishAffinity();
        }
    }
}
