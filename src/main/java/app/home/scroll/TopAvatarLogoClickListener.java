/*
 * Taps are ignored when the view is null or the tap is a fast repeat click. Each path that acts
 * sends a click stat: operation mode sends utParams and returns early, while the login path sends
 * statParams with a login flag merged with UT params. The login provider is created by class name
 * on first use and cached in the static LoginHelper.loginProvider.
 */
package app.home.scroll;

import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.delegate.TopAvatarDelegate;

import app.core.feature.launch.check.ProcessHelper;
import app.common.helpers.MiscUtils;
import app.home.support.HomeToolBarHelper;
import app.log3.Logger2;
import app.log3.ViewUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.middleware.api.provider.LoginProvider;
import util.reflect.ServiceLoader2;
import app.stats.StatsReporter;

import java.util.HashMap;

/**
 * Handles taps on the top-left logo. In operation mode it opens delegate.lastUrl. Otherwise
 * it opens the profile page when logged in, or starts login when not.
 */
public class TopAvatarLogoClickListener implements View.OnClickListener {
    public final TopAvatarDelegate delegate;
    public final HomePageEntry entry;

    public TopAvatarLogoClickListener(TopAvatarDelegate delegate, HomePageEntry entry) {
        this.delegate = delegate;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // isFastClick filters out rapid repeat taps, so a double tap opens a page at most once.
        if (v != null && !ViewUtils.isFastClick()) {
            if (HomeToolBarHelper.isToolBarOperationMode()) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("TopAvatarDelegate", "Logo.onClick: url=" + delegate.lastUrl);
                }
                new Nav(v.getContext()).k(delegate.lastUrl);
                StatsReporter.sendClickStat("page_tnavigate", "home", delegate.utParams);
                return;
            }

            boolean login = LoginHelper.isLogin();
            if (login) {
                // When ProcessHelper reports blocked, the tap returns before any navigation or
                // stat.
                if (ProcessHelper.isBlocked()) {
                    return;
                }
                // If creating or calling the provider fails, the error is caught and logged, and
                // the click stat below is still sent.
                try {
                    // lazily create the login provider implementation by its class name
                    if (LoginHelper.loginProvider == null) {
                        LoginHelper.loginProvider = (LoginProvider) ServiceLoader2
                                .forName("com.youku.middlewareservice_impl.provider.login.LoginProviderImpl")
                                .newInstance().instance;
                    }
                    LoginHelper.loginProvider.goUserProfilePage(entry,
                            "youku://personalchannel/openpersonalchannel?feedtype=YW_ZPD_DYNAMIC");
                } catch (Throwable e) {
                    MiscUtils.logError(e,
                            MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.login.LoginProviderImpl  Throwable: "),
                            "OneService");
                }
            } else {
                LoginHelper.goLogin(v.getContext());
            }
            // The value shows the login state at tap time; e.g. a logged-out tap records "0" even
            // if the login it starts then succeeds.
            delegate.statParams.put("login", login ? "1" : "0");
            StatsReporter.sendClickStat("page_tnavigate", "home", (HashMap) ServiceFacade.addUtparam(delegate.statParams));
        }
    }
}
