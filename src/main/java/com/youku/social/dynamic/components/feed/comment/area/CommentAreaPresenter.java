/*
 * Drives a feed card built around a comment. init binds the parsed feed item to the view, sets up
 * a follow widget and binds exposure tracking; the open methods send click tracking and route the
 * cool comment, feed, uploader or detail actions through the service. Every tracking and routing
 * path goes through the reporter, which must be set before init; the interception check casts it
 * to CommonContainerPresenter. The follow widget is created on the first init and kept for later
 * inits and follow clicks. onMessage switches the player container and playing state on the view
 * for player events, then passes each event to the base class.
 */
package com.youku.social.dynamic.components.feed.comment.area;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.action.ActionRouter2;
import app.core.analytics.tracker.utils.TrackerUtils;
import app.core.arch.item.ComponentItem;
import app.log3.ConfigLookup;
import app.login.track.CommonParams;
import app.core.debug.api.config.DebugConfig;
import app.main.feed.common.util.FeedUtils;
import app.core.relation.follow.EventBus2;
import app.core.relation.follow.FollowCallback;
import app.core.relation.follow.widget.FollowWidgetView;
import app.core.relation.follow.widget.result.FollowEvent;
import app.core.social.dynamic.components.feed.comment.area.FollowWidgetListener;
import app.core.social.dynamic.components.feed.common.report.SpmReporter;
import app.core.stats.StatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerPresenter;
import com.youku.social.dynamic.components.util.HighLightTextViewHelper;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.Map;

public class CommentAreaPresenter extends AbsPresenter<CommentAreaContract$Model, CommentAreaContract$View<CommentAreaContract$Presenter>, ComponentItem<FeedItemValue>> implements CommentAreaContract$Presenter<CommentAreaContract$Model, ComponentItem<FeedItemValue>> {
    /**
     * Set through setReporter. It builds every tracking map here and, as a
     * CommonContainerPresenter, decides whether actions are routed.
     */
    public SpmReporter reporter;

    public CommentAreaPresenter(String modelClassName, String viewClassName, View view, IService service, JSONObject config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    @Override
    public void onExtraText(String text) {
    }

    @Override
    public void onPageStay(long stayMillis) {
        // Negative durations are dropped; milliseconds become fractional seconds, so 2500 is sent
        // as "2.5" and 0 as "0.0".
        if (stayMillis < 0L) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(1);
        map.put("page_stay_seconds", String.valueOf(stayMillis / 1000.0));
        // Reads the bound feed item, so this must only be called after init has set mData.
        CommonParams.trackEvent(this.mData.getProperty(), "seconds", map);
    }

    @Override // com.youku.social.dynamic.components.feed.comment.area.CommentAreaContract$Presenter
    public void openUploader() {
        // Assumes a parsed feed item; a feed without an uploader does nothing.
        if (this.mModel.getFeedItem().uploader != null) {
            ActionRouter2.navigate(this.mService, this.mModel.getFeedItem().uploader.getAction());
        }
    }

    @Override
    public void onCommentClick() {
        openCommentAction();
    }

    @Override
    public void setReporter(SpmReporter spmReporter) {
        this.reporter = spmReporter;
    }

    @Override // com.youku.social.dynamic.components.feed.comment.area.CommentAreaContract$Presenter
    public void openFeedAction() {
        // Returns early when the feed has no action, so neither tracking nor routing happens.
        if (this.mModel.getFeedAction() == null) {
            return;
        }
        Action feedAction = this.mModel.getFeedAction();
        if (feedAction != null) {
            ReportExtend report = feedAction.report;
            if (report != null) {
                String spmD = report.spmD;
                // Click tracking needs a report with an spmD and is sent only when the action
                // yields a page name; the track map's arg1 becomes the click name.
                if (spmD != null) {
                    Map<String, String> trackMap = this.reporter.buildTrackMap(spmD);
                    String pageName = TrackerUtils.getPageName(feedAction);
                    if (!TextUtils.isEmpty(pageName)) {
                        StatsReporter.sendClick(pageName, trackMap.get("arg1"), (HashMap) trackMap);
                    }
                }
            }
        }
        // Routing runs whether or not tracking was sent, and is skipped when the container reports
        // that it intercepts actions.
        if (!((CommonContainerPresenter) this.reporter).shouldInterceptAction() && feedAction != null) {
            // Route a copy of the action rather than the item's own instance
            Action action = new Action();
            action.type = feedAction.type;
            action.extra = feedAction.extra;
            action.report = feedAction.report;
            action.reportExtend = feedAction.reportExtend;
            action.value = feedAction.value;
            ActionRouter2.navigate(this.mService, action);
        }
    }

    @Override // com.youku.social.dynamic.components.feed.comment.area.CommentAreaContract$Presenter
    public GenericFragment getFragment() {
        // Only valid once data is bound, since the fragment comes from its page context.
        return this.mData.getPageContext().getFragment();
    }

    @Override // com.youku.social.dynamic.components.feed.comment.area.CommentAreaContract$Presenter
    public void openCommentAction() {
        // Same flow as openFeedAction, applied to the cool comment's action and its spmD.
        if (this.mModel.getCoolCommentAction() == null) {
            return;
        }
        Action coolCommentAction = this.mModel.getCoolCommentAction();
        if (coolCommentAction != null) {
            ReportExtend report = coolCommentAction.report;
            if (report != null) {
                String spmD = report.spmD;
                if (spmD != null) {
                    Map<String, String> trackMap = this.reporter.buildTrackMap(spmD);
                    String pageName = TrackerUtils.getPageName(coolCommentAction);
                    if (!TextUtils.isEmpty(pageName)) {
                        StatsReporter.sendClick(pageName, trackMap.get("arg1"), (HashMap) trackMap);
                    }
                }
            }
        }
        if (!((CommonContainerPresenter) this.reporter).shouldInterceptAction() && coolCommentAction != null) {
            // Route a copy of the action rather than the item's own instance
            Action action = new Action();
            action.type = coolCommentAction.type;
            action.extra = coolCommentAction.extra;
            action.report = coolCommentAction.report;
            action.reportExtend = coolCommentAction.reportExtend;
            action.value = coolCommentAction.value;
            ActionRouter2.navigate(this.mService, action);
        }
    }

    @Override
    public void onFallbackClick(int state) {
        // A state of 0 shows the placeholder; any other state hides it.
        this.mView.setPlaceholderVisible(state == 0);
    }

    @Override
    public void init(ComponentItem<FeedItemValue> iItem) {
        super.init(iItem);
        // The widget is built once, attached to the card's render view and reused by every later
        // init, so rebinding only updates its settings.
        if (this.followManager == null) {
            Activity activity = this.mData.getPageContext().getActivity();
            FollowWidgetView followWidgetView = new FollowWidgetView(activity);
            this.followManager = followWidgetView;
            followWidgetView.attachView(this.mView.getRenderView());
            this.followManager.setEventListener(new FollowWidgetListener(this));
        }
        FeedItemValue feedItem = this.mModel.getFeedItem();
        // Only feeds with follow info configure the widget. The follow guide is turned off through
        // extra params, the id and state mirror the feed item, and clicks and auto refresh are
        // switched off on the widget itself.
        if (feedItem.follow != null) {
            HashMap hashMap = new HashMap(1);
            hashMap.put("disableShowFollowGuide", "1");
            this.followManager.setExtraParams(hashMap);
            this.followManager.setFollowId(feedItem.follow.id);
            this.followManager.setDisplayMode(-1);
            this.followManager.setFollowed(feedItem.follow.isFollow);
            this.followManager.setClickable(false);
            this.followManager.setAutoRefresh(false);
        }
        this.mView.setFeedItem(this.mModel.getFeedItem());
        Action coolCommentAction = this.mModel.getCoolCommentAction();
        // Exposure-only trackers; unlike the click paths, these bind even when spmD is null,
        // passing it straight to buildTrackMap.
        if (coolCommentAction != null && coolCommentAction.report != null) {
            AbsPresenter.bindAutoTracker(this.mView.getCommentView(), this.reporter.buildTrackMap(coolCommentAction.report.spmD), "only_exp_tracker");
        }
        Action feedAction = this.mModel.getFeedAction();
        if (feedAction != null && feedAction.report != null) {
            AbsPresenter.bindAutoTracker(this.mView.getActionView(), this.reporter.buildTrackMap(feedAction.report.spmD), "only_exp_tracker");
        }
    }

    @Override // com.youku.social.dynamic.components.feed.comment.area.CommentAreaContract$Presenter
    public void onFollowClick() {
        Action coolCommentAction = this.mModel.getCoolCommentAction();
        if (coolCommentAction != null) {
            ReportExtend report = coolCommentAction.report;
            if (report != null && report.spmD != null) {
                // Follow clicks reuse the comment's spmD with a suffix, so spmD "comment" is
                // tracked as "comment_follow".
                Map<String, String> buildTrackMap = this.reporter.buildTrackMap(coolCommentAction.report.spmD + "_follow");
                String pageName = TrackerUtils.getPageName(coolCommentAction);
                if (!TextUtils.isEmpty(pageName)) {
                    StatsReporter.sendClick(pageName, buildTrackMap.get("arg1"), (HashMap) buildTrackMap);
                }
            }
        }
        FeedItemValue feedItem = this.mModel.getFeedItem();
        if (feedItem != null && feedItem.follow != null) {
            ComponentItem iItem = this.mModel.getIItem();
            String forceLoginConfig;
            boolean forceLogin;
            // Login is required unless the item explicitly configures otherwise
            if (iItem != null && !TextUtils.isEmpty(forceLoginConfig = ConfigLookup.getConfigString(iItem, "isForceLoginWhenFollow"))) {
                forceLogin = "1".equals(forceLoginConfig);
            } else {
                forceLogin = true;
            }
            // A logged-out user is sent to login, and a local broadcast carries the follow id and
            // a type of -1. The method then returns without registering a follow callback.
            if (forceLogin && !Passport.isLogin()) {
                Passport.startLoginActivity(this.mView.getRenderView().getContext());
                Intent intent = new Intent("com.youku.action.LOGIN_FOR_FOLLOW");
                intent.putExtra("followId", feedItem.follow.id);
                intent.putExtra("type", -1);
                LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).sendBroadcast(intent);
                return;
            }
            EventBus2 eventBus2 = this.followManager;
            if (eventBus2 != null) {
                // The callback syncs the view and the feed item with whatever follow result the
                // widget later reports; errors are ignored.
                eventBus2.setFollowListener(new FollowCallback() {
                    @Override // app.core.relation.follow.FollowCallback
                    public void onSuccess(FollowEvent followEvent) {
                        if (followEvent != null && followEvent.success) {
                            Object followEventData = followEvent.data;
                            if (followEventData != null) {
                                boolean followState = ((FollowEvent.FollowEventData) followEventData).followState;
                                // Updates only when the reported state differs. For example, an
                                // item marked followed plus an event with false sets both view and
                                // item to not followed, and the item change keeps later inits
                                // consistent.
                                if (feedItem.follow.isFollow ^ followState) {
                                    CommentAreaPresenter.this.mView.setFollowState(followState);
                                    feedItem.follow.isFollow = followState;
                                }
                            }
                        }
                    }

                    @Override // app.core.relation.follow.FollowCallback
                    public void onError(FollowEvent followEvent) {
                    }
                });
            }
        }
    }

    @Override
    public boolean onMessage(String event, Map data) {
        boolean enableLoading = true;
        if ("kubus://feed/play_next_video".equals(event)) {
            // Plays the next video only when the page enables it, adding two flags to the data map
            // before starting playback in the player container.
            if (CommonParams.isPlayNextEnabled(this.mData.getPageContext())) {
                // A null map is replaced so the flags can be added; the new map also reaches the
                // base onMessage.
                if (data == null) {
                    data = new HashMap(1);
                }
                data.put("enableUseBoostCorePlugin", Boolean.TRUE);
                data.put("socialDynamicPageItem", Boolean.TRUE);
                FeedUtils.playWithMap(19, this.mView.getPlayerContainer(), this.mModel.getIItem(), data);
            }
            // Runs whether or not playback was started.
            this.mView.setPlaying(false);
        } else if ("kubus://feed/notify_play_on_second_frame".equals(event) || "kubus://feed/notify_play_start".equals(event)) {
            // Only acts while the cover is shown. Loading stays enabled unless the data carries a
            // Boolean false under isEnableLoadingPlugin, in which case the player container is
            // hidden.
            if (this.mView.getCoverView().getVisibility() == View.VISIBLE) {
                if (data != null) {
                    Object obj = data.get("isEnableLoadingPlugin");
                    if (obj instanceof Boolean) {
                        enableLoading = ((Boolean) obj).booleanValue();
                    }
                }
                if (!enableLoading) {
                    this.mView.setPlayerVisible(false);
                }
                this.mView.setPlaying(false);
            }
        } else if ("kubus://feed/stop_and_release".equals(event)) {
            // Stopping shows the player container again only when the cover is hidden, then passes
            // true to setPlaying.
            if (this.mView.getCoverView().getVisibility() != View.VISIBLE) {
                this.mView.setPlayerVisible(true);
            }
            this.mView.setPlaying(true);
        } else if ("kubus://feed/notify_play_info_get_fail".equals(event) || "kubus://feed/notify_on_play_error".equals(event)) {
            // Failed play info or a play error hides the player container.
            this.mView.setPlayerVisible(false);
        }
        // Every event, handled or not, is passed on to the base class with the possibly replaced
        // data map.
        return super.onMessage(event, data);
    }

    @Override
    public void onHighLightClick(HighLightTextViewHelper.HighLightData data) {
        // Hands tracking and opening of the tapped highlight to the helper, scoped to the feed
        // item's cool comment.
        HighLightTextViewHelper.trackAndOpenAction(this.mService, this.mModel.getFeedItem().coolCommentItem, data);
    }

    /**
     * Null until the first init creates it; onFollowClick reads it to register the follow
     * callback.
     */
    public EventBus2 followManager;

    /** Opens the comment's detail (the comment action), params appended to its url. */
    @Override
    public void openDetail(String params) {
        Action commentAction = this.mModel.getCoolCommentAction();
        // Unlike openCommentAction, this sends no click tracking; it routes nothing when the
        // action is missing or the container intercepts.
        if (commentAction == null || ((CommonContainerPresenter) this.reporter).shouldInterceptAction()) {
            return;
        }
        Action action = new Action();
        action.type = commentAction.type;
        action.extra = commentAction.extra;
        action.report = commentAction.report;
        action.reportExtend = commentAction.reportExtend;
        action.value = commentAction.value;
        // Params are appended only when both they and the url are non-empty, so value
        // "page/detail" with params "tab=1" becomes "page/detail?tab=1".
        if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(action.value)) {
            action.value = action.value + (action.value.contains("?") ? "" : "?") + params;
        }
        ActionRouter2.navigate(this.mService, action);
    }

    @Override
    public void refresh() {
        // Re-runs init with the bound data, repeating the view binding and tracker setup; nothing
        // happens before data is bound.
        if (this.mData != null) {
            init(this.mData);
        }
    }

    /** The comment list lives on the detail page: the anchor params open it there. */
    @Override
    public void refreshWithParams(String params) {
        openDetail(params);
    }
}
