/*
 * Handles the pop's ready event by running the silent login at most once per process. It shows a
 * debug toast on non-release builds and initializes Passport's honor login when its init is still
 * pending. It then marks the shared flag and closes the pop, whether or not the login ran.
 */
package com.youku.hihonor.bizes.home;

import android.os.RemoteException;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import app.core.account.login.listener.LoginListener;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.arch.v2.poplayer.AbsPoplayer;
import com.youku.usercenter.passport.api.Passport;

import java.util.List;

public class SilentLoginPopCallback extends AbsPoplayer.BaseCallBack {

    public final SilentLoginPop silentLoginPop;

    public SilentLoginPopCallback(SilentLoginPop silentLoginPop) {
        // BaseCallBack is an inner class of AbsPoplayer, so its constructor must be bound to the
        // owning pop instance.
        silentLoginPop.super();
        this.silentLoginPop = silentLoginPop;
    }

    @Override
    public ViewGroup getContainer()
    {
        // A null container means the pop attaches no view; it exists only to run onReady.
        return null;
    }

    @Override
    public void onReady() {
        super.onReady();

        Log.e("SilentLoginPop", "onReady");
        if (!SilentLoginPop.hasSilentLogin) {

            Log.e("SilentLoginPop", "begin silentLogin");
            if (!DeviceUtils.isReleaseBuild() && DebugConfig.getContext() != null) {
                Toast.makeText(DebugConfig.getContext(), "尝试触发静默登录", Toast.LENGTH_SHORT).show();
            }
            List<LoginListener> loginListeners = (List) Passport.loginListeners;
            AdapterForTLog.loge("YKLogin.PassportSDK-Api", "init type honor called");
            try {
                // Init runs only in the lazy-needed state; in any other state no init call is
                // made.
                if (Passport.checkInitState(Passport.InitState.INIT_LAZY_NEED)) {
                    Passport.service.initHonor();
                }
            } catch (RemoteException e) {
                // The remote failure is passed to Passport's handler, and the flag below is still
                // set, so the attempt is not retried.
                Passport.handleException(e, "validatePassport");
            }
            SilentLoginPop.hasSilentLogin = true;
        }
        // The pop is closed on every path, so it never stays open in the queue.
        silentLoginPop.close();
    }
}
