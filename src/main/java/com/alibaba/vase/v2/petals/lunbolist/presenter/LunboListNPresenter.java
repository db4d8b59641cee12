/*
 * Drives a horizontally scrolling lunbo card gallery and plays an inline preview video on the
 * selected card. Selection callbacks store the selected holder and item, and startPreview checks a
 * chain of switches, visibility and autoplay rules before it posts a play_video event that names
 * this presenter as the play config. The player then calls back into onPlayStart and onComplete,
 * which stop the carousel and schedule its resumption. Page, fragment and ad events arrive through
 * onMessage and are turned into preview restarts, player releases, style changes or ad cleanup.
 * The shared state is the selected holder and item, the currently playing holder and item (cleared
 * by releasePlayer), the paused flag and an optional VbAdDelegate that owns ad handling.
 */
package com.alibaba.vase.v2.petals.lunbolist.presenter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.boot.BootAdManager;
import app.garvovio.manager.GarvoVioManager;
import ads.vb.popup.AdSessionRegistry;
import ad.play.api.AdViewController;
import app.media.arch.event.EventHandler;
import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.platform.api.config.RemoteConfig;
import app.feed.interaction.FeedConfigs;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import feed.playback.controller.PlayerEventListener;
import app.pip.state.ResponsiveIntelligence;
import app.discover.util.DiscoverUtil;
import app.feed.player.util.FeedPlayerUtils;
import shared.platform.style.StyleApplier;
import app.core.resource.util.DimenUtils;
import app.core.util.common.JsonHelper;
import app.core.switches.remote.SwitchUtil;
import vase.lunbolist.animation.LunboAdCoverAnimator;
import vase.lunbolist.animation.LunboAnimator;
import vase.lunbolist.animation.LunboPlainAnimator;
import lib.ext.ad.vase.lunbo.vb.delegate.VbAdDelegate;
import lib.ext.ad.vase.lunbo.vb.delegate.VbAdManager;
import app.fold.util.DisplayUtils;
import common.analytics.stat.api.impl.helper.AdStatsReporter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.customviews.GalleryCommonRecycleView;
import com.alibaba.vase.v2.petals.lunbolist.adapter.LunboListAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.youku.usercenter.widget.IndicatorsView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own PlayConfig and player listener: startPreview stores this instance in
 * playParams, in the item view tag and in the play event, so player callbacks come back to the
 * methods below.
 */
public class LunboListNPresenter extends LunboListMPresenter implements PlayConfig, PlayerEventListener {
    /**
     * Set only in onItemSelected. canPlay, canAutoPlay and the debug log in onVoiceStatusChange
     * dereference it directly, so a selection must exist before they run.
     */
    public VBaseHolder selectedViewHolder;
    public ComponentItem selectedItem;
    public BasicItemValue selectedItemValue;
    /**
     * Last style map received with on_parent_style_changed. The sort_top_header_scroll event
     * applies it again, and it is null after a style reset.
     */
    public Map pageStyle;
    /**
     * Created at most once in init, and only for selection fragments on devices that are neither
     * foldable nor tablets. When present it becomes the module event handler and is released on
     * detach and on scroll idle.
     */
    public VbAdDelegate vbAdDelegate;

    /**
     * Set by startPreview only when the played item carries a preview DTO. releasePlayer sets it
     * back to null, and onPlayStart compares its title with the first visible card.
     */
    public BasicItemValue currentPlayItemValue = null;

    /**
     * Holder whose card is playing. It is paired with currentPlayItemValue and is the target of
     * the play-complete and real-start messages.
     */
    public VBaseHolder currentPlayViewHolder = null;

    /**
     * Single map reused for every preview. startPreview overwrites the same keys each time, and
     * getPlayParams hands this instance to the player.
     */
    public HashMap<String, Object> playParams = new HashMap<>();

    /**
     * The two constructors differ only in the last argument passed to the parent, a hash string
     * here and a config map below.
     */
    public LunboListNPresenter(String cid, String className, View view, IService service, String lastHash) {
        super(cid, className, view, service, lastHash);
        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("LunboListNPresenter", "initView");
        }
    }

    public LunboListNPresenter(String cid, String className, View view, IService service, Map config) {
        super(cid, className, view, service, config);
    }

    /**
     * Returns false when the page context or fragment is missing, so the playability check below
     * only runs on items attached to a page.
     */
    public boolean isPlayableInPage() {
        ComponentItem componentItem = this.mData;
        if (componentItem == null || componentItem.getPageContext() == null || this.mData.getPageContext().getFragment() == null) {
            return false;
        }
        return DebugModule.isItemPlayable(this.mData);
    }

    @Override
    public void initViews(View root) {
        this.indicatorsView = (IndicatorsView) root.findViewById(R.id.home_card_horizontal_switch);
        updateGallerySize(root);
        // The raw config string is parsed as JSON and passed to the view as extra data.
        this.mView.setJsonExtra(JSON.parseObject(this.mConfig));
    }

    @Override
    public void initGallerySize(ComponentItem component) {
        // The left margin comes from the item's style and is also used on the right, so the
        // gallery is centred.
        int marginLeft = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(component), "youku_margin_left");
        this.width = this.mView.getRenderView().getResources().getDisplayMetrics().widthPixels - marginLeft * 2;
        // Height keeps a 176:351 ratio with integer division. For example, a 1080 px screen with
        // 36 px margins gives width 1008 and height 1008*176/351 = 505.
        this.height = (this.width * 176) / 351;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.mView.getRecyclerView().getLayoutParams();
        // Layout params are written back only when the margin differs, which avoids a relayout on
        // every call with the same style.
        if (params.leftMargin != marginLeft) {
            params.leftMargin = marginLeft;
            params.rightMargin = marginLeft;
            this.mView.getRecyclerView().setLayoutParams(params);
        }
        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("LunboListNPresenter", MiscUtils.startBuilder("initGallerySize,width:").append(this.width).toString(), MiscUtils.startBuilder("height:").append(this.height).toString());
        }
    }

    @Override
    public void updateGallerySize(View root) {
        // Unlike initGallerySize, this reads the left and right margins from dimension resources,
        // so they can differ. It does not touch the recycler's layout params.
        this.width = (this.context.getResources().getDisplayMetrics().widthPixels - DimenUtils.getDimenPx(this.context, R.dimen.youku_margin_left)) - DimenUtils.getDimenPx(this.context, R.dimen.youku_margin_right);
        this.height = (this.width * 176) / 351;
        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("LunboListNPresenter", MiscUtils.startBuilder("width:").append(this.width).toString(), MiscUtils.startBuilder("height:").append(this.height).toString());
        }
    }

    @Override
    public boolean shouldAutoPlay(ComponentItem item) {
        // Auto play is refused while the carousel is running, when the item or its property is
        // missing, or when shouldSkipItem reports the item.
        return !this.carouselRunning && item != null && item.getProperty() != null && !shouldSkipItem(item);
    }

    @Override
    public boolean canPlay() {
        boolean canPlay = false;
        // The selected holder's data must be a ComponentItem with a page context and fragment.
        // Otherwise canPlay stays false.
        if (!(this.selectedViewHolder.getData() == null || !(this.selectedViewHolder.getData() instanceof ComponentItem) || ((ComponentItem) this.selectedViewHolder.getData()).getPageContext() == null || ((ComponentItem) this.selectedViewHolder.getData()).getPageContext().getFragment() == null)) {
            if (DebugModule.isItemValid((ComponentItem) this.selectedViewHolder.getData())) {
                ComponentItem componentItem = (ComponentItem) this.selectedViewHolder.getData();
                // Besides the item-level autoplay rule, the boot ad manager must be active before
                // the network and switch checks in canAutoPlay are reached.
                if (componentItem == null || !PlayConfigHelper.canAutoPlay(componentItem) || !BootAdManager.INSTANCE.isActive()) {
                    return false;
                }
                canPlay = canAutoPlay();
            } else {
                canPlay = false;
            }
        }
        return canPlay;
    }

    @Override
    public boolean canSetVolume() {
        return false;
    }

    @Override
    public void setupEventHandler(ComponentItem component) {
        // Only one handler is installed per module. With an ad delegate the module events go to
        // it, and without one an anonymous handler forwards them to onMessage here.
        if (vbAdDelegate != null) {
            component.getModule().setEventHandler(vbAdDelegate);
        } else {
            component.getModule().setEventHandler(new EventHandler() {
                @Override
                public boolean onMessage(String str, Map<String, Object> map) {
                    return LunboListNPresenter.this.onMessage(str, map);
                }
            });
        }
    }

    @Override
    public void onItemSelected(VBaseHolder viewHolder, int cardPos, View view, ComponentItem baseItem) {
        if (baseItem != null && view != null) {
            // Logging and ad-cell repair are wrapped so that any Throwable, including a null
            // holder, is swallowed and the selection bookkeeping below still runs.
            try {
                Log.e("LUNBO_DEBUG", "onItemSelected pos = " + cardPos + " item title = " + ((BasicItemValue) baseItem.getProperty()).title + " vh title = " + getHolderTitle(viewHolder) + "@" + viewHolder.hashCode());
                // An ad cell whose container has no children is re-bound by notifying the adapter
                // at its position.
                if (viewHolder.getItemViewType() == LunboListAdapter.AD_VIEW_TYPE) {
                    ViewGroup adLay = (ViewGroup) viewHolder.itemView;
                    if (adLay != null && adLay.getChildCount() == 0) {
                        this.adapter.notifyItemChanged(viewHolder.getAdapterPosition());
                    }
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebugMode()) {
                    e.printStackTrace();
                }
            }
            if (viewHolder != null) {
                this.selectedViewHolder = viewHolder;
                // Selection fields are updated only when the item's property is a BasicItemValue.
                // Otherwise selectedViewHolder changes but the item fields keep their old values.
                if (!(baseItem.getProperty() == null || !(baseItem.getProperty() instanceof BasicItemValue) || baseItem == null)) {
                    BasicItemValue basicItemValue = (BasicItemValue) baseItem.getProperty();
                    this.selectedItemValue = basicItemValue;
                    this.selectedItem = baseItem;
                    // A preview starts only when the action has a report and that report is not
                    // marked isCache, so cached items never start playback on selection.
                    if (!(basicItemValue == null || basicItemValue.action == null || basicItemValue.action.report == null || basicItemValue.action.report.isCache)) {
                        startPreview(this.selectedViewHolder, basicItemValue);
                    }
                    BasicItemValue basicItemValue2 = this.selectedItemValue;
                    if (!(basicItemValue2 == null || basicItemValue2.getData() == null)) {
                        // Flags the item's data map so other code can tell that this card has been
                        // shown once.
                        this.selectedItemValue.getData().put("lunboHasShown", Boolean.TRUE);
                    }
                }
            }
            if (viewHolder != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("data", this.mData);
                // The paused field is true between onPlayStart and onComplete or releasePlayer, so
                // the holder learns whether a preview is running.
                hashMap.put("isPlaying", Boolean.valueOf(this.paused));
                viewHolder.onMessage("HOME_LUNBO_ITEM_SELECTED", hashMap);
            }
        }
    }

    @Override
    public void onItemDeselected(VBaseHolder viewHolder) {
        if (viewHolder != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("data", this.mData);
            viewHolder.onMessage("HOME_LUNBO_ITEM_UNSELECTED", hashMap);
        }
    }

    /**
     * Precondition: the selected holder's data is a ComponentItem with a page context, which
     * canPlay verifies before calling this.
     */
    public boolean canAutoPlay() {
        GenericFragment currentFragment = ((ComponentItem) this.selectedViewHolder.getData()).getPageContext().getFragment();
        if (currentFragment != null && currentFragment.getRecyclerView() != null && currentFragment.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) currentFragment.getRecyclerView().getLayoutManager();
        }
        ComponentItem item = (ComponentItem) this.selectedViewHolder.getData();
        // Responsive mode or the global autoplay-off switch disables auto play, whatever the
        // network.
        if (ResponsiveIntelligence.isResponsiveSupported() || SwitchUtil.isAutoPlayDisabled()) {
            return false;
        }
        // Any one of these conditions allows auto play; the page bundle is only consulted when a page context exists
        boolean canAuto = FeedPlayerUtils.isWifiNetwork() || PlayConfigHelper.isMobileAutoPlay(item) || DiscoverUtil.isFreeFlowActive();
        if (currentFragment != null && currentFragment.getPageContext() != null) {
            canAuto = canAuto || FeedConfigs.isMobileAutoPlay(currentFragment.getPageContext().getBundle());
        }
        // Even when the network rules allow it, the item itself must be marked for auto play.
        return canAuto && PlayConfigHelper.isAutoPlayItem(item);
    }

    @Override
    public String getPlayPriority() {
        // Fixed playback priority reported to the player framework.
        return "0";
    }

    @Override
    public void onComplete() {
        // Cleared first so the paused state is reset even if the steps below throw.
        this.paused = false;
        try {
            DebugModule.hideView(getPlayerContainer());
            // The first completely visible card is compared with the card that played, to choose
            // how the carousel resumes.
            RecyclerView.ViewHolder firstViewHolder = findFirstVisibleViewHolder();
            if (DebugConfig.isDebugMode()) {
                String str = null;
                try {
                    if (firstViewHolder != null && firstViewHolder instanceof VBaseHolder) {
                        VBaseHolder holder = (VBaseHolder) firstViewHolder;
                        if (holder.getData() != null && holder.getData() instanceof ComponentItem && ((ComponentItem) holder.getData()).getProperty() != null && ((ComponentItem) holder.getData()).getProperty() instanceof BasicItemValue) {
                            str = ((BasicItemValue) ((ComponentItem) holder.getData()).getProperty()).title;
                        }
                    }
                    Logger2.logVerbose("LunboListNPresenter", "onComplete currentViewolder_title:" + str + " currentPlayItemValue_title:" + this.currentPlayItemValue.title + " currentViewolder:" + firstViewHolder + " currentPlayViewHolder:" + this.currentPlayViewHolder);
                } catch (Throwable e) {
                    if (DebugConfig.isDebugMode()) {
                        e.printStackTrace();
                    }
                }
            }
            // A 2000 ms delay is used only when the card that finished is still the first fully
            // visible one and the device is not low end. Otherwise -1 is passed to
            // startCarouselDelayed.
            int delay = -1;
            if (firstViewHolder == this.currentPlayViewHolder && !DeviceUtils.isLowEndDevice()) {
                delay = 2000;
            }
            startCarouselDelayed(delay, false);
        } catch (Throwable e2) {
            if (DebugConfig.isDebugMode()) {
                e2.printStackTrace();
            }
        }
        // Kept in its own try block so the holder is told about completion even when hiding the
        // player or scheduling the carousel failed.
        try {
            if (this.currentPlayViewHolder != null) {
                this.currentPlayViewHolder.onMessage("LUNBO_ITEM_PLAY_COMPLETE", new HashMap<>());
            }
        } catch (Throwable e3) {
            if (DebugConfig.isDebugMode()) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Returns the holder at the first completely visible adapter position, or null when the view,
     * its recycler or a LinearLayoutManager is missing.
     */
    public final RecyclerView.ViewHolder findFirstVisibleViewHolder() {
        if (!(this.mView == null || this.mView.getRecyclerView() == null)) {
            RecyclerView rv = this.mView.getRecyclerView();
            RecyclerView.LayoutManager lm = rv.getLayoutManager();
            if (lm != null && lm instanceof LinearLayoutManager) {
                return rv.findViewHolderForAdapterPosition(((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition());
            }
        }
        return null;
    }

    /**
     * Handles an event in two stages: an if/else chain on the event name, then a switch for
     * carousel and ad events. Except for the scroll-idle early return, every path ends by passing
     * the event to the parent and returning false.
     */
    @Override
    public boolean onMessage(String event, Map map) {
        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("LunboListNPresenter", "onMessage type:" + event + " map:" + map);
        }
        // After the boot ad ends, the stored selection is previewed directly, or in responsive
        // mode the centre item is recomputed instead.
        if ("ON_BOOT_AD_FINISH".equalsIgnoreCase(event)) {
            if (this.selectedViewHolder != null && this.selectedItemValue != null) {
                if (!ResponsiveIntelligence.isResponsiveSupported()) {
                    startPreview(this.selectedViewHolder, this.selectedItemValue);
                } else {
                    Log.e("LUNBO_DEBUG", "ON_BOOT_AD_FINISH, \u89e6\u53d1 computeCenterPosWithPreview");
                    refreshCenterItem();
                }
            }
        } else if ("DETACHED_FROM_WINDOW".equalsIgnoreCase(event)) {
            // On detach the ad delegate, the carousel and the player are all released, so nothing
            // keeps running for a view that is gone.
            VbAdDelegate vbAdDelegate2 = this.vbAdDelegate;
            if (vbAdDelegate2 != null) {
                vbAdDelegate2.release();
            }
            stopGalleryCarousel();
            releasePlayer();
        } else if ("kubus://fragment/notification/on_fragment_user_visible_hint".equalsIgnoreCase(event)) {
            // The state value must be a Boolean when the key is present. False releases the
            // player, and true restarts the preview only when shouldSkipItem reports the selected
            // item and the view is still rendered.
            if (map.containsKey("state")) {
                if (!((Boolean) map.get("state")).booleanValue()) {
                    releasePlayer();
                } else if (this.selectedViewHolder != null && shouldSkipItem(this.selectedItem) && this.mView != null && this.mView.getRenderView() != null) {
                    if (!ResponsiveIntelligence.isResponsiveSupported()) {
                        startPreview(this.selectedViewHolder, this.selectedItemValue);
                    } else {
                        Log.e("LUNBO_DEBUG", "ON_FRAGMENT_USER_VISIBLE_HINT, \u89e6\u53d1 computeCenterPosWithPreview");
                        refreshCenterItem();
                    }
                }
            }
        } else if ("kubus://fragment/notification/on_fragment_recyclerview_scroll_idle".equalsIgnoreCase(event)) {
            // The ad delegate is released on every scroll-idle event, before visibility is
            // checked.
            VbAdDelegate vbAdDelegate3 = this.vbAdDelegate;
            if (vbAdDelegate3 != null) {
                vbAdDelegate3.release();
            }
            // Playback resumes only when the gallery is attached, shown at full width and at least
            // 95 percent of its height.
            if (this.selectedViewHolder != null && isViewFullyVisible(this.mView.getRecyclerView())) {
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    Log.e("LUNBO_DEBUG", "ON_FRAGMENT_RECYCLERVIEW_SCROLL_IDLE1, \u89e6\u53d1 computeCenterPosWithPreview");
                    refreshCenterItem();
                } else {
                    startPreview(this.selectedViewHolder, this.selectedItemValue);
                }
                // This branch returns early, so the switch below is skipped for scroll idle when
                // playback was resumed.
                super.onMessage(event, map);
                return false;
            }
        } else if ("kubus://fragment/notification/on_parent_style_changed".equalsIgnoreCase(event)) {
            // A non-null style is stored and applied, and a null style clears the stored copy and
            // resets the view.
            if ((this.mView instanceof StyleApplier) && map != null && map.containsKey("style")) {
                if (map.get("style") != null) {
                    this.pageStyle = (Map) map.get("style");
                    ((StyleApplier) this.mView).setStyle(this.pageStyle);
                } else {
                    this.pageStyle = null;
                    ((StyleApplier) this.mView).resetStyle();
                }
            }
        } else if ("kubus://fragment/notification/on_fragment_destroy_view".equalsIgnoreCase(event)) {
            // clearAllAds runs here and again in the switch below for this event. The second call
            // finds the controller and host entries already removed by key.
            clearAllAds();
        } else if ("sort_top_header_scroll".equals(event)) {
            // The state value must be a Boolean. True reapplies the stored page style through
            // setParamMap, and false resets the style.
            if (((Boolean) map.get("state")).booleanValue()) {
                this.mView.setParamMap(this.pageStyle);
            } else {
                ((StyleApplier) this.mView).resetStyle();
            }
        } else if ("kubus://activity/notification/on_configuration_changed".equals(event) && DeviceUtils.isLowEndDevice() && this.paused) {
            releasePlayer();
        }
        switch (event) {
            case "kubus://home/lunbo/start_immediately":
                // A zero delay with true as the second argument starts the carousel immediately.
                startCarouselDelayed(0, true);
                break;
            case "ON_AD_HIDE":
                // startPreview refuses to run while adShowing is true, so it is cleared before the
                // preview is retried.
                this.adShowing = false;
                if (this.mView != null && this.mView.getRenderView() != null) {
                    if (!ResponsiveIntelligence.isResponsiveSupported()) {
                        startPreview(this.selectedViewHolder, this.selectedItemValue);
                    } else {
                        Log.e("LUNBO_DEBUG", "ON_AD_HIDE, \u89e6\u53d1 computeCenterPosWithPreview");
                        refreshCenterItem();
                    }
                }
                break;
            case "kubus://home/lunbo/stop":
                stopGalleryCarousel();
                break;
            case "kubus://fragment/notification/on_fragment_destroy_view":
                clearAllAds();
                break;
            default:
                break;
        }
        super.onMessage(event, map);
        return false;
    }

    /**
     * The release event is posted only when the playing holder has a video container ViewGroup and
     * ComponentItem data. The paused flag and both current-play fields are reset in every case.
     */
    public void releasePlayer() {
        VBaseHolder viewHolder = this.currentPlayViewHolder;
        if (!(viewHolder == null || viewHolder.itemView == null || this.currentPlayViewHolder.itemView.findViewById(R.id.home_gallery_item_video_container) == null || !(this.currentPlayViewHolder.itemView.findViewById(R.id.home_gallery_item_video_container) instanceof ViewGroup) || this.currentPlayViewHolder.getData() == null || !(this.currentPlayViewHolder.getData() instanceof ComponentItem))) {
            Event event = new Event("kubus://playstate/release_player");
            HashMap hashMap = new HashMap();
            hashMap.put("iItem", this.currentPlayViewHolder.getData());
            event.data = hashMap;
            DebugModule.sendEvent(this.mData, event);
        }
        this.paused = false;
        this.currentPlayItemValue = null;
        this.currentPlayViewHolder = null;
    }

    /**
     * Sets the layout helper's bottom margin to half of the style's component bottom margin, for
     * example 24 becomes 12, and writes only when the value differs.
     */
    public void applyBottomMargin(ComponentItem componentItem) {
        if (this.mView != null && this.mView.getRenderView() != null && componentItem.getComponent() != null && componentItem.getComponent().getAdapter() != null && (componentItem.getComponent().getAdapter().getLayoutHelper() instanceof MarginLayoutHelper)) {
            MarginLayoutHelper item = (MarginLayoutHelper) componentItem.getComponent().getAdapter().getLayoutHelper();
            int bottomMargin = SizeStyleResolver.resolveStyle(this.mData, "youku_comp_margin_bottom") / 2;
            if (item.marginBottom != bottomMargin) {
                item.marginBottom = bottomMargin;
            }
        }
    }

    /**
     * Corner radius is applied only when the recycler is the gallery view type that supports it.
     */
    public void applyCornerRadius(ComponentItem item) {
        if (this.mView.getRecyclerView() instanceof GalleryCommonRecycleView) {
            ((GalleryCommonRecycleView) this.mView.getRecyclerView()).setRadius(SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item), "radius_secondary_medium"));
        }
    }

    /**
     * Requires a visible rect at least as wide as the measured width and at least 95 percent as
     * tall, for example 475 px of a 500 px view, and the view must be attached.
     */
    public boolean isViewFullyVisible(View view) {
        if (view != null) {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect) && rect.width() >= view.getMeasuredWidth() && rect.height() >= view.getMeasuredHeight() * 0.95) {
                if (view.isAttachedToWindow()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void init(ComponentItem item) {
        boolean useOptInitVbDelegate;
        // Width is the screen width minus the style's left and right margins, and the height
        // follows the same 176:351 ratio as the other size methods.
        int screenWidth = (DisplayUtils.getScreenWidth(this.context) - SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item), "youku_margin_left")) - SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(item), "youku_margin_right");
        this.width = screenWidth;
        this.height = (screenWidth * 176) / 351;
        // The null check means the delegate is created only on the first init, even when init runs
        // again for new data.
        if (DebugModule.isSelectionFragment(item.getPageContext()) && this.vbAdDelegate == null) {
            // Responsive mode gets the cover animator and other modes the plain one, as chosen by
            // createAdStrategy.
            LunboAnimator adAnim = createAdStrategy();
            adAnim.setup(this.context, this.mView);
            // Foldable and tablet devices keep the delegate null, so they get no ad delegate and
            // use the plain event handler.
            if (DeviceUtils.isFoldDevice() || DeviceUtils.isTabletDevice()) {
                this.vbAdDelegate = null;
            } else {
                this.vbAdDelegate = new VbAdDelegate(this, this.mView, this.mService, adAnim);
            }
        }
        // Runs after the delegate is created, so the parent's setup sees the delegate when it
        // exists.
        super.init(item);
        try {
            // The remote switch defaults to "1". A failure while reading it falls back to false,
            // which makes the delegate attach on every init.
            useOptInitVbDelegate = "1".equals(RemoteConfig.getConfig("channel_config", "fixAppendFeedModeAppleAd", "1"));
        } catch (Throwable e) {
            if (DebugConfig.isDebugMode()) {
                e.printStackTrace();
            }
            useOptInitVbDelegate = false;
        }
        if (DebugConfig.isDebugMode()) {
            if (item.getModule() != null) {
                Logger2.logVerbose("LunboListNPresenter", MiscUtils.startBuilder("init module index:").append(item.getModule().getIndex()).append(" module:").append(item.getModule()).append(" useOptInitVbDelegate:").append(useOptInitVbDelegate).toString());
            } else {
                Logger2.logVerbose("LunboListNPresenter", "init module index: module is null useOptInitVbDelegate:" + useOptInitVbDelegate);
            }
        }
        if (this.vbAdDelegate != null) {
            // With the switch off, or on a concurrent page, the delegate attaches to the module
            // each time. Otherwise it attaches only when the module sits at index 0.
            if (!useOptInitVbDelegate || DebugModule.isConcurrentPage(this.mData.getPageContext().getPageContainer(), this.mData.getPageContext().getConcurrentMap())) {
                this.vbAdDelegate.attachModule((ViewGroup) this.mView.getRenderView(), item.getModule());
            } else if (item.getModule() != null && item.getModule().getIndex() == 0) {
                this.vbAdDelegate.attachModule((ViewGroup) this.mView.getRenderView(), item.getModule());
            }
        }
        applyCornerRadius(item);
        applyBottomMargin(item);
    }

    /**
     * Always false when the AB test is off. Otherwise true for items not marked isCache that
     * PlayConfigHelper allows to auto play. A missing value, action or report counts as not
     * cached.
     */
    public final boolean shouldSkipItem(ComponentItem item) {
        if (!AdStatsReporter.isAbTestEnabled(this.context)) {
            return false;
        }
        BasicItemValue value = DebugModule.getBasicItemValue(item);
        Action action;
        ReportExtend report;
        boolean isCache = value != null && (action = value.action) != null && (report = action.report) != null && report.isCache;
        return !isCache && PlayConfigHelper.canAutoPlay(item);
    }

    /**
     * False whenever no ad delegate exists.
     */
    @Override
    public boolean isAdPlaying() {
        VbAdDelegate vbAdDelegate2 = this.vbAdDelegate;
        return vbAdDelegate2 != null && vbAdDelegate2.isAdPlaying();
    }

    /**
     * A remote switch that defaults to "1" removes this cid from both manager maps, and failures
     * there are only printed, so the ad cleanup below still runs.
     */
    public final void clearAllAds() {
        try {
            if ("1".equals(RemoteConfig.getConfig("channel_config", "clear_loop_ad_controller", "1"))) {
                GarvoVioManager garvoVioManager = GarvoVioManager.SingletonHolder.INSTANCE;
                if (garvoVioManager != null) {
                    String cid = this.cid;
                    garvoVioManager.daoMap.remove(cid);
                    garvoVioManager.presenterMap.remove(cid);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // With a delegate, the whole VbAdManager is cleared, not only this slot. The controller
        // registered for the delegate's slot is disposed, and its host entry is removed.
        VbAdDelegate delegate = this.vbAdDelegate;
        if (delegate != null) {
            Logger2.logInfo("VbAdDelegate", "clear all VbAdManager");
            VbAdManager.getInstance().clear();
            AdSessionRegistry registry = AdSessionRegistry.instance;
            String slotId = delegate.getSlotId();
            AdViewController loadedAd = registry.controllers.remove(slotId);
            if (loadedAd != null) {
                loadedAd.dispose();
            }
            registry.hosts.remove(slotId);
        }
    }

    public LunboAnimator createAdStrategy() {
        return ResponsiveIntelligence.isResponsiveSupported() ? new LunboAdCoverAnimator() : new LunboPlainAnimator();
    }

    @Override
    public void onRecycled() {
    }

    /**
     * Returns the same shared map that startPreview fills.
     */
    @Override
    public HashMap<String, Object> getPlayParams() {
        return this.playParams;
    }

    /**
     * A preview needs the autoplay switch on, an attached holder, the AB test enabled, no ad
     * showing, and no superPreview vid in the item data. The container and item are then taken
     * from selectedViewHolder, not from the holder passed in.
     */
    public void startPreview(VBaseHolder vh, BasicItemValue basicItemValue) {
        if (!SwitchUtil.isAutoPlayDisabled() && vh != null && basicItemValue != null && vh.itemView != null && vh.itemView.getParent() != null && AdStatsReporter.isAbTestEnabled(this.context) && !this.adShowing && TextUtils.isEmpty(JsonHelper.getJsonString(basicItemValue.getData(), "superPreview.vid"))) {
            Log.e("LUNBO_DEBUG", MiscUtils.startBuilder("startPreview ,title = ").append(getHolderTitle(vh)).append("@").append(Integer.valueOf(vh.hashCode())).toString());
            if (this.selectedViewHolder != null && this.selectedViewHolder.itemView != null && this.selectedViewHolder.itemView.findViewById(R.id.home_gallery_item_video_container) != null && (this.selectedViewHolder.itemView.findViewById(R.id.home_gallery_item_video_container) instanceof ViewGroup) && this.selectedViewHolder.getData() != null && (this.selectedViewHolder.getData() instanceof ComponentItem)) {
                ComponentItem iItem = (ComponentItem) this.selectedViewHolder.getData();
                Log.e("LUNBO_DEBUG", MiscUtils.startBuilder("onepreview = ").append(this.selectedViewHolder.itemView.hashCode()).toString());
                // The item view is tagged with this presenter under the play_config key, so code
                // that finds the view can reach the play config.
                this.selectedViewHolder.itemView.setTag(R.id.play_config, this);
                this.playParams.put("iItem", iItem);
                this.playParams.put("playerType", PlayConfigHelper.getPlayerType(iItem));
                // A width and height of -1 leave the player size to the container.
                this.playParams.put("playerWidth", -1);
                this.playParams.put("playerHeight", -1);
                this.playParams.put("keepVolumeMode", "1");
                this.playParams.put("useAlphaAnim", "0");
                this.playParams.put("playerViewIndex", 0);
                // replayMode follows the module's autoPlayType: "1" for repeat and "0" otherwise.
                this.playParams.put("replayMode", isRepeatAutoPlay() ? "1" : "0");
                this.playParams.put("disableAutoResumePlay", "1");
                this.playParams.put("playerListener", this);
                // Parameters are prepared even when these checks fail, but the play event is sent
                // only when canPlay passes and the gallery is fully visible.
                if (canPlay() && isViewFullyVisible(this.mView.getRecyclerView())) {
                    if (DebugConfig.isDebugMode()) {
                        Logger2.logVerbose("LunboListNPresenter", MiscUtils.startBuilder("11zchong_p_debug:").append(this.selectedItemValue.title).toString());
                    }
                    if (DebugConfig.isDebugMode()) {
                        Logger2.logVerbose("LunboListNPresenter", MiscUtils.startBuilder("basicItemValue :").append(this.selectedItemValue).append(" title:").append(this.selectedItemValue.title).append(" mSelectedViewHolder_itemvalue:").append(((ComponentItem) this.selectedViewHolder.getData()).getProperty()).toString());
                    }
                    if (DebugModule.isItemPlayable(iItem)) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("play_config", this);
                        Event event = new Event("kubus://playstate/play_video");
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("play_config", this);
                        event.data = hashMap2;
                        DebugModule.sendEvent(iItem, event);
                        PreviewDTO preview = basicItemValue.preview;
                        // The current-play fields are set only when a preview DTO exists, so
                        // onComplete and onPlayStart track nothing for items without one.
                        if (preview != null) {
                            String vid = preview.vid;
                            this.currentPlayItemValue = basicItemValue;
                            this.currentPlayViewHolder = vh;
                            Log.e("LUNBO_DEBUG", MiscUtils.startBuilder("video played current title = ").append(getHolderTitle(this.currentPlayViewHolder)).toString());
                        }
                    }
                }
            }
        }
    }

    @Override
    public ViewGroup getPlayerContainer() {
        // Returns null when there is no selection or the video container is missing or not a
        // ViewGroup. onComplete and onPlayStart hide whatever this returns.
        VBaseHolder viewHolder = this.selectedViewHolder;
        if (viewHolder == null || viewHolder.itemView == null || this.selectedViewHolder.itemView.findViewById(R.id.home_gallery_item_video_container) == null || !(this.selectedViewHolder.itemView.findViewById(R.id.home_gallery_item_video_container) instanceof ViewGroup)) {
            return null;
        }
        Log.e("LUNBO_DEBUG", MiscUtils.startBuilder("getPlayerContainer, mSelectedViewHolder = ").append(getHolderTitle(this.selectedViewHolder)).append(" ,@").append(this.selectedItemValue.hashCode()).toString());
        return (ViewGroup) this.selectedViewHolder.itemView.findViewById(R.id.home_gallery_item_video_container);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
    }

    @Override
    public void update() {
        // A running preview is released before the parent refreshes the data, so the player never
        // outlives its old item.
        if (this.paused) {
            releasePlayer();
        }
        super.update();
    }

    @Override
    public void onAfterInit(ComponentItem item) {
    }

    /**
     * Progress is ignored. The carousel resumes from the delay scheduled in onPlayStart or from
     * onComplete.
     */
    @Override
    public void onPositionChanged(int position, int duration) {
    }

    @Override
    public void onPlayStart() {
        int blockIndex;
        // If the playing card sticks out past the recycler's left or right edge, the player is
        // released and the carousel is left as it was.
        if (this.currentPlayViewHolder != null && this.currentPlayViewHolder.itemView != null && this.mView.getRecyclerView() != null && (this.currentPlayViewHolder.itemView.getLeft() < 0 || this.currentPlayViewHolder.itemView.getRight() > this.mView.getRecyclerView().getRight())) {
            releasePlayer();
            Log.e("LUNBO_DEBUG", "\u64ad\u653e\u5751\u4f4d\u4f4d\u7f6e\u5f02\u5e38\uff0c\u5f3a\u5236\u505c\u6b62");
            return;
        }
        // Carousel rotation is stopped while the video plays, and paused marks playback as running
        // for the other methods.
        stopGalleryCarousel();
        this.paused = true;
        String text = null;
        RecyclerView.ViewHolder currentViewolder = findFirstVisibleViewHolder();
        if (currentViewolder != null) {
            try {
                if (currentViewolder instanceof VBaseHolder) {
                    VBaseHolder viewHolder = (VBaseHolder) currentViewolder;
                    if (viewHolder.getData() != null && (viewHolder.getData() instanceof ComponentItem) && ((ComponentItem) viewHolder.getData()).getProperty() != null) {
                        if (((ComponentItem) viewHolder.getData()).getProperty() instanceof BasicItemValue) {
                            text = ((BasicItemValue) ((ComponentItem) viewHolder.getData()).getProperty()).title;
                        }
                    }
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebugMode()) {
                    e.printStackTrace();
                }
            }
        }
        try {
            if (this.currentPlayItemValue != null && this.currentPlayItemValue.title != null) {
                // Titles are compared to tell whether the first fully visible card is the one that
                // is playing. If so, that holder gets the real-start message, and otherwise the
                // player container is hidden.
                if (this.currentPlayItemValue.title.equals(text)) {
                    if (this.currentPlayViewHolder != null) {
                        this.currentPlayViewHolder.onMessage("LUNBO_ITEM_PLAY_REAL_START", new HashMap<>());
                    }
                    Logger2.logVerbose("LunboListNPresenter", "onPlayStart debug 1111");
                } else {
                    Logger2.logVerbose("LunboListNPresenter", "onPlayStart debug 2222");
                    DebugModule.hideView(getPlayerContainer());
                }
            }
        } catch (Throwable e2) {
            if (DebugConfig.isDebugMode()) {
                e2.printStackTrace();
            }
        }
        // Without repeat, the carousel resumes after maxPlayDuration seconds, for example 15 gives
        // 15000 ms. When the duration is missing (-1), no timer is set and onComplete resumes it.
        if (!isRepeatAutoPlay()) {
            int maxPlayDuration = getMaxPlayDuration();
            if (maxPlayDuration > 0) {
                startCarouselDelayed(maxPlayDuration * 1000, true);
            }
        } else {
            // With repeat, the delay is the larger of maxPlayDuration and lastInterval, or 3 when
            // lastInterval is not positive. For example, -1 and 0 give max(-1, 3) * 1000 = 3000
            // ms.
            int maxPlayDuration2 = getMaxPlayDuration();
            if (this.lastInterval > 0) {
                blockIndex = this.lastInterval;
            } else {
                blockIndex = 3;
            }
            startCarouselDelayed(Math.max(maxPlayDuration2, blockIndex) * 1000, true);
        }
    }

    /**
     * True only when the module property's extend map is a HashMap whose autoPlayType is "repeat".
     * A missing module or another map type gives false.
     */
    public final boolean isRepeatAutoPlay() {
        ComponentItem componentItem = this.mData;
        if (componentItem == null || componentItem.getModule() == null) {
            return false;
        }
        if (!(this.mData.getModule().getProperty() instanceof BasicModuleValue)) {
            return false;
        }
        Map<String, String> extension = ((BasicModuleValue) this.mData.getModule().getProperty()).extend;
        if (extension instanceof HashMap) {
            return "repeat".equals(extension.get("autoPlayType"));
        }
        return false;
    }

    /**
     * Reads maxPlayDuration from the component's extend map. A missing key, a non-HashMap map or
     * an unparseable value such as "abc" gives -1, and "15" gives 15.
     */
    public final int getMaxPlayDuration() {
        ComponentItem componentItem = this.mData;
        int extraDuration = -1;
        if (componentItem == null || componentItem.getComponent() == null || !(this.mData.getComponent().getProperty() instanceof BasicComponentValue)) {
            return -1;
        }
        Map<String, String> extension = ((BasicComponentValue) this.mData.getComponent().getProperty()).extend;
        if (extension instanceof HashMap) {
            try {
                if (extension.get("maxPlayDuration") != null) {
                    extraDuration = Integer.parseInt(extension.get("maxPlayDuration"));
                }
            } catch (Throwable e) {
            }
        }
        return extraDuration;
    }

    @Override
    public void onVoiceStatusChange(boolean status) {
        if (DebugConfig.isDebugMode()) {
            // The debug log dereferences the selected holder and its title view, and any Throwable
            // there is swallowed.
            try {
                Object[] objArr = new Object[1];
                objArr[0] = new StringBuilder().append("onVoiceStatusChange: ").append(status).append(" mSelectedViewHolder:").append(this.selectedViewHolder).append(" mSelectedItemValue:").append(this.selectedItemValue != null ? this.selectedItemValue.title : null).append(" titleView:").append((Object) ((TextView) this.selectedViewHolder.itemView.findViewById(R.id.home_video_land_item_title_first)).getText()).toString();
                Logger2.logVerbose("LunboListNPresenter", objArr);
            } catch (Throwable e) {
                if (DebugConfig.isDebugMode()) {
                    e.printStackTrace();
                }
            }
        }
        // The mute flag is the inverse of status and is sent only to a selected holder whose view
        // is still attached to a parent.
        if (this.selectedViewHolder != null && this.selectedViewHolder.itemView != null && this.selectedViewHolder.itemView.getParent() != null) {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("isMute", Boolean.valueOf(!status));
            this.selectedViewHolder.onMessage("LUNBO_ITEM_ON_VOICE_STATUS_CHANGE", extra);
        }
    }
}
