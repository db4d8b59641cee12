/*
 * Shows a one-time gift bubble above the toolbar share icon. checkAndShowTips checks the feature
 * switch and the gift data, preloads the two bubble images first if needed, then posts
 * showRunnable after 1.5 seconds. showRunnable asks the page tips service for permission, swaps
 * the share icon for the gift icon, inflates and positions the bubble, reports an exposure and
 * posts hideRunnable for 3 seconds later. hideTips, reached from that timer or from a page touch
 * event, fades the bubble out and restores the share item. The flags tipsShowing and tipsHidden
 * are shared by these paths and are never reset, so each instance shows the bubble at most once.
 */
package app.detail.filmgift;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.player.helpers.PlayerUtHelper;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.core.service.lookup.TLogReporter;
import app.detail.track.BingeWatchingTracker;
import app.detail.track.ExposureParams;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.lib.model.component.bottombar.BottomBarItem;
import image.loader.ImageLoader;
import image.loader.PreloadTask;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detail.bean.DetailFilmFriendGiftData;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.cms.card.bottombar.commonviews.ToolbarShareItemView;
import com.youku.newdetail.pageservice.tips.DetailTipsConfig;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 送好友礼包气泡
 */
public class FilmFriendGift {
    //盒子的动画
    public AlphaAnimation iconShowAnimation;
    /**
     * Created on the first hide and reused; it fades the restored share icon in from 0.1 to full
     * alpha over 300 ms.
     */
    public AlphaAnimation iconHideAnimation;

    //提示气泡的动画
    public AlphaAnimation tipsShowAnimation;
    /**
     * Drives the bubble's alpha from 1 to 0 over 300 ms through TipsAlphaUpdateListener, which
     * also hides the view near the end.
     */
    public ValueAnimator tipsHideAnimator;

    //是否已显示
    public boolean tipsShowing = false;
    //是否已隐藏
    public boolean tipsHidden = false;
    //气泡view
    public View tipsView;
    //动作条分享的view
    public final ToolbarShareItemView shareItemView;
    //ut数据
    public BottomBarItem itemData;
    //图片是否下载完成
    public boolean imagesPreloaded;

    /**
     * The share item view hosts the bubble and has its icon swapped; if it is null, every public
     * entry point returns without doing anything.
     */
    public FilmFriendGift(ToolbarShareItemView shareItemView) {
        this.shareItemView = shareItemView;
    }

    //延迟隐藏气泡
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            TLogReporter.getLogReportService().reportTLog("播放页业务", "播放页气泡", "mDelayHideRunnable run");
            hideTips();
        }
    };

    //隐藏气泡
    public final void hideTips() {
        if (shareItemView == null) {
            return;
        }
        // Runs only between the show and the first hide, so repeated triggers from the timer and
        // touch events hide once, and a hide before any show does nothing.
        if (tipsShowing && !tipsHidden) {
            tipsHidden = true;
            if (shareItemView != null && shareItemView.getContext() instanceof Activity) {
                // Stops listening for page touches, which are only needed while the bubble is up.
                TLogReporter.getEventBusHelper((Activity) shareItemView.getContext()).safeUnregisterEventBus(FilmFriendGift.this);
            }

            if (shareItemView.getContext() instanceof Activity) {
                // Reports to the page tips service that this bubble type has been shown;
                // showRunnable had marked it as showing.
                DetailIntentParser.getDetailTipsService((Activity) shareItemView.getContext()).setTipsHasShown(DetailTipsConfig.TipsType.FILM_FRIEND_GIFT);
            }
            final ImageView imageView = shareItemView.getIconView();
            imageView.clearAnimation();
            if (this.iconHideAnimation == null) {
                iconHideAnimation = new AlphaAnimation(0.1F, 1.0F);
                iconHideAnimation.setInterpolator(new AccelerateInterpolator());
                this.iconHideAnimation.setDuration(300L);
            }

            //盒子动画
            this.iconHideAnimation.setAnimationListener(new ToolbarTipsAnimationListener(FilmFriendGift.this));
            imageView.startAnimation(iconHideAnimation);

            //提示气泡动画
            if (tipsView != null) {
                if (this.tipsHideAnimator == null) {
                    tipsHideAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                    tipsHideAnimator.setInterpolator(new AccelerateInterpolator());
                    tipsHideAnimator.setDuration(300L);
                    tipsHideAnimator.addUpdateListener(new TipsAlphaUpdateListener(this));
                }

                if (tipsHideAnimator != null) {
                    // Cancelling first makes each start begin again from full alpha.
                    tipsHideAnimator.cancel();
                    tipsHideAnimator.start();
                }
            }
        }
    }

    //显示气泡
    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            TLogReporter.getLogReportService().reportTLog("播放页业务", "播放页气泡", "mDelayShowRunnable run");
            // Guards against a second show on this instance, since tipsShowing stays true after
            // hiding.
            if (shareItemView != null && !tipsShowing) {
                if (shareItemView.getContext() instanceof Activity) {
                    // The page tips service decides whether this bubble may appear now; if not,
                    // nothing changes and no hide is scheduled.
                    if (DetailIntentParser.getDetailTipsService((Activity) shareItemView.getContext()).canShowTips(DetailTipsConfig.TipsType.FILM_FRIEND_GIFT)) {
                        // Set before any view work so the flag already blocks checkAndShowTips and
                        // a second run of this runnable.
                        tipsShowing = true;

                        //注册点击事件
                        if (shareItemView != null && shareItemView.getContext() instanceof Activity) {
                            // Registering here lets onContainerTouch hide the bubble on the first
                            // page touch; hideTips unregisters.
                            TLogReporter.getEventBusHelper((Activity) shareItemView.getContext()).safeRegisterEventBus(FilmFriendGift.this);
                        }

                        DetailIntentParser.getDetailTipsService((Activity) shareItemView.getContext()).setTipsShowing(DetailTipsConfig.TipsType.FILM_FRIEND_GIFT);
                        final int iconResId = R.drawable.film_friend_gift_toolbar_icon;
                        final TUrlImageView imageView = shareItemView.getIconView();

                        //创建气泡view
                        View tipsLayout;
                        if (shareItemView == null) {
                            tipsLayout = null;
                        } else {
                            // Inflated without a parent, then added to the share item view with
                            // explicit margins below.
                            tipsLayout = (ViewGroup) LayoutInflater.from(shareItemView.getContext())
                                    .inflate(R.layout.film_share_guid_tips_layout, null);
                            View triangleView = tipsLayout.findViewById(R.id.v_film_guide_triangle);
                            TUrlImageView animView = (TUrlImageView) tipsLayout.findViewById(R.id.v_film_guild_anim_view);
                            TUrlImageView backgroundView = (TUrlImageView) tipsLayout.findViewById(R.id.v_tips_background);
                            animView.setImageUrl("https://images.example/film_guide_anim.gif");
                            backgroundView.setImageUrl("https://images.example/film_tips_background.png");
                            //气泡三角对准分享图标
                            int rightMargin = ((FrameLayout.LayoutParams) triangleView.getLayoutParams()).rightMargin;
                            triangleView.measure(0, 0);
                            // Distance from the bubble's right edge to the centre of its triangle;
                            // measure(0, 0) gives the natural size because nothing is laid out
                            // yet.
                            int triangleOffset = triangleView.getMeasuredWidth() / 2 + rightMargin;
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tipsLayout.measure(0, 0);
                            int negativeHeight = -tipsLayout.getMeasuredHeight();
                            // Places the bubble's bottom on the icon's top edge, so it sits
                            // directly above the icon.
                            params.topMargin = imageView.getTop() + negativeHeight;
                            tipsLayout.measure(0, 0);
                            int negativeWidth = -tipsLayout.getMeasuredWidth();
                            // Puts the triangle centre at the share item's horizontal centre: with
                            // item width 120, bubble width 200, triangle width 20 and right margin
                            // 10, leftMargin is 60 - 200 + 20 = -120, so the bubble spans -120 to
                            // 80 and the triangle centre lands at 80 - 20 = 60.
                            params.leftMargin = shareItemView.getMeasuredWidth() / 2 + negativeWidth + triangleOffset;
                            shareItemView.addView(tipsLayout, params);
                        }
                        tipsView = tipsLayout;

                        imageView.clearAnimation();
                        final ImageView imageView1 = shareItemView.getIconView();
                        if (iconShowAnimation == null) {
                            iconShowAnimation = new AlphaAnimation(0.1F, 1.0F);
                            iconShowAnimation.setInterpolator(new AccelerateInterpolator());
                            iconShowAnimation.setDuration(300L);
                        }
                        //盒子动画
                        iconShowAnimation.setAnimationListener(new GiftIconAnimationListener(FilmFriendGift.this, imageView, iconResId));
                        imageView1.startAnimation(iconShowAnimation);

                        //气泡动画
                        if (tipsView != null) {
                            tipsView.clearAnimation();
                            final View _tipsView = tipsView;
                            if (tipsShowAnimation == null) {
                                tipsShowAnimation = new AlphaAnimation(0.1F, 1.0F);
                                tipsShowAnimation.setInterpolator(new AccelerateInterpolator());
                                tipsShowAnimation.setDuration(300L);
                            }
                            _tipsView.startAnimation(tipsShowAnimation);
                        }

                        //曝光
                        final ReportBean reportBean = itemData != null ? itemData.reportBean : null;
                        if (reportBean != null) {
                            // The spm is the item's AB and C parts plus shareguide; AB "a.b" and C
                            // "c" give "a.b.c.shareguide".
                            String spm = MiscUtils.newStringBuilder("").append(reportBean.getSpmAB()).append(".").append(reportBean.getSpmC())
                                    .append(".shareguide").toString();
                            ExposureParams exposureParams = BingeWatchingTracker.exposureParams;
                            HashMap params = MiscUtils.newHashMap(1, "spm", spm);
                            // Custom analytics event 2201 under the current player page name, with
                            // the spm as its only parameter.
                            ServiceFacade.utCustomEvent(PlayerUtHelper.getPageName(), 2201, spm, "", "", params);
                        }

                        //延迟自动隐藏
                        shareItemView.removeCallbacks(hideRunnable);
                        shareItemView.postDelayed(hideRunnable, 3000L);
                    }
                }
            }
        }
    };

    //监听页面touch，关闭气泡
    @Subscribe(eventType= "detail_play_activity_touch_action_down", threadMode = ThreadMode.MAIN, priority = 1)
    public void onContainerTouch(Event event) {
        if (DebugConfig.isDebuggable()) {
            TLogReporter.getLogReportService().reportTLog("播放页业务", "播放页气泡", "onContainerTouch");
        }
        hideTips();
    }

    //检测是否需要显示气泡
    public void checkAndShowTips(BottomBarItem item) {
        if (shareItemView == null) {
            return;
        }

        //是否开关
        if (!DetailFeatureSwitches.getFriendGiftTipsEnabled()) {
            return;
        }

        //是否已经显示
        if (tipsShowing) {
            // Already shown or showing: itemData is left unchanged and nothing is rescheduled.
            return;
        }

        // Kept so the preload callback can re-run this check with the same item and showRunnable
        // can read its report data.
        itemData = item;

        //业务是否开启
        final DetailFilmFriendGiftData data = DetailFilmFriendGiftData.getDetailFilmFriendGiftData(shareItemView.getContext());
        TLogReporter.getLogReportService().reportTLog("播放页业务", "播放页气泡", MiscUtils.newStringBuilder("checkShowFriendGiftTips:").append(DetailFilmFriendGiftData.getTlogString(data)).toString());
        // Both the gift data and its enable flag are required; otherwise no show is scheduled.
        if (data != null && data.isEnableGif()) {
            //图片是否下载完成
            if (!imagesPreloaded) {
                // These are the same two images the bubble loads in showRunnable; the show waits
                // until they have been fetched.
                final ArrayList urlList = MiscUtils.newArrayList("https://images.example/film_guide_anim.gif",
                        "https://images.example/film_tips_background.png");
                TLogReporter.getLogReportService().reportTLog("播放页业务", "播放页气泡", "preloadImage");
                PreloadTask task = ImageLoader.getInstance().preload("detail_film_friend_gift", urlList);
                task.listener = new ImagePreloadListener(FilmFriendGift.this);
                task.start();
                // The show waits for the preload: ImagePreloadListener sets imagesPreloaded and
                // calls this method again on success, while on failure nothing is shown until the
                // next call.
                return;
            }

            // Repeated calls restart the 1.5 second delay rather than queuing several shows.
            shareItemView.removeCallbacks(showRunnable);
            shareItemView.postDelayed(showRunnable, 1500L);
        }
    }

}
