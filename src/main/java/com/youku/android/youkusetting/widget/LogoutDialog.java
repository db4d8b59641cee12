package com.youku.android.youkusetting.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.core.common.api.account.LoginHelper;

import com.hihonor.youku.video.R;

/**
 * Asks whether to log out. The confirm button reports the click (onLogoutClick / onLogoutClicked)
 * and then the logout (onLogout / onLogoutConfirmed) to logoutCallback, with the user's VIP state
 * ("1" VIP, "0" not); cancel only closes the dialog.
 */
public class LogoutDialog extends Dialog {

    /** What the settings page gives the dialog to hear the logout. */
    public interface Callback {
    }

    public interface LogoutListener extends Callback {
        void onLogout(String vipLevel);

        void onLogoutClick(String vipLevel);
    }

    public interface OnLogoutListener extends Callback {
        void onLogoutConfirmed(String vip);

        void onLogoutClicked(String vip);
    }

    public final int layoutResId;
    public Callback logoutCallback;
    /** The user's VIP state when the dialog was made, for the tracking events. */
    public final String vipType;
    public final String vipInfo;

    public LogoutDialog(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
        this.vipType = LoginHelper.isVipUser() ? "1" : "0";
        this.vipInfo = vipType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        View cancel = findViewById(R.id.logout_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        View confirm = findViewById(R.id.logout_confirm);
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    confirmLogout();
                }
            });
        }
    }

    /** Hands the confirmed logout to the callback. */
    public void confirmLogout() {
        if (logoutCallback instanceof LogoutListener) {
            ((LogoutListener) logoutCallback).onLogoutClick(vipType);
            ((LogoutListener) logoutCallback).onLogout(vipType);
        } else if (logoutCallback instanceof OnLogoutListener) {
            ((OnLogoutListener) logoutCallback).onLogoutClicked(vipType);
            ((OnLogoutListener) logoutCallback).onLogoutConfirmed(vipType);
        }
    }
}
