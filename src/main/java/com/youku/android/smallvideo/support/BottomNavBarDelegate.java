/*
 * Builds and updates the bottom comment bar of a small-video page. onCreate works out series mode
 * and registers a listener that fades the bar as the drawer opens. onViewCreated creates the
 * CommentBarComponent only when the fragment's "enableBottomBar" string is "1". After data loads,
 * bindNavBar reads the page modules' extend JSON for the default comment text and the enable flag.
 * It stores that flag as the fragment's "commentBarEnable" string, which BottomDrawerDelegate
 * reads. On page changes, series mode shows or hides the bar, and ad items have commenting turned
 * off.
 */
package com.youku.android.smallvideo.support;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.arch.page.PageHost;
import pay.util.PayUtils;
import app.smallvideo.interactive.CommentBarComponent;
import app.shortvideo.util.PlayerScreenManager;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.smallvideo.fragment.args.ScreenArgsData;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;

public class BottomNavBarDelegate extends BaseSmallVideoDelegate {
    /**
     * Set from the "enableBottomBar" fragment string in onViewCreated.
     */
    public boolean bottomBarEnabled = false;
    public CommentBarComponent navBarController;
    public CommentBarComponent.CommentBarHost navBarCallback = new CommentBarHostImpl(this);
    public PlayerScreenManager.ScreenModeListener navAlphaListener;
    /**
     * Set by bindNavBar once a controller exists; onLoadDataSuccess checks it so the bar is not
     * bound twice.
     */
    public boolean navBarShown = false;
    /**
     * From SmallVideoUtils.hasCustomGroupType in onCreate; it makes onLoadDataSuccess and
     * onPageChanged take their series paths.
     */
    public boolean seriesMode = false;

    /**
     * Creates the controller if it is missing and the root view exists. It marks the bar
     * initialized, then lets the module extend override that flag. The view is set up only when
     * "bottomTabs" is present.
     */
    public final void bindNavBar(FeedItemValue feedItemValue) {
        if (this.navBarController == null && this.fragment.getRootView() != null) {
            this.navBarController = new CommentBarComponent(this.fragment, this.navBarCallback, R.id.viewstub_navbar_item);
        }
        CommentBarComponent commentBarComponent = this.navBarController;
        if (commentBarComponent != null) {
            boolean enabled = true;
            this.navBarShown = true;
            PageHost pageContainer = this.fragment.getPageContainer();
            int stubId = R.id.viewstub_navbar_item;
            commentBarComponent.initialized = true;
            commentBarComponent.updateCardStyle(commentBarComponent.fragment);
            JSONObject moduleExtend = ShortVideoUtils.findExtendInModules(pageContainer);
            if (moduleExtend != null) {
                String commentDefaultText = null;
                JSONObject bottomTabs = null;
                try {
                    // A "commentDefaultText" inside "bottomTabs" is also saved as a string
                    // preference under the same key.
                    if (moduleExtend.containsKey("bottomTabs")) {
                        bottomTabs = moduleExtend.getJSONObject("bottomTabs");
                    } else {
                        bottomTabs = null;
                    }
                    if (bottomTabs != null && bottomTabs.containsKey("commentDefaultText")) {
                        commentDefaultText = bottomTabs.getString("commentDefaultText");
                        ShortVideoUtils.putStringPref("commentDefaultText", commentDefaultText);
                    }
                    if (moduleExtend.containsKey("commentBarEnable")) {
                        if ("false".equals(moduleExtend.getString("commentBarEnable"))) {
                            enabled = false;
                        }
                        // Example: "commentBarEnable":"false" makes initialized false, and any
                        // other value leaves it true. With the key absent, initialized stays true.
                        commentBarComponent.initialized = enabled;
                    }
                    // JSON errors are printed and swallowed. The setup below then runs with
                    // whatever was read before the failure.
                    PayUtils.putFragmentString(pageContainer.getPageContext().getFragment(), "commentBarEnable", String.valueOf(commentBarComponent.initialized));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bar is only set up when the page sends bottom tab settings
                if (bottomTabs != null) {
                    // The view is inflated only once, the first time navigationBar is still null.
                    if (commentBarComponent.navigationBar == null) {
                        commentBarComponent.initView(commentBarComponent.rootView, stubId);
                    }
                    if (!TextUtils.isEmpty(commentDefaultText)) {
                        TextView textView = commentBarComponent.commentBarText;
                        if (textView != null) {
                            textView.setText(commentDefaultText);
                        }
                        TextView commentTextView = commentBarComponent.commentText;
                        if (commentTextView != null) {
                            commentTextView.setText(commentDefaultText);
                        }
                    }
                    // The fully visible card's position becomes layoutId, which the two exposure
                    // calls below use as their position.
                    FeedCardActions currentItem = commentBarComponent.findCurrentItem();
                    if (currentItem != null) {
                        commentBarComponent.layoutId = ((FeedCardController) currentItem).position;
                    }
                    ShortVideoUtils.trackFeedExposure(commentBarComponent.commentBarContainer, commentBarComponent.layoutId, "extcomment");
                    ShortVideoUtils.trackFeedExposure(commentBarComponent.commentIcon, commentBarComponent.layoutId, "extemoj");
                }
            }
            // Unless the fragment's "playControlVisible" string is "true", an
            // update_bottom_nav_bar event is posted when the page has an event bus.
            if (!"true".equals(PayUtils.getFragmentString(this.fragment, "playControlVisible"))) {
                GenericFragment genericFragment = this.fragment;
                if (!(genericFragment == null || genericFragment.getPageContext() == null || this.fragment.getPageContext().getEventBus() == null)) {
                    MiscUtils.postFragmentEvent(this.fragment, new Event("kubus://smallvideo/update_bottom_nav_bar"));
                }
            }
        }
        // Runs even when no controller could be created.
        updateCommentInputFlag();
    }

    /**
     * Acts only on HashMap data with a Boolean "show", which is passed to setBarVisible.
     */
    @Subscribe(eventType = {"kubus://smallvideo/bottombar/comment/visible"}, threadMode = ThreadMode.MAIN)
    public void clearScreenShow(Event event) {
        if (this.navBarController != null) {
            Object eventData = event.data;
            if (eventData != null && (eventData instanceof HashMap)) {
                Object showValue = ((HashMap) eventData).get("show");
                if (showValue != null && (showValue instanceof Boolean)) {
                    Boolean visible = (Boolean) showValue;
                    if (visible.booleanValue()) {
                        this.navBarController.setBarVisible(visible.booleanValue());
                    } else {
                        this.navBarController.setBarVisible(visible.booleanValue());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        this.seriesMode = SmallVideoUtils.hasCustomGroupType(this.fragment);
        // Alpha is 1 minus progress. Example: progress 0.25 gives alpha 0.75. A fully opened
        // drawer gives alpha 0, and a closed one gives alpha 1.
        this.navAlphaListener = new PlayerScreenManager.BaseCommentController() {
            @Override
            public void onDrawerProgress(float progress) {
                CommentBarComponent commentBarComponent = BottomNavBarDelegate.this.navBarController;
                if (commentBarComponent != null) {
                    View navigationBar = commentBarComponent.navigationBar;
                    if (navigationBar != null) {
                        navigationBar.setAlpha(1.0f - progress);
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(boolean opened) {
                CommentBarComponent commentBarComponent = BottomNavBarDelegate.this.navBarController;
                if (commentBarComponent != null) {
                    float progress = 1.0f;
                    if (!opened) {
                        progress = 0.0f;
                    }
                    View navigationBar = commentBarComponent.navigationBar;
                    if (navigationBar != null) {
                        navigationBar.setAlpha(1.0f - progress);
                    }
                }
            }
        };
        PlayerScreenManager instance = PlayerScreenManager.ManagerHolder.instance;
        // Registered under keys (2, 1), the same keys onDestroy removes it with;
        // BottomDrawerDelegate uses (2, 2).
        instance.addListener(2, 1, (PageContext) fragment.getPageContext(), this.navAlphaListener);
    }

    @Override
    public void onDestroy() {
        CommentBarComponent commentBarComponent = this.navBarController;
        if (commentBarComponent != null) {
            // Clears the component's host so it no longer reaches back to this delegate.
            commentBarComponent.host = null;
            this.navBarController = null;
        }
        if (this.navAlphaListener != null) {
            PlayerScreenManager instance = PlayerScreenManager.ManagerHolder.instance;
            instance.removeListener(2, 1, (PageContext) fragment.getPageContext(), this.navAlphaListener);
        }
    }

    @Override
    public void onViewCreated(Event event) {
        // Only the exact string "1" enables the bar.
        this.bottomBarEnabled = "1".equals(PayUtils.getFragmentString(this.fragment, "enableBottomBar"));
        boolean debug = SmallVideoUtils.debugEnabled;
        if (this.bottomBarEnabled && this.fragment.getRootView() != null) {
            this.navBarController = new CommentBarComponent(this.fragment, this.navBarCallback, R.id.viewstub_navbar_item);
            updateCommentInputFlag();
        }
    }

    @Subscribe(eventType = {"kubus://pgc_one_arch_message_on_load_data_success"})
    public void onLoadDataSuccess(Event event) {
        GenericFragment genericFragment = this.fragment;
        // Binds only when there is a fragment, the bar is enabled and it has not been bound yet;
        // the work runs on the UI thread.
        if (genericFragment != null && this.bottomBarEnabled && !this.navBarShown) {
            genericFragment.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    FeedItemValue firstItem = BottomNavBarDelegate.this.getFeedItemAt(0);
                    BottomNavBarDelegate bottomNavBarDelegate = BottomNavBarDelegate.this;
                    // In series mode, binding is skipped when the first item has series or
                    // hotSeries data. onPageChanged can bind later.
                    if (!bottomNavBarDelegate.seriesMode || firstItem == null || (firstItem.series == null && firstItem.hotSeries == null)) {
                        bottomNavBarDelegate.bindNavBar(firstItem);
                    }
                }
            });
        }
    }

    @Subscribe(eventType = {"kubus://smallvideo/page_changed"})
    public void onPageChanged(Event event) {
        CommentBarComponent commentBarComponent;
        // Acts only in series mode or once a controller exists, and only when a card is fully
        // visible.
        if (this.seriesMode || this.navBarController != null) {
            FeedItemValue currentFeedItem = getCurrentFeedItem();
            if (currentFeedItem != null) {
                if (this.seriesMode) {
                    // The bar is made INVISIBLE, keeping its layout space, when recommendation in
                    // series is off or the item belongs to the same series. Otherwise it is bound
                    // if it is not shown yet, or made VISIBLE.
                    if (!SmallVideoUtils.isRecommendEnabledInSeries(this.fragment) || FeedUtils.isSameSeries(this.fragment, currentFeedItem)) {
                        CommentBarComponent hiddenBar = this.navBarController;
                        if (hiddenBar != null && (commentBarComponent = hiddenBar) != null && commentBarComponent.navigationBar != null && commentBarComponent.navigationBar.getVisibility() != View.INVISIBLE) {
                            commentBarComponent.navigationBar.setVisibility(View.INVISIBLE);
                        }
                    } else if (this.navBarController == null || !this.navBarShown) {
                        bindNavBar(currentFeedItem);
                    } else {
                        CommentBarComponent shownBar = this.navBarController;
                        if (shownBar != null && shownBar != null && shownBar.navigationBar != null && shownBar.navigationBar.getVisibility() != View.VISIBLE) {
                            shownBar.navigationBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (this.navBarController != null) {
                    // In every mode, items for which FeedUtils.hasAd is true have commenting
                    // turned off, and all other items have it turned on.
                    if (FeedUtils.hasAd(currentFeedItem)) {
                        this.navBarController.setCommentEnabled(false);
                    } else {
                        this.navBarController.setCommentEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Sets "showCardCommentInput" to "0" in the page's shared concurrent map when a page context
     * exists.
     */
    public final void updateCommentInputFlag() {
        if (!(this.fragment == null || this.fragment.getPageContext() == null)) {
            this.fragment.getPageContext().getConcurrentMap().put("showCardCommentInput", "0");
        }
    }

    /** The screen size of the page (its high-screen check decides the bar's padding). */
    public ScreenArgsData getScreenConfig() {
        return getScreenSize();
    }

    /** The comment bar's way back to this delegate and its page. */
    public static class CommentBarHostImpl implements CommentBarComponent.CommentBarHost {
        /**
         * The delegate this host was built for, set by the constructor.
         */
        public final BottomNavBarDelegate delegate;

        public CommentBarHostImpl(BottomNavBarDelegate delegate) {
            this.delegate = delegate;
        }
    }
}
