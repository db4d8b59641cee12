/*
 * Drives the outer-comment card: init copies model data into the view, sets the like state and
 * reports exposure of each part present; onClick routes taps on the comment, go-show link, circle
 * and like button to actions and click stats; onMessage refreshes the like state on a like-status
 * event. The isLiked field caches the model's like flag, is refreshed in init and by that event,
 * and blocks further like taps once true. The like request itself runs in CommentLikeTask on the
 * page's DOM thread.
 */
package com.alibaba.vase.v2.petals.upgccommonoutercomment.presenter;

import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.stats.feed.AdStatsReporter;
import app.feed.comment.CommentLikeTask;
import app.core.arch.item.ComponentItem;
import app.feed.player.util.FeedPlayerUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.upgccommonoutercomment.contract.UPGCCommonOuterCommentContract$Model;
import com.alibaba.vase.v2.petals.upgccommonoutercomment.contract.UPGCCommonOuterCommentContract$Presenter;
import com.alibaba.vase.v2.petals.upgccommonoutercomment.contract.UPGCCommonOuterCommentContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UPGCCommonOuterCommentPresenter extends AbsPresenter<UPGCCommonOuterCommentContract$Model, UPGCCommonOuterCommentContract$View<UPGCCommonOuterCommentContract$Presenter>, ComponentItem<FeedItemValue>> implements UPGCCommonOuterCommentContract$Presenter<UPGCCommonOuterCommentContract$Model, ComponentItem<FeedItemValue>> {
    public boolean isLiked;

    public UPGCCommonOuterCommentPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    public UPGCCommonOuterCommentPresenter(String modelClassName, String viewClassName, View view, IService service, Map map) {
        super(modelClassName, viewClassName, view, service, map);
    }

    /**
     * Only this constructor registers the presenter as the view's click listener; the other two
     * constructors do not do so here.
     */
    public UPGCCommonOuterCommentPresenter(String modelClassName, String viewClassName, View view, IService service, JSONObject config) {
        super(modelClassName, viewClassName, view, service, config);
        this.mView.setOnClickListener(this);
    }

    /**
     * A zero count shows a fixed text label instead of a number, any other count is formatted by
     * FeedPlayerUtils.formatPlayCount, and setFavoriteState updates label and icon together.
     */
    public static void updateLikeUi(UPGCCommonOuterCommentPresenter presenter, boolean liked, int likeCount) {
        Objects.requireNonNull(presenter);
        String str = "点赞";
        if (likeCount != 0) {
            str = FeedPlayerUtils.formatPlayCount(likeCount);
        }
        ((UPGCCommonOuterCommentContract$View) presenter.mView).setFavoriteState(liked, str);
    }

    @Override
    public void init(ComponentItem<FeedItemValue> componentItem) {
        super.init((ComponentItem) componentItem);
        ((UPGCCommonOuterCommentContract$View) this.mView).bindConnectViews(this.mModel.getFeedItem());
        ((UPGCCommonOuterCommentContract$View) this.mView).bindOuterComment(this.mModel.getOuterComment());
        // Like state and label are set only when the card has an outer comment; otherwise isLiked
        // keeps its earlier value. Same zero-count rule as updateLikeUi.
        if (this.mModel.getOuterComment() != null) {
            this.isLiked = this.mModel.isLiked();
            int likeCount = this.mModel.getLikeCount();
            String str = "点赞";
            if (likeCount != 0) {
                str = FeedPlayerUtils.formatPlayCount(likeCount);
            }
            ((UPGCCommonOuterCommentContract$View) this.mView).setFavoriteState(this.isLiked, str);
        }
        // One exposure report per part present: comment and like together, then go-show, circle
        // and a non-empty topic list, each tagged with its own name.
        if (this.mModel.getOuterComment() != null) {
            AdStatsReporter.reportExposure(this.mModel.getFeedItem(), "hot_comment");
            AdStatsReporter.reportExposure(this.mModel.getFeedItem(), "hot_like");
        }
        if (this.mModel.getGoShow() != null) {
            AdStatsReporter.reportExposure(this.mModel.getFeedItem(), "ogc");
        }
        if (this.mModel.getCircle() != null) {
            AdStatsReporter.reportExposure(this.mModel.getFeedItem(), "circle");
        }
        if (this.mModel.getFeedItem() != null && this.mModel.getFeedItem().topics != null && !this.mModel.getFeedItem().topics.isEmpty()) {
            AdStatsReporter.reportExposure(this.mModel.getFeedItem(), "topic");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.outer_comment_layout) {
            // The tap is handled only while view, root view and data exist; the click report is
            // sent even when the item has no action.
            if (this.mView != null && ((UPGCCommonOuterCommentContract$View) this.mView).getRenderView() != null && this.mData != null) {
                Action action = ((BasicItemValue) this.mData.getProperty()).action;
                if (action != null) {
                    // A preview with a post id sends a play report; otherwise the
                    // preBuildSmallVideoActionData message goes to the data with isComment set to
                    // true.
                    if (this.mData.getProperty().preview != null && !TextUtils.isEmpty(this.mData.getProperty().preview.postId)) {
                        AdStatsReporter.reportPlay(this.mData.getProperty());
                    } else {
                        HashMap<String, Object> hashMap = new HashMap<>(1);
                        hashMap.put("isComment", Boolean.TRUE);
                        this.mData.onMessage("preBuildSmallVideoActionData", hashMap);
                    }
                    // A copy of the action is routed, so the item's own action value stays
                    // unchanged; the copy's value gains the comment id, e.g. "a?x=1" with id 42
                    // becomes "a?x=1&anchorId=42", or ends in 0 when there is no outer comment.
                    StringBuffer stringBuffer = new StringBuffer(action.value);
                    stringBuffer.append("&anchorId=");
                    stringBuffer.append(this.mModel.getOuterCommentId());
                    Action action2 = new Action();
                    action2.type = action.type;
                    action2.extra = action.extra;
                    action2.report = action.report;
                    action2.reportExtend = action.reportExtend;
                    action2.value = stringBuffer.toString();
                    ActionRouter2.doAction(this.mService, action2);
                }
                AdStatsReporter.reportClick(this.mModel.getFeedItem(), "hot_comment");
            }
        } else if (view.getId() == R.id.go_show) {
            if (this.mModel.getGoShow() != null && this.mModel.getGoShow().action != null) {
                ActionRouter2.doAction(this.mService, this.mModel.getGoShow().action);
                AdStatsReporter.reportClick(this.mModel.getFeedItem(), "ogc");
            }
        } else if (view.getId() == R.id.circle) {
            if (this.mModel.getCircle() != null && this.mModel.getCircle().action != null) {
                ActionRouter2.doAction(this.mService, this.mModel.getCircle().action);
                AdStatsReporter.reportClick(this.mModel.getFeedItem(), "circle");
            }
        } else if (view.getId() == R.id.outer_comment_favorite && this.mData != null && !this.isLiked) {
            this.mData.getPageContext().runOnDomThread(new CommentLikeTask(this));
            AdStatsReporter.reportClick(this.mModel.getFeedItem(), "hot_like");
        }
    }

    @Override
    public boolean onMessage(String event, Map map) {
        // Posted to the UI thread because it touches views: it re-reads flag and count from the
        // model, updates icon and label, then plays the animation; the label is set first so the
        // animation's end restores the matching icon.
        if ("kubus://feed/update_like_status".equals(event) && this.mData != null) {
            this.mData.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    UPGCCommonOuterCommentPresenter presenter = UPGCCommonOuterCommentPresenter.this;
                    presenter.isLiked = presenter.mModel.isLiked();
                    UPGCCommonOuterCommentPresenter presenter2 = UPGCCommonOuterCommentPresenter.this;
                    UPGCCommonOuterCommentPresenter.updateLikeUi(presenter2, presenter2.isLiked, presenter2.mModel.getLikeCount());
                    UPGCCommonOuterCommentPresenter presenter3 = UPGCCommonOuterCommentPresenter.this;
                    ((UPGCCommonOuterCommentContract$View) presenter3.mView).playFavoriteAnimation(presenter3.isLiked);
                }
            });
        }
        // Every event, handled or not, still goes to the base class, whose result is returned.
        return super.onMessage(event, map);
    }

    /**
     * Sets the listener on the root render view, separate from the one on the card's inner parts.
     */
    @Override
    public void setRenderClickListener(View.OnClickListener onClickListener) {
        ((UPGCCommonOuterCommentContract$View) this.mView).getRenderView().setOnClickListener(onClickListener);
    }
}
