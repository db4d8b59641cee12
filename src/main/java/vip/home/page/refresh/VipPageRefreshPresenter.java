/*
 * Refreshes the VIP page, meaning a scroll to top plus pull-to-refresh, in response to login and
 * logout, pay and adolescent-mode broadcasts, home-tab clicks and on_refresh bus events. Events
 * that arrive while the inherited resumed flag is false set pendingRefresh instead. onDestroy sets
 * resumed, joins the HomeTabDispatcher listeners and replays one pending refresh. onRefresh2
 * registers the receiver, the login listener and the page bus subscription. onShow removes the
 * first two and release removes the third, while onHide clears resumed and pending state and
 * leaves the tab dispatcher.
 */
package vip.home.page.refresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.account.login.listener.LoginListener;
import app.core.arch.page.PageHost;
import app.core.debug.api.config.DebugConfig;
import app.vip.center.HomeTabDispatcher;
import app.core.vip.http.broadcast.BroadcastHelper;
import app.vip.mvp.contract.ComponentLifecycle;
import vip.ui.base.mvp.BasePresenter2;
import app.core.vip.ui.home.main.page.presenter.VipPagePresenter;
import vip.action.VipActionHelper;
import app.core.context.holder.AppContextHolder;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.usercenter.passport.api.Passport;

/**
 * VIP频道 刷新事件
 */
public class VipPageRefreshPresenter extends BasePresenter2<PageRefresher, SkinChannelState> implements ComponentLifecycle
        , HomeTabDispatcher.HomeTabListener {

    public EventBus eventBus;
    /**
     * Set by events that arrive while not resumed. Several such events collapse into one refresh
     * when onDestroy next runs, and onHide discards them.
     */
    public boolean pendingRefresh;
    public VipPagePresenter.VipPageLoader pageLoader;

    public VipPageRefreshPresenter(PageRefresher view, SkinChannelState model, PageHost page) {
        super(view, model);
        if (page != null) {
            // Stays null when no page is given, which makes refreshPage a no-op. The cast throws
            // ClassCastException if the loader has another type.
            pageLoader = (VipPagePresenter.VipPageLoader) page.getPageLoader();
        }
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppContextHolder.DEBUG) {
                String message = "onReceive() called with: context = [" + context + "], intent = [" + intent + "]";
            }
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            // A non-null model that disallows skinning blocks every action below; with a null
            // model, all actions pass.
            if (model != null && !model.isSkinAllowed()) {
                return;
            }
            // Pay and adolescent-mode broadcasts refresh at once when resumed, otherwise they
            // defer.
            if ("com.youku.action.H5_PAY".equals(action)) {
                if (resumed) {
                    refreshPage();
                } else {
                    pendingRefresh = true;
                }
            } else if ("adolescent_mode_close_action".equals(action) || "adolescent_mode_open_action".equals(action)) {
                if (resumed) {
                    refreshPage();
                } else {
                    pendingRefresh = true;
                }
            } else if ("VIP_INFO_BENEFIT_UPDATED".equals(action)) {
                // Benefit updates never refresh immediately, even when resumed; they only mark a
                // refresh for the next onDestroy.
                pendingRefresh = true;
            }

        }
    };

    public LoginListener loginListener = new LoginListener() {
        @Override
        public void onUserLogin() {
            if (resumed) {
                refreshPage();
            } else {
                pendingRefresh = true;
            }
        }

        @Override
        public void onUserLogout() {
            if (resumed) {
                refreshPage();
            } else {
                pendingRefresh = true;
            }
        }

        @Override
        public void onCookieRefreshed(String status) {

        }

        @Override
        public void onTokenRefreshed(String status) {

        }

        @Override
        public void onExpireLogout() {
        }
    };

    @Override
    public void onShow() {

        unregisterReceiver();
        unregisterLoginListener();

    }

    @Override
    public void onHide() {
        resumed = false;
        // Events deferred before this call are forgotten; only those arriving afterwards are
        // replayed by onDestroy.
        pendingRefresh = false;

        HomeTabDispatcher.SingletonHolder.instance.listeners.remove(this);
    }

    @Override
    public void release() {
        super.release();
        pageLoader = null;
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void onClickHomeTab() {
        refreshPage();
    }

    @Override
    public void onDestroy() {
        // Marks the presenter resumed and adds it to the tab dispatcher. The contains check keeps
        // repeated calls from adding duplicate entries.
        resumed = true;
        HomeTabDispatcher dispatcher = HomeTabDispatcher.SingletonHolder.instance;
        if (!dispatcher.listeners.contains(this)) {
            dispatcher.listeners.add(this);
        }

        if (pendingRefresh) {
            // The flag is cleared before refreshPage, so a pending refresh replays at most once.
            pendingRefresh = false;
            refreshPage();
        }
    }

    public final void refreshPage() {
        // Skipped while the loader is already loading, so triggers during a load, such as tab
        // clicks, do not start a second refresh. Skipped requests are not queued.
        if (view != null && pageLoader != null && !pageLoader.isLoading()) {
            view.scrollToTopAndRefresh();
        }
    }

    @Subscribe(eventType = {"on_refresh"})
    public void onRefresh(Event eventBus) {
        refreshPage();
    }

    @Override
    public void onRefresh2() {
        // Each registration made here has a matching removal: the receiver and login listener in
        // onShow, the bus in release.
        registerReceiver();

        registerLoginListener();

        if (view != null) {
            eventBus = view.getEventBus();
            // The isRegistered check prevents double registration when onRefresh2 runs again. The
            // bus is kept in a field so release unregisters from the same instance.
            if (eventBus != null && !eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }

    }


    private void registerLoginListener() {
        Passport.registerListener(loginListener);
    }

    private void registerReceiver() {
        // The adolescent-mode and benefit actions go through BroadcastHelper, while H5_PAY is
        // registered separately on VipActionHelper's broadcast manager. unregisterReceiver removes
        // the receiver from both.
        BroadcastHelper.Holder.INSTANCE.register(receiver, "adolescent_mode_close_action",
                "adolescent_mode_open_action", "VIP_INFO_BENEFIT_UPDATED");
        String[] actions = {"com.youku.action.H5_PAY"};
        if (DebugConfig.isLogEnabled()) {
            String message = "registerReceiver() called with: receiver = [" + receiver + "], actions = [" + actions + "]";
        }
        if (receiver != null && actions.length != 0) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            // If registration fails outside debug, H5_PAY stays unregistered while the
            // BroadcastHelper actions remain registered.
            try {
                VipActionHelper.getBroadcastManager().registerReceiver(receiver, filter);
            } catch (IllegalStateException e) {
                // 仅在调试环境下抛出
                if (DebugConfig.isDebug()) {
                    throw e;
                }
            }
        }
    }


    private void unregisterLoginListener() {
        Passport.unregisterListener(loginListener);
    }

    private void unregisterReceiver() {
        BroadcastHelper.Holder.INSTANCE.unregister(receiver);
        VipActionHelper.getBroadcastManager().unregisterReceiver(receiver);
    }

}
