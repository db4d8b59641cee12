package com.youku.sport.components.sportlunbo.livelunbo.holder;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.io.Serializable;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.core.report.CommonParams;
import app.sport.lunbo.base.LiveGalleryVideo;
import vase.live.player.PlaybackEventListener;

/**
 * A page of the sport live banner. Its item's extraExtend names the live room (liveId) and stream
 * (playInfo); while the page is current it plays the room in its video area through the shared
 * LivePlayManager, under this holder's own name as play source.
 */
public abstract class ViewPagerLiveBaseViewHolder extends VBaseHolder<ComponentItem> implements PlaybackEventListener {
    public View mItemView;
    public LiveGalleryVideo mLiveGalleryVideoView;
    /** The cover over the video area; hidden once the first frame came. */
    public View coverView;

    public ViewPagerLiveBaseViewHolder(View itemView) {
        super(itemView);
        this.mItemView = itemView;
    }

    /** The item's live room id, or null when the item is not a live room. */
    public String getLiveId() {
        return extraString("liveId");
    }

    private String extraString(String key) {
        BasicItemValue value = mData == null ? null : DebugModule.getBasicItemValue(mData);
        Map<String, Serializable> extra = value == null ? null : value.extraExtend;
        Object v = extra == null ? null : extra.get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** The video area when this page can play (it shows a live room), otherwise null. */
    public LiveGalleryVideo getCellCardVideo() {
        return TextUtils.isEmpty(getLiveId()) ? null : mLiveGalleryVideoView;
    }

    /**
     * Plays the page's room. Off Wi-Fi it plays only when the banner allows mobile-data play
     * (autoPlay, the component's isPlayFor4G).
     */
    public void startPlay(boolean autoPlay) {
        LiveGalleryVideo video = getCellCardVideo();
        if (video == null || (!autoPlay && !CommonParams.isWifi(itemView.getContext()))) {
            return;
        }
        BasicItemValue value = DebugModule.getBasicItemValue(mData);
        ReportExtend report = value != null && value.action != null ? value.action.report : null;
        String playInfo = extraString("playInfo");
        LivePlayManager.getInstance().startLunbo(toString(), mData, video.getPlayerContainer(), null,
                playInfo == null ? "" : playInfo, getLiveId(), report, this);
    }

    /** Stops the shared player if this page is what it plays. */
    public void stopPlay() {
        LivePlayManager.getInstance().stopPlay(toString());
        showCover(true);
    }

    /** The banner is going away: playback stops and the shared player is released. */
    public void destroyPlayer() {
        stopPlay();
        LivePlayManager.getInstance().release();
    }

    public void showCover(boolean show) {
        if (coverView != null) {
            coverView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onVideoStart() {
        showCover(false);
    }

    @Override
    public void onPlayerNeedStop() {
        showCover(true);
    }

    @Override
    public void onPlayerNeedStart() {
        startPlay(true);
    }

    @Override
    public void onPlayerError() {
        showCover(true);
    }
}
