/*
 * Shows the follow tab's empty state. When the page displays an error view, it adds a button below
 * a given anchor view, labels it by login state and records an exposure for it. onEnter stores the
 * current network and login state, and onExit compares against those values to decide whether to
 * call refreshState. The emptyViewType field links showEmptyView, onRetry and removeEmptyView.
 * onRetry uses it to choose between reloading and the button's own action. The button is held only
 * through a weak reference.
 */
package app.discover.follow.empty;

import android.app.Application;
import android.graphics.Color;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anet.channel.status.NetworkStatusHelper;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.task.util.AppUtils2;
import app.core.pgc.business.base.view.empty.BaseEmptyPresenter;
import app.context.AppContext;
import app.feed.util2.DisplayUtils;
import app.core.shortvideo.common.page.state.empty.EmptyStateCallback;
import app.shortvideo.util.ShortVideoUtils;
import pay.util.PayUtils;
import app.discover.util.DiscoverUtil;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.IContext;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.usercenter.passport.api.Passport;

import java.lang.ref.WeakReference;

public class FollowEmptyPresenter extends BaseEmptyPresenter implements EmptyStateCallback {

    /**
     * Set by showEmptyView to the button it adds, and null until then. The weak reference means
     * this field alone does not keep a detached button in memory.
     */
    public WeakReference<View> emptyView;
    /**
     * Values stored by onEnter, only while the container is visible, so onExit can detect a change
     * made while the tab was open.
     */
    public boolean networkConnected;
    public boolean loggedIn;
    /**
     * 0 means no button is shown, 1 means the logged-in button and 2 means the not-logged-in
     * button. It is reset to 0 only when removeEmptyView actually detaches a live button.
     */
    public int emptyViewType = 0;



    public FollowEmptyPresenter(View view, IContext context) {
        super(view, context);
    }


    @Override
    public void onEnter() {
        // Skips the snapshot while hidden, so onExit compares against the last visible state.
        if (!isVisibleInParent()) {
            return;
        }
        networkConnected = NetworkStatusHelper.e();
        loggedIn = ShortVideoUtils.isLoggedIn();
    }

    @Override
    public void onExit() {
        if (!isVisibleInParent()) {
            return;
        }
        final boolean netState = NetworkStatusHelper.e();
        final boolean loginState = ShortVideoUtils.isLoggedIn();
        // For example, logging in elsewhere flips loggedIn from false to true, so the empty tip
        // and button may be stale and are rebuilt through refreshState.
        if (networkConnected != netState || loggedIn != loginState) {
            refreshState("");
        } else {
            DebugConfig.reportState();
        }
        if (emptyView != null) {
            reportEmptyView(emptyView.get());   //退出时再曝光一次
        }
    }

    public boolean isVisibleInParent() {
        // Checks only the container and its direct parent; hidden ancestors further up are not
        // considered.
        final boolean containerVisible = container != null && container.getVisibility() == View.VISIBLE;
        if (containerVisible) {
            if (container.getParent() instanceof View) {
                View parent = (View) container.getParent();
                if (parent != null && parent.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void showEmptyView(YKPageErrorView errorView, int id) {
        // The button is placed below the view with this id, so nothing is added when the anchor is
        // missing.
        if (errorView == null || errorView.findViewById(id) == null) {
            return;
        }
        // Clears any earlier button first so repeated calls do not stack buttons.
        removeEmptyView();
        boolean isLogin = ShortVideoUtils.isLoggedIn();
        emptyViewType = isLogin ? 1 : 2;
        TextView tv = new TextView(errorView.getContext());
        tv.setText(isLogin ? R.string.svf_follow_empty_no_content_btn_text : R.string.svf_follow_empty_not_login_btn_text);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.svf_follow_tab_no_content_btn_bg);
        // The height is twice the margin, so a 24dp margin gives a 48dp by 160dp button sitting
        // 24dp below the anchor.
        int margin = DisplayUtils.dpToPx(24);
        int height = margin << 1;
        int width = DisplayUtils.dpToPx(160);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.BELOW, id);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, margin, 0, 0);
        errorView.addView(tv, params);
        errorView.setOnRefreshClickListener(null);
        reportEmptyView(tv);
        emptyView = new WeakReference<>(tv);
    }

    @Override
    public Pair<Integer, String> getEmptyTipInfo() {
        boolean isLogin = ShortVideoUtils.isLoggedIn();
        int strId = isLogin ? R.string.svf_follow_empty_no_content : R.string.svf_follow_empty_not_login;
        String title = "";
        if (container != null) {
            title = container.getResources().getString(strId);
        }
        // Status 2 pairs with the no-content text and 3 with the not-logged-in text. The title
        // stays empty when container is null.
        int status = isLogin ? 2 : 3;
        return Pair.create(status, title);
    }

    @Override
    public void onRetry() {
        boolean netState = NetworkStatusHelper.e();
        boolean loginState = ShortVideoUtils.isLoggedIn();
        // When offline, or when no button is shown, the button is cleared and the page reloads.
        if (!netState || emptyViewType == 0) {
            removeEmptyView();
            reload();
        } else {
            // The login branch is taken if the button was built while logged out (type 2), even if
            // the user has since logged in.
            if (loginState && emptyViewType != 2) {
                MiscUtils.postEvent("kubus://smallvideo/switchToRecommendTab", AppUtils2.BusHolder.bus);
                PayUtils.exposePlaceholder(emptyView != null ? emptyView.get() : null, "tuijian", true);
            } else {
                final Application application = AppContext.application;
                Passport.T(application);
                PayUtils.exposePlaceholder(emptyView != null ? emptyView.get() : null, "login", true);
            }
        }

    }

    public final void removeEmptyView() {
        final View view = emptyView != null ? emptyView.get() : null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                DiscoverUtil.clearFocusAndAnimations(view);
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).removeAllViews();
                }
                viewGroup.removeViewInLayout(view);
            }
            // If the weak reference was already cleared, emptyViewType keeps its old value.
            emptyViewType = 0;
        }
    }

    /**
     * 曝光空页面、未登录页面
     */
    public final void reportEmptyView(View view) {
        if (view == null) {
            return;
        }
        boolean isLogin = ShortVideoUtils.isLoggedIn();
        // The exposure tag follows the current login state, not emptyViewType.
        if (!isLogin) {
            PayUtils.exposePlaceholder(view, "notlogin", false);
        } else {
            PayUtils.exposePlaceholder(view, "emptycontent", false);
        }
    }
}
