/*
 * Drives the UPGC footer, with its comment and like buttons, by moving model values into the view
 * and handling the taps. init fills the comment text and like state and binds click trackers.
 * These trackers come from setFooterItems when at least three maps were given, and otherwise are
 * built from the item. A tap on the comment button routes the item's action, and any other tap
 * schedules a like task on the DOM thread. toggleLike flips the cached liked flag, writes the new
 * count into the model and posts a broadcast task to the UI handler. A like-status message
 * re-reads the model and replays the like animation.
 */
package com.alibaba.vase.v2.petals.upgccommonfooter.presenter;

import android.text.TextUtils;
import android.view.View;

import app.stats.feed.AdStatsReporter;
import app.action.ActionRouter2;
import app.jalteto.footer.action.LikeBroadcastTask;
import app.jalteto.footer.action.UpgcFooterLikeTask;
import app.core.arch.item.ComponentItem;
import app.feed.player.util.FeedPlayerUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.upgccommonfooter.contract.UPGCCommonFooterContract$Model;
import com.alibaba.vase.v2.petals.upgccommonfooter.contract.UPGCCommonFooterContract$Presenter;
import com.alibaba.vase.v2.petals.upgccommonfooter.contract.UPGCCommonFooterContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UPGCCommonFooterPresenter extends AbsPresenter<UPGCCommonFooterContract$Model, UPGCCommonFooterContract$View<UPGCCommonFooterContract$Presenter>, ComponentItem<FeedItemValue>> implements UPGCCommonFooterContract$Presenter<UPGCCommonFooterContract$Model, ComponentItem<FeedItemValue>> {
    /**
     * These three tracking maps are null until setFooterItems receives a list of at least three
     * entries; while null, resolveTrackMap builds params from the item instead.
     */
    public Map<String, String> commentTrackParams;
    /**
     * A cached copy of the like state, flipped by toggleLike and reloaded from the model in init
     * and on like-status messages.
     */
    public boolean liked;
    public Map<String, String> likeTrackParams;
    public Map<String, String> unlikeTrackParams;

    public UPGCCommonFooterPresenter(String modelClassName, String viewClassName, View view, IService iService, Map params) {
        super(modelClassName, viewClassName, view, iService, params);
    }

    public UPGCCommonFooterPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public UPGCCommonFooterPresenter(String modelClassName, String viewClassName, View view, IService iService, JSONObject config) {
        super(modelClassName, viewClassName, view, iService, config);
        // Only this constructor registers click handling; the view attaches the presenter itself
        // to both the comment and the favorite buttons.
        this.mView.setOnClickListener(this);
    }

    @Override
    public void setMoreClickListener(View.OnClickListener onClickListener) {
        this.mView.getMoreView().setOnClickListener(onClickListener);
    }

    @Override
    public void init(ComponentItem<FeedItemValue> data) {
        super.init(data);
        // The comment-count text goes to the view's count slot, and the play-count text goes to
        // its subtitle slot.
        this.mView.setCountText(this.mModel.getSubtitle());
        this.mView.setSubtitle(this.mModel.getAction());
        this.liked = this.mModel.isLiked();
        updateLikeView(this.liked, this.mModel.getCount());
        // Requires mData to be set, which super.init does, because the fallback path reads the
        // item's property.
        Map trackMap = resolveTrackMap(this.commentTrackParams, "comment", "other");
        if (trackMap != null) {
            AbsPresenter.bindAutoTracker(this.mView.getMoreView(), trackMap, "all_tracker");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.footer_comment) {
            // Comment taps do nothing at all inside an ad page context.
            if (this.mData != null && AdStatsReporter.isAdPageContext(this.mData.getPageContext())) {
                return;
            }
            if (!(this.mView == null || this.mView.getRenderView() == null || this.mData == null)) {
                Action action = this.mData.getProperty().action;
                if (action != null) {
                    // Without a post id, the item is first asked to prepare small-video action
                    // data flagged as a comment open; with a post id, stats are reported instead.
                    // Both branches then route the same action.
                    if (this.mData.getProperty().preview == null || TextUtils.isEmpty(this.mData.getProperty().preview.postId)) {
                        HashMap params = new HashMap(1);
                        params.put("isComment", Boolean.valueOf(true));
                        this.mData.onMessage("preBuildSmallVideoActionData", params);
                    } else {
                        AdStatsReporter.reportStats(this.mData.getProperty());
                    }
                    ActionRouter2.route(this.mService, action);
                }
            }
        } else if (this.mData != null) {
            // Any click other than the comment button, here the favorite button, hands the like
            // handling to a task on the DOM thread.
            this.mData.getPageContext().runOnDomThread(new UpgcFooterLikeTask(this));
        }
    }

    // Falls back to tracking params built from the item when none were supplied
    public final Map resolveTrackMap(Map trackParams, String arg, String type) {
        if (trackParams != null) {
            return trackParams;
        }
        // May return null, which is why callers check the result before binding a tracker.
        return AdStatsReporter.buildTrackParams(this.mData.getProperty(), arg, type, "");
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        if ("kubus://feed/update_like_status".equals(eventType) && this.mData != null) {
            // View updates are posted to the UI thread because the message may arrive on another
            // thread.
            this.mData.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    UPGCCommonFooterPresenter.this.liked = UPGCCommonFooterPresenter.this.mModel.isLiked();
                    UPGCCommonFooterPresenter.this.updateLikeView(UPGCCommonFooterPresenter.this.liked, UPGCCommonFooterPresenter.this.mModel.getCount());
                    // updateLikeView runs first so that the view stores the new state, which its
                    // animation-end callback uses to pick the final icon glyph.
                    UPGCCommonFooterPresenter.this.mView.setLikeState(UPGCCommonFooterPresenter.this.liked);
                }
            });
        }
        // The message is always passed on to the base class, whether or not it was handled here.
        return super.onMessage(eventType, data);
    }

    @Override
    public void setFooterItems(List<Map<String, String>> list) {
        // The list is read by position (comment, like, unlike); a list of two or fewer maps leaves
        // the earlier values unchanged.
        if (list != null && list.size() > 2) {
            this.commentTrackParams = list.get(0);
            this.likeTrackParams = list.get(1);
            this.unlikeTrackParams = list.get(2);
        }
    }

    // Flips the like state, adjusts the count and posts the update to the UI thread
    public static void toggleLike(UPGCCommonFooterPresenter presenter, int source) {
        presenter.liked = !presenter.liked;
        // The count is clamped at zero; for example, unliking at a count of 0 stores 0, not -1,
        // and liking at 5 stores 6.
        int likeCount = Math.max(presenter.liked ? presenter.getModel().getCount() + 1 : presenter.getModel().getCount() - 1, 0);
        presenter.mModel.setLiked(presenter.liked, likeCount);
        if (presenter.mData != null) {
            // The new count and source travel with the task, so the broadcast does not need to
            // read the model again.
            presenter.mData.getPageContext().getUIHandler().post(new LikeBroadcastTask(presenter, likeCount, source));
        }
    }

    public final void updateLikeView(boolean isLiked, int likeCount) {
        String subtitle;
        // A zero count shows the plain "点赞" label instead of a formatted number.
        if (likeCount == 0) {
            subtitle = "点赞";
        } else {
            subtitle = FeedPlayerUtils.formatPlayCount(likeCount);
        }
        this.mView.setFollowState(isLiked, subtitle);
        // A liked button is bound with the unlike tracker and an unliked one with the like
        // tracker, matching the action that the next tap on it performs.
        String key = isLiked ? "unlike" : "like";
        Map trackMap = resolveTrackMap(isLiked ? this.unlikeTrackParams : this.likeTrackParams, key, "other");
        if (trackMap != null) {
            AbsPresenter.bindAutoTracker(this.mView.getFavoriteView(), trackMap, "all_tracker");
        }
    }
}
