/*
 * Keeps one feed item's follow state in step with its end-of-play card. refreshSubscribeButton
 * reads the item's follow flag, picks the button text, colour and click action, and decides
 * visibility. The installed actions start a follow toggle whose callbacks call updateFollowState.
 * That method writes the flag into the model and posts UpdateFollowRunnable on the handler to
 * redraw the button. reportExposure binds tracking parameters to a view. cardView and feedItem,
 * and presenter for reporting, must be set before these methods are used.
 */
package c.a.a.a.a.discoverfocusfeed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import app.shared.report.analytics.feed.helper.AdStatsReporter;
import app.main.feed.common.util.FeedUtils;
import app.core.onefeed.report.PowerManager2;
import app.core.arch.report.ReportUtils;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.v2.petals.discoverfocusfeed.presenter.FeedParamsProvider;
import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverVideoAbsContract$Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.HashMap;
import java.util.Map;

public class DiscoverFocusHelper {

    public View contentView;
    public DiscoverFocusCardView cardView;
    public ViewStub viewStub;
    public ComponentItem reportListener;
    public ModuleComponent pageListener;

    public FeedItemValue feedItem;
    public Handler handler;
    public DiscoverVideoAbsContract$Presenter presenter;

    /**
     * Mirrors the follow flag as set by refreshSubscribeButton; it is used to hide the button on
     * the viewer's own uploads.
     */
    public boolean subscribed = false;

    /**
     * In refreshSubscribeButton, 0 selects the subscribed-text variant with an unfollow action.
     * Any other value, including the initial -1 that ReplayClickListener restores, selects the
     * go-to-channel variant.
     */
    public int buttonState = -1;
    public boolean enabled = true;

    public DiscoverFocusHelper(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    public final Context getContext() {
        // Depends on cardView, so it fails if called before the card is attached.
        return cardView.rootLayout.getContext();
    }

    /**
     * 是否可以订阅
     */
    public final boolean isSubscribable() {
        // An item counts as subscribable when FeedUtils finds an uploader name on it.
        return FeedUtils.hasUploaderName(feedItem);
    }

    /**
     * 是否已经订阅
     */
    public final boolean isFollowed() {
        // A missing follow object counts as not followed.
        return feedItem.follow != null && feedItem.follow.isFollow;
    }

    /**
     * 是否当前用户所发视频
     */
    public final boolean isSelfUploader() {
        String userId = LoginHelper.getUserId();
        // A null or empty login id is replaced before comparison, so equals is never called on
        // null.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        return userId != null && feedItem.uploader != null && userId.equals(feedItem.uploader.getId());
    }

    // 更新订阅状态
    public static void updateFollowState(DiscoverFocusHelper helper, boolean isFollow) {
        // 更新模型数据
        if (helper.feedItem.follow != null) {
            // The model is written before any redraw because UpdateFollowRunnable reads this flag,
            // not its own argument, to choose the text. Items without a follow object keep no
            // state.
            helper.feedItem.follow.isFollow = isFollow;
        }
        if (helper.contentView != null) {
            // The redraw is posted only when the content view exists and a handler is set;
            // otherwise only the model changes.
            Runnable run = new UpdateFollowRunnable(helper, isFollow);
            if (helper.handler != null) {
                helper.handler.post(run);
            }
        }
    }

    public final void refreshSubscribeButton() {
        // Example: followed with buttonState 0 shows the subscribed text in normal style, and a
        // tap starts an unfollow. Followed with buttonState -1 shows go-to-channel in primary
        // style, and a tap opens the uploader page.
        if (isFollowed()) {
            subscribed = true;
            if (buttonState == 0) {
                cardView.setSubscribeText(R.string.yk_feed_base_discover_card_uploader_subscribed,
                        "button_normal_large_pic");
                cardView.subscribeAction = new SubscribeClickAction(this);
            } else {
                cardView.setSubscribeText(R.string.yk_feed_video_go_to_user_channel,
                        "button_primary_large2_pic");
                cardView.subscribeAction = new DiscoverFocusCardView.SubscribeAction() {
                    @Override
                    public void onAction() {
                        try {
                            ToastUtil2.openUploaderPage(getContext(), feedItem.uploader.getId(), "0", "home-rec");
                        } catch (Throwable e) {
                            if (Logger2.debugEnabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
            }
        } else {
            // 未关注状态
            subscribed = false;
            // Not followed: the subscribe text in primary style, and a tap starts a follow through
            // UnsubscribeClickAction.
            cardView.setSubscribeText(R.string.yk_feed_base_discover_card_uploader_subscribe_no_plus,
                    "button_primary_large2_pic");
            cardView.subscribeAction = new UnsubscribeClickAction(this);
        }

        // With no follow data the button is hidden, and a followed own upload hides it too.
        // Otherwise it shows only when the item has an uploader name.
        if (feedItem == null || feedItem.follow == null) {
            cardView.setSubscribeVisible(false);
        } else {
            if (isSelfUploader() && subscribed) {
                cardView.setSubscribeVisible(false);
            } else if (isSubscribable()) {
                cardView.setSubscribeVisible(true);
            } else {
                cardView.setSubscribeVisible(false);
            }
        }
    }

    /**
     * 上报订阅曝光
     */
    public final void reportExposure(View view, String spmD, String category) {

        if (view == null) {
            return;
        }
        
        // Without a report component there is nothing to bind, so the view gets no tracking.
        if (reportListener == null) {
            return;
        }
        
        // presenter must be set, with its data ref handed over.
        FeedParamsProvider data = presenter.getDataRef();
        Map<String, String> commonParams = data.getTrackParams();
        if (view == cardView.subscribeButton) {
            // Only the subscribe button gets the item's report-extend parameters merged into the
            // presenter's track parameters.
            commonParams = AdStatsReporter.merge(DebugModule.buildParams(FeedUtils.getReportExtend(feedItem), null, null), commonParams);
        }

        String pageName = FeedUtils.getPageName(feedItem);

        // The component's coordinate position becomes the index stored in the report extend.
        int idx = DebugModule.getCoordinatePosition(reportListener);
        ComponentItem item = reportListener;
        if (item != null) {
            try {
                // Items whose property is not a FeedItemValue get an empty ReportExtend.
                ReportExtend reportExtend = item.getProperty() instanceof FeedItemValue
                        ? PowerManager2.buildFeedExtend((FeedItemValue) item.getProperty(), idx, spmD, "other_other", null)
                        : new ReportExtend();
                // Bound for exposure and click tracking of the item's page (pageName).
                HashMap<String, String> trackParams = ReportUtils.buildTrackParams(reportExtend, commonParams);
                if (!TextUtils.isEmpty(pageName)) {
                    trackParams.put("pageName", pageName);
                }
                // Binding failures are printed, not rethrown, so reporting never interrupts the
                // caller.
                ServiceFacade.bindAutoTracker(view, trackParams, "all_tracker");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
