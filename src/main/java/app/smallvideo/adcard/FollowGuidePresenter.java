/*
 * Presents a card below a small video that invites the viewer to follow the uploader once playback
 * passes a configured share of the video's length. Remote config sets how many times the guide may
 * appear per daily count and at what percentage. checkShowGuide, fed the playback position, checks
 * eligibility, counts the showing and then, on the UI thread, lazily builds the card and a follow
 * widget. The widget reports follow changes through FollowStateConsumer, which marks the card
 * selected and posts showCardRunnable. Container and commodity events toggle cardVisible, and
 * reset restores a hidden comment box and cancels any pending runnable.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.animation.interpolator.BezierInterpolator;
import core.modules.configkit.remote.store.entry.ConfigStore;
import pay.util.PayUtils;
import smallvideo.feed.card.callback.CardCallback;
import app.smallvideo.seriescard.GuideAnimEndListener;
import app.smallvideo.seriescard.GuideAnimEndListenerAlt;
import app.smallvideo.seriescard.GuideAnimUpdateListener;
import app.smallvideo.seriescard.GuideAnimUpdateListenerAlt;
import app.smallvideo.seriescard.GuideCardLayout;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.track.AdTrackReporter;
import app.feed.util2.ConfigHolder;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import app.core.service.api.util.DeviceUtils;
import app.social.follow.widget.FollowWidgetView;
import app.follow.event.FollowEvent;
import app.log3.ViewUtils;
import io.reactivex.functions.Consumer;

/**
 * 底部的评论关注卡片
 */
public class FollowGuidePresenter extends BaseCardHolder<GuideCardLayout> implements CardCallback, View.OnClickListener {


    /**
     * Created on the first shown guide that has a follow id and reused afterwards; onClick does
     * nothing while it is null.
     */
    public FollowWidgetView followWidget;

    /**
     * Set before the card is posted, so checkShowGuide fires at most once until reset clears it.
     */
    public boolean guideShown; //本次进播放器，是否自动弹出过
    /**
     * False while a container or commodity overlay is shown; checkShowGuide refuses to show the
     * guide then.
     */
    public boolean cardVisible; //中屏卡是否该显示

    /**
     * Records whether setCommentVisible last hid the comment box, so reset knows to restore it.
     */
    public boolean commentHidden; //评论框是否隐藏中
    /**
     * Limit passed to getRemainingDailyCount; defaults to 1.
     */
    public int guideFollowTimes; //引导弹出次数
    /**
     * Percentage of the video length that playback must pass before the guide appears; defaults to
     * 70.
     */
    public int guideTriggerPercent; //弹出时机，按播放的百分比触发
    public FeedItemValue feedItem; //当前绑定的FeedItem

    /**
     * Hides any existing card and reads both limits from remote config; a missing, empty or
     * non-numeric value keeps the default, and the parse error is only printed.
     */
    public FollowGuidePresenter(View rootView, String cardKey, int cardPosition) {
        super(rootView, cardKey, cardPosition);
        if (this.cardView != null) {
            this.cardView.hide(); //初始化时隐藏
        }

        //远程配置
        ConfigHolder timesHolder = ConfigHolder.instance;
        int followTimes = 1;
        ConfigStore timesConfig = timesHolder.remoteConfig;
        timesConfig.ensureLoaded();
        String followTimesValue = timesConfig.values.get("guide_follow_times");
        if (!TextUtils.isEmpty(followTimesValue)) {
            try {
                followTimes = Integer.parseInt(followTimesValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.guideFollowTimes = followTimes;
        ConfigHolder percentHolder = ConfigHolder.instance;
        int triggerPercent = 70;
        ConfigStore percentConfig = percentHolder.remoteConfig;
        percentConfig.ensureLoaded();
        String triggerPercentValue = percentConfig.values.get("guide_follow_trigger_duration");
        if (!TextUtils.isEmpty(triggerPercentValue)) {
            try {
                triggerPercent = Integer.parseInt(triggerPercentValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.guideTriggerPercent = triggerPercent;

    }


    @Override
    public void bindFeedItem(FeedItemValue item) {
        // A new item makes the card eligible again and clears the followed state, but guideShown
        // is left as it is; only reset clears that.
        this.feedItem = item;
        this.cardVisible = true;
        if (this.cardView != null) {
            this.cardView.commentView.setSelected(false);
            this.cardView.hide();
        }
    }

    //重置
    @Override
    public void reset() {
        // Restores the comment box only if this presenter hid it, so no visibility event is sent
        // when nothing was hidden.
        if (this.commentHidden) {
            this.setCommentVisible(true);
        }
        if (this.cardView != null) {
            this.cardView.commentView.setSelected(false);
            this.cardView.hide();
        }
        this.guideShown = false;
        this.cardVisible = true;
        // Cancels a collapse that FollowStateConsumer may have posted with a delay, so it cannot
        // run against the next item.
        this.getFragment().getPageContext().getUIHandler().removeCallbacks(this.showCardRunnable);
    }

    @Override
    public void onEvent(String type, Map params) {
        super.onEvent(type, params);
        // Events that hide the container or commodity panel bring the card back; events that show
        // them hide the card and block new guides through cardVisible.
        switch (type) {
            case "kubus://VIC.Event.Container.DidHideShowSvContainerEvent":
            case "kubus://smallvideo/interact/hideCommodity":
            case "kubus://smallvideo/interact/hidesvcontainer":
                if (this.cardView != null) {
                    this.cardView.show();
                }
                this.cardVisible = true;
                break;
            case "kubus://VIC.Event.Container.DidShowSvContainerEvent":
            case "kubus://smallvideo/on_event_hide_follow_guider":
            case "kubus://smallvideo/interact/showsvcontainer":
            case "kubus://smallvideo/interact/showCommodity":
                if (this.cardView != null) {
                    this.cardView.hide();
                }
                this.cardVisible = false;
                break;
        }
    }

    @Override
    public void checkShowGuide(int currentPosition) {
        // Interactive items, restricted devices and child fragments never get the guide.
        if (FeedUtils.isInteractive(this.feedItem)) return;
        if (DeviceUtils.isRestricted()) return;
        if (ShortVideoUtils.isChildFragment(this.getFragment())) return;

        long allTime = FeedUtils.getMilliSeconds(this.feedItem);
        // A zero or unknown length would give a threshold of 0 that almost any position passes, so
        // the check stops here.
        if (allTime <= 0) return;
        // Example: a 60000 ms video at 70 percent gives 42000, so the guide can show only once
        // currentPosition exceeds 42000 ms.
        int guideTriggerInterval = (int) (allTime * this.guideTriggerPercent / 100.0F);
        if (currentPosition <= guideTriggerInterval) {
            return;
        }

        // Eligible only for non-ad items whose uploader id is known, whose follow state says not
        // yet followed, and whose uploader is not the current user.
        boolean showGuideFollow = !FeedUtils.hasAd(this.feedItem)
                && this.feedItem != null && this.feedItem.follow != null && !this.feedItem.follow.isFollow
                && this.feedItem.uploader != null && this.feedItem.uploader.id != null
                && !SmallVideoUtils.isCurrentUser(this.feedItem.uploader.id);

        if (showGuideFollow && !this.guideShown && this.cardVisible) {
            // Skipped when the item's data carries trackShowInfo or when no daily showings remain
            // under guideFollowTimes.
            if (!((this.feedItem != null && this.feedItem.getData() != null
                    && (JSONObject) this.feedItem.getData().get("trackShowInfo") != null)
                    || ShortVideoUtils.getRemainingDailyCount("guide_follow", this.guideFollowTimes) <= 0)) {
                // Marked and counted here, before the UI work runs, so repeated position updates
                // do not post the card twice.
                this.guideShown = true;
                // Old daily keys are cleaned before today's count is increased.
                ShortVideoUtils.cleanExpiredDayKeys("guide_follow", 1);
                ShortVideoUtils.increaseDailyCount("guide_follow");
                this.getFragment().getPageContext().runOnUIThread(new Runnable() {
                    public void run() {
                        //这里懒创建cardView
                        if (FollowGuidePresenter.this.cardView == null) {
                            // The presenter becomes the comment view's click handler only when it
                            // creates the view, so the listener is set once.
                            FollowGuidePresenter.this.cardView = FollowGuidePresenter.this.createCardView(FollowGuidePresenter.this.parentView, FollowGuidePresenter.this.cardKey, FollowGuidePresenter.this.cardType);
                            FollowGuidePresenter.this.cardView.commentView.setOnClickListener(FollowGuidePresenter.this);
                        }
                            Context context = FollowGuidePresenter.this.getFragment().getContext();

                            //初始化关注状态联动
                            String uid = FollowGuidePresenter.this.feedItem != null && FollowGuidePresenter.this.feedItem.follow != null ? FollowGuidePresenter.this.feedItem.follow.id : null;
                            if (FollowGuidePresenter.this.followWidget == null && uid != null) {
                                // On the first showing the widget is built inside the card's
                                // follow container, given the page name when one exists, and
                                // subscribed with FollowStateConsumer.
                                FollowWidgetView widget = new FollowWidgetView(context);
                                FollowGuidePresenter.this.followWidget = widget;
                                widget.attachTo(FollowGuidePresenter.this.cardView.followContainer);

                                if (!TextUtils.isEmpty(AdTrackReporter.getPageName(FollowGuidePresenter.this.getFragment()))) {
                                    HashMap params = new HashMap(1);
                                    params.put("pageName", AdTrackReporter.getPageName(FollowGuidePresenter.this.getFragment()));
                                    FollowGuidePresenter.this.followWidget.setExtraParams(params);
                                }

                                FollowGuidePresenter.this.followWidget.setConsumer(new FollowStateConsumer(FollowGuidePresenter.this));
                                FollowGuidePresenter.this.followWidget.config.limit = -1;
                                FollowGuidePresenter.this.followWidget.setFollowId(uid);
                                FollowGuidePresenter.this.followWidget.config.autoHide = false; //不自动隐藏
                                FollowGuidePresenter.this.followWidget.config.animated = false; //不在按钮上加动画
                            } else if (FollowGuidePresenter.this.followWidget != null && uid != null) {
                                // Later showings reuse the widget and only switch its follow id.
                                FollowGuidePresenter.this.followWidget.setFollowId(uid);
                            }
                        //隐藏评论
                        FollowGuidePresenter.this.setCommentVisible(false);
                        // When the item asks for the comment input, the comment area opens at 38
                        // dp at once; otherwise it starts at 0 and animates up to 38 dp over 180
                        // ms.
                        if (FollowGuidePresenter.this.feedItem != null && FollowGuidePresenter.this.feedItem.extend != null && "1".equals(FollowGuidePresenter.this.feedItem.extend.get("showCardCommentInput"))) {
                            FollowGuidePresenter.this.cardView.commentView.getLayoutParams().height = DisplayUtils.dpToPx(38);
                            FollowGuidePresenter.this.cardView.commentView.setLayoutParams(FollowGuidePresenter.this.cardView.commentView.getLayoutParams());
                            FollowGuidePresenter.this.cardView.show();
                        } else {
                            FollowGuidePresenter.this.cardView.commentView.getLayoutParams().height = 0;
                            FollowGuidePresenter.this.cardView.commentView.setLayoutParams(FollowGuidePresenter.this.cardView.commentView.getLayoutParams());
                            GuideCardLayout card = (FollowGuidePresenter.this.cardView);
                            card.show();
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, DisplayUtils.dpToPx(38));
                            valueAnimator.addUpdateListener(new GuideAnimUpdateListenerAlt(card));
                            valueAnimator.setInterpolator(new BezierInterpolator());
                            valueAnimator.setDuration(180);
                            valueAnimator.addListener(new GuideAnimEndListenerAlt(card));
                            valueAnimator.start();
                            card.guideAnimator = valueAnimator;
                        }

                        // Follow button exposure is reported only when a card context supplies a
                        // position.
                        if (FollowGuidePresenter.this.cardContext != null) {
                            AdTrackReporter.trackFollowShow(FollowGuidePresenter.this.getFragment(), FollowGuidePresenter.this.feedItem, FollowGuidePresenter.this.cardContext.getPosition(), "followbigbtn", "followbigbtn");
                        }


                        if (FollowGuidePresenter.this.cardContext != null && FollowGuidePresenter.this.cardView != null) {
                            ShortVideoUtils.trackFeedExposure(FollowGuidePresenter.this.cardView.followContainer, FollowGuidePresenter.this.cardContext.getPosition(), "followbigbtn");// 视频底部关注按钮曝光
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets the comment area to 38 dp, shows the card, then animates that height from 38 dp down to
     * 0 over 180 ms. FollowStateConsumer posts it after a follow, and reset removes it.
     */
    public Runnable showCardRunnable = new Runnable() {
        @Override
        public void run() {
            if (FollowGuidePresenter.this.cardView != null) {
                FollowGuidePresenter.this.cardView.commentView.getLayoutParams().height = DisplayUtils.dpToPx(38);
                FollowGuidePresenter.this.cardView.commentView.setLayoutParams(FollowGuidePresenter.this.cardView.commentView.getLayoutParams());
                FollowGuidePresenter.this.cardView.show();
                GuideCardLayout card = FollowGuidePresenter.this.cardView;
                ValueAnimator valueAnimator = ValueAnimator.ofInt(
                        card.commentView.getLayoutParams().height,
                        0
                );
                valueAnimator.addUpdateListener(new GuideAnimUpdateListener(card));
                valueAnimator.setInterpolator(new BezierInterpolator());
                valueAnimator.setDuration(180);
                valueAnimator.addListener(new GuideAnimEndListener(card));
                valueAnimator.start();
                card.guideAnimator = valueAnimator;
            }
        }
    };

    /**
     * Without a card context no event is sent and commentHidden stays unchanged, so reset will not
     * try to restore it.
     */
    public final void setCommentVisible(boolean visiable) {
        if (this.cardContext != null) {
            this.commentHidden = !visiable;
            HashMap data = new HashMap();
            data.put("visible", visiable);
            this.cardContext.onEvent("kubus://smallvideo/on_event_update_card_comment_visibility", data);
        }

    }

    //底部关注弹框的按钮
    @Override
    public void onClick(View v) {
        // Acts only once the widget exists, on an unselected view and a click that is not too
        // fast; the view becomes selected after a follow succeeds.
        if (this.followWidget != null) {
            if (!v.isSelected() && !ViewUtils.isFastClick()) {
                // Dismisses the widget, then, while the item is not yet followed, calls
                // requestFollowRecommend with the uploader id and reports the click.
                this.followWidget.dismiss();
                if (this.feedItem != null && this.cardContext != null) {
                    if (this.feedItem.follow != null && !this.feedItem.follow.isFollow) {
                        if (this.getFragment() != null && this.feedItem.uploader != null) {
                            PayUtils.requestFollowRecommend(this.getFragment(), this.cardContext.getComponentItem(), this.feedItem.uploader.id);
                        }
                    }

                    String buttonType = v.isSelected() ? "followedbigbtn" : "followbigbtn";
                    AdTrackReporter.trackFollowClick(this.getFragment(), this.feedItem, this.cardContext.getPosition(), buttonType, buttonType);

                }
            }
        }
    }

    /**
     * Holds the presenter weakly so the widget's subscription does not keep a discarded presenter
     * alive; events that arrive after it is collected are ignored.
     */
    public static class FollowStateConsumer implements Consumer<FollowEvent> {

        public WeakReference<FollowGuidePresenter> presenterRef;

        public FollowStateConsumer(FollowGuidePresenter presenter) {
            this.presenterRef = new WeakReference(presenter);
        }

        @Override
        public void accept(FollowEvent event) throws Exception {

            FollowGuidePresenter presenter = this.presenterRef.get();
            if (presenter != null && event.data != null) {
                String userId = event.data.targetId;
                String curPageUserId = presenter.feedItem != null && presenter.feedItem.follow != null ? presenter.feedItem.follow.id : null;
                // Only events for the current item's follow id count; TextUtils.equals also
                // matches when both ids are null.
                if (TextUtils.equals(userId, curPageUserId)) {
                    boolean isFollow = event.data != null && event.data.isFollow;
                    if (isFollow) {

                        // Selecting the comment view marks the followed state, which makes onClick
                        // ignore later taps.
                        presenter.cardView.commentView.setSelected(true);
                        if (presenter.feedItem != null && presenter.cardContext != null) {
                            AdTrackReporter.trackFollowShow(presenter.getFragment(), presenter.feedItem, presenter.cardContext.getPosition(), "followedbigbtn", "followedbigbtn");
                            // The collapse waits 1000 ms when the event reports an animated
                            // change, otherwise it runs at once; it is posted only when a card
                            // context exists.
                            presenter.getFragment().getPageContext().getUIHandler().postDelayed(presenter.showCardRunnable, event.animated ? 1000L : 0L);
                        }
                    }
                }
            }
        }
    }

}
