package com.youku.usercenter.passport.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.youku.usercenter.passport.honor.PassportHonorLoginFragment;

/**
 * Hears a failed sign-in ("com.ali.user.sdk.login.FAIL") on the Honor sign-in page: a silent
 * sign-in hid the page's content, so the content is shown again for the user to sign in by hand.
 */
public class HonorLoginReceiver extends BroadcastReceiver {
    public final PassportHonorLoginFragment fragment;

    public HonorLoginReceiver(PassportHonorLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment == null || intent == null || !"com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {
            return;
        }
        fragment.silentLogin = false;
        if (fragment.mContentView != null) {
            fragment.mContentView.setVisibility(View.VISIBLE);
        }
    }
}
