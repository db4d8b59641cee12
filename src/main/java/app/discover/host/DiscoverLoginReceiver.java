/*
 * Keeps the discover main fragment in step with login changes and the follow-tab red dot. The
 * constructor registers a local broadcast receiver for red-dot counts and pending follow ids,
 * records the login state and user id, and, when login is enabled, passes itself to Passport.N. A
 * login callback runs refreshLoginState. On a real change, that method either waits for a pending
 * follow's result or refreshes at once, then announces the change by broadcast.
 * unregisterReceivers undoes both registrations made by the constructor.
 */
package app.discover.host;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.discover.model.DiscoverWrapper;
import app.core.account.login.listener.LoginListener;
import app.reddot.RedDotManager;
import app.shortvideo.util.ShortVideoUtils;
import app.social.follow.FollowCallback;
import app.social.follow.widget.FollowWidgetView;
import app.social.follow.widget.config.FollowConfig;
import app.follow.event.FollowEvent;

import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverContentView;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverTabView;
import com.youku.usercenter.passport.api.Passport;

import java.util.List;

public class DiscoverLoginReceiver implements LoginListener {
    public YKDiscoverMainFragment mainFragment;
    /**
     * The login flag seen at the last check; refreshLoginState compares it with the current one.
     */
    public boolean lastLoginState;
    /**
     * Holds ShortVideoUtils.getCurrentUserId(), not a time, so switching accounts also counts as a
     * change.
     */
    public long lastLoginTime;
    public BroadcastReceiver receiver;
    /**
     * Set from the follow broadcast and cleared once the follow callback reports back.
     */
    public String followId;

    public DiscoverLoginReceiver(YKDiscoverMainFragment mainFragment) {
        this.mainFragment = mainFragment;

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The red-dot action carries its count in redDotCount; the default is 0, which
                // clears the dot.
                if (intent != null && "com.youku.action.yk_bottom_one_session_redcount_update".equals(intent.getAction())) {
                    int count = intent.getIntExtra("redDotCount", 0);
                    updateRedDot(count);
                } else {
                    // The only other registered action, LOGIN_FOR_FOLLOW, supplies the id to
                    // follow after login.
                    followId = intent.getStringExtra("followId");
                }
            }
        };
        LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).registerReceiver(receiver, MiscUtils.createIntentFilter("com.youku.action.LOGIN_FOR_FOLLOW", "com.youku.action.yk_bottom_one_session_redcount_update"));
        lastLoginState = ShortVideoUtils.isLoggedIn();
        lastLoginTime = ShortVideoUtils.getCurrentUserId();
        // Passport.Z in unregisterReceivers is called under the same condition.
        if (DeviceUtils.isLoginEnabled()) {
            Passport.N(this);
        }
    }

    public final void refreshLoginState(){
        // A change is detected when the login flag or the user id differs, so a switch between
        // users with no logout in between is still a change.
        if (lastLoginState != ShortVideoUtils.isLoggedIn() || lastLoginTime != ShortVideoUtils.getCurrentUserId()) {
            // If a follow id is pending, refreshAfterLogin waits for the widget's callback, which
            // runs it on success and on failure alike.
            if (ShortVideoUtils.isLoggedIn() && !TextUtils.isEmpty(followId)) {
                FollowWidgetView followWidget = new FollowWidgetView(DebugConfig.getAppContext());
                followWidget.setFollowId(followId);
                FollowConfig followConfig = followWidget.config;
                // Style -1, with animation, the follow button and the count all turned off.
                followConfig.style = -1;
                followConfig.animated = false;
                followConfig.followVisible = false;
                followConfig.countVisible = false;
                followWidget.setFollowCallback(new FollowCallback() {
                    @Override
                    public void onFollowSuccess(FollowEvent followEvent) {
                        followId = null;
                        refreshAfterLogin();
                    }

                    @Override
                    public void onFollowFailure(FollowEvent followEvent) {
                        followId = null;
                        refreshAfterLogin();
                    }
                });
            } else {
                refreshAfterLogin();
            }
            // Sent only when something changed, after the refresh has run or been deferred.
            LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).sendBroadcast(new Intent("YK_USER_LOGIN_STATE_CHANGED"));
        }
        // The stored values are updated on every call, changed or not, so the next call compares
        // against the current state.
        lastLoginTime = ShortVideoUtils.getCurrentUserId();
        lastLoginState = ShortVideoUtils.isLoggedIn();
    }

    public void unregisterReceivers(){
        if(receiver != null){
            LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).unregisterReceiver(receiver);
        }
        if (DeviceUtils.isLoginEnabled()) {
            Passport.Z(DiscoverLoginReceiver.this);
        }
    }

    /**
     * Acts only if the selected tab implements LoginAwareDiscoverHost: it either scrolls to the
     * top and refreshes, or shows the stored red-dot count.
     */
    public final void refreshAfterLogin() {
        DiscoverTabLoginHost fragment = mainFragment.getCurrentSelectTab();
        if(fragment instanceof LoginAwareDiscoverHost){
            if (((LoginAwareDiscoverHost) fragment).needRefreshAfterLogin()) {
                mainFragment.contentView.scrollTopAndRefresh();
            } else {
                RedDotManager redDotManager = RedDotManager.getInstance();
                int redDotCount = redDotManager.redDotCount;
                // Uses up the count: a stored 3 is shown and the manager drops to 0, so a second
                // call shows 0 and clears the dot.
                redDotManager.redDotCount = 0;
                updateRedDot(redDotCount);
            }
        }

    }

    /**
     * Finds the first communityfollow tab (case-insensitive) that is not the selected tab, then
     * sets or clears its red dot. Any exception, such as a missing selected tab, is printed and
     * ignored.
     */
    public final void updateRedDot(int redPointCount) {
        try {
            YKDiscoverContentView discoverContentView = mainFragment.contentView;
            DiscoverWrapper discoverWrapperModel = null;
            if (discoverContentView != null) {
                discoverWrapperModel = discoverContentView.getDiscoverWrapperModel();
            }
            if (discoverWrapperModel != null) {
                List<YKDiscoverTabTypeModel> list = discoverWrapperModel.channelModels;
                int index = 0;
                YKDiscoverTabTypeModel selectTabTypeModel = null;
                if (mainFragment.getCurrentSelectTab().getSelectedTabView() != null) {
                    selectTabTypeModel = mainFragment.getCurrentSelectTab().getSelectedTabView().getDiscoverTabTypeModel();
                }
                if (list != null) {
                    for (YKDiscoverTabTypeModel ykDiscoverTabTypeModel : list) {
                        // Incremented before the test, so index - 1 is the matching tab's
                        // position; for [recommend, communityfollow], index becomes 2 and tab view
                        // 1 is used.
                        ++index;
                        // communityfollow,关注
                        if ("communityfollow".equalsIgnoreCase(ykDiscoverTabTypeModel.getTabType())
                                && selectTabTypeModel != ykDiscoverTabTypeModel) {
                            View animateView = mainFragment.tabBarView.getTabView(index - 1);
                            if (animateView instanceof YKDiscoverTabView) {
                                // 未登录状态下不展示红点
                                if (!ShortVideoUtils.isLoggedIn()) {
                                    redPointCount = 0;
                                }
                                if (redPointCount == 0) {
                                    ((YKDiscoverTabView) animateView).clearRedDot();
                                } else {
                                    ((YKDiscoverTabView) animateView).setRedCount(redPointCount);
                                }
                            }
                            // Stops after the first follow tab that is not selected, even if its
                            // tab view is not a YKDiscoverTabView.
                            break;
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public void onExpireLogout() {
        if (!DeviceUtils.isLoginEnabled()) return;
        // Logout only updates the stored values, with no refresh or broadcast, so the next login
        // is compared against the logged-out state.
        lastLoginTime = ShortVideoUtils.getCurrentUserId();
        lastLoginState = ShortVideoUtils.isLoggedIn();
    }

    @Override
    public void onUserLogin() {
        // Each callback does nothing unless login is enabled.
        if (!DeviceUtils.isLoginEnabled()) return;
        refreshLoginState();
    }

    @Override
    public void onUserLogout() {
        if (!DeviceUtils.isLoginEnabled()) return;

        lastLoginTime = ShortVideoUtils.getCurrentUserId();
        lastLoginState = ShortVideoUtils.isLoggedIn();
    }

    @Override
    public void onCookieRefreshed(String cookie) {
    }

    @Override
    public void onTokenRefreshed(String token) {
    }
}
