package com.alibaba.vase.v2.petals.advertuc.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.feed.player.util.FeedPlayerUtils;
import app.vase.stats.report.item.click.AdStatsReporter;
import feed.playback.controller.PlayerHolder;
import vase.advert.remove.AdvertRemoveTask;

import com.alibaba.vase.v2.petals.advertuc.contract.AdvertContract$Model;
import com.alibaba.vase.v2.petals.advertuc.contract.AdvertContract$Presenter;
import com.alibaba.vase.v2.petals.advertuc.contract.AdvertContract$View;
import com.alibaba.vase.v2.petals.advertuc.view.AdvertView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.Map;

/**
 * The play page's big ad card (10057). It shows the item's ad (image, title, source; a play icon
 * for video ads), opens the ad on a tap and reports its exposure; a video ad plays in the card's
 * video container through the feed player, with the mute icon while it plays and the replay panel
 * when it has finished. A card whose item carries no ad is taken out of its module.
 */
public class AdvertPresenter extends AbsPresenter<AdvertContract$Model, AdvertContract$View, ComponentItem>
        implements AdvertContract$Presenter<AdvertContract$Model, ComponentItem>, View.OnClickListener {

    public AdvertPresenter(String type, String serviceType, View renderView, IService service, String config) {
        super(type, serviceType, renderView, service, config);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        final View renderView = mView.getRenderView();
        if (mModel.getBid() == null || TextUtils.isEmpty(mModel.getImageUrl())) {
            if (item.getModule() != null && item.getContainer() != null) {
                renderView.post(new AdvertRemoveTask(this, item.getModule(), item.getComponent(), item.getContainer()));
            }
            return;
        }
        final boolean hasVideo = mModel.hasVideo();
        mView.bindAdView(hasVideo, mModel.getSource());
        // Posted after bindAdView's lookups, so the card's image and title views are found by now.
        renderView.post(new Runnable() {
            @Override
            public void run() {
                if (mView instanceof AdvertView) {
                    AdvertView view = (AdvertView) mView;
                    if (view.adImage != null) {
                        view.adImage.setImageUrl(mModel.getImageUrl());
                    }
                    if (view.titleView != null) {
                        view.titleView.setText(mModel.getTitle());
                    }
                }
                mView.showAdImage(hasVideo);
            }
        });
        renderView.setOnClickListener(this);
        AdStatsReporter.bindAdExposure(item, renderView);
    }

    @Override
    public void onClick(View v) {
        if (mModel.getBid() != null) {
            FeedPlayerUtils.handleAdClick(v.getContext(), mModel.getBid(), false, new HashMap<String, String>());
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        if (type == null) {
            return super.onMessage(type, map);
        }
        switch (type) {
            case "kubus://feed/mute_play":
                // The page's feed player toggles its mute state.
                DebugModule.sendEvent(mData, new Event("kubus://feed/mute_play"));
                break;
            case "onReplayClick":
                mView.hideAdViews();
                break;
            case "kubus://feed/play_next_video":
                if (mModel.hasVideo()) {
                    Bundle bundle = map == null ? FeedPlayerUtils.buildPlayBundle("", "2", "1", false) : toBundle(map);
                    PlayerHolder.getInstance().play(12, mView.getVideoContainer(), mData, bundle, null, null);
                }
                break;
            case "kubus://feed/notify_play_start":
                mView.hideAdViews();
                mView.showMuteIcon();
                break;
            case "kubus://feed/stop_and_release":
                Object over = map != null ? map.get("params") : null;
                if (over instanceof Boolean && (Boolean) over) {
                    mView.showFinishPanel();
                } else {
                    mView.showAdImage(mModel.hasVideo());
                }
                break;
            case "kubus://feed/updatePlayCompleteFeedPlayView":
                mView.showFinishPanel();
                break;
            case "kubus://feed/hide_play_over_panel":
                mView.showAdImage(mModel.hasVideo());
                break;
            default:
                break;
        }
        return super.onMessage(type, map);
    }

    /** The message's entries as a play bundle (strings, booleans, ints and longs keep their type). */
    private static Bundle toBundle(Map map) {
        Bundle bundle = new Bundle();
        for (Object key : map.keySet()) {
            Object value = key != null ? map.get(key) : null;
            if (value == null) {
                continue;
            }
            String name = String.valueOf(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(name, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(name, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(name, (Long) value);
            } else {
                bundle.putString(name, String.valueOf(value));
            }
        }
        return bundle;
    }
}
