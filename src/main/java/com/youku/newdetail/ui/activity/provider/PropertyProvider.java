/*
 * Adapts a DetailPageView to IPropertyProvider by reading and writing fields of the hosting
 * DetailPlayerFragment: mostly its PlayerIntentData, its activity helper and its player context.
 * Nearly every method casts the held view to DetailPlayerFragment, so the provider works only when
 * it is built with that fragment type. Setters and many readers check for a null view and fall
 * back to an empty string, null or false. The helper-based, player, intent-data and root-view
 * getters have no such check. Setters change the fragment's shared PlayerIntentData in place, so
 * every later reader sees the new value.
 */
package com.youku.newdetail.ui.activity.provider;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.detail.playend.ActionInfoPair;
import app.detail.playend.DetailExtraParser;
import app.detail.playend.OwnerInfo;
import app.detail.playend.PlayEndInfoAccessor;
import app.detail.data.DetailVideoInfo;
import detail.pagecontract.DetailPageView;
import app.player.helpers.PlayerUtils2;
import app.player2.Player;
import app.core.service.lookup.TLogReporter;

import com.taobao.tao.log.TLog;
import com.youku.detail.constant.PageMode;
import com.youku.kubus.EventBus;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.newdetail.ui.choreographer.IDetailPageLoadObserver;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.oneplayer.PlayerContext;

import java.util.Objects;

public class PropertyProvider implements IPropertyProvider {

    /**
     * Source of all values. It may be null, in which case the guarded methods return their
     * defaults.
     */
    private DetailPageView mBaseAct;

    public PropertyProvider(DetailPageView baseAct) {
        this.mBaseAct = baseAct;
    }

    @Override
    public boolean canPlay(String vid) {
        // An empty vid or a missing view means no play. With video "a1" playing, canPlay("a1") is
        // false and canPlay("b2") is true; with no known playing id, any non-empty vid is allowed.
        if (TextUtils.isEmpty(vid) || mBaseAct == null) return false;
        PlayEndInfoAccessor playEndInfoAccessor = TLogReporter.getNowPlayingVideo(mBaseAct.getActivity());
        if (playEndInfoAccessor == null || playEndInfoAccessor.getVideoId() == null)
            return true;
        return !playEndInfoAccessor.getVideoId().equals(vid);
    }

    @Override
    public void clearPlayListId() {
        // After this, isPlayPlayList returns false until setPlayListId stores a non-empty id
        // again.
        if (mBaseAct != null) {
            ((DetailPlayerFragment) mBaseAct).playerIntentData.playListId = null;
        }
    }

    @Override
    public void clearPoint() {
        if (mBaseAct != null) {
            ((DetailPlayerFragment) mBaseAct).playerIntentData.point = -1;
        }
    }

    @Override
    public FragmentActivity getActivity() {
        // Unlike most getters this does not check the view, so it needs a non-null view.
        return mBaseAct.getActivity();
    }

    @Override
    public String getCommentActionJson() {
        if (mBaseAct == null) return null;
        return ((DetailPlayerFragment) mBaseAct).playerIntentData.commentActionJson;
    }

    @Override
    public String getDetailAction() {
        if (mBaseAct == null) return null;
        return ((DetailPlayerFragment) mBaseAct).playerIntentData.detailAction;
    }

    @Override
    public DetailVideoInfo getDetailVideoInfo() {
        // Reads detailInfo from the fragment's activity helper, with no null check on the view or
        // the helper.
        return ((DetailPlayerFragment) mBaseAct).getActivityHelper().detailInfo;
    }

    @Override
    public FragmentManager getFragmentManager() {
        // A fragment host gives its child manager, so anything added through it nests inside that
        // fragment. An activity host gives its support manager, and any other host gets null.
        if (mBaseAct instanceof Fragment) {
            return ((Fragment) mBaseAct).getChildFragmentManager();
        } else if (mBaseAct instanceof FragmentActivity) {
            return ((FragmentActivity) mBaseAct).getSupportFragmentManager();
        } else {
            return null;
        }
    }

    @Override
    public ActionInfoPair getGlobalFollowAndLikeData() {
        return ((DetailPlayerFragment) mBaseAct).getActivityHelper().playerFunction;
    }

    @Override
    public OwnerInfo getGlobalFollowGuideData() {
        return ((DetailPlayerFragment) mBaseAct).getActivityHelper().followGuide;
    }

    @Override
    public String getId() {
        // Returns an empty string rather than null when there is no view, as getTitle and
        // getTipSource do.
        if (mBaseAct == null) return "";
        return ((DetailPlayerFragment) mBaseAct).playerIntentData.id;
    }

    @Override
    public PlayEndInfoAccessor getNowPlayingVideo() {
        // Asks TLogReporter first for the activity's current video. On a miss it logs an error and
        // falls back to the helper's loader. That loader is created once as a VideoMetaHolder and
        // cached, so repeated misses reuse the same holder.
        PlayEndInfoAccessor nowPlayingVideo = TLogReporter.getNowPlayingVideo(getActivity());
        if (nowPlayingVideo == null) {
            TLog.loge("DetailPage", "getNowPlayingVideo", "DetailDataManagerServiceProxy getNowPlayingVideo is Null");
            DetailExtraParser activityHelper = ((DetailPlayerFragment) mBaseAct).getActivityHelper();
            if (activityHelper.loader == null) {
                activityHelper.loader = new DetailExtraParser.VideoMetaHolder(activityHelper.activity);
            }
            nowPlayingVideo = activityHelper.loader;
        }
        return nowPlayingVideo;
    }

    @Override
    public IDetailPageLoadObserver getPageLoadObserver() {
        // The fragment's choreographer serves as the page-load observer.
        return mBaseAct != null ? ((DetailPlayerFragment) mBaseAct).choreographer : null;
    }

    @Override
    public PageMode getPageMode() {
        // When the view or its intent data is missing, passes null to PageMode.fromPageMode and
        // leaves the choice of mode to that method.
        return PageMode.fromPageMode(mBaseAct != null
                && ((DetailPlayerFragment) mBaseAct).playerIntentData != null ? ((DetailPlayerFragment) mBaseAct).playerIntentData.playMode : null);
    }

    @Override
    public Player getPlayer() {
        return ((DetailPlayerFragment) mBaseAct).getPlayer5();
    }

    @Override
    public PlayerContext getPlayerContext() {
        return ((DetailPlayerFragment) mBaseAct).playerContext;
    }

    @Override
    public EventBus getPlayerEventBus() {
        // Needs playerContext to be set on the fragment. This method does not check it.
        return ((DetailPlayerFragment) mBaseAct).playerContext.getEventBus();
    }

    @Override
    public PlayerIntentData getPlayerIntentData() {
        return ((DetailPlayerFragment) mBaseAct).playerIntentData;
    }

    @Override
    public View getRootView() {
        return ((DetailPlayerFragment) mBaseAct).rootView;
    }

    @Override
    public String getTipSource() {
        return mBaseAct != null ? ((DetailPlayerFragment) mBaseAct).playerIntentData.tipSource : "";
    }

    @Override
    public String getTitle() {
        if (mBaseAct == null) return "";
        return ((DetailPlayerFragment) mBaseAct).playerIntentData.title;
    }

    @Override
    public boolean isExternal() {
        return mBaseAct != null ? ((DetailPlayerFragment) mBaseAct).playerIntentData.isExternal : false;
    }

    @Override
    public boolean isLocalPlay() {
        boolean isLocal;
        // Checks each link in order: view, player, video info, then local source. A missing link
        // gives false instead of throwing.
        if (mBaseAct != null && ((DetailPlayerFragment) mBaseAct).getPlayer5() != null
                && ((DetailPlayerFragment) mBaseAct).getPlayer5().getVideoInfo() != null
                && ((DetailPlayerFragment) mBaseAct).getPlayer5().getVideoInfo().isLocalSource()) {
            PlayerContext playerContext = ((DetailPlayerFragment) mBaseAct).playerContext;
            Objects.requireNonNull(PlayerUtils2.from(playerContext));
            isLocal = true;
        } else {
            isLocal = false;
        }
        return isLocal;
    }

    @Override
    public boolean isPlayPlayList() {
        // True only for a non-empty playListId. Because setPlayListId ignores empty input,
        // clearPlayListId is the only shown way to make this false again.
        return mBaseAct != null && !TextUtils.isEmpty(((DetailPlayerFragment) mBaseAct).playerIntentData.playListId);
    }

    @Override
    public boolean isSkipPlayNext() {
        return mBaseAct != null ? ((DetailPlayerFragment) mBaseAct).playerIntentData.isSkipPlayNext : false;
    }

    @Override
    public void setDetailAction(String detailAction) {
        if (mBaseAct != null) {
            ((DetailPlayerFragment) mBaseAct).playerIntentData.detailAction = detailAction;
        }
    }

    @Override
    public void setId(String id) {
        // A null or empty id is ignored, so the existing id is kept. setTitle and setPlayListId
        // follow the same rule, while setDetailAction and setStagePhoto store any value, including
        // null.
        if (mBaseAct != null && !TextUtils.isEmpty(id)) {
            ((DetailPlayerFragment) mBaseAct).playerIntentData.id = id;
        }
    }

    @Override
    public void setPlayListId(String playlistId) {
        if (mBaseAct != null && !TextUtils.isEmpty(playlistId)) {
            ((DetailPlayerFragment) mBaseAct).playerIntentData.playListId = playlistId;
        }
    }

    @Override
    public void setStagePhoto(String stagePhoto) {
        if (mBaseAct != null) {
            ((DetailPlayerFragment) mBaseAct).playerIntentData.mStagePhoto = stagePhoto;
        }
    }

    @Override
    public void setTitle(String title) {
        if (mBaseAct != null && !TextUtils.isEmpty(title)) {
            ((DetailPlayerFragment) mBaseAct).playerIntentData.title = title;
        }
    }
}
