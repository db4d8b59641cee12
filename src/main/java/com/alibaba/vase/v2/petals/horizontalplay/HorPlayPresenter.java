/*
 * Autoplay driver for a horizontally snapping list of videos. When the list settles, the fragment
 * scroll goes idle, or the page becomes visible, it finds the snapped item's view holder. It then
 * sends that holder HORIZONTAL_PLAY with a shared player manager and this presenter as listener.
 * playingHolder is the holder last told to play. stopPlayback cancels pending picks, sends that
 * holder ON_VIDEO_PLAY_END and destroys the player, and callers decide whether to clear the field.
 * When a video ends, the list scrolls to the next item, and the view's idle-scroll callback then
 * picks that item, so playback walks through the list.
 */
package com.alibaba.vase.v2.petals.horizontalplay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.feed.player.util.FeedPlayerUtils;
import app.player.callback.PlayerEventListener;
import app.config.SwitchUtil;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.arch.view.IService;
import com.youku.newfeed.talvotia.TalvoTiaPlayerManager;

import androidx.recyclerview.widget.SnapHelper;

import java.util.HashMap;
import java.util.Map;

public class HorPlayPresenter extends AbsPresenter<HorPlayContract$Model, HorPlayContract$View, ComponentItem> implements HorPlayContract$Presenter<HorPlayContract$Model, ComponentItem>, PlayerEventListener {

    /**
     * Cached from the model on every init and used only to keep onPlayEnd from scrolling past the
     * last item.
     */
    public int itemCount = 0;

    /**
     * Null when nothing is playing. It is set by updateSelectedItem and cleared on lifecycle
     * messages, detach, clicks, play end and re-init.
     */
    public DefaultViewHolder playingHolder;
    /**
     * Delivers the delayed message 10000 that runs updateSelectedItem. As a no-argument Handler,
     * it uses the looper of the thread that constructs the presenter.
     */
    public Handler handler = new UpdateHandler();

    /**
     * Created on the first play and reused. stopPlayback destroys its player but keeps this object
     * for the next play.
     */
    public TalvoTiaPlayerManager playerManager;

    /**
     * Last item bound to the RecyclerView, so re-initialising with the same item does not rebind
     * the list.
     */
    public ComponentItem boundItem;

    public HorPlayPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    // Picks the snapped item shortly after scrolling settles, only on Wi-Fi
    public final void scheduleUpdate() {
        if (FeedPlayerUtils.isWifiNetwork()) {
            // Clearing pending messages first debounces the pick: calls at 0 ms and 300 ms yield
            // one update at 800 ms. Off Wi-Fi nothing is scheduled, but idle-scroll calls from the
            // view still reach updateSelectedItem directly.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.sendEmptyMessageDelayed(10000, 500);
        }
    }

    @Override
    public void clickVideo() {
        Logger2.logVerbose("HorPlayPresenter", "clickVideo...");
        DefaultViewHolder defaultViewHolder = this.playingHolder;
        if (defaultViewHolder != null) {
            // The holder is told of the click and then forgotten; playback and the player are left
            // untouched here.
            defaultViewHolder.onMessage("VIDEO_CLICK", null);
            this.playingHolder = null;
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // Only a new, non-null item with a component rebinds the list's items.
        if (componentItem != null && componentItem != this.boundItem && componentItem.getComponent() != null) {
            MiscUtils.bindItems(componentItem, this.mView.getRecyclerView(), false);
            this.boundItem = componentItem;
        }
        // Title and count are refreshed on every init, even when the item is unchanged.
        this.mView.setTitle(this.mModel.getTitle());
        this.itemCount = this.mModel.getItemCount();
        if (this.playingHolder != null) {
            // stopPlayback must run while playingHolder is still set, so the old holder gets
            // ON_VIDEO_PLAY_END. scheduleUpdate must come after it, because stopPlayback clears
            // the handler's queue.
            stopPlayback();
            this.playingHolder = null;
            scheduleUpdate();
        }
    }

    @Override
    public void hideCover() {
    }

    @Override
    public void interruptPlay() {
        stopPlayback();
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("HorPlayPresenter", "interruptPlay...");
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // Every message, handled or not, is also passed to super afterwards.
        switch (type) {
            case "onViewAttachedToWindow":
            case "kubus://fragment/notification/on_fragment_recyclerview_scroll_idle":
                scheduleUpdate();
                break;
            case "kubus://fragment/notification/on_fragment_stop":
            case "kubus://fragment/notification/on_fragment_pause":
                this.playingHolder = null;
                stopPlayback();
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                // The visibility hint expects a Boolean under isVisibleToUser; a null map is
                // ignored.
                if (map != null) {
                    if (((Boolean) map.get("isVisibleToUser")).booleanValue()) {
                        scheduleUpdate();
                        break;
                    } else {
                        this.playingHolder = null;
                        stopPlayback();
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return super.onMessage(type, map);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Stops before clearing, so the holder still receives ON_VIDEO_PLAY_END when the card
        // leaves the window.
        stopPlayback();
        this.playingHolder = null;
    }

    @Override
    public void onPlayEnd() {
        int snapPosition;
        stopPlayback();
        this.playingHolder = null;
        RecyclerView recyclerView = this.mView.getRecyclerView();
        int position = -1;
        if (this.mView != null) {
            SnapHelper snapHelper = this.mView.getSnapHelper();
            if (recyclerView == null || snapHelper == null) {
                snapPosition = -1;
            } else {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    snapPosition = layoutManager.getPosition(snapHelper.findSnapView(layoutManager));
                } else {
                    snapPosition = -1;
                }
            }
            position = snapPosition;
        }
        // Advance to the next item once the current one finishes
        if (position != -1) {
            // Example: snapped at 2 with itemCount 5 scrolls to 3. Snapped at 4 gives 5, which is
            // not below 5, so the list stays on the last item. A snap position of -1 (no recycler,
            // snap helper or layout manager) skips the advance.
            int nextPosition = position + 1;
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("HorPlayPresenter", MiscUtils.builderOfParts("onPlayEnd... pos ", nextPosition, " ， itemCountSize ： ").append(this.itemCount).toString());
            }
            if (nextPosition < this.itemCount) {
                // The scroll ends in an idle state, which the view turns into updateSelectedItem
                // for the next item.
                recyclerView.smoothScrollToPosition(nextPosition);
            }
        }
    }

    @Override
    public void onPlayStart() {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("HorPlayPresenter", "onPlayStart...");
        }
        DefaultViewHolder defaultViewHolder = this.playingHolder;
        if (defaultViewHolder != null) {
            // Passes the player's start on to the holder that was sent HORIZONTAL_PLAY.
            defaultViewHolder.onMessage("ON_VIDEO_PLAY_BEGIN", null);
        }
    }

    /**
     * Does not touch playingHolder; callers clear it themselves when they want it forgotten.
     */
    public void stopPlayback() {
        this.handler.removeCallbacksAndMessages(null);
        DefaultViewHolder defaultViewHolder = this.playingHolder;
        if (defaultViewHolder != null) {
            defaultViewHolder.onMessage("ON_VIDEO_PLAY_END", null);
        }
        TalvoTiaPlayerManager talvoTiaPlayerManager = this.playerManager;
        if (talvoTiaPlayerManager != null) {
            talvoTiaPlayerManager.destroyPlayer();
        }
    }

    @Override
    public void updateSelectedItem() {
        RecyclerView recyclerView = this.mView.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("HorPlayPresenter", MiscUtils.builderOf("updateSelectedItem...").append(recyclerView.getScrollState() == 0).toString());
        }
        // Autoplay runs only while this switch is off, the data's page context has a UI handler,
        // and the list is fully visible on screen.
        if (!SwitchUtil.isSwitchOn()) {
            boolean canPlay = false;
            if (!(this.mData == null || this.mData.getPageContext() == null || this.mData.getPageContext().getUIHandler() == null || this.mView == null || !this.mView.isItemVisible())) {
                canPlay = true;
            }
            if (canPlay) {
                View snapView = this.mView.getSnapHelper().findSnapView(recyclerView.getLayoutManager());
                RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(snapView);
                if (childViewHolder instanceof DefaultViewHolder) {
                    DefaultViewHolder<ComponentItem> defaultViewHolder = (DefaultViewHolder<ComponentItem>) childViewHolder;
                    // Re-picking the holder that is already playing does nothing.
                    if (defaultViewHolder != this.playingHolder) {
                        DefaultViewHolder previousHolder = this.playingHolder;
                        if (previousHolder != null) {
                            previousHolder.onMessage("ON_VIDEO_PLAY_END", null);
                        }
                        // The new holder is stored before stopPlayback runs, so that call sends
                        // ON_VIDEO_PLAY_END to it, cancels pending picks, and destroys the
                        // previous player before the new play is requested.
                        this.playingHolder = defaultViewHolder;
                        boolean isPlayStarted = false;
                        if (defaultViewHolder.getData() != null && (defaultViewHolder.getData().getProperty() instanceof BasicItemValue)) {
                            BasicItemValue basicItemValue = (BasicItemValue) defaultViewHolder.getData().getProperty();
                            stopPlayback();
                            // A play needs a non-empty action value and DebugModule.isItemPlayable
                            // on the card's data. The holder receives the shared manager under
                            // "player" and this presenter under "listener".
                            if (!(basicItemValue == null || basicItemValue.action == null || TextUtils.isEmpty(basicItemValue.action.value) || !DebugModule.isItemPlayable(this.mData))) {
                                HashMap<String, Object> playParams = new HashMap<>();
                                if (this.playerManager == null) {
                                    this.playerManager = new TalvoTiaPlayerManager();
                                }
                                playParams.put("player", this.playerManager);
                                playParams.put("listener", this);
                                defaultViewHolder.onMessage("HORIZONTAL_PLAY", playParams);
                                isPlayStarted = true;
                            }
                            // Without a play request the holder is forgotten, so a later pick can
                            // try the same item again.
                            if (!isPlayStarted) {
                                this.playingHolder = null;
                            }
                        }
                    }
                }
            }
        }
    }

    public class UpdateHandler extends Handler {
        public UpdateHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Other message codes are ignored, and the queue is cleared again before the pick.
            if (message.what == 10000) {
                removeCallbacksAndMessages(null);
                HorPlayPresenter.this.updateSelectedItem();
            }
        }
    }
}
