/*
 * A download/open button for an ad: it picks one of four child layouts from XML attributes, binds
 * a BaseAd, and mirrors download status reported by DownloadStateManager by showing one child
 * button at a time through setButtonState. The constructor inflates and wires the click listeners.
 * bindAd stores the ad and registers the state callback. onAttachedToWindow and
 * onDetachedFromWindow add and remove that callback again, and a flag keeps it from being added
 * twice. The nested DownLoadStateListener holds the button weakly and turns each status code into
 * a button state, texts and the touchEnabled flag. dispatchTouchEvent records touch coordinates
 * for click reporting and swallows all touches while touchEnabled is false.
 */
package com.hihonor.adsdk.base.widget.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.report.error.event.AdErrorReport;
import com.hihonor.adsdk.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.adsdk.uikit.phone.hwprogressbutton.widget.HwProgressButton;
import com.hihonor.youku.video.R;

import ads.sdk.base.core.click.helper.ClickHelper;
import ads.sdk.base.core.download.DownloadInfo;
import ads.sdk.base.core.download.DownloadStateCallback;
import ads.sdk.base.core.download.DownloadStateManager;
import ads.sdk.base.core.event.SafeClickListener;
import ads.sdk.base.core.log.AdLogger;
import ads.sdk.base.core.toast.ToastUtils;
import ads.sdk.base.core.util.DisplayUtils;
import ads.sdk.base.core.util.GsonUtils;
import ads.sdk.base.core.widget.listener.DownloadClickListener;
import ads.sdk.base.core.widget.listener.OpenClickListener;

import java.lang.ref.WeakReference;

/**
 * 下载按钮
 *
 */
public class DownLoadButton extends RelativeLayout {
    /**
     * TAG
     */
    public static final String TAG = "DownLoadButton";

    public static final int defaultCode = 0;

    /**
     * touch down point
     */
    public final Point downPoint;

    /**
     * touch up point
     */
    public final Point upPoint;

    /**
     * Kept so the nested listener and the text setters can look up string resources after
     * construction.
     */
    public final Context context;

    /**
     * 下载状态监听
     */
    public final DownLoadStateListener statusListener;

    /**
     * Reports clicks using the recorded down/up points and performs the click action; its ad field
     * is filled in by bindAd.
     */
    public final ClickHelper clickHelper;

    /**
     * 是否允许触摸事件
     */
    public boolean touchEnabled = true;

    /**
     * 空闲状态文字
     */
    public String idleText;

    /**
     * 非应用推广按钮文字
     */
    public String showMoreText;

    /**
     * 空闲状态文字颜色
     */
    public int idleTextColor = Color.WHITE;

    /**
     * Null until bindAd receives a BaseAd. A promotion purpose of 0 selects the app-download flow;
     * any other value selects the show-more flow. The text setters check for null before touching
     * the child buttons.
     */
    public BaseAd baseAd;

    /**
     * Taken from the bound ad in bindAd and notified from reportAdClick.
     */
    public AdListener adListener;

    /**
     * 是否已注册下载状态回调
     */
    public boolean stateCallbackRegistered = false;

    /**
     * 是否上报广告点击
     */
    public boolean reportAdClickEvent = true;

    /**
     * 广告位置
     */
    public int adPosition;

    /**
     * 是否小按钮
     */
    public boolean smallButton = false;

    /**
     * 下载状态管理
     */
    public DownloadStateManager statusRegistry;

    /**
     * false=dark;true=light
     */
    public boolean lightStyle = true;

    /**
     * 是否支持定制
     */
    public boolean supportCustomization = false;

    /**
     * 大按钮 progressButton Hw 按钮
     */
    public HwProgressButton progressButton;

    /**
     * 定制模式下的点击按钮
     */
    public HwButton customButton;

    /**
     * installButton
     */
    public HwButton installButton;

    /**
     * openButton
     */
    public HwButton openButton;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public DownLoadButton(Context context) {
        // Passes null attrs, so the three-argument constructor logs an error and keeps every field
        // default.
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public DownLoadButton(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no theme style attribute is applied.
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr 主题属性
     */
    public DownLoadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        downPoint = new Point();
        upPoint = new Point();
        // Created once per button and reused across rebinds, so unregisterStateCallback can remove
        // the same instance that was added.
        statusListener = new DownLoadStateListener(this);

        // With null attrs the defaults stay: supportCustomization false, smallButton false,
        // lightStyle true, idleText null (replaced at 548), idleTextColor white.
        if (attrs == null) {
            AdLogger.e(TAG, "Attribute Set is null");
        } else {
            // The TypedArray is recycled in finally, so it is released even when reading an
            // attribute throws; values read before the exception are kept.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownLoadButton);
            try {
                supportCustomization = typedArray.getBoolean(R.styleable.DownLoadButton_ads_support_customization,
                        supportCustomization);
                smallButton = typedArray.getBoolean(R.styleable.DownLoadButton_ads_button_small, smallButton);
                lightStyle = typedArray.getBoolean(R.styleable.DownLoadButton_ads_button_light, lightStyle);
                idleText = typedArray.getString(R.styleable.DownLoadButton_ads_idle_text);
                // White is the default here, and 568 treats white as "no custom color".
                idleTextColor = typedArray.getColor(R.styleable.DownLoadButton_ads_idle_text_color, Color.WHITE);
            } catch (Exception e) {
                AdLogger.e(TAG, "Parse downloadButton view attribute exception!");
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }

        AdLogger.d(TAG, "initView#supportCustomization: " + supportCustomization
                + ", isSmallButton: " + smallButton + ", isLight: " + lightStyle);
        // Falls back to the install string when neither XML nor a caller supplied idle text.
        if (idleText == null) {
            idleText = context.getResources().getString(R.string.ads_download_botton_install);
        }

        View childLayout;
        // 支持定制且是小按钮，展示小按钮+大按钮(下载信息展示)
        if (supportCustomization) {
            if (smallButton) {
                if (lightStyle) {
                    childLayout = LayoutInflater.from(context).inflate(R.layout.honor_ads_download_button_small_light,
                            this);
                } else {
                    childLayout = LayoutInflater.from(context).inflate(R.layout.honor_ads_download_button_small_default,
                            this);
                }
            } else { // 支持定制且不是小按钮，仅展示大按钮
                childLayout = LayoutInflater.from(context).inflate(R.layout.honor_ads_download_button_big, this);
            }

            // customButton exists only in the custom layouts, so later code touches it only when
            // supportCustomization is true.
            customButton = childLayout.findViewById(R.id.ad_download_click);
            customButton.setOnClickListener(new SafeClickListener(new DownloadClickListener(this)));
            // An explicit white attribute cannot be told apart from the default, so in that case
            // the layout's own text color is kept.
            if (idleTextColor != Color.WHITE) {
                customButton.setTextColor(idleTextColor);
            }
        } else {
            childLayout = LayoutInflater.from(context).inflate(R.layout.honor_ads_download_button, this);
        }

        // Every layout is expected to contain these three ids; later code calls them without null
        // checks.
        progressButton = childLayout.findViewById(R.id.ad_download_button);
        installButton = childLayout.findViewById(R.id.ad_install_button);
        openButton = childLayout.findViewById(R.id.ad_open_button);

        // 非定制时，将百分比文字的最大宽度设置为96dp
        if (!supportCustomization) {
            // Only in the plain layout; 96dp is converted to pixels for the percentage text's
            // maximum width.
            progressButton.getPercentage().setMaxWidth(DisplayUtils.dp2px(96.0F));
        }

        // The progress and install buttons both start the download flow, and the open button uses
        // OpenClickListener. Each one is wrapped in SafeClickListener.
        progressButton.setOnClickListener(new SafeClickListener(new DownloadClickListener(this)));
        installButton.setOnClickListener(new SafeClickListener(new DownloadClickListener(this)));
        openButton.setOnClickListener(new SafeClickListener(new OpenClickListener(this)));

        clickHelper = new ClickHelper(context);
        // 点击类型：下载按钮
        setTag(R.id.ad_common_click_type_tag, 3);
    }

    /**
     * 重置为空闲状态并显示 try again 文字
     */
    public void resetTryAgain() {
        // Returns to idle state 0 and clears progress, but leaves touchEnabled as it was;
        // resetTryAgainAndEnable also sets it back to true.
        setButtonState(0);
        progressButton.stop();
        progressButton.reset();
        setTryOrResumeText(context.getResources().getString(R.string.ads_try_again));
    }

    /**
     * 设置按钮状态文字为 try again，重置 DownloadButton 状态为可点击
     */
    public void resetTryAgainAndEnable() {
        setButtonState(0);
        progressButton.stop();
        progressButton.reset();
        setTryOrResumeText(context.getResources().getString(R.string.ads_try_again));
        // Needed after states that set touchEnabled to false, such as 2011, so the user can tap
        // again.
        touchEnabled = true;
    }

    /**
     * 设置try and resume 文字
     *
     * @param tryOrResumeText try or resume
     */
    private void setTryOrResumeText(String tryOrResumeText) {
        // Applied only to app-download ads; the custom button is updated only when it exists.
        if (baseAd != null && baseAd.getPromotionPurpose() == 0) {
            progressButton.setIdleText(tryOrResumeText);
            if (supportCustomization) {
                customButton.setText(tryOrResumeText);
            }
        }
    }

    /**
     * 广告点击的上报方法
     */
    public final void reportAdClick() {
        AdLogger.d(TAG, "call reportAdClick. isReportAdClickEvent = " + reportAdClickEvent);
        // With the flag off, neither the click report nor onAdClicked runs.
        if (!reportAdClickEvent) {
            return;
        }

        // Uses the coordinates stored by dispatchTouchEvent for this gesture.
        clickHelper.reportClick(downPoint, upPoint, 3);
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    /**
     * 绑定广告，广告位置默认为1
     *
     * @param mediaInfo 物料
     */
    public void setBaseAd(Object mediaInfo) {
        // Uses position 1 as the default.
        bindAd(mediaInfo, 1);
    }

    /**
     * 绑定广告
     *
     * @param mediaInfo 物料
     * @param postType  广告位置
     */
    public void bindAd(Object mediaInfo, int postType) {
        // A null or non-BaseAd argument is reported as error 30067, with the object as JSON, or a
        // single space for null. The current binding is left unchanged.
        if (!(mediaInfo instanceof BaseAd)) {
            final String msg = "method: DownloadButton setBaseAd,"
                    + "msg:ad view set BaseAd fail., baseAd gson is:"
                    + (mediaInfo == null ? " " : GsonUtils.toJson(mediaInfo));
            AdErrorReport adErrorReport = new AdErrorReport(30067, msg);
            adErrorReport.report();
            return;
        }
        // Removes the callback from the previous ad's registry before baseAd and statusRegistry
        // are replaced; otherwise the old ad's updates would keep reaching this button.
        unregisterStateCallback();
        baseAd = (BaseAd) mediaInfo;
        adPosition = postType;
        clickHelper.ad = baseAd;
        adListener = baseAd.getAdListener();
        // Show-more ads get state 0, zero progress and the "view" text. registerStateCallback
        // refuses them too, so no download updates arrive.
        if (baseAd.getPromotionPurpose() != 0) {
            AdLogger.d(TAG, "checkAdValidity ad Non-App Promotion (Download)");
            // 非应用推广，显示查看更多
            setButtonState(0);
            progressButton.reset();
            progressButton.setProgress(0);
            setShowMoreText(context.getResources().getString(R.string.ads_click_view));
        } else {
            // 获取下载监听器
            statusRegistry = DownloadStateManager.getInstance(baseAd);
            // An install package type of 0 shows the idle text; any other value shows the recover
            // text.
            if (baseAd.getInstallPkgType() == 0) {
                setIdleText(idleText);
            } else {
                setTryOrResumeText(context.getResources().getString(R.string.ads_download_button_recover));
            }
            progressButton.setPauseText(context.getResources().getString(R.string.ads_download_button_resume));
            // Registers right away, so a button that is already attached still gets updates. The
            // flag makes the later onAttachedToWindow call a no-op.
            registerStateCallback();
        }
    }

    /**
     * 记录按下与抬起的坐标，不可点击时拦截事件
     *
     * @param event event
     * @return 是否消费事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Coordinates are recorded before the touchEnabled check, so they update even while
        // touches are blocked.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                upPoint.set((int) event.getX(), (int) event.getY());
                break;
            default:
                break;
        }

        // Returning true consumes the event, so no child button receives it while touches are
        // disabled.
        if (!touchEnabled) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    public final void registerStateCallback() {
        // Checking statusRegistry first short-circuits before baseAd is read. statusRegistry is
        // set only after baseAd is assigned, so an unbound button never reaches baseAd.
        if (statusRegistry != null && !stateCallbackRegistered && baseAd.getPromotionPurpose() == 0) {
            // Setting the flag first makes repeated calls from bindAd and onAttachedToWindow add
            // the callback only once.
            stateCallbackRegistered = true;
            AdLogger.d(TAG, "add stateChangeCallback" + toString());
            statusRegistry.addStateChangeCallback(baseAd, statusListener, adPosition);
        }
    }

    public final void unregisterStateCallback() {
        // Safe to call repeatedly: it does nothing unless a callback is currently registered.
        if (statusRegistry != null && stateCallbackRegistered) {
            stateCallbackRegistered = false;
            AdLogger.d(TAG, "remove stateChangeCallback" + toString());
            statusRegistry.removeStateChangeCallback(statusListener);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with 743, so a detached button stops receiving updates and is registered again
        // when reattached.
        registerStateCallback();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterStateCallback();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 设置下载按钮的预设值，下载按钮处于待处理、安装、打开状态以外的值
     *
     * @param idleText 下载按钮的预设值
     */
    public void setIdleText(String idleText) {
        // Stored even when no ad is bound yet; bindAd later re-applies it through
        // setIdleText(idleText).
        this.idleText = idleText;
        if (baseAd != null && baseAd.getPromotionPurpose() == 0) {
            progressButton.setIdleText(this.idleText);
            if (supportCustomization) {
                customButton.setText(this.idleText);
            }
        }
    }

    /**
     * 设置下载按钮预设值的颜色
     *
     * @param idleTextColor 预设值颜色
     */
    public void setIdleTextColor(int idleTextColor) {
        // Only the custom button's color changes, and the idleTextColor field is not updated.
        if (supportCustomization) {
            customButton.setTextColor(idleTextColor);
        }
    }

    /**
     * 修改是否进行广告数据上报
     *
     * @param flag 修改标识
     */
    public void setReportAdClickEvent(boolean flag) {
        this.reportAdClickEvent = flag;
    }

    /**
     * 设置非应用推广按钮文字
     *
     * @param showMoreText 文本信息
     */
    public void setShowMoreText(String showMoreText) {
        // Stored always, but shown only when a show-more ad is bound.
        this.showMoreText = showMoreText;
        if (baseAd != null && baseAd.getPromotionPurpose() != 0) {
            progressButton.setIdleText(this.showMoreText);
            if (supportCustomization) {
                customButton.setText(this.showMoreText);
            }
        }
    }

    /**
     * 设置按钮显示状态：0 未下载，1 下载中，2 安装中，3 可打开
     *
     * @param stateCode 显示状态
     */
    @SuppressWarnings("ConstantConditions")
    public void setButtonState(int stateCode) {
        // Custom mode: state 0 shows only customButton and 1 only progressButton. Plain mode: both
        // 0 and 1 show progressButton. For example, state 2 in custom mode hides both and shows
        // only installButton.
        if (supportCustomization) { // 如果支持定制，下载进度由大按钮展示，预处理状态由小按钮展示
            customButton.setVisibility(stateCode == 0 ? VISIBLE : GONE);
            progressButton.setVisibility(stateCode == 1 ? VISIBLE : GONE);
        } else { // 没有小按钮，下载过程和预处理过程都走大按钮
            progressButton.setVisibility((stateCode == 1 || stateCode == 0) ? VISIBLE : GONE);
        }

        installButton.setVisibility(stateCode == 2 ? VISIBLE : GONE);
        openButton.setVisibility(stateCode == 3 ? VISIBLE : GONE);
    }

    /**
     * 实际发生点击事件的行为
     */
    public final void handleClickAction() {
        // The click is reported before the action runs, and reportAdClick may skip the report
        // depending on the flag.
        reportAdClick();
        clickHelper.performClickAction();
    }

    /**
     * Static and holding the button weakly, so the download registry's reference to this listener
     * does not keep the view alive.
     */
    public static class DownLoadStateListener implements DownloadStateCallback {
        /**
         * 按钮的弱引用
         */
        public WeakReference<DownLoadButton> buttonRef;

        /**
         * DownLoadStateListener
         *
         * @param downLoadButton down btn
         */
        public DownLoadStateListener(DownLoadButton downLoadButton) {
            buttonRef = new WeakReference<>(downLoadButton);
        }

        @Override
        public void onStatusChange(DownloadInfo adDIInfo) {
            // A null status is ignored with only a log line.
            if (adDIInfo == null) {
                AdLogger.d(TAG, "onStatusChange: adDIInfo is null");
                return;
            }

            // If the button has been garbage-collected, the update is dropped.
            DownLoadButton downLoadButton = buttonRef != null ? buttonRef.get() : null;
            if (downLoadButton == null) {
                AdLogger.d(TAG, "onStatusChange: downLoadButton is null");
                return;
            }

            AdLogger.d(TAG, "adDIInfo status: " + adDIInfo.getStatus() + ", adDIInfo progress: "
                    + adDIInfo.getProgress() + ", AppPackage: " + adDIInfo.ad.getAppPackage());
            // Each status code maps to a button state (0 idle, 1 progress, 2 install, 3 open) plus
            // texts and touchEnabled. Codes not listed fall to default and change nothing.
            switch (adDIInfo.getStatus()) {
                case -1:
                case 2008:
                    downLoadButton.setButtonState(0);
                    downLoadButton.progressButton.reset();
                    downLoadButton.progressButton.setProgress(0);
                    downLoadButton.touchEnabled = true;
                    // Mirrors bindAd: package type 0 uses setIdleText, which also updates the
                    // custom button; otherwise only the progress button gets the recover text.
                    if (downLoadButton.baseAd.getInstallPkgType() == 0) {
                        downLoadButton.setIdleText(downLoadButton.idleText);
                    } else {
                        downLoadButton.progressButton
                                .setIdleText(downLoadButton.context.getResources().getString(
                                        R.string.ads_download_button_recover));
                    }
                    downLoadButton.progressButton
                            .setPauseText(downLoadButton.context.getResources().getString(
                                    R.string.ads_download_button_resume));
                    break;

                case 2003:
                    downLoadButton.setButtonState(1);
                    downLoadButton.progressButton.incrementProgressBy(0);
                    break;

                // Brings the bar to the reported value through a delta. For example, current 30
                // and reported 45 increments by 15, then sets 45.
                case 2004: {
                    int progressNum = adDIInfo.getProgress();
                    downLoadButton.setButtonState(1);
                    downLoadButton.progressButton.incrementProgressBy(
                            progressNum - downLoadButton.progressButton.getProgress());
                    downLoadButton.progressButton.setProgress(progressNum);
                    break;
                }

                // stop and reset clear the progress bar before the install display below is
                // applied.
                case 2005:
                    downLoadButton.setButtonState(2);
                    downLoadButton.progressButton.stop();
                    downLoadButton.progressButton.reset();
                    // fall through: 继续展示安装中状态
                case 2011: {
                    downLoadButton.setButtonState(2);
                    // Stays disabled until status -1, 2008, 2012, 2100 or 2013 re-enables it; 2006
                    // does not.
                    downLoadButton.touchEnabled = false;
                    downLoadButton.installButton.setText(downLoadButton.context.getResources()
                            .getString(R.string.ads_download_button_installing));
                    // One of two fixed ARGB colors, chosen by dark mode, marks the install button
                    // as not tappable.
                    final int untouchableColor = DisplayUtils.isDarkMode() ? 0x61256FFF : 0x613D7FFF;
                    downLoadButton.installButton.setTextColor(untouchableColor);
                    break;
                }

                case 2006:
                    // Leaves touchEnabled unchanged, so if touches were disabled earlier they stay
                    // disabled.
                    downLoadButton.resetTryAgain();
                    break;

                case 2007: {
                    final int progress = adDIInfo.getProgress();
                    // Progress state 0 and state 2 both sync the bar to the reported value; state
                    // 0 also gets a zero increment first. Afterwards the button shows state 1 with
                    // the resume text and the bar is stopped.
                    if (downLoadButton.progressButton.getState() == 0) {
                        downLoadButton.progressButton.incrementProgressBy(0);
                        downLoadButton.progressButton.incrementProgressBy(
                                progress - downLoadButton.progressButton.getProgress());
                        downLoadButton.progressButton.setProgress(progress);
                    }
                    if (downLoadButton.progressButton.getState() == 2) {
                        downLoadButton.progressButton.incrementProgressBy(
                                progress - downLoadButton.progressButton.getProgress());
                        downLoadButton.progressButton.setProgress(progress);
                    }
                    downLoadButton.setButtonState(1);
                    downLoadButton.progressButton
                            .setPauseText(downLoadButton.context.getResources()
                                    .getString(R.string.ads_download_button_resume));
                    downLoadButton.progressButton.stop();
                    break;
                }

                case 2009: {
                    int progressNum = adDIInfo.getProgress();
                    AdLogger.d(TAG, "onDownloadWait mBaseAd.getPkgType = " + downLoadButton.baseAd.getPkgType());
                    // Package type 2 shows a waiting bar: progress 0 becomes 1 so the bar looks
                    // started, while an existing value such as 40 stays. Other types sync to the
                    // reported progress like 2004.
                    if (downLoadButton.baseAd.getPkgType() == 2) {
                        if (downLoadButton.progressButton.getProgress() == 0) {
                            downLoadButton.progressButton.incrementProgressBy(1);
                            downLoadButton.progressButton.setProgress(1);
                        }
                        downLoadButton.setButtonState(1);
                        downLoadButton.progressButton
                                .setPauseText(downLoadButton.context.getResources().getString(R.string.ads_wait));
                        downLoadButton.progressButton.stop();
                    } else {
                        downLoadButton.setButtonState(1);
                        downLoadButton.progressButton.incrementProgressBy(
                                progressNum - downLoadButton.progressButton.getProgress());
                        downLoadButton.progressButton.setProgress(progressNum);
                    }
                    break;
                }

                case 2012:
                case 2100:
                    downLoadButton.setButtonState(3);
                    // Re-enables touches that may have been disabled during installation, so the
                    // open button works.
                    downLoadButton.touchEnabled = true;
                    downLoadButton.openButton
                            .setText(downLoadButton.context.getResources()
                                    .getString(R.string.ads_download_button_open));
                    break;

                case 2013:
                    // Like 2006, but also sets touchEnabled to true.
                    downLoadButton.resetTryAgainAndEnable();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onStartDownloadSuccess(int code, String msg) {

        }

        @Override
        public void onStartDownloadFail(int code, String msg) {
            // A failed download start is logged and shown as a toast; the success callbacks do
            // nothing.
            AdLogger.d(TAG, "onStartDownloadFail: " + code + ", " + msg);
            ToastUtils.show(R.string.ads_download_fail);
        }

        @Override
        public void onStartInstallSuccess(int code, String msg) {

        }

        @Override
        public void onStartInstallFail(int code, String msg) {
            // A failed install start is logged and shown as a toast; the button's state is left
            // unchanged.
            AdLogger.d(TAG, "onStartInstallFail: " + code + ", " + msg);
            ToastUtils.show(R.string.ads_install_fail);
        }
    }
}
