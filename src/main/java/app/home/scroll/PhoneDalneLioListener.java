/*
 * Receives the outcome of a login phone request for a DalneLioWrapper. On success it passes the
 * phone number, protocol name and protocol URL to the wrapper's updateLoginInfo; on failure it
 * only logs the reason.
 */
package app.home.scroll;

import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

public class PhoneDalneLioListener implements OnLoginPhoneListener {
    public final DalneLioWrapper guide;

    public PhoneDalneLioListener(DalneLioWrapper guide) {
        this.guide = guide;
    }

    @Override
    public void onGetLoginPhone(LoginPhoneInfo loginPhoneInfo) {
        // Only this entry log depends on the debug flag; the later logs always run.
        if (DebugConfig.isEnabled()) {
            Logger2.logVerbose("AppLogin.GuideWrapper", "requestPhoneNumber onGetLoginPhone...");
        }
        // Null info is dropped silently and leaves the wrapper unchanged.
        if (loginPhoneInfo == null) {
            return;
        }
        Logger2.logVerbose("AppLogin.GuideWrapper", "requestPhoneNumber loginPhoneInfo != null");
        guide.updateLoginInfo(loginPhoneInfo.getPhoneNumber(), loginPhoneInfo.getProtocolName(), loginPhoneInfo.getProtocolUrl());
    }

    @Override
    public void onGetFailed(String reason) {
        Logger2.logVerbose("AppLogin.GuideWrapper", "requestPhoneNumber onGetFailed..." + reason);
    }
}
