/*
 * Decides when to show a feed-guide tip on a detail page and when to ask the page to load more
 * feed items. parseTipsData takes the first guide found in a node tree and schedules
 * mDelayShowRunnable on the player's parent view. When that runnable fires, it rechecks page state
 * and, if the tip is allowed, binds and animates it through the FeedGuideListener and increments a
 * stored show count. tryLoadNextForFeed keeps the listener and the page host and calls loadMore
 * three seconds later. onServiceAttached must run first because the page code it stores gates all
 * scheduling, and setDetailFeedGuideData must come before parseTipsData for a tip to be scheduled.
 */
package com.youku.newdetail.business.feed.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.platform.detail.business.feed.guide.FeedGuideFrequency;
import app.platform.detail.business.feed.guide.card.FeedGuideAnimListener;
import app.platform.detail.business.feed.guide.card.FeedGuideListener;
import detail.common.util.DetailViewUtils;
import detail.playerbridge.DetailPageComponents;
import app.detail.activity.ActivityData2;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;
import app.platform.player.holder.TLogReporter;
import app.log3.Logger2;
import app.core.arch.page.PageHost;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.MainViewNestedScrollState;
import com.youku.newdetail.business.feed.guide.ui.FeedGuideView;
import com.youku.newdetail.business.feed.guide.ui.FeedGuildTipsBean;
import com.youku.newdetail.data.dto.DetailFeedGuideData;
import com.youku.newdetail.pageservice.property.DetailPageContextService;
import com.youku.oneplayer.ModeManager;

import java.util.ArrayList;

public class FeedGuideTipsServiceImpl implements IFeedGuideTipsService {
    /**
     * Page host saved by tryLoadNextForFeed; the delayed load-more calls loadMore on it.
     */
    private PageHost mContainer;
    private FeedGuildTipsBean mFeedGuildTipsBean = null;
    /**
     * Cached by isTipsEnable; the show runnable reads this cache instead of recomputing it, and
     * checkDelayShowTips refreshes it before posting.
     */
    private boolean mIsTipsEnable;
    private DetailFeedGuideData mDetailFeedGuideData = null;
    private String mPageCode = null;
    private final int DELAY_SHOW_TIME = 10000;
    private final int DELAY_LOAD_NEXT_TIME = 3000;
    /**
     * Set when the last page check was vetoed by a non-small screen mode or an open half-screen
     * card; change2SmallScreen and halfScreenClose use these flags to retry.
     */
    private boolean mHasIgnoredByScreenMode = false;
    private boolean mHasIgnoredByHalfScreen = false;
    /**
     * Player parent view, used only to post runnables; it is looked up lazily and kept once found.
     */
    private View mPostView = null;
    /**
     * Attach time in ms, -1 until onServiceAttached runs; while it is not positive,
     * getDelayShowTime subtracts no elapsed time.
     */
    private long mInitTime = -1;
    private FeedGuideListener mPresenter = null;
    /**
     * Once true, no further tip is shown; nothing in this class clears it.
     */
    private boolean mFeedHasExposed = false;

    @Override
    public void setDetailFeedGuideData(DetailFeedGuideData detailFeedGuideData) {
        if (DebugConfig.isDebug()) {
            Logger2.logErrorWithTag("FeedGuide", "----#1#---->setDetailFeedGuideData:" + detailFeedGuideData);
        }
        if (detailFeedGuideData != null) {
            // A negative value keeps the current global frequency setting, while zero is accepted;
            // these statics are shared by every instance.
            float frequencyCount = detailFeedGuideData.frequencyCount;
            if (frequencyCount >= 0.0f) {
                FeedGuideFrequency.sFrequencyCount = frequencyCount;
            }
            int frequencyTotalCount = detailFeedGuideData.frequencyTotalCount;
            if (frequencyTotalCount >= 0) {
                FeedGuideFrequency.sFrequencyTotalCount = frequencyTotalCount;
            }
            if (DebugConfig.isDebug()) {
                StringBuilder sb = MiscUtils.newBuilder("updateFreqConfig ,sFrequencyCount:");
                sb.append(FeedGuideFrequency.sFrequencyCount);
                sb.append(" sFrequencyTotalCount:");
                sb.append(FeedGuideFrequency.sFrequencyTotalCount);
                Logger2.logErrorWithTag("FeedGuide", sb.toString());
            }
        }
        // Stored even when null, and a null value stops parseTipsData from scheduling a tip.
        this.mDetailFeedGuideData = detailFeedGuideData;
    }

    @Override
    public void markFeedHasShown() {
        // Only logs; no state changes.
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedGuide", "markFeedHasShown");
        }
    }

    @Override
    public boolean ignoringByConditionCheck() {
        // Reflects only the most recent isDetailPageSatisfyShowTips run, which clears both flags
        // before it checks.
        return this.mHasIgnoredByHalfScreen || this.mHasIgnoredByScreenMode;
    }

    @Override
    public void change2SmallScreen() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedGuide", "change2SmallScreen");
        }
        // Retries only when the last attempt was vetoed by screen mode, and then after a 3000 ms
        // delay.
        if (this.mHasIgnoredByScreenMode) {
            checkDelayShowTips(3000L);
        }
    }

    @Override
    public void halfScreenClose() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedGuide", "halfScreenClose");
        }
        if (this.mHasIgnoredByHalfScreen) {
            checkDelayShowTips(3000L);
        }
    }

    @Override
    public void setFeedHasExposed() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedGuide", "setFeedHasExposed");
        }
        this.mFeedHasExposed = true;
        // Exposing the feed both blocks future shows and hides any tip already on screen.
        tryDismissTips();
    }

    @Override
    public boolean isTipsEnable() {
        // Recomputed on every call: false on pad and TV devices, otherwise the feature switch
        // decides.
        this.mIsTipsEnable = (DeviceUtils.isPadDevice() || DeviceUtils.isTv()) ? false : DetailFeatureSwitches.getBaseFeedGuideEnabled();
        if (DebugConfig.isDebug()) {
            StringBuilder sb = MiscUtils.newBuilder("isTipsEnable:");
            sb.append(this.mIsTipsEnable);
            Logger2.logVerbose("FeedGuide", sb.toString());
        }
        return this.mIsTipsEnable;
    }

    @Override
    public void parseTipsData(Node node) {
        FeedGuildTipsBean parserGuideBean;
        if (DebugConfig.isDebug()) {
            Logger2.logErrorWithTag("FeedGuide", MiscUtils.concat("----#3#---->parseTipsData ,Node:", String.valueOf(node)));
        }
        // Both the feature switch and the frequency cap must allow it; otherwise the previous bean
        // and any pending schedule are left untouched.
        if (DetailFeatureSwitches.getBaseFeedGuideEnabled() && FeedGuideFrequency.isFrequencyAllowed()) {
            FeedGuildTipsBean feedGuildTipsBean = null;
            if (!(node == null || node.children == null)) {
                int size = node.children.size();
                // the first child item carrying a guide wins
                outer:
                for (int i = 0; i < size; i++) {
                    if (!(node.getChildren().get(i) == null || node.getChildren().get(i).getChildren() == null)) {
                        // Copies the grandchildren into a new list, so the inner scan iterates a
                        // snapshot.
                        ArrayList arrayList = new ArrayList(node.getChildren().get(i).getChildren());
                        int itemCount = arrayList.size();
                        for (int j = 0; j < itemCount; j++) {
                            JSONObject data = ((Node) arrayList.get(j)).getData();
                            JSONObject guide;
                            // An item counts only if its data has a guide object and
                            // parserGuideBean returns non-null; the labelled break ends both loops
                            // at the first such item, so later items are never parsed.
                            if (data != null && data.containsKey("guide") && (guide = DebugModule.optJSONObject(data, "guide")) != null) {
                                parserGuideBean = FeedGuildTipsBean.parserGuideBean(guide);
                            } else {
                                parserGuideBean = null;
                            }
                            if (parserGuideBean != null) {
                                feedGuildTipsBean = parserGuideBean;
                                break outer;
                            }
                        }
                    }
                }
            }
            // Overwritten with null when no guide is found, so a pending show runnable then fails
            // its bean check.
            this.mFeedGuildTipsBean = feedGuildTipsBean;
            if (feedGuildTipsBean != null && this.mDetailFeedGuideData != null) {
                // Stay time has a 3000 ms floor: a disappearTime of 1500 becomes 3000, while 5000
                // stays 5000.
                long stayTime = this.mDetailFeedGuideData.disappearTime;
                if (stayTime < 3000) {
                    stayTime = 3000;
                }
                feedGuildTipsBean.setStayTime(stayTime);
                // A fresh guide clears earlier vetoes before the show is rescheduled.
                this.mHasIgnoredByHalfScreen = false;
                this.mHasIgnoredByScreenMode = false;
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("FeedGuide", MiscUtils.concat("parseTipsData ,Node:", String.valueOf(node)));
                }
                checkDelayShowTips(getDelayShowTime());
            }
        }
    }

    @Override
    public String getServiceName() {
        return IFeedGuideTipsService.class.getName();
    }

    @Override
    public void onServiceAttached(ServiceHost serviceHost, ServiceAttachParams serviceAttachParams) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedGuide", "onServiceAttached, iPage：" + serviceHost);
        }
        // A null host leaves mPageCode null, which blocks both scheduling and the page check.
        this.mPageCode = serviceHost == null ? null : serviceHost.getPageCode();
        this.mInitTime = System.currentTimeMillis();
    }

    @Override
    public void onServiceWillDetach() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedGuide", "onServiceWillDetach");
        }
        // Cancels both pending runnables; a hide already posted by tryDismissTips is not removed
        // here.
        View view = this.mPostView;
        if (view != null) {
            view.removeCallbacks(this.mDelayShowRunnable);
            this.mPostView.removeCallbacks(this.mDelayLoadNextRunnable);
        }
    }

    private boolean isDetailPageSatisfyShowTips() {
        // Returns before the flags are reset, so flags left by an earlier check survive.
        if (TextUtils.isEmpty(this.mPageCode)) {
            return false;
        }
        // Both flags are cleared so that only the veto found in this run stays set.
        this.mHasIgnoredByScreenMode = false;
        this.mHasIgnoredByHalfScreen = false;
        if (this.mFeedHasExposed) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("FeedGuide", "isDetailPageSatisfyShowTips, ignore by mFeedHasExposed");
            }
            return false;
        } else if (!ModeManager.isSmallScreen(TLogReporter.getPlayerHolder(this.mPageCode).getPlayerContext())) {
            this.mHasIgnoredByScreenMode = true;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("FeedGuide", "isDetailPageSatisfyShowTips, ignore by isSmallScreen");
            }
            return false;
        } else if (DetailIntentParser.getHalfScreenServiceByName(this.mPageCode).isHalfScreenCardShowing()) {
            this.mHasIgnoredByHalfScreen = true;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("FeedGuide", "isDetailPageSatisfyShowTips, ignore by isHalfScreenCardShowing");
            }
            return false;
        } else {
            DetailPageContextService detailPageContextServiceByName = DetailIntentParser.getDetailPageContextServiceByName(this.mPageCode);
            // Only a present state holder whose scrollState is EXPANDED blocks the tip; a missing
            // presenter provider or state holder counts as satisfied.
            if (detailPageContextServiceByName.getPresenterProvider() == null || ((DetailPageComponents) detailPageContextServiceByName.getPresenterProvider()).getDetailStateHolder() == null || MainViewNestedScrollState.EXPANDED != ((DetailMainPresenter) ((DetailPageComponents) detailPageContextServiceByName.getPresenterProvider()).getDetailStateHolder()).scrollState) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("FeedGuide", "isDetailPageSatisfyShowTips true");
                }
                return true;
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("FeedGuide", "isDetailPageSatisfyShowTips, ignore by MainViewNestedScrollState.EXPANDED");
            }
            return false;
        }
    }

    private Runnable mDelayShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (DebugConfig.isDebug()) {
                StringBuilder sb = MiscUtils.newBuilder("----#4#---->mDelayShowRunnable, mIsTipsEnable:");
                sb.append(FeedGuideTipsServiceImpl.this.mIsTipsEnable);
                sb.append(" mFeedGuildTipsBean:");
                sb.append(FeedGuideTipsServiceImpl.this.mFeedGuildTipsBean);
                sb.append("mPresenter:");
                sb.append(FeedGuideTipsServiceImpl.this.mPresenter);
                Logger2.logVerbose("FeedGuide", sb.toString());
            }
            // The page check runs first, so it updates the ignore flags even when the bean, the
            // enable cache or the presenter would have blocked the show.
            if (FeedGuideTipsServiceImpl.this.isDetailPageSatisfyShowTips() && FeedGuideTipsServiceImpl.this.mFeedGuildTipsBean != null && FeedGuideTipsServiceImpl.this.mIsTipsEnable && FeedGuideTipsServiceImpl.this.mPresenter != null) {
                FeedGuideListener presenter = FeedGuideTipsServiceImpl.this.mPresenter;
                FeedGuildTipsBean bean = FeedGuideTipsServiceImpl.this.mFeedGuildTipsBean;
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("FeedGuide", "refreshFeedGuideView, data:" + bean + "  mBaseView:" + presenter.baseView + "  mActivityData:" + presenter.activityData);
                }
                // the tips view may only be touched on the main thread
                if (bean == null || Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    return;
                }
                // The bean is stored on the presenter before the view and activity checks, so it
                // is kept even when nothing is shown.
                presenter.tipsBean = bean;
                if (presenter.baseView == null) {
                    return;
                }
                ActivityData2 activityData = presenter.activityData;
                if (activityData == null || activityData.getPropertyProvider().getActivity() == null) {
                    return;
                }
                if (presenter.feedGuideView == null) {
                    // The guide view is created once per presenter and reused on later shows.
                    presenter.feedGuideView = new FeedGuideView(presenter.activityData.getPropertyProvider().getActivity(), null);
                }
                presenter.feedGuideView.setPresenter(presenter);
                FeedGuideView feedGuideView = presenter.feedGuideView;
                FeedGuildTipsBean tipsBean = presenter.tipsBean;
                boolean bound;
                if (tipsBean != null && feedGuideView.contentView != null) {
                    feedGuideView.stayTime = tipsBean.getStayTime();
                    // Title, subtitle and image URL must all be non-empty; otherwise the content
                    // is hidden and bound stays false.
                    if (!TextUtils.isEmpty(tipsBean.getTitle()) && !TextUtils.isEmpty(tipsBean.getSubtitle()) && !TextUtils.isEmpty(tipsBean.getImgUrl())) {
                        feedGuideView.titleView.setText(tipsBean.getTitle());
                        feedGuideView.subtitleView.setText(tipsBean.getSubtitle());
                        feedGuideView.imgView.setImageUrl(tipsBean.getImgUrl());
                        feedGuideView.imgFoldView.setImageUrl(feedGuideView.defaultImageUrl);
                        feedGuideView.contentView.setVisibility(View.VISIBLE);
                        bound = true;
                    } else {
                        feedGuideView.contentView.setVisibility(View.GONE);
                        bound = false;
                    }
                } else {
                    bound = false;
                }
                // Clearing the base view first detaches a guide view added to it on an earlier
                // show; when binding failed, the base view is just left empty.
                presenter.baseView.removeAllViews();
                if (!bound) {
                    return;
                }
                presenter.baseView.setVisibility(View.VISIBLE);
                presenter.baseView.addView(presenter.feedGuideView);
                FeedGuideView guideView = presenter.feedGuideView;
                AnimatorSet showAnimator = guideView.showAnimatorSet;
                // A new show animation starts unless one is still running: translationY from 18 to
                // the view's current value and alpha from 0 to 1, played together over 300 ms.
                if ((showAnimator == null || !showAnimator.isRunning()) && guideView.contentView != null) {
                    guideView.showAnimatorSet = new AnimatorSet();
                    View contentView = guideView.contentView;
                    ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(contentView, "translationY", 18.0F, contentView.getTranslationY());
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(guideView.contentView, "alpha", 0.0F, 1.0F);
                    guideView.showAnimatorSet.setDuration(300L);
                    guideView.showAnimatorSet.playTogether(translationAnimator, alphaAnimator);
                    guideView.showAnimatorSet.addListener(new FeedGuideAnimListener(guideView));
                    guideView.showAnimatorSet.start();
                }
                // Read-increment-write of the stored show count, so 2 becomes 3; the time key is
                // rewritten with the current time on every show.
                int showCount = LoginHelper.getInt("detail_new_list", "guide_tips_count_test", 0);
                LoginHelper.saveLong("detail_new_list", "guide_tips_first_update_time", System.currentTimeMillis());
                int newCount = showCount + 1;
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("FeedGuide", MiscUtils.concat("addTipsShowCount, newCount", newCount));
                }
                LoginHelper.putInt("detail_new_list", "guide_tips_count_test", newCount);
                // Exposure is reported only when the bean has an action that carries a report.
                if (bean.getActionBean() != null && bean.getActionBean().getReport() != null) {
                    DetailViewUtils.trackExposeReport(presenter.feedGuideView.getFeedGuideContentView(), bean.getActionBean().getReport(), "all_tracker");
                }
            }
        }
    };
    private Runnable mDelayLoadNextRunnable = new Runnable() {
        @Override
        public void run() {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("FeedGuide", "mDelayLoadNextRunnable");
            }
            // Uses the host saved by the public tryLoadNextForFeed, and the private overload
            // rechecks the switch and the frequency cap when the timer fires.
            if (FeedGuideTipsServiceImpl.this.mContainer != null) {
                FeedGuideTipsServiceImpl feedGuideTipsServiceImpl = FeedGuideTipsServiceImpl.this;
                feedGuideTipsServiceImpl.tryLoadNextForFeed(feedGuideTipsServiceImpl.mContainer);
            }
        }
    };

    private void checkDelayShowTips(long delayTime) {
        if (DebugConfig.isDebug()) {
            StringBuilder sb = MiscUtils.newBuilder("checkDelayShowTips, mPageCode:");
            sb.append(this.mPageCode);
            sb.append(" delayTime:");
            sb.append(delayTime);
            Logger2.logVerbose("FeedGuide", sb.toString());
        }
        // Calling isTipsEnable here also refreshes mIsTipsEnable for the runnable; a missing page
        // code or a non-positive delay schedules nothing.
        if (isTipsEnable() && !TextUtils.isEmpty(this.mPageCode) && delayTime > 0) {
            tryGetPostView();
            View view = this.mPostView;
            if (view != null) {
                // Removing first keeps at most one show pending, so repeated calls restart the
                // timer instead of stacking runs.
                view.removeCallbacks(this.mDelayShowRunnable);
                this.mPostView.postDelayed(this.mDelayShowRunnable, delayTime);
            }
        }
    }

    @Override
    public void tryLoadNextForFeed(PageHost pageHost, boolean withDelay, FeedGuideListener feedGuideListener) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedGuide", "----#2#---->tryLoadNextForFeed, withDelay:" + withDelay + " delay time:3000");
        }
        // The listener and host are saved only when prefetching is allowed; withDelay is only
        // logged, and the delay is always 3000 ms.
        if (shouldPrefetchNextPage()) {
            this.mPresenter = feedGuideListener;
            this.mContainer = pageHost;
            tryGetPostView();
            View view = this.mPostView;
            if (view != null) {
                // Removing first keeps one load pending, so repeated calls within 3000 ms push the
                // load back.
                view.removeCallbacks(this.mDelayLoadNextRunnable);
                this.mPostView.postDelayed(this.mDelayLoadNextRunnable, 3000L);
            }
        }
    }

    private void tryGetPostView() {
        // Cached once non-null; it needs mPageCode, so calls before onServiceAttached leave it
        // null and scheduling then does nothing.
        if (this.mPostView == null && !TextUtils.isEmpty(this.mPageCode)) {
            this.mPostView = TLogReporter.getPlayerHolder(this.mPageCode).getPlayerParent();
        }
    }

    @Override
    public void tryDismissTips() {
        if (isTipsEnable()) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("FeedGuide", "tryDismissTips");
            }
            View view = this.mPostView;
            if (view != null) {
                // Cancels a pending show, then posts the hide so it runs on the view's thread
                // after work already queued there; without a post view, nothing happens.
                view.removeCallbacks(this.mDelayShowRunnable);
                this.mPostView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (FeedGuideTipsServiceImpl.this.mPresenter != null) {
                            FeedGuideView feedGuideView = FeedGuideTipsServiceImpl.this.mPresenter.feedGuideView;
                            if (feedGuideView != null) {
                                feedGuideView.animateHide();
                            }
                        }
                    }
                });
            }
        }
    }

    private void tryLoadNextForFeed(PageHost pageHost) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FeedGuide", "real tryLoadNextForFeed");
        }
        // Rechecked at fire time, so a change to the switch or the frequency cap during the delay
        // is honoured.
        if (pageHost != null && shouldPrefetchNextPage()) {
            pageHost.loadMore();
        }
    }

    private boolean shouldPrefetchNextPage() {
        return DetailFeatureSwitches.getBaseFeedGuideEnabled() && FeedGuideFrequency.isFrequencyAllowed();
    }

    private long getDelayShowTime() {
        long delayTime;
        DetailFeedGuideData detailFeedGuideData = this.mDetailFeedGuideData;
        // No data, or a non-positive durationTime, falls back to 10000 ms.
        if (detailFeedGuideData == null) {
            delayTime = -1;
        } else {
            delayTime = detailFeedGuideData.durationTime;
        }
        if (delayTime <= 0) {
            delayTime = 10000;
        }
        if (this.mInitTime <= 0) {
            return delayTime;
        }
        // Time already spent since attach is subtracted, with a 2000 ms floor: a durationTime of
        // 10000 with 4000 ms elapsed gives 6000, and with 9500 ms elapsed gives 500, raised to
        // 2000.
        return Math.max(delayTime - (System.currentTimeMillis() - this.mInitTime), 2000L);
    }
}
