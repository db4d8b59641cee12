/*
 * Listener for the logout dialog that works on the settings fragment. On logout it stores the VIP
 * level on the fragment, then checks MiveFenManager.isAdolescentMode with the fragment's context.
 * When that is true it sends the user to a fixed route through a Nav built from that context;
 * otherwise the fragment finishes through onLogoutResult. A click on logout only reports a
 * tracking event carrying the level.
 */
package app.settings.listener;

import android.content.Context;

import com.taobao.android.nav.Nav;
import com.youku.android.youkusetting.fragment.SettingsMainFragmentV3;
import com.youku.android.youkusetting.widget.LogoutDialog;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;
import c.q0.j4.adolescent.MiveFenManager;

public class LogoutCallback implements LogoutDialog.LogoutListener {

    public final SettingsMainFragmentV3 fragment;

    public LogoutCallback(SettingsMainFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLogout(String vipLevel) {
        // The level is stored before the branch, so the fragment holds it on both paths.
        fragment.vipLevel = vipLevel;
        fragment.getActivity();
        int mode = MiveFenManager.currentMode;
        if(MiveFenManager.isAdolescentMode(fragment.getContext())){
            Context context = fragment.getContext();
            Nav nav = new Nav(context);
            // Nav.b is called before Nav.k, on the same Nav instance.
            nav.b(10001);
            nav.k("app://adolescent.example/password");
        }else {
            fragment.onLogoutResult();
        }
    }

    @Override
    public void onLogoutClick(String vipLevel) {
        // Reporting only: this sends the page name, control name and a map with the spm code and
        // VIP level, and changes no state.
        ServiceFacade.utControlClick("page_usercenterhome", "logout", MiscUtils.mapOf("spm", "a2h09.8166731.logout.2", "vip", vipLevel));
    }
}
