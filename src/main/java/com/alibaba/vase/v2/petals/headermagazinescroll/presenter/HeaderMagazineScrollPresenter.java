/*
 * Drives preview playback inside a horizontal magazine list. init binds the items into the view's
 * RecyclerView and pushes the image and channel flag, and playVisibleItem picks the first visible
 * child of the idle list and asks its holder to play through a shared player manager. Scroll
 * progress and visibility messages in onMessage decide whether a preview may start or resume,
 * while detach, play end, interruption and a hidden state destroy the player. playingHolder and
 * playingItem remember the last chosen child so it can be resumed.
 */
package com.alibaba.vase.v2.petals.headermagazinescroll.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.player.callback.PlayerEventListener;
import app.pip.state.ResponsiveIntelligence;
import app.core.arch.item.ComponentItem;
import feed.playback.controller.PlayConfigHelper;

import com.alibaba.vase.v2.petals.headermagazinescroll.contract.HeaderMagazineScrollContract$Model;
import com.alibaba.vase.v2.petals.headermagazinescroll.contract.HeaderMagazineScrollContract$Presenter;
import com.alibaba.vase.v2.petals.headermagazinescroll.contract.HeaderMagazineScrollContract$View;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.arch.view.IService;
import com.youku.newfeed.talvotia.TalvoTiaPlayerManager;

import java.util.HashMap;
import java.util.Map;

public class HeaderMagazineScrollPresenter extends AbsPresenter<HeaderMagazineScrollContract$Model, HeaderMagazineScrollContract$View, ComponentItem> implements HeaderMagazineScrollContract$Presenter<HeaderMagazineScrollContract$Model, ComponentItem>, PlayerEventListener {
    /**
     * Created lazily on first playback and then reused; releasePlayer destroys its player but
     * keeps this object.
     */
    public TalvoTiaPlayerManager playerManager;
    /**
     * Last reported header scroll progress; -1 means none has arrived, which playPreview treats
     * like a finished scroll.
     */
    public int playProgress = -1;
    /**
     * Holder last chosen by playVisibleItem, used both to skip a repeated choice and to resume
     * when the page becomes visible.
     */
    public DefaultViewHolder playingHolder;
    public BasicItemValue playingItem;

    public HeaderMagazineScrollPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override // app.player.callback.PlayerEventListener
    public void clickVideo() {
    }

    @Override // app.player.callback.PlayerEventListener
    public void hideCover() {
    }

    /**
     * Does nothing when responsive mode is supported. Otherwise it first destroys the current
     * player, then starts only if the item has a preview with a non-empty vid, progress is -1 or
     * at least 95, and auto play is allowed for this data; progress 60 stops here, 100 proceeds.
     */
    public void playPreview(DefaultViewHolder defaultViewHolder, BasicItemValue basicItemValue) {
        if (!ResponsiveIntelligence.isResponsiveSupported()) {
            releasePlayer();
            if (basicItemValue != null) {
                PreviewDTO previewDTO = basicItemValue.preview;
                if (previewDTO != null && !TextUtils.isEmpty(previewDTO.vid)) {
                    int progress = this.playProgress;
                    if ((progress == -1 || progress >= 95) && PlayConfigHelper.canAutoPlay(this.mData)) {
                        HashMap<String, Object> playParams = new HashMap<>();
                        if (this.playerManager == null) {
                            this.playerManager = new TalvoTiaPlayerManager();
                        }
                        playParams.put("player", this.playerManager);
                        playParams.put("listener", this);
                        // Playback itself is handed to the holder, which receives the shared
                        // manager and this presenter as its event listener.
                        defaultViewHolder.onMessage("HEADER_MAGAZINE_PLAY", playParams);
                    }
                }
            }
        }
    }

    public void releasePlayer() {
        TalvoTiaPlayerManager talvoTiaPlayerManager = this.playerManager;
        if (talvoTiaPlayerManager != null) {
            talvoTiaPlayerManager.destroyPlayer();
        }
    }

    @Override // app.player.callback.PlayerEventListener
    public void onPlayEnd() {
        releasePlayer();
    }

    @Override // app.player.callback.PlayerEventListener
    public void onPlayStart() {
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public boolean onMessage(String type, Map params) {
        if ("DETACHED_FROM_WINDOW".equalsIgnoreCase(type)) {
            releasePlayer();
        } else if ("kubus://fragment/notification/on_fragment_user_visible_hint".equalsIgnoreCase(type)) {
            if (params.containsKey("state")) {
                // Hidden stops playback; shown resumes the remembered item only if progress is at
                // least 95 or the module shows in channel, and playPreview rechecks progress, so
                // in channel mode with progress 50 nothing starts.
                if (!(Boolean) params.get("state")) {
                    releasePlayer();
                } else if (this.playingHolder != null && (this.playProgress >= 95 || this.mModel.isDisplayInChannel())) {
                    playPreview(this.playingHolder, this.playingItem);
                }
            }
        } else if ("HEADER_SCROLL_PROGRESS".equalsIgnoreCase(type) && params.containsKey("progress")) {
            // Only stored here; the new progress gates the next playPreview call.
            this.playProgress = (Integer) params.get("progress");
        }
        // Every message, handled or not, is still passed on to the base presenter.
        return super.onMessage(type, params);
    }

    @Override // com.alibaba.vase.v2.petals.headermagazinescroll.contract.HeaderMagazineScrollContract$Presenter
    public void onViewAttachedToWindow(View view) {
    }

    @Override // com.alibaba.vase.v2.petals.headermagazinescroll.contract.HeaderMagazineScrollContract$Presenter
    public void onViewDetachedFromWindow(View view) {
        releasePlayer();
    }

    @Override // com.alibaba.vase.v2.petals.headermagazinescroll.contract.HeaderMagazineScrollContract$Presenter
    public void playVisibleItem() {
        // Runs only while the list is idle (scroll state 0), so no preview starts mid-scroll.
        if (this.mView.getRecyclerView() != null && this.mView.getRecyclerView().getScrollState() == 0) {
            RecyclerView recyclerView = this.mView.getRecyclerView();
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                // The first child whose left edge lies strictly right of the list's left edge is
                // the only one considered, since every branch below returns.
                if (childAt.getLeft() > 0) {
                    RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt);
                    if (!(childViewHolder instanceof DefaultViewHolder)) {
                        return;
                    }
                    if (childViewHolder != this.playingHolder) {
                        DefaultViewHolder defaultViewHolder = (DefaultViewHolder) childViewHolder;
                        this.playingHolder = defaultViewHolder;
                        // playingHolder is updated even when the data is not a basic item; then
                        // nothing plays and playingItem keeps its old value.
                        if (defaultViewHolder.getData() != null && ((ComponentItem) this.playingHolder.getData()).getProperty() instanceof BasicItemValue) {
                            BasicItemValue basicItemValue = (BasicItemValue) ((ComponentItem) this.playingHolder.getData()).getProperty();
                            playPreview(this.playingHolder, basicItemValue);
                            this.playingItem = basicItemValue;
                        }
                        return;
                    }
                    return;
                }
            }
        }
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        // Compared before super.init so that rebinding the same item skips item binding and the
        // image update.
        boolean dataChanged = this.mData != componentItem;
        super.init(componentItem);
        if (dataChanged) {
            if (componentItem.getComponent() != null) {
                MiscUtils.bindItems(componentItem, this.mView.getRecyclerView(), false);
            }
            this.mView.setImageUrl(this.mModel.getImageUrl());
        }
        // Every init scrolls back to the first item if the list has been scrolled away from its
        // start.
        if (this.mView.getRecyclerView().canScrollHorizontally(-1)) {
            this.mView.getRecyclerView().scrollToPosition(0);
        }
        // The channel flag is applied on every init, even when the data is unchanged.
        this.mView.setDisplayInChannel(this.mModel.isDisplayInChannel());
    }

    @Override // app.player.callback.PlayerEventListener
    public void interruptPlay() {
        releasePlayer();
    }
}
