/*
 * Handles the banner ad's events for one AdController and the content container the ad was added
 * to. On render it records the ad and its height, shifts the panels, then in a queued step either
 * slides in the extra bar with icon, delayed text and shake listening, or hides the bar, and
 * raises the bottom layout above the ad. Show hides the guide view and sets adShowing; dismiss
 * undoes the layout changes, removes the ad, stops shake listening and stores the time that showAd
 * uses to space ads out. Errors only clear adShowing.
 */
package c.r0.b.e.controlpanel.ad;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.callback.AdEventListener;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.cast.state.AppConfig;
import app.cast.state.CastStatsReporter;
import app.cast.uikit.core.display.util.DisplayUtils;
import app.util2.Logger2;
import app.tvkit.base.AppGlobals;
import app.tlog.TLogLogger;

import com.hihonor.youku.video.R;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.detail.TradeInfo;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity;
import com.yunos.tvhelper.ui.trunk.control.view.AdView;

public class AdViewCallback implements AdEventListener {
    public final AdController controller;
    public final ViewGroup container;

    public AdViewCallback(AdController controller, ViewGroup container) {
        this.controller = controller;
        this.container = container;
    }

    @Override
    public void onAdVisible(final View view, float ratio) {
        Logger2.info("AdView", "onRenderSuccess");
        // The ad item comes from the rendered view's tag and becomes the controller's current ad,
        // which the shake and click paths check.
        final AdvItem item = (AdvItem) view.getTag();
        this.controller.currentAd = item;
        // Called with true here and with false in onAdDismiss, bracketing the ad's time on screen.
        ControlPanelActivity.applyPanelMargins(this.controller.context, true, this.controller.controlView, this.controller.playInfoView, this.controller.extraView);
        if (this.controller.adContainer != null) {
            final FrameLayout adImg = (FrameLayout) this.controller.adContainer.findViewById(R.id.ad_img);
            if (adImg != null) {
                final int adHeight = adImg.getHeight();
                final int adWidth = adImg.getWidth();
                ((TLogLogger) SupportApiBu.api().tlog()).logError("AdView", "adHeight:" + adHeight + ",adWidth:" + adWidth);
                // The image frame's height becomes AppConfig.adHeight, replacing the -1 set by
                // showAd; a frame not yet laid out gives 0.
                AppConfig.getInstance().adHeight = adHeight;
            }
        }
        // Type 1020, the banner type passed in showAd, with template 510 counts as a pop ad and
        // sets popAd.
        if (this.controller.currentAd != null && this.controller.currentAd.getType() == 1020 && this.controller.currentAd.getTemplateId() == 510) {
            ((TLogLogger) SupportApiBu.api().tlog()).logError("AdView", "onRenderSuccess is pop ad");
            AppConfig.getInstance().popAd = true;
        }
        CastStatsReporter.getInstance().report(false, "ad", "0");
        // Posted with 0 ms, so the extra bar work runs from the handler's queue after this
        // callback returns.
        AppGlobals.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final TradeInfo tradeInteraction = item.getTradeInteraction();
                boolean popAnimationStart = true;
                // Only trade interaction type 200 gets the extra bar; any other ad leaves
                // popAnimationStart false and the bar is hidden further down.
                if (tradeInteraction != null && tradeInteraction.getType() == 200) {
                    // Slide the extra bar in from below and reveal the icon and text afterwards
                    final FrameLayout adImg = (FrameLayout) AdViewCallback.this.controller.adContainer.findViewById(R.id.ad_img);
                    adImg.setBackgroundColor(Color.TRANSPARENT);
                    if (item.getTemplateId() == 505) {
                        AdViewCallback.this.controller.extraLayout.setBackgroundColor(Color.TRANSPARENT);
                        adImg.setBackgroundColor(Color.TRANSPARENT);
                    }
                    AdViewCallback.this.controller.extraLayout.setVisibility(View.VISIBLE);
                    // Slides from one own height below into place (type 1 is relative to self) in
                    // 300 ms; AdAnimationListener then runs its 1.2 to 1.0 scale at the end.
                    final TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
                    animation.setDuration(300L);
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new AdAnimationListener(AdViewCallback.this.controller));
                    AdViewCallback.this.controller.extraLayout.startAnimation(animation);
                    final AdView adIcon = (AdView) AdViewCallback.this.controller.adContainer.findViewById(R.id.dlna_ad_icon);
                    final String url = tradeInteraction.getUrl();
                    // The icon image loads only for a non-empty URL, with corners rounded by
                    // dp2px(4).
                    if (!TextUtils.isEmpty(url)) {
                        adIcon.setImageUrl(url, new PhenixOptions()
                                .bitmapProcessors(new RoundedCornersBitmapProcessor((int) DisplayUtils.dp2px(4.0f), 0)));
                    }
                    final TextView adText = (TextView) AdViewCallback.this.controller.adContainer.findViewById(R.id.dlna_ad_text);
                    // The text is blanked now and filled 600 ms later by AdTextRunnable, after the
                    // 300 ms slide has ended.
                    adText.setText("");
                    AppGlobals.handler.postDelayed(new AdTextRunnable(AdViewCallback.this.controller, adText, item, adIcon), 600L);
                    // Shake listening starts only here, for type 200 ads, and only if the page is
                    // resumed.
                    AdViewCallback.this.controller.startSensorListening();
                } else {
                    popAnimationStart = false;
                }
                // The bottom layout moves only when the bottom layout, extra bar and guide view
                // all exist.
                if (AdViewCallback.this.controller.bottomLayout != null && AdViewCallback.this.controller.extraLayout != null && AdViewCallback.this.controller.guideView != null) {
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) AdViewCallback.this.controller.bottomLayout.getLayoutParams();
                    final WindowManager wmManager = (WindowManager) AppGlobals.app.mAppCtx.getSystemService("window");
                    final Point point = new Point();
                    wmManager.getDefaultDisplay().getSize(point);
                    // The first term is the height of a 16:9 area as wide as the display. Example:
                    // width 1080 gives 1080 * 9 / 16 = 607 in integer division; with guide height
                    // 100 the margin is 507, an extra bar of 150 makes 657, then dp2px(5) is taken
                    // off for template 510 or dp2px(20) otherwise.
                    layoutParams.bottomMargin = point.x * 9 / 16 - AdViewCallback.this.controller.guideView.getHeight();
                    if (popAnimationStart) {
                        layoutParams.bottomMargin += AdViewCallback.this.controller.extraLayout.getHeight();
                    }
                    if (AdViewCallback.this.controller.currentAd != null) {
                        if (AdViewCallback.this.controller.currentAd.getTemplateId() == 510) {
                            final int dp3 = (int) DisplayUtils.dp2px(5.0f);
                            layoutParams.bottomMargin -= dp3;
                        } else {
                            final int dp4 = (int) DisplayUtils.dp2px(20.0f);
                            layoutParams.bottomMargin -= dp4;
                        }
                    }
                    AdViewCallback.this.controller.bottomLayout.setLayoutParams(layoutParams);
                }
                if (popAnimationStart) {
                    if (AdViewCallback.this.controller.extraLayout != null) {
                        final int extraViewHeight = AdViewCallback.this.controller.extraLayout.getHeight();
                        // adExtraHeight becomes the bar's height for type 200 ads and 0 otherwise,
                        // replacing the -1 from showAd.
                        AppConfig.getInstance().adExtraHeight = extraViewHeight;
                    }
                } else {
                    AppConfig.getInstance().adExtraHeight = 0;
                    // Hiding the bar and stopping the sensor means ads without the bar never pulse
                    // on a shake.
                    AdViewCallback.this.controller.extraLayout.setVisibility(View.GONE);
                    AdViewCallback.this.controller.stopSensorListening();
                }
            }
        }, 0L);
    }

    @Override
    public void onAdError(int i, String str) {
        Logger2.info("AdView", "onRenderFail:" + str);
        // Only clears adShowing; no view is changed.
        AppConfig.getInstance().adShowing = false;
    }

    @Override
    public void onAdClick() {
        Logger2.info("AdView", "onAdClick");
        // Repeated clicks that AdUtils.isFastClick flags for this ad type return before the click
        // is reported; with no current ad the check is skipped and the click is reported.
        if (controller.currentAd != null && AdUtils.isFastClick(controller.currentAd.getType())) {
            return;
        }
        Logger2.info("AdView", "onAdClick End");
        CastStatsReporter.getInstance().report(false, "ad", "2");
    }

    @Override
    public void onAdDismiss() {
        controller.stopSensorListening();
        AppConfig.getInstance().adShowing = false;
        long curTime = System.currentTimeMillis();
        Logger2.info("AdView", "onAdDismiss ad close:" + curTime);
        controller.adContainer.setVisibility(View.GONE);
        // Removed from the content container given at construction, while controller.adContainer
        // still refers to the removed layout.
        container.removeView(controller.adContainer);
        SharedPreferences.Editor editor = DatabaseHelperLogger.editPrefs(controller.context);
        // This time feeds the interval check in showAd, so the next ad waits the configured gap
        // from now.
        editor.putLong("ad_show_time", curTime).apply();
        controller.currentAd = null;
        CastStatsReporter.getInstance().report(false, "ad", "1");
        if (controller.guideView != null) {
            // Restores the guide view that onAdShow made invisible.
            controller.guideView.setVisibility(View.VISIBLE);
        }
        if (controller.bottomLayout != null) {
            RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) controller.bottomLayout.getLayoutParams();
            // Clears the margin set in onAdVisible.
            bottomLayoutParams.bottomMargin = 0;
            controller.bottomLayout.setLayoutParams(bottomLayoutParams);
        }
        ControlPanelActivity.applyPanelMargins(controller.context, false, controller.controlView, controller.playInfoView, controller.extraView);
    }

    @Override
    public void onAdShow() {
        Logger2.info("AdView", "onAdShow");
        // adShowing turns true only here, when the SDK reports the ad shown, not on render.
        AppConfig.getInstance().adShowing = true;
        if (controller.guideView != null) {
            controller.guideView.setVisibility(View.INVISIBLE);
        }
    }
}
