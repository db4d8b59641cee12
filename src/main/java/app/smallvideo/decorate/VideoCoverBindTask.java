/*
 * Runs as a frame task that binds the presenter's video cover: it resolves the video id, chooses
 * between a decoration background and a plain fragment display, sets the mute state, binds the
 * cover, and attaches exposure tracking arguments to the cover view as a tag. The model's video id
 * is replaced by playInfo.videoId from the item data when that is non-empty, and that one id feeds
 * the background, player check and bind calls. hasLive is computed once and used in the background
 * choice, both mute decisions and bindVideo. At the end the model is marked fake-updated when the
 * feed item is visible.
 */
package app.smallvideo.decorate;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.frame.task.AdPlayParams;
import app.preload.SmallVideoPreloadConfig;
import app.main.smallvideo.core.frame.FrameTask;
import app.shortvideo.util.ShortVideoUtils;
import app.player.pip.PlayerManager;
import app.smallvideo.track.AdTrackReporter;
import app.feed.util2.FeedUtils;
import app.feed.util2.PlayerUtils;
import app.feed.util2.SmallVideoUtils;
import app.core.device.api.util.DeviceUtils;

import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.android.smallvideo.widget.SmoothImageView;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.basic.frametask.FrameTaskPriority;
import com.youku.oneplayer.ModeManager;

import java.util.HashMap;

public class VideoCoverBindTask extends FrameTask {
    /**
     * Presenter whose view, model and data are used throughout run; the scheduling arguments go to
     * FrameTask instead.
     */
    public final SvVideoPresenter presenter;

    public VideoCoverBindTask(SvVideoPresenter svVideoPresenter, AdPlayParams adPlayParams, long delay, String name, FrameTaskPriority frameTaskPriority) {
        super(adPlayParams, delay, name, frameTaskPriority);
        this.presenter = svVideoPresenter;
    }

    @Override
    public void run() {
        // The transition cover, when present, has its show flag cleared before the real cover is
        // bound.
        SmoothImageView transitionCover = this.presenter.mView.getTransitionCover();
        if (transitionCover != null) {
            transitionCover.setShowFlag(false);
        }
        // smoothImageView is used below without a null check, so getVideoCover must return a view
        // by the time this task runs.
        SmoothImageView smoothImageView = this.presenter.mView.getVideoCover();
        String playVideoId = this.presenter.mModel.getVideoId();
        FeedItemValue itemValue = this.presenter.getItemValue();
        // Prefer the play info's video id when it is present
        if (itemValue != null && itemValue.getData() != null && itemValue.getData().getJSONObject("playInfo") != null) {
            String playInfoVideoId = itemValue.getData().getJSONObject("playInfo").getString("videoId");
            if (!TextUtils.isEmpty(playInfoVideoId)) {
                playVideoId = playInfoVideoId;
            }
        }
        String playerCoverUrl = this.presenter.getPlayerCoverUrl();
        // The cover is flagged gone exactly when getPlayerCoverUrl returns null; an empty string
        // still counts as present.
        smoothImageView.setGoneFlag(playerCoverUrl == null);
        boolean hasLive = FeedUtils.hasLive(this.presenter.mModel.getItemValue());
        // A decoration background is only shown for horizontal or live items
        boolean showBackground = false;
        if (this.presenter.mModel.isHorizontalVideo() || hasLive) {
            // Besides a valid activity and a fragment that is not a child fragment, the
            // enableBgDecoration switch in the SmallVideoDecoration config must be on, decorate
            // must have an imgUrl or imgKey, and the presenter must not be full screen.
            showBackground = (this.presenter.mModel != null
                    && this.presenter.mModel.getIItem() != null
                    && this.presenter.mModel.getIItem().getPageContext() != null
                    && DeviceUtils.isActivityValid(this.presenter.mModel.getIItem().getPageContext().getActivity()))
                    && !ShortVideoUtils.isChildFragment(this.presenter.getFragment())
                    && SmallVideoPreloadConfig.Holder.INSTANCE.getBoolean("SmallVideoDecoration", "enableBgDecoration", "1")
                    && this.presenter.mModel != null
                    && this.presenter.mModel.getItemValue() != null
                    && this.presenter.mModel.getItemValue().decorate != null
                    && (!TextUtils.isEmpty(this.presenter.mModel.getItemValue().decorate.imgUrl) || !TextUtils.isEmpty(this.presenter.mModel.getItemValue().decorate.imgKey))
                    && !this.presenter.isFullScreen();
        }
        if (showBackground) {
            if (SmallVideoUtils.debugEnabled) {
                MiscUtils.logWithTag(MiscUtils.newStringBuilder("Title: ")
                        .append(((BasicItemValue) this.presenter.mModel.getItemValue()).title).append(" background is "),
                        this.presenter.mModel.getItemValue().decorate.imgUrl, "DecorationBackground");
            }
            // The background path passes the resolved video id, decorate imgUrl and imgKey, and
            // the feed item's visibility.
            this.presenter.mView.showUserInfo(playVideoId, this.presenter.mModel.getItemValue().decorate.imgUrl, this.presenter.mModel.getItemValue().decorate.imgKey, this.presenter.mModel.isFeedItemVisible());
        } else {
            if (SmallVideoUtils.debugEnabled) {
                MiscUtils.logWithTag("Title: " + ((BasicItemValue) this.presenter.mModel.getItemValue()).title, " has no background", "DecorationBackground");
            }
            // Without a background the view instead gets the page fragment together with
            // orientation and visibility.
            this.presenter.mView.showFragment(this.presenter.mData.getPageContext().getFragment(), this.presenter.mModel.isHorizontalVideo(), this.presenter.mModel.isFeedItemVisible());
        }
        Object fakeObj;
        // fakeHorizontal is read from the component's property data; any missing link leaves
        // fakeObj null.
        if (this.presenter.mData.getComponent() != null && this.presenter.mData.getComponent().getProperty() != null && this.presenter.mData.getComponent().getProperty().getData() != null) {
            fakeObj = this.presenter.mData.getComponent().getProperty().getData().get("fakeHorizontal");
        } else {
            fakeObj = null;
        }
        if (SmallVideoUtils.debugEnabled) {
            StringBuilder message = new StringBuilder("bindVideoImageView, fakeObj = ");
            message.append(fakeObj);
            message.append(", mData.getComponent().getCoordinate().positionIndex = ");
            message.append(this.presenter.mData.getComponent().getCoordinate().positionIndex);
            message.append(", this.hash = ");
            message.append(this.presenter.hashCode());
        }
        // A Boolean fakeHorizontal decides muting only while the item is not visible, muting when
        // it is true and the item is not live; any other type, or a visible item, takes the else
        // branch.
        if (fakeObj instanceof Boolean && !this.presenter.mModel.isFeedItemVisible()) {
            this.presenter.mView.setMuted(((Boolean) fakeObj).booleanValue() && !hasLive);
        } else {
            if (SmallVideoUtils.debugEnabled) {
                this.presenter.mModel.isHorizontalVideo();
            }
            // Otherwise muting follows the model: horizontal non-live videos are muted, and live
            // items are never muted here.
            this.presenter.mView.setMuted(this.presenter.mModel.isHorizontalVideo() && !hasLive);
            // The shared current player is refreshed only when this visible horizontal item's id
            // is the one PlayerManager is playing and its player context is not full screen; the
            // fragment's column count is passed along.
            if (this.presenter.mModel.isFeedItemVisible() && this.presenter.mModel.isHorizontalVideo() && this.presenter.mView.getRenderView() != null && PlayerManager.INSTANCE.isPlayingVid(playVideoId) && !ModeManager.isFullScreen(PlayerManager.INSTANCE.getPlayerContext())) {
                PlayerUtils.updatePlayerState(PlayerManager.INSTANCE.getCurrentPlayer(), true, SmallVideoUtils.getColumnCount(this.presenter.getFragment()));
            }
        }
        // The cover URL may be null here; the gone flag set earlier already reflects that case.
        this.presenter.mView.bindVideo(playerCoverUrl, playVideoId, this.presenter.mModel.getVideoWidth(), this.presenter.mModel.getVideoHeight(), this.presenter.mModel.isFeedItemVisible(), this.presenter.mModel.isHorizontalVideo(), this.presenter.mModel.isCoverItem(), hasLive);
        GenericFragment fragment = this.presenter.mData.getPageContext().getFragment();
        FeedItemValue feedValue = FeedUtils.getFeedValue(this.presenter.mData);
        int index = this.presenter.mData.getCoordinate().positionIndex;
        // Exposure tracking arguments attached to the cover view
        HashMap hashMap = null;
        if (feedValue != null) {
            try {
                // spm appends a 1-based feed position to the fragment's track spm, so
                // positionIndex 2 yields "<spm>.feed_3.card".
                String spm = AdTrackReporter.getTrackSpm(fragment) + ".feed_" + (index + 1) + ".card";
                HashMap exposureArgs = new HashMap<>();
                ReportExtend reportExtend = FeedUtils.getReportExtend(feedValue);
                if (reportExtend != null) {
                    // track_info and scm are only added when a report extend exists; without one
                    // the view id below ends in "#null".
                    exposureArgs.put("track_info", reportExtend.trackInfo);
                    exposureArgs.put("scm", reportExtend.scm);
                }
                exposureArgs.put("spm", spm);
                // Ad parameters are added to the same map after spm has been put.
                AdTrackReporter.fillAdParams(feedValue, exposureArgs);
                HashMap tagMap = new HashMap<>();
                tagMap.put("UT_EXPROSURE_ARGS", exposureArgs);
                tagMap.put("UT_EXPROSURE_VIEWID", spm + "#" + (String) exposureArgs.get("scm"));
                hashMap = tagMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The tag is set on every run, null when there is no feed value, replacing arguments from
        // an earlier binding of this view.
        smoothImageView.setTag(-17001, hashMap);
        // markFakeUpdated runs only for visible items, after all binding above is done.
        if (this.presenter.mModel.isFeedItemVisible()) {
            this.presenter.mModel.markFakeUpdated();
        }
    }
}
