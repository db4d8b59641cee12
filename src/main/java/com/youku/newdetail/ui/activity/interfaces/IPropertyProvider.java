/*
 * Declares the contract that detail-page components use to read and change page state. That state
 * covers intent values such as id, title, playlist id and action, plus the host activity, fragment
 * manager, root view, the player, its context and its event bus. The interface extends
 * Serializable, so every implementation is serializable by type.
 */
package com.youku.newdetail.ui.activity.interfaces;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.detail.playend.ActionInfoPair;
import app.detail.playend.OwnerInfo;
import app.detail.playend.PlayEndInfoAccessor;
import app.detail.data.DetailVideoInfo;
import app.player2.Player;

import com.youku.detail.constant.PageMode;
import com.youku.kubus.EventBus;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.ui.choreographer.IDetailPageLoadObserver;
import com.youku.oneplayer.PlayerContext;

import java.io.Serializable;

public interface IPropertyProvider extends Serializable {
    PageMode getPageMode();

    String getDetailAction();

    /**
     * In PropertyProvider this writes -1 into the intent data's point field.
     */
    void clearPoint();

    void clearPlayListId();

    FragmentActivity getActivity();

    IDetailPageLoadObserver getPageLoadObserver();

    void setTitle(String title);

    String getTitle();

    void setId(String id);

    String getId();

    String getTipSource();

    boolean isSkipPlayNext();

    void setStagePhoto(String url);

    void setPlayListId(String playlistId);

    void setDetailAction(String intentAction);

    DetailVideoInfo getDetailVideoInfo();

    String getCommentActionJson();

    PlayEndInfoAccessor getNowPlayingVideo();

    PlayerIntentData getPlayerIntentData();

    View getRootView();

    PlayerContext getPlayerContext();

    EventBus getPlayerEventBus();

    boolean isPlayPlayList();

    FragmentManager getFragmentManager();

    Player getPlayer();

    /**
     * In PropertyProvider this is true only for a non-empty vid that differs from the video now
     * playing, or when no playing video id is known.
     */
    boolean canPlay(String vid);

    boolean isExternal();

    boolean isLocalPlay();

    OwnerInfo getGlobalFollowGuideData();

    ActionInfoPair getGlobalFollowAndLikeData();
}
