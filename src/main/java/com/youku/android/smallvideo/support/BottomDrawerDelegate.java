/*
 * Drives the bottom comment drawer of a small-video page from page event-bus messages. When the
 * activity is created it disables the drawer and, if the global comment entry is on, registers a
 * BottomDrawerFlagSync listener. On the first data load it either opens the comment input or keeps
 * the drawer disabled, depending on the fragment's "commentBarEnable" string, which
 * BottomNavBarDelegate writes. showCommentInput posts one comment-click event for the visible
 * item, finds the comment container and registers a BottomDrawerViewSync screen-mode listener
 * once. The drawer is hidden on a new intent or when the page is unselected, and onDestroy removes
 * the listeners and any pending retry.
 */
package com.youku.android.smallvideo.support;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import pay.util.PayUtils;
import app.platform.feed.smallvideo.config.SmallVideoGlobalConfig;
import app.shortvideo.util.BottomDrawerFlagSync;
import app.shortvideo.util.BottomDrawerViewSync;
import app.shortvideo.util.PlayerScreenManager;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.feed.util2.ConfigHolder;
import app.feed.util2.SmallVideoUtils;
import core.modules.configkit.remote.store.entry.ConfigStore;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BottomDrawerDelegate extends BaseSmallVideoDelegate {
    /**
     * Together with commentShown, this gates showCommentInput so the comment-click event is posted
     * at most once.
     */
    public boolean commentInputAllowed = true;
    public boolean commentShown = false;
    public float normalScale = 1.0f;
    public float startOffset = 0.0f;
    public boolean pendingCommentInit;
    public boolean scaleEnabled;
    public PlayerScreenManager.PageSelectListener commentStateListener;
    public boolean isFullScreen;
    public View halfCommentContainer;
    /**
     * Each run increments retryCount before checking it, so only the runs that reach counts 1 and
     * 2 act. While no card is fully visible, it re-posts itself on the UI handler after 200 ms.
     * Once a card is found it calls showCommentInput. Without a page context or UI handler it does
     * nothing and leaves retryCount unchanged.
     */
    public Runnable retryCommentRunnable = new Runnable() {
        @Override
        public void run() {
            BottomDrawerDelegate bottomDrawerDelegate = BottomDrawerDelegate.this;
            if (bottomDrawerDelegate.fragment != null && bottomDrawerDelegate.fragment.getPageContext() != null && bottomDrawerDelegate.fragment.getPageContext().getUIHandler() != null) {
                int count = bottomDrawerDelegate.retryCount + 1;
                bottomDrawerDelegate.retryCount = count;
                if (count < 3) {
                    if (ShortVideoUtils.findFullyVisibleContainer(bottomDrawerDelegate.fragment.getRecyclerView()) == null) {
                        bottomDrawerDelegate.fragment.getPageContext().getUIHandler().postDelayed(bottomDrawerDelegate.retryCommentRunnable, 200);
                        return;
                    }
                    bottomDrawerDelegate.showCommentInput();
                }
            }
        }
    };
    public int retryCount = 0;
    public PlayerScreenManager.ScreenModeListener playerScreenListener;

    /**
     * Without a fragment or context, or on a non-fold device, this is just the config scale flag.
     * On fold screens the flag must also be on, and Build.BRAND must not appear in the config
     * string "enableScalePlayerViewBlackList". The match is a substring test: for a list
     * "abc,def", brand "def" is blocked, and so is brand "ab".
     */
    public static boolean isScalePlayerSupported(BottomDrawerDelegate bottomDrawerDelegate) {
        if (bottomDrawerDelegate.fragment == null || bottomDrawerDelegate.fragment.getContext() == null || !DeviceUtils.isFoldScreen(bottomDrawerDelegate.fragment.getContext())) {
            return ConfigHolder.instance.isScaleEnabled();
        }
        ConfigHolder configHolder = ConfigHolder.instance;
        if (!configHolder.isScaleEnabled()) {
            return false;
        }
        ConfigStore configStore = configHolder.configStore;
        // The config store is loaded before its values map is read.
        configStore.ensureLoaded();
        String blackList = configStore.values.get("enableScalePlayerViewBlackList");
        String brand;
        boolean inBlackList = !TextUtils.isEmpty(blackList) && !TextUtils.isEmpty(brand = Build.BRAND) && blackList.contains(brand);
        return !inBlackList;
    }

    /**
     * Posts the drawer open or close event on the page bus, then hands the same event type, with
     * null data, to the fully visible card's holder through onMessage. Nothing is sent when there
     * is no fragment or the page has no event bus. A null delegate throws from requireNonNull.
     */
    public static void sendDrawerSwipeEvent(BottomDrawerDelegate bottomDrawerDelegate, boolean open, VBaseHolder vBaseHolder) {
        Objects.requireNonNull(bottomDrawerDelegate);
        Event event = new Event(open ? "kubus://smallvideo/drawer_open_with_swipe_player" : "kubus://smallvideo/drawer_close_with_swipe_player");
        if (bottomDrawerDelegate.fragment != null && bottomDrawerDelegate.fragment.getPageContext().getEventBus() != null) {
            bottomDrawerDelegate.fragment.getPageContext().getEventBus().post(event);
            VBaseHolder currentHolder = null;
            FeedCardActions findFullyVisibleContainer = ShortVideoUtils.findFullyVisibleContainer(bottomDrawerDelegate.fragment.getRecyclerView());
            if (findFullyVisibleContainer != null) {
                currentHolder = ((FeedCardController) findFullyVisibleContainer).holder;
            }
            if (currentHolder != null) {
                currentHolder.onMessage(event.type, null);
            }
        }
    }

    /**
     * The container view is looked up once and cached. Without an activity the method returns
     * early, so a later call tries again. With accessibility on, the view gets a fixed content
     * description and becomes focusable and clickable, and each click sets the description again.
     */
    public final void initCommentContainer() {
        if (this.halfCommentContainer == null) {
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            this.halfCommentContainer = activity.findViewById(R.id.half_comment_container);
            if (app.core.device.api.util.DeviceUtils.isAccessibilityEnabled()) {
                this.halfCommentContainer.setContentDescription("\u8bc4\u8bba\u9762\u677f");
                this.halfCommentContainer.setFocusableInTouchMode(true);
                this.halfCommentContainer.setClickable(true);
                this.halfCommentContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setContentDescription("\u8bc4\u8bba\u9762\u677f");
                    }
                });
            }
        }
    }

    /**
     * Disables the drawer with the same arguments used by the other drawer calls in this class.
     * The comment-state listener is registered under keys (2, 2), the same keys onDestroy removes
     * it with.
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_activity_created"})
    public void onActivityCreated(Event event) {
        if (this.fragment != null && this.fragment.getActivity() != null) {
            PayUtils.setDrawerEnabled(this.fragment.getPageContext().getEventBus(), 8, 1, false);
            if (SmallVideoGlobalConfig.instance.commentEntryEnabled) {
                this.commentStateListener = new BottomDrawerFlagSync(this);
                PlayerScreenManager.ManagerHolder.instance.addListener(2, 2, (PageContext) this.fragment.getPageContext(), this.commentStateListener);
            }
        }
    }

    /**
     * The event data is cast to Map, and only an "index" of 1 acts. "commentBarEnable" defaults to
     * "true" when absent. Example: if BottomNavBarDelegate stored "false", the drawer is disabled
     * instead of the comment input being shown.
     */
    @Subscribe(eventType = {"kubus://pgc_one_arch_message_on_load_data_success"})
    public void onLoadDataSuccess(Event event) {
        Object obj = ((Map) event.data).get("index");
        if (obj != null && (obj instanceof Integer)) {
            int intValue = ((Integer) obj).intValue();
            if (intValue == 1) {
                this.fragment.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("true".equals(PayUtils.getFragmentStringOrDefault(BottomDrawerDelegate.this.fragment, "commentBarEnable", "true"))) {
                            BottomDrawerDelegate.this.showCommentInput();
                        } else {
                            PayUtils.setDrawerEnabled(BottomDrawerDelegate.this.fragment.getPageContext().getEventBus(), 8, 1, false);
                        }
                    }
                });
            }
        }
    }

    @Subscribe(eventType = {"kubus://fragment/on_new_intent"})
    public void onNewIntent(Event event) {
        PayUtils.hideDrawer(getEventBus4(), 8, 1);
    }

    /**
     * Only a Map with "isSelected" false acts. Hiding the drawer and closing the video are posted
     * to the UI handler rather than run inline.
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_page_selected"})
    public void onPageSelected(Event event) {
        if (event != null) {
            Object obj = event.data;
            if (obj instanceof Map) {
                if (!((Boolean) ((Map) obj).get("isSelected")).booleanValue()) {
                    this.fragment.getPageContext().getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            PayUtils.hideDrawer(BottomDrawerDelegate.this.getEventBus4(), 8, 1);
                            SmallVideoUtils.closeFragmentVideo(BottomDrawerDelegate.this.fragment, true);
                        }
                    });
                }
            }
        }
    }

    /**
     * Subscribed at priority 100 on the main thread; only Boolean data updates isFullScreen.
     */
    @Subscribe(eventType = {"kubus://smallvideo/video/on_player_screen_mode_change"}, priority = 100, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        if (event != null) {
            Object obj = event.data;
            if (obj instanceof Boolean) {
                this.isFullScreen = ((Boolean) obj).booleanValue();
            }
        }
    }

    /**
     * The click event is posted only when it has not been shown yet, input is allowed and
     * SmallVideoUtils reports the panel open. commentShown is set before the item lookup, so if no
     * card is visible no event goes out and later calls still skip posting. The container lookup
     * and the one-time screen-mode listener registration run on every call, whatever the gate
     * decides.
     */
    public final void showCommentInput() {
        if (!this.commentShown && this.commentInputAllowed && SmallVideoUtils.isCommentPanelOpen(this.fragment)) {
            this.commentShown = true;
            HashMap params = MiscUtils.mapOf(2, "version", "1");
            params.put("showInputType", ShowCommentInputEnum.FORCE_HIDE_INPUT.getValue());
            FeedItemValue currentFeedItem = getCurrentFeedItem();
            if (currentFeedItem != null) {
                // The map holds the item, position 0 and the two params entries, "version" "1" and
                // the forced-hide input type.
                HashMap commentArgs = new HashMap<>(4);
                commentArgs.put("FeedItemValue", currentFeedItem);
                commentArgs.put("position", 0);
                commentArgs.putAll(params);
                Event event = new Event("kubus://smallvideo/video/action_comment_click");
                event.data = commentArgs;
                this.fragment.getPageContext().getEventBus().post(event);
            }
        }
        initCommentContainer();
        if (this.playerScreenListener == null) {
            this.playerScreenListener = new BottomDrawerViewSync(this);
            PlayerScreenManager instance = PlayerScreenManager.ManagerHolder.instance;
            GenericFragment genericFragment = this.fragment;
            instance.addScreenModeListener((PageContext) genericFragment.getPageContext(), this.playerScreenListener);
        }
    }

    /**
     * Removes the screen-mode listener, any pending retry runnable and, if it was registered, the
     * comment-state listener. This requires fragment and its page context to still be set.
     */
    @Override
    public void onDestroy() {
        PlayerScreenManager instance = PlayerScreenManager.ManagerHolder.instance;
        instance.removeScreenModeListener((PageContext) this.fragment.getPageContext(), this.playerScreenListener);
        this.fragment.getPageContext().getUIHandler().removeCallbacks(this.retryCommentRunnable);
        if (this.commentStateListener != null) {
            instance.removeListener(2, 2, (PageContext) this.fragment.getPageContext(), this.commentStateListener);
        }
    }
}
