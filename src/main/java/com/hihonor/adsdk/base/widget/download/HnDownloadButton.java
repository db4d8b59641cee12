/*
 * A progress button that shows the download and install state of a bound ad and runs the click
 * flow for it. setBaseAd must come first: it stores the ad, binds its appearance and a
 * ReleaseCallback controller, and wraps onClick in an NlsEngine as the real click listener. It
 * also registers a StateChangeCallback with the ad's AdDiHandler while the view is attached. The
 * on* methods map download events onto HnProgressButton states. Clicks report the event with the
 * touch points from dispatchTouchEvent, then choose between the tip activity, the controller click
 * and handleDownloadState.
 */
package com.hihonor.adsdk.base.widget.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.adsdk.base.action.ChatActionListener;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.base.download.AdDiHandler;
import com.hihonor.adsdk.base.download.traffic.TrafficConfig;
import com.hihonor.adsdk.base.filter.NlsEngine;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.report.params.ReportRequestFactory;
import com.hihonor.adsdk.base.report.event.tracker.DlnaUtils;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.adsdk.base.utils.HomePageContentDelegate;
import com.hihonor.adsdk.base.utils.JsonUtils;
import com.hihonor.adsdk.base.view.controller.ReleaseCallback;
import com.hihonor.adsdk.base.view.download.AppearanceHelper;
import com.hihonor.adsdk.base.view.download.AppearanceText;
import com.hihonor.adsdk.base.view.download.StateChangeCallback;
import com.hihonor.youku.video.R;

import java.util.Locale;

/**
 * 独立提供 APP 下载状态按钮
 */
public class HnDownloadButton extends HnProgressButton {

    private static final String TAG_LOG = "HnDownloadButton";

    /**
     * Last ACTION_DOWN position in view coordinates, filled by dispatchTouchEvent and passed to
     * reportClick together with upTouchPoint.
     */
    private final Point downTouchPoint = new Point();

    private final Point upTouchPoint = new Point();

    /**
     * When false, reportAdClick returns at once, so neither the controller report nor
     * AdListener.onAdClicked runs; the rest of the click flow still happens.
     */
    private boolean isReportAdClickEvent = true;

    private BaseAd mBaseAd;

    /**
     * Holds the caller's listener from the overridden setOnClickListener; it runs from onClick
     * after the mBaseAd null check, because the view's own listener is the NlsEngine wrapper.
     */
    private View.OnClickListener onClickListener;

    /**
     * Scene given to setBaseAd, 1 by default; it selects the click type in reportAdClick and is
     * passed to AdDiHandler and DateFlowTipActivity.
     */
    private int adScene;

    /**
     * 去浏览文本
     */
    private CharSequence mViewText;

    /**
     * 恢复下载文本
     */
    private CharSequence mRecoverText;

    /**
     * 重新下载文本
     */
    private CharSequence mTryAgainText;

    /**
     * 等待文本
     */
    private CharSequence mWaitText;

    /**
     * 是否状态变化回调
     */
    private boolean isStateChangeCallback = false;

    /**
     * Created lazily in setBaseAd, and only for ads that pass the promotion check; it is the
     * handle added to and removed from AdDiHandler and passed to handleDownloadState.
     */
    private StateChangeCallback stateChangeCallback;

    /**
     * Comes from the hn_ad_download_type attribute (default 0) or from setDownloadType; the value
     * 1 together with state 0 sets openLoadingPage in onClick.
     */
    private int downloadType;

    /**
     * 属性文本
     */
    private AppearanceText mAppearanceText;

    /**
     * Created on the first valid setBaseAd and rebound to each later ad; it sends click reports
     * and performs the controller click.
     */
    private ReleaseCallback baseViewController;

    public HnDownloadButton(Context context) {
        super(context);
    }

    public HnDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnDownloadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so only plain ACTION_DOWN and ACTION_UP are recorded;
        // the event is always passed on unchanged.
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downTouchPoint.set((int) event.getX(), (int) event.getY());
        } else if (action == MotionEvent.ACTION_UP) {
            upTouchPoint.set((int) event.getX(), (int) event.getY());
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each text is read through getString with a string resource as its default, and the
        // TypedArray is recycled once every attribute has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnDownloadButton,
                defStyleAttr, 0);
        mViewText = getString(typedArray, R.styleable.HnDownloadButton_hn_ads_text_view,
                R.string.ads_click_view);
        mRecoverText = getString(typedArray, R.styleable.HnDownloadButton_hn_ads_text_recover,
                R.string.ads_download_button_recover);
        mTryAgainText = getString(typedArray, R.styleable.HnDownloadButton_hn_ads_text_try_again,
                R.string.ads_try_again);
        mWaitText = getString(typedArray, R.styleable.HnDownloadButton_hn_ads_text_wait,
                R.string.ads_wait);
        downloadType = getInt(typedArray, R.styleable.HnDownloadButton_hn_ad_download_type,
                0);
        typedArray.recycle();
        setTag(R.id.ad_common_click_type_tag, 1);

        HiAdsLog.debug(TAG_LOG, "initData viewText=%s,recoverText=%s,tryAgainText=%s,waitText=%s",
                mViewText, mRecoverText, mTryAgainText, mWaitText);

        // Built after the texts are read; restoreAttributeText later reapplies it to this button.
        mAppearanceText = new AppearanceText(this);
    }

    public CharSequence getViewText() {
        return mViewText;
    }

    /**
     * set viewText
     *
     * @param viewText 去浏览文字
     */
    public void setViewText(CharSequence viewText) {
        // A null text is only logged and the previous value is kept; the other text setters follow
        // the same rule.
        if (viewText == null) {
            HiAdsLog.info(TAG_LOG, "setViewText, viewText is null");
        } else {
            mViewText = viewText;
        }
    }

    public CharSequence getRecoverText() {
        return mRecoverText;
    }

    /**
     * set recoverText
     *
     * @param recoverText 恢复下载文本
     */
    public void setRecoverText(CharSequence recoverText) {
        if (recoverText == null) {
            HiAdsLog.info(TAG_LOG, "setRecoverText, recoverText is null");
        } else {
            mRecoverText = recoverText;
        }
    }

    public CharSequence getTryAgainText() {
        return mTryAgainText;
    }

    /**
     * set tryAgainText
     *
     * @param tryAgainText 重新下载文本
     */
    public void setTryAgainText(CharSequence tryAgainText) {
        if (tryAgainText == null) {
            HiAdsLog.info(TAG_LOG, "setTryAgainText, tryAgainText is null");
        } else {
            mTryAgainText = tryAgainText;
        }
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public CharSequence getWaitText() {
        return mWaitText;
    }

    /**
     * set mWaitText
     *
     * @param waitText 等待文本
     */
    public void setWaitText(CharSequence waitText) {
        if (waitText == null) {
            HiAdsLog.info(TAG_LOG, "setWaitText, waitText is null");
        } else {
            mWaitText = waitText;
        }
    }

    /**
     * 设置是否上报点击事件
     *
     * @param reportAdClickEvent 是否上报点击事件
     */
    public void setReportAdClickEvent(boolean reportAdClickEvent) {
        isReportAdClickEvent = reportAdClickEvent;
    }

    /**
     * 通知广告框架进行下载开始或继续下载
     */
    public void onStartOrContinueDownLoad() {
        start();
    }

    /**
     * 下载中 更新进度
     *
     * @param progress 进度
     */
    public void onDownloading(int progress) {
        updateProgressBy(progress);
    }

    /**
     * 暂停下载
     *
     * @param progress 暂停进度
     */
    public void onDownloadPaused(int progress) {
        pause(progress);
    }

    /**
     * 重置为默认下载状态
     */
    public void onStatusNone() {
        initDefaultDownloadState();
    }

    /**
     * 应用下载成功，安装中
     */
    public void onDownloadSuccess() {
        installing();
    }

    /**
     * 应用安装成功
     */
    public void onInstallSuccess() {
        complete();
    }

    /**
     * 下载失败
     */
    public void onDownloadFail() {
        // Download failure and install failure both reset the button with mTryAgainText as its
        // text.
        reset(mTryAgainText);
    }

    /**
     * 安装失败
     */
    public void onInstallFail() {
        reset(mTryAgainText);
    }

    /**
     * 安装中
     */
    public void onInstalling() {
        installing();
    }

    /**
     * 等待下载
     *
     * @param progress 等待进度
     */
    public void onDownloadWait(int progress) {
        HiAdsLog.info(TAG_LOG, "onDownloadWait " + progress);
        // With a bound ad whose pkgType is 2, the button shows mWaitText and the progress;
        // otherwise the wait is shown as plain downloading progress.
        if (mBaseAd != null && isHonorMarketPkg()) {
            HiAdsLog.info(TAG_LOG,  "onDownloadWait pkgType is honor market");
            waiting(mWaitText, progress);
        } else {
            HiAdsLog.info(TAG_LOG,  "onDownloadWait pkgType is not honor market");
            onDownloading(progress);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration needs a bound ad, so attaching before setBaseAd registers nothing;
        // setBaseAd registers instead if the view is already attached.
        prepareDownloadState();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag pairs removal with an earlier add, so detaching a button that never registered
        // does not call removeStateCallback.
        if (isStateChangeCallback) {
            HiAdsLog.info(TAG_LOG, "stateChangeCallback remove button hashCode:%d", hashCode());
            getAdDiHandler().removeStateCallback(stateChangeCallback);
            isStateChangeCallback = false;
        }
    }

    private void prepareDownloadState() {
        // Ads whose promotion purpose is not 0 get no state callback, since the button then shows
        // only mViewText.
        if (mBaseAd == null || notAppPopularizeDownload()) {
            HiAdsLog.info(TAG_LOG, "prepareDownloadState Not APP_POPULARIZE_DOWNLOAD");
            return;
        }
        HiAdsLog.info(TAG_LOG, "stateChangeCallback add button isStateChangeCallback:%s,"
            + " hashCode:%d", isStateChangeCallback, hashCode());
        getAdDiHandler().addStateCallback(stateChangeCallback, adScene);
        isStateChangeCallback = true;
    }

    private void initDefaultDownloadState() {
        reset();
        // After reset, an ad with install package type 1 shows mRecoverText as its idle text
        // instead of the default.
        if (mBaseAd != null && mBaseAd.getInstallPkgType() == 1) {
            setIdleText(mRecoverText);
        }
    }

    /**
     * set the baseAd instance
     *
     * @param baseAd adData
     */
    public void setBaseAd(Object baseAd) {
        setBaseAd(baseAd, 1);
    }

    /**
     * set the baseAd instance
     *
     * @param baseAd  adData
     * @param adScene 广告场景
     */
    public void setBaseAd(Object baseAd, int adScene) {
        HiAdsLog.info(TAG_LOG, "call setBaseAd scene:%s", adScene);
        // Any non-BaseAd argument, null included, is reported with event code 30067 and a JSON
        // dump of the argument, and the previous ad and listeners stay unchanged.
        if (!(baseAd instanceof BaseAd)) {
            String format = String.format(Locale.ROOT,
                "method: DownloadButton setBaseAd,msg:%s, baseAd gson is:%s",
                "ad view set BaseAd fail.", baseAd == null ? "null" : JsonUtils.toJson(baseAd));
            AdEventParams builder = ReportRequestFactory.create();
            DlnaUtils report = new DlnaUtils("", builder, 30067,
                    format);
            report.report();
            HiAdsLog.info(TAG_LOG, format);
            return;
        }
        // Identity comparison: binding the same ad again skips initDefaultDownloadState, so the
        // current progress display is kept.
        final boolean changed = mBaseAd != baseAd;
        mBaseAd = (BaseAd) baseAd;
        AppearanceHelper.bind(this, mBaseAd);
        this.adScene = adScene;

        if (baseViewController == null) {
            baseViewController = new ReleaseCallback();
        }
        baseViewController.bindAd(mBaseAd);

        // The view's real listener is this wrapper around onClick, which is why setOnClickListener
        // in this class only stores the caller's listener.
        super.setOnClickListener(new NlsEngine(this::onClick));

        // Ads that fail the promotion check stop here with mViewText shown, before a state
        // callback is created or registered.
        if (notAppPopularizeDownload()) {
            HiAdsLog.info(TAG_LOG, "checkAdValidity ad Non-App Promotion (Download)");
            reset(mViewText);
            return;
        }

        if (changed) {
            initDefaultDownloadState();
        }

        if (stateChangeCallback == null) {
            stateChangeCallback = new StateChangeCallback(this);
        }
        // When the view is not attached, onAttachedToWindow does the registration later.
        if (this.isAttachedToWindow()) {
            prepareDownloadState();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private void onClick(View view) {
        // Clicks before a valid setBaseAd are ignored, including the caller's listener.
        if (mBaseAd == null) {
            HiAdsLog.info(TAG_LOG, "onDownloadAndInstallClick: baseAd is null");
            return;
        }

        if (onClickListener != null) {
            onClickListener.onClick(view);
        }

        // The click is reported before any branch below, so every ad that passed the null check
        // reports alike.
        reportAdClick();

        if (notAppPopularizeDownload()) {
            triggerClick();
            return;
        }

        ChatActionListener.getInstance().onAdClick(mBaseAd);

        int state = getState();
        // State 4 goes straight to AdDiHandler and skips the loading-page and traffic checks.
        if (state == 4) {
            getAdDiHandler().handleDownloadState(stateChangeCallback, adScene);
            return;
        }
        boolean openLoadingPage = false;
        // Example: state 0 with downloadType 1 gives openLoadingPage true and isFirstDownload
        // true; state 2 gives isFirstDownload true but openLoadingPage false.
        if (state == 0 && downloadType == 1) {
            openLoadingPage = true;
        }
        HiAdsLog.info(TAG_LOG, "open loading page %s", openLoadingPage);
        boolean isFirstDownload = state == 0
                || state == 2;
        boolean isMobileNetwork = HomePageContentDelegate.isMobile(getContext());
        boolean isInstallPkgTypeDefault =
                mBaseAd.getInstallPkgType() == 0;
        HiAdsLog.info(TAG_LOG, "onClick state: " + state
                + ", InstallPkgType: " + mBaseAd.getInstallPkgType()
                + ", isMobile: " + isMobileNetwork);
        // TrafficConfig chooses which of the two flows below handles the click; both receive the
        // same four flags.
        if (TrafficConfig.getInstance().isAdTraffic()) {
            useAdTrafficPopMarketPack(isFirstDownload, isInstallPkgTypeDefault,
                    isMobileNetwork, openLoadingPage);
        } else {
            useMarketTrafficPopMarketPack(isFirstDownload, isInstallPkgTypeDefault,
                    isMobileNetwork, openLoadingPage);
        }
    }

    // 当前流量是自家流量
    private void useAdTrafficPopMarketPack(boolean isFirstDownload,
                                           boolean isInstallPkgTypeDefault,
                                           boolean isMobileNetwork,
                                           boolean openLoadingPage) {
        HiAdsLog.info(TAG_LOG, "useAdTrafficPopMarketPack");
        // jumpH5 holds only for pkgType 2 together with landingPageType 0.
        boolean jumpH5 = mBaseAd.getPkgType() == 2
                && mBaseAd.getLandingPageType() == 0;
        HiAdsLog.info(TAG_LOG, "jump honor market %s", jumpH5);

        // A first download with install package type 0 on a mobile network launches
        // DateFlowTipActivity; any other case goes to AdDiHandler directly.
        if (isFirstDownload && isInstallPkgTypeDefault && isMobileNetwork) {
            if (openLoadingPage) {
                // With openLoadingPage and jumpH5, the controller click is deferred into the
                // activity's callback; with openLoadingPage alone, it runs at once before the
                // plain launch.
                if (jumpH5) {
                    DateFlowTipActivity.launch(mBaseAd, adScene,
                            () -> triggerClick());
                    return;
                } else {
                    triggerClick();
                }
            }
             DateFlowTipActivity.launch(mBaseAd, adScene);
        } else {
            if (openLoadingPage) {
                triggerClick();
            }
            getAdDiHandler().handleDownloadState(stateChangeCallback, adScene);
        }
    }

    // 当前流量是市场流量
    private void useMarketTrafficPopMarketPack(boolean isFirstDownload,
                                               boolean isInstallPkgTypeDefault,
                                               boolean isMobileNetwork,
                                               boolean openLoadingPage) {
        HiAdsLog.info(TAG_LOG, "useMarketTrafficPopMarketPack");
        // Unlike the ad-traffic flow, the controller click for openLoadingPage runs here before
        // any download decision.
        if (openLoadingPage) {
            triggerClick();
        }

        if (isFirstDownload && isInstallPkgTypeDefault && isMobileNetwork) {
            // For pkgType 2 the tip activity is skipped even on a mobile network.
            if (isHonorMarketPkg()) {
                getAdDiHandler().handleDownloadState(stateChangeCallback, adScene);
                return;
            }
            DateFlowTipActivity.launch(mBaseAd, adScene);
        } else {
            getAdDiHandler().handleDownloadState(stateChangeCallback, adScene);
        }
    }

    private void reportAdClick() {
        HiAdsLog.info(TAG_LOG,
                "call reportAdClick. isReportAdClickEvent = " + isReportAdClickEvent);
        if (!isReportAdClickEvent) {
            return;
        }

        if (baseViewController != null) {
            // adScene 1 reports click type 1; every other scene reports 6.
            int clickType = adScene == 1
                    ? 1
                    : 6;
            baseViewController.reportClick(downTouchPoint, upTouchPoint, clickType);
        }
        if (mBaseAd != null) {
            AdListener adListener = mBaseAd.getAdListener();
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }
    }

    private void triggerClick() {
        if (baseViewController != null) {
            baseViewController.click();
        }
    }

    private boolean notAppPopularizeDownload() {
        // Reads mBaseAd without a null check, so callers must first make sure an ad is bound.
        return this.mBaseAd.getPromotionPurpose() != 0;
    }

    private AdDiHandler getAdDiHandler() {
        return AdDiHandler.of(mBaseAd);
    }

    private boolean isHonorMarketPkg() {
        boolean honorMarketPkg = mBaseAd.getPkgType() == 2;
        HiAdsLog.info(TAG_LOG, "isHonorMarketPkg is %b", honorMarketPkg);
        return honorMarketPkg;
    }

    /**
     * 恢复属性文本
     */
    public void restoreAttributeText() {
        if (mAppearanceText != null) {
            mAppearanceText.apply(this);
            HiAdsLog.debug(TAG_LOG, mAppearanceText);
        }
    }
}
