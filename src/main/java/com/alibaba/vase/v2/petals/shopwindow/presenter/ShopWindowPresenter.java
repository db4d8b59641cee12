/*
 * Binds a shop-window ad card. init parses through the base presenter and announces itself through
 * the SHOP_WINDOW_CREATE service. It fills the view from the model, wires a click to open the ad
 * and attaches at most one RecyclerView scroll listener. That listener decides autoplay when
 * scrolling stops and sends one exposure track once the player is partly on screen, guarded by the
 * reported flag. openAd, trackAction and dispatchEvent share the dispatcher that init takes from
 * the model. Fragment messages reset the view, forward scroll-idle, show or hide the player on
 * visibility changes and tear down on destroy.
 */
package com.alibaba.vase.v2.petals.shopwindow.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import ad.event.AdEventParams;
import ad.event.AdEventDispatcher;
import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$Model;
import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$Presenter;
import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$View;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.xadsdk.pagead.model.PageAdInfo;

import java.util.HashMap;
import java.util.Map;

public class ShopWindowPresenter<V extends ShopWindowContract$View> extends AbsPresenter<ShopWindowContract$Model, ShopWindowContract$View, ComponentItem> implements ShopWindowContract$Presenter<ShopWindowContract$Model, ComponentItem> {
    /**
     * Off until setAutoPlayEnabled(true) is called. While it is false, the scroll listener never
     * shows the player.
     */
    public boolean autoPlayEnabled = false;
    /**
     * Taken from the model on each init. It is null before the first init and whenever the model
     * found no dispatcher.
     */
    public AdEventDispatcher adController;
    public Context context;
    /**
     * The item from the previous init, compared by reference to detect that the presenter was
     * rebound to a different item.
     */
    public ComponentItem lastData;
    /**
     * Set when the scroll listener shows the player. Cleared when it hides the player or the
     * player state is 4. A visible-to-user message shows the player again only while it is set.
     */
    public boolean pausedOnScroll = false;
    /**
     * Once true, the scroll listener stops sending exposure tracking until setReported(false) is
     * called.
     */
    public boolean reported = false;
    /**
     * Non-null only after setOnScrollListener attached a listener. That also stops init from
     * building a second one.
     */
    public RecyclerView.OnScrollListener scrollListener;
    public RecyclerView recyclerView;

    public ShopWindowPresenter(String presenterName, String viewName, View view, IService service, String params) {
        super(presenterName, viewName, view, service, params);
        this.context = view.getContext();
    }

    @Override
    public void setPausedOnScroll(boolean pausedOnScroll) {
        this.pausedOnScroll = pausedOnScroll;
    }

    @Override
    public boolean isSoundOpen() {
        return this.mModel.isSoundOpen();
    }

    @Override
    public void setSoundOpen(boolean open) {
        this.mModel.setSoundOpen(open);
    }

    @Override
    public void openAd() {
        AdEventDispatcher handler = this.adController;
        // Before init has supplied a dispatcher, or when the model had none, a click does nothing.
        if (handler != null) {
            AdEventParams action = new AdEventParams();
            action.eventType = 1;
            handler.dispatchAdEvent(this.context, action, this.mModel.getAdId());
        }
    }

    @Override
    public void trackAction(int type) {
        // Skips silently when the model, dispatcher or context is missing. Within this class, type
        // 2 is sent on first exposure and type 3 on module removal.
        if (this.mModel != null && this.adController != null && this.context != null) {
            AdEventParams action = new AdEventParams();
            action.eventType = type;
            this.adController.dispatchAdEvent(this.context, action, this.mModel.getAdId());
        }
    }

    @Override
    public void setReported(boolean reported) {
        this.reported = reported;
    }

    @Override
    public void setProgress(int progress) {
        this.mModel.setProgress(progress);
    }

    @Override
    public int getProgress() {
        return this.mModel.getProgress();
    }

    @Override
    public String getVideoId() {
        return this.mModel.getVideoId();
    }

    @Override
    public void init(final ComponentItem data) {
        super.init(data);
        ComponentItem previous = this.lastData;
        // The view is reset only when a different item is bound. The first bind and a rebind with
        // the same item keep its state.
        if (!(previous == null || previous == data)) {
            this.mView.resetState();
        }
        this.lastData = data;
        // The presenter itself is passed under the data key of the service call.
        HashMap hashMap = new HashMap();
        hashMap.put("data", this);
        this.mService.invokeService("SHOP_WINDOW_CREATE", hashMap);
        // Refreshed on every init before the early return, so tracking always uses this item's
        // dispatcher.
        this.adController = this.mModel.getShopWindowInfo();
        PageAdInfo pageAdInfo = this.mModel.getPageAdInfo();
        // For example, an ad info with a video id but an empty cover URL also leads to removal.
        if (pageAdInfo == null || TextUtils.isEmpty(getVideoId()) || TextUtils.isEmpty(pageAdInfo.getCoverImageUrl())) {
            // Nothing to show: drop the module
            data.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    ComponentItem item = data;
                    // These null checks run when the task executes on the DOM thread, not when it
                    // is posted.
                    if (item != null && item.getContainer() != null && data.getComponent() != null) {
                        data.getContainer().removeModule(data.getComponent().getModule(), true);
                    }
                }
            });
            return;
        }
        this.mView.setCoverImage(this.mModel.getImg());
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.setSubTitle(this.mModel.getSubtitle());
        // Set again on each init; openAd reads the model at click time, so taps go to the
        // currently bound ad.
        this.mView.getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopWindowPresenter.this.openAd();
            }
        });
        // Built only once per presenter. If attaching below fails, scrollListener stays null and
        // the next init tries again.
        if (this.scrollListener == null) {
            RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                // Allocated once per listener; getLocalVisibleRect overwrites it on each scroll
                // event.
                public Rect visibleRect = new Rect();

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Acts only when scrolling has come to rest (state 0) and the render view
                    // exists. A player in state 4 only clears pausedOnScroll.
                    if (newState != 0 || ShopWindowPresenter.this.mView.getRenderView() == null || ShopWindowPresenter.this.mView.getPlayerState() == 4) {
                        if (ShopWindowPresenter.this.mView.getPlayerState() == 4) {
                            ShopWindowPresenter.this.pausedOnScroll = false;
                        }
                    } else {
                        View playerView = ShopWindowPresenter.this.mView.getPlayerView();
                        boolean shouldPlay;
                        // Autoplay needs the presenter flag and a player view. It is blocked by
                        // the device's autoplay setting or by accessibility.
                        if (ShopWindowPresenter.this.autoPlayEnabled && playerView != null && !DeviceUtils.isAutoPlayDisabled() && !DeviceUtils.isAccessibilityEnabled()) {
                            // With zero height the visible ratio is not computed and play is
                            // allowed.
                            if (playerView.getHeight() != 0) {
                                // Play only when at least a third of the player is on screen
                                Rect rect = MiscUtils.getVisibleRect(playerView);
                                // For example, a 300 px player with 90 px visible gives 0.3, below
                                // 0.33, so it is hidden. With 120 px visible the ratio is 0.4, and
                                // the visible bottom must then lie within 0..300 to play.
                                if ((rect.bottom - rect.top) * 1.0f / playerView.getHeight() < 0.33f) {
                                    shouldPlay = false;
                                } else {
                                    int bottom = rect.bottom;
                                    shouldPlay = bottom >= 0 && bottom <= playerView.getHeight();
                                }
                            } else {
                                shouldPlay = true;
                            }
                        } else {
                            shouldPlay = false;
                        }
                        // Showing sets pausedOnScroll so a later return to the fragment restores
                        // the player; hiding clears it.
                        if (shouldPlay) {
                            ShopWindowPresenter.this.pausedOnScroll = true;
                            ShopWindowPresenter.this.mView.showPlayer();
                        } else {
                            ShopWindowPresenter.this.mView.hidePlayer();
                            ShopWindowPresenter.this.pausedOnScroll = false;
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    IContract$View view = ShopWindowPresenter.this.mView;
                    // Skips once reported is set and while no listener is attached.
                    if (view != null && ((ShopWindowContract$View) view).getRenderView() != null && ShopWindowPresenter.this.mView.getScrollTarget() != null && ShopWindowPresenter.this.scrollListener != null && !ShopWindowPresenter.this.reported) {
                        ShopWindowPresenter.this.mView.getPlayerView().getLocalVisibleRect(this.visibleRect);
                        Rect rect = this.visibleRect;
                        int bottom = rect.bottom;
                        // Counts as exposed when more than 1 px is visible and the visible bottom
                        // is below the player's height. For example, with height 300, a visible
                        // 0..200 qualifies, but a fully visible 0..300 does not, since 300 is not
                        // below 300.
                        if (bottom - rect.top > 1 && bottom >= 0 && bottom < ShopWindowPresenter.this.mView.getPlayerView().getHeight()) {
                            // Type 2 is sent at most once until reported is cleared.
                            ShopWindowPresenter.this.trackAction(2);
                            ShopWindowPresenter.this.reported = true;
                        }
                    }
                }
            };
            // Attaches only while the fragment is attached and its RecyclerView can be found.
            // Otherwise no listener is kept, and recyclerView keeps its previous value.
            if (!(this.mData == null || this.mData.getPageContext() == null || this.mData.getPageContext().getFragment() == null || !MiscUtils.isFragmentAttached(this.mData) || MiscUtils.getRecyclerView(this.mData) == null)) {
                this.recyclerView = MiscUtils.getRecyclerView(this.mData);
                setOnScrollListener(listener);
            }
        }
        if (DeviceUtils.isAccessibilityEnabled()) {
            // The description starts with the ad label; the title and the subtitle are each
            // appended with a trailing comma, and only when non-empty.
            StringBuilder sb = MiscUtils.newBuilder("广告", ",");
            if (!TextUtils.isEmpty(this.mModel.getTitle())) {
                sb.append(this.mModel.getTitle());
                sb.append(",");
            }
            if (!TextUtils.isEmpty(this.mModel.getSubtitle())) {
                sb.append(this.mModel.getSubtitle());
                sb.append(",");
            }
            this.mView.getRenderView().setContentDescription(sb.toString());
        }
    }

    @Override
    public void removeModule2() {
        // Module and host are captured now, so the deferred removal targets this item even if
        // mData is rebound before the task runs.
        final IModule module = this.mData.getComponent().getModule();
        final PageHost host = module.getContainer();
        this.mView.resetState();
        this.mData.getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                host.removeModule(module, true);
            }
        });
        // Tracking type 3 is sent at once, before the DOM-thread removal has run.
        trackAction(3);
    }

    @Override
    public boolean onMessage(String type, Map map) {
        switch (type) {
            case "RESET_STATE":
                if (this.mView != null) {
                    this.mView.resetState();
                }
                break;
            case "kubus://fragment/notification/on_fragment_recyclerview_scroll_idle":
                if (this.mView != null) {
                    this.mView.onScrollIdle();
                }
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (map != null) {
                    // Becoming visible restores the player only if scrolling had shown it.
                    // Becoming hidden always hides it.
                    if (((Boolean) map.get("isVisibleToUser")).booleanValue()) {
                        if (this.pausedOnScroll) {
                            this.mView.showPlayer();
                        }
                    } else {
                        this.mView.hidePlayer();
                    }
                }
                break;
            case "kubus://fragment/notification/on_fragment_destroy_view":
                this.mView.onDestroyView();
                break;
            default:
                break;
        }
        return super.onMessage(type, map);
    }

    @Override
    public void dispatchEvent(int what, int extra) {
        // Packs the two ints under the what and extra keys and sends them as event type 7.
        // adController must already have been set by init.
        HashMap hashMap = new HashMap(2);
        MiscUtils.putIntPair(what, hashMap, "what", extra, "extra");
        AdEventParams action = new AdEventParams();
        action.eventType = 7;
        action.extras = hashMap;
        this.adController.dispatchAdEvent(this.context, action, this.mModel.getAdId());
    }

    @Override
    public boolean isPlayable() {
        // Playable only while the fragment exists, is attached and is visible.
        if (this.mData == null || this.mData.getPageContext() == null || this.mData.getPageContext().getFragment() == null || !MiscUtils.isFragmentAttached(this.mData)) {
            return false;
        }
        return MiscUtils.isFragmentVisible(this.mData);
    }

    @Override
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Without a RecyclerView the call does nothing, for both attach and detach.
        RecyclerView view = this.recyclerView;
        if (view != null) {
            if (listener != null) {
                view.addOnScrollListener(listener);
                this.scrollListener = listener;
                return;
            }
            // A null listener detaches the listener attached earlier and clears the field, so the
            // next init builds a fresh one.
            view.removeOnScrollListener(this.scrollListener);
            this.scrollListener = null;
        }
    }

    @Override
    public void setAutoPlayEnabled(boolean enabled) {
        this.autoPlayEnabled = enabled;
    }
}
