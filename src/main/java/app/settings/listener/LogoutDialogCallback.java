/*
 * Reacts to the logout dialog. A confirmation stores the vip value on the fragment. In adolescent
 * mode it opens the adolescent password page and returns; otherwise it calls performLogout. A
 * click on logout only sends a tracking event.
 */
package app.settings.listener;

import android.content.Context;

import com.taobao.android.nav.Nav;
import com.youku.android.youkusetting.fragment.SettingsMainFragmentV2;
import com.youku.android.youkusetting.widget.LogoutDialog;

import app.common.helpers.MiscUtils;
import c.q0.j4.adolescent.MiveFenManager;
import c.q0.u2.api.app.stream.ServiceFacade;

public  class LogoutDialogCallback implements LogoutDialog.OnLogoutListener {
    public final SettingsMainFragmentV2 fragment;
    public LogoutDialogCallback(SettingsMainFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLogoutConfirmed(String vip) {
        fragment.vipState = vip;
        fragment.getActivity();
        int mode = MiveFenManager.currentMode;
        // In adolescent mode the password page must be passed before logging out
        if (MiveFenManager.isAdolescentMode(fragment.getContext())) {
            Context context = fragment.getContext();
            Nav nav = new Nav(context);
            nav.b(10001);
            nav.k("youku://adolescent/password");
            return;
        }
        // This line is reached only outside adolescent mode; in that mode the method returns after
        // opening the password page without logging out.
        fragment.performLogout();
    }

    @Override
    public void onLogoutClicked(String vip) {
        // Sends a click event with a fixed page name, a fixed spm value and the vip value. It does
        // not log out.
        ServiceFacade.utControlClick("page_usercenterhome", "logout", MiscUtils.mapOf("spm", "a2h09.8166731.logout.2", "vip", vip));
    }
}
