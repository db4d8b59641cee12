package com.youku.social.dynamic.components.adornment.skin.audio.item;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

/**
 * 音频列表item p: shows the audio, plays its sample (one sample at a time on the page) and keeps
 * the "in use" mark in step with the other items of the list.
 */
public class SkinAudioItemP extends AbsPresenter<SkinAudioItemM, SkinAudioItemV, ComponentItem<BasicItemValue>> implements SkinAudioItemContract$Presenter<SkinAudioItemM, ComponentItem<BasicItemValue>> {

    /** Set by the view when a use request is sent; while true, further taps send nothing. */
    public boolean isRequesting;

    /** The sample playing now, and the item it belongs to. */
    private static MediaPlayer player;
    private static SkinAudioItemP playingItem;

    public SkinAudioItemP(String type, String itemType, View renderView, IService iService, String styleName) {
        super(type, itemType, renderView, iService, styleName);
    }

    @Override
    public void init(ComponentItem<BasicItemValue> data) {
        super.init(data);
        bindItem();
        if (mData != null && mData.getComponent() != null && mData.getComponent().getPageContext() != null) {
            EventBus pageEventBus = MiscUtils.getEventBus(mData);
            if (pageEventBus != null) {
                if (pageEventBus.isRegistered(this)) {
                    pageEventBus.unregister(this);
                }
                pageEventBus.register(this);
            }
        }
    }

    /** Texts, cover and the "in use" mark of the audio. */
    public final void bindItem() {
        SkinAudioItemData itemData = mModel.itemData;
        mView.titleView.setText(itemData != null ? itemData.title : "");
        mView.subtitleView.setText(itemData != null ? itemData.subtitle : "");
        mView.playSubtitleView.setText(itemData != null ? itemData.playSubtitle : "");
        if (itemData != null && !TextUtils.isEmpty(itemData.img)) {
            mView.audioImage.setImageUrl(itemData.img);
        }
        boolean checked = mModel.isChecked();
        mView.checkedIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        mView.checkButton.setSelected(checked);
        mView.updatePlayingState(playingItem == this && player != null, 1.0F, 0);
    }

    /** Plays the audio's sample; a tap on the item playing now stops it. */
    public void playAudio() {
        SkinAudioItemData itemData = mModel.itemData;
        if (itemData == null || TextUtils.isEmpty(itemData.audioUrl)) {
            return;
        }
        if (playingItem == this && player != null) {
            stopAudio();
            return;
        }
        if (playingItem != null) {
            playingItem.stopAudio();
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        playingItem = this;
        try {
            mediaPlayer.setDataSource(itemData.audioUrl);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (player != mp) {
                        return;
                    }
                    mp.start();
                    mView.updatePlayingState(true, 1.0F, mp.getDuration());
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (player == mp) {
                        stopAudio();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (player == mp) {
                        stopAudio();
                    }
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopAudio();
        }
    }

    /** Stops this item's sample (if it is the one playing) and shows it stopped. */
    public void stopAudio() {
        if (playingItem == this) {
            MediaPlayer mediaPlayer = player;
            player = null;
            playingItem = null;
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mView.updatePlayingState(false, 0F, 0);
    }

    /**
     * The use request succeeded: the mark follows it, and when the audio is now in use the page is
     * told its id, so the other items (and the start-up switch) drop theirs.
     */
    public void onItemUsed(boolean use) {
        mModel.setChecked(use);
        bindItem();
        if (use && mData != null && mData.getComponent() != null && mData.getComponent().getPageContext() != null) {
            EventBus pageEventBus = MiscUtils.getEventBus(mData);
            if (pageEventBus != null) {
                Event event = new Event("skin_item_checked_action");
                event.data = mModel.getId();
                pageEventBus.post(event);
            }
        }
    }

    @Subscribe(eventType = "skin_item_checked_action", priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemCheckedEvent(Event event) {
        String id = event.data == null ? "" : String.valueOf(event.data);
        if (!id.equals(mModel.getId()) && mModel.isChecked()) {
            mModel.setChecked(false);
            bindItem();
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        stopAudio();
        if (mData != null && mData.getComponent() != null && mData.getComponent().getPageContext() != null) {
            EventBus pageEventBus = MiscUtils.getEventBus(mData);
            if (pageEventBus != null && pageEventBus.isRegistered(this)) {
                pageEventBus.unregister(this);
            }
        }
    }
}
