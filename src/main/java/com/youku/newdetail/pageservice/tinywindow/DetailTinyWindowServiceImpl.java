/*
 * Moves the detail page's player into an in-app floating tiny window and puts it back afterwards.
 * navToShowTinyWindow registers a preprocessor with Nav; when a jump leads to an H5 or whitelisted
 * page, it calls showTinyWindow. showTinyWindow checks device, player state and URL rules, asks
 * PipUtils for the overlay permission, and on success realShowTinyWindow posts a show request on
 * the player event bus. The outcome comes back through onShowTinyWindowResult, and
 * addViewToPlayerContainer later reattaches the player view. onServiceAttached must run first,
 * because every getter looks up the page by mPageCode.
 */
package com.youku.newdetail.pageservice.tinywindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.detail.select.MainHandler;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.playend.DetailThemeSwitcher;
import planet.comment.StarChatUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import app.base.api.config.LoginHelper;
import app.main.base.common.switches.TaskScheduler;
import app.player2.Player;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.core.report.tlog.TLogReporter;
import app.core.service.base.detail.tinywindow.TinyWindowCallback;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;
import app.tinywindow.AppConfigManager;
import app.core.tinywindow.gesture.permission.PipUtils;
import app.unic.util.CollectionUtils;
import app.log3.Logger2;
import app.log3.ViewUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.ui.scenes.pip.PIPView;
import com.youku.newdetail.ui.scenes.pip.PipConfigBean;
import com.youku.onepage.service.detail.tinywindow.DetailTinyWindowService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.multiscreen.util.VideoViewSizeHelper;
import com.youku.simple.plugin.orientation.DetailOrientationPluginPad;
import com.youku.tinywindow.TinyWindowConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class DetailTinyWindowServiceImpl implements DetailTinyWindowService {
    private static final String TAG = "DetailTinyWindowService";
    /**
     * The one preprocessor this instance builds. navToShowTinyWindow replaces it on each call, and
     * onStop and onServiceWillDetach remove it from Nav.a again.
     */
    private Nav.e_2 mNavPreprocessor;
    private String mPageCode;
    /**
     * Refreshed by checkPlayState after each show result. addViewToPlayerContainer reads it to
     * choose between requesting the audio change and calling player.start when the window closes.
     */
    private boolean isOnlyAudio = false;

    /**
     * Set in realShowTinyWindow when the player was full screen. addViewToPlayerContainer clears
     * it once the player view has been reattached.
     */
    private boolean isLandEnterTinyWindow = false;//全屏进入自研小窗后返回时是否需要设置全屏
    /**
     * The last listener given to showTinyWindow, even one that returned early;
     * onShowTinyWindowResult confirms it when the asynchronous show result arrives.
     */
    private TinyWindowCallback mListener;

    // 配置下发
    private PipConfigBean mPipConfigBean;

    /**
     * Set to true only inside the preprocessor, when a jump carrying data is not skipped by the
     * PiP checks; setNavProcessed can reset it.
     */
    private boolean isNavProcessed = false;
    /**
     * True when the last intercepted jump carried source=tinywindow. addViewToPlayerContainer
     * passes it as the first flag of restoreWindow.
     */
    private boolean isNavFromTinyWindow = false;

    /**
     * Created only after the permission is granted in showTinyWindow, so the gesture plugin show
     * and hide calls are skipped until then.
     */
    private VideoViewSizeHelper mVideoHelper;

    /**
     * Returns the normal result of applyPermission when it does not throw, and does not touch the
     * callback in that case. After an exception it retries once under Theme_Black, but only when
     * the style-update switch is on and the context uses themed resources. Otherwise it cancels
     * the callback and returns false.
     */
    private boolean applyFloatingWindowPermissionWithExceptionCheck(Context context, TinyWindowCallback callback) {
        try {
            return PipUtils.getInstance().applyPermission(context); // 可能抛异常
        } catch (Exception e) {
            // 申请权限异常，按强制主题处理后重试
        }

        // The remote switch is read once and kept in a DetailFeatureSwitches field, so later calls
        // skip the config lookup.
        Boolean flag = DetailFeatureSwitches.updateStyleConfigCache;
        if (flag == null) {
            flag = DetailFeatureSwitches.updateStyleConfigCache = MiscUtils.getBooleanConfig(
                    "detail_enable_update_style_config",
                    "enable_update_style_config", "1"
            );
        }
        boolean isEnableUpdateStyle = flag.booleanValue();
        // 申请异常，且开关打开 && 当前强制主题
        if (isEnableUpdateStyle && DetailThemeSwitcher.isThemedResources(context)) {
            try {
                // A null context or theme skips the retry and falls through to return false
                // without notifying the callback.
                if (context != null && context.getTheme() != null) {
                    // Forcing this theme on the context before asking again is what lets the
                    // second applyPermission call run on a themed page.
                    context.getTheme().applyStyle(android.R.style.Theme_Black, true);
                    boolean result = PipUtils.getInstance().applyPermission(context); // 再次申请权限
                    // 上报强制主题异常TLog
                    TLogReporter.getInstance().reportTLog("播放页业务", "强制主题-tinywindow", "强制主题页面设置了主题风格，弹出小窗");
                    return result;
                }
            } catch (Exception e) {
                // An exception during the retry cancels the listener, so the caller still gets
                // exactly one outcome.
                if (callback != null) {
                    callback.onCancel();
                }
                return false;
            }
        } else if (callback != null) {
            callback.onCancel();
        }
        return false;
    }

        /**
         * Restores the player after the floating window ends. It only acts while AppConfigManager
         * reports tinyWindowMode or navHandled, and returns quietly when the feature switches,
         * device support or any player object is missing.
         */
        @Override
    public void addViewToPlayerContainer(View self) {

        if (!DetailFeatureSwitches.isTinyWindowEnabled() || !isTinyWindowSwitchOpen()) {
            return;
        }
        final Context context = AppContext.getAppContext();
        if (!DetailUtil.isTinyWindowSupported(context)) {
            return;
        }

        final PlayerContext playerContext = getPlayerContext();
        final Player player = getPlayer();
        final ViewGroup parent = getPlayerParent();
        final ViewGroup playerView = getPlayerView();

        if (parent == null || playerView == null || playerContext == null || player == null) {
            return;
        }
        if (self == null) {
            return;
        }
        //当前状态正在小窗内，返回小窗再次进入非全屏。
        if (AppConfigManager.getInstance().tinyWindowMode || AppConfigManager.getInstance().navHandled) {
            //恢复锁定状态
            postEvent("kubus://player/notification/on_reset_screen_status", 0);

            // The exit path depends on the shared config. exitType 1 broadcasts a forced quit, a
            // gesture window resets the gesture, and every other case restores the window, keeping
            // the player's view in place only when the jump came from the tiny window.
            if (AppConfigManager.getInstance().config != null && AppConfigManager.getInstance().config.exitType == 1) {
                MiscUtils.sendLocalBroadcast("com.youku.phone.live.force.quit.tinywindow",
                        LocalBroadcastManager.getInstance(AppContext.getAppContext()));
            } else if (AppConfigManager.getInstance().config != null && AppConfigManager.getInstance().config.type == TinyWindowConfig.TINYWINDOW_TYPE.GESTUREWINDOW) {
                AppConfigManager.getInstance().resetGesture();
            } else {
                if (isNavFromTinyWindow) {
                    AppConfigManager.getInstance().restoreWindow(true, true);
                } else {
                    AppConfigManager.getInstance().restoreWindow(false, true);
                }
            }
            // Playback is left alone when the state is 9, the value isPlayPause tests, unless the
            // session is audio only. An audio-only session asks the bus to switch audio instead of
            // starting video.
            if (player.getCurrentState() == 9 && !isOnlyAudio) {
                //视频状态为暂停，并且不是只有音频的情况，视频不自动播放
            } else if (isOnlyAudio) {
                Event event = new Event("kubus://audio/request/change");
                event.data = Boolean.TRUE;
                playerContext.getEventBus().post(event);
            } else {
                player.start();
            }
            player.enableVoice(1);
            try {
                // The view is reattached only when it has no parent. If the player is still
                // attached elsewhere, sizing and gesture hints are skipped entirely.
                if (playerView.getParent() == null
                        && playerContext.getPlayerContainerView() != null
                        && playerContext.getActivity() != null) {
                    // addView below inserts at index 1, which throws on an empty container. With
                    // this switch on, an empty container returns early; with it off, the exception
                    // is caught at the end of the method.
                    Boolean flag2 = DetailFeatureSwitches.childCountCache;
                    if (flag2 == null) {
                        flag2 = DetailFeatureSwitches.childCountCache = Boolean.valueOf("1".equalsIgnoreCase(RemoteConfig.getConfig("detail_enable_child_count", "is_enable", "1")));
                    }

                    boolean isEnable = flag2.booleanValue();
                    if (isEnable && playerContext.getPlayerContainerView().getChildCount() < 1) {
                        return;
                    }
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                            playerContext.getPlayerContainerView().getLayoutParams();
                    // Full-size layout is used when the window was opened from full screen, when a
                    // foldable is unfolded, or when the activity requests landscape. Otherwise the
                    // container copies the floating view's current width and height.
                    if (isLandEnterTinyWindow
                            || isFoldOpen()
                            || playerContext.getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        playerContext.getEventBus().post(new Event("kubus://systemui/notification/system_ui_hide"));
                        // 设置宽高
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        // The && binds before the ||, so full-screen mode is re-entered either on
                        // an unfolded foldable, or when entry was from full screen but the
                        // activity no longer requests landscape.
                        if (isLandEnterTinyWindow && playerContext.getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                || isFoldOpen()) {
                            ModeManager.changeScreenMode(playerContext, 1);
                        }
                    } else {
                        lp.width = self.getWidth();
                        lp.height = self.getHeight();
                    }

                    int tempSize = lp.width;
                    playerContext.getPlayerContainerView().setLayoutParams(lp);
                    playerContext.getPlayerContainerView().requestLayout();
                    // 开始时尺寸
                    int w1 = playerView.getWidth();
                    int h1 = playerView.getHeight();
                    // -1 and 17 are MATCH_PARENT and Gravity.CENTER, so the player fills the
                    // container and is centred.
                    playerContext.getPlayerContainerView().addView(playerView, 1, new FrameLayout.LayoutParams(-1, -1, 17));
                    // 完成后尺寸
                    int w2 = playerContext.getPlayerContainerView().getWidth();
                    int h2 = playerContext.getPlayerContainerView().getHeight();
                    // Compares the container against the floating view. For example, a 1080x608
                    // floating view and a container measured at 0x0 before layout trigger one more
                    // layout request and a log report.
                    int w3 = playerContext.getPlayerContainerView().getWidth();
                    int h3 = playerContext.getPlayerContainerView().getHeight();
                    //出现view尺寸不对，强制刷新
                    if (w3 < self.getWidth() || h3 < self.getHeight()) {
                        // 上报异常
                        TLogReporter.getInstance().reportTLog("播放页业务", "自研小窗", "修正view恢复展示");
                        playerContext.getPlayerContainerView().requestLayout();
                    }
                    if (mVideoHelper != null) {
                        mVideoHelper.showPluginView("player_gesture");
                    }
                    // Entry from full screen switches back to full screen first, so the gesture
                    // hint waits 500 ms instead of showing at once.
                    if (!isLandEnterTinyWindow) {
                        // 点击小窗按钮，进入小窗显示手势提示。
                        showControl(playerContext);
                    } else {
                        // 全屏进入自研小窗，不片刻会进入全屏，等待全屏结束后显示手势提示。
                        MainHandler.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showControl(playerContext);
                            }
                        }, 500);
                    }
                    // Cleared after use so that a later restore in portrait does not force
                    // full-screen layout again.
                    isLandEnterTinyWindow = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 自定义判断手机或者平板展开或收起
     */
    private boolean isFoldOpen() {
        // Both checks must pass: a foldable that is not expanded, or a non-foldable tablet, counts
        // as closed here.
        Context context = getContext();
        if (context == null) {
            return false;
        }
        return DeviceUtils.isFoldDevice() && DetailOrientationPluginPad.isFoldScreenExpanded(getContext());
    }

    @Override
    public String getServiceName() {
        return DetailTinyWindowService.class.getName();
    }

    @Override
    public boolean isNavProcessed() {
        return isNavProcessed;
    }

    /**
     * An absent config counts as open, so the feature works before any config arrives.
     */
    @Override
    public boolean isTinyWindowSwitchOpen() {
        if (mPipConfigBean != null) {
            return mPipConfigBean.isEnterTinyWindowSwitch();
        }
        return true;
    }

    /**
     * The date window runs from the configured interval (30 days without config) back from today
     * up to today, both ends included. The comparison is done on zero-padded yyyy-MM-dd strings,
     * whose text order equals date order. With 30 days, a value stored 10 days ago returns true,
     * and 40 days ago or any future date returns false. Empty input counts as valid, and
     * unparsable input is rejected.
     */
    public boolean isValidDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return true;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = MiscUtils.formatNow(formatter);
        Calendar cal = Calendar.getInstance();
        // The interval is negated so that Calendar.add moves back in time to the oldest date still
        // accepted.
        int DeadLine = mPipConfigBean != null ? -mPipConfigBean.getEnterTinyWindowInterval() : -30;
        cal.add(Calendar.DAY_OF_MONTH, DeadLine);
        String dateLine = formatter.format(cal.getTime());
        try {
            // The stored yyyy_MM_dd text is read with hyphens. Strict parsing rejects dates such
            // as month 13. Reformatting the parsed date normalises it before it is compared.
            formatter.setLenient(false);
            String deadlineTime = formatter.format(formatter.parse(date.replace('_', '-')));
            return curDate.compareTo(deadlineTime) >= 0 && deadlineTime.compareTo(dateLine) >= 0;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Builds a new preprocessor on every call and adds it to Nav.a only when PIP is supported,
     * both switches are open, the device supports the tiny window and the player is not in
     * multi-screen mode. When the preprocessor lifecycle switch is on, this object also joins the
     * event bus so onStop can remove the preprocessor.
     */
    @Override
    public void navToShowTinyWindow() {
        // Without this switch an older preprocessor stays in Nav.a when the method is called
        // again.
        if (DetailFeatureSwitches.isRemovePreviousNavPreprocessor()) {
            if (mNavPreprocessor != null) {
                Nav.a.remove(mNavPreprocessor);
            }
        }

        mNavPreprocessor = new Nav.e_2() {
            @Override
            public boolean beforeNavTo(final Intent intent) {
                // Reset first so that a flag from an earlier jump never carries over to this one.
                isNavFromTinyWindow = false;
                if (getPlayerContext() == null || getContext() == null) {
                    return true;
                }
                if (ModeManager.isInMultiScreenMode(getPlayerContext())
                        && DetailUtil.isPlayUri(intent)) {
                    return true;
                }
                if (isInPipMode(getPlayerContext().getActivity())) {
                    return true;
                }

                // A jump without data always passes and leaves isNavProcessed unchanged.
                if (intent != null && intent.getData() != null) {
                    //在pipmode下,不拦截跳转播放页面
                    if (PlayerUtils2.isPipPlaying(getPlayerContext())) {
                        return true;
                    }
                    isNavProcessed = true;

                    // 强制主题页面，非登录跳转时还原主题
                    if (DetailThemeSwitcher.isThemedResources(getPlayerContext().getActivity()) && !isLogin(intent)) {
                        DetailThemeSwitcher.resetTheme();
                    }

                    // Large screens, an unfolded foldable and audio-only playback never divert the
                    // jump into a tiny window.
                    if ((DeviceUtils.isFoldDevice() && getContext() != null && DetailOrientationPluginPad.isFoldScreenExpanded(getContext()))
                            || DeviceUtils.isTablet()
                            || DeviceUtils.isTv()
                            || DeviceUtils.isLargeScreen()
                            //增加小屏播放时，仅音频模式，不走nav拦截的操作
                            || (getPlayerContext() != null && PIPView.isOnlyAudioPlaying(getPlayerContext()))) {//平板的时候不做nav拦截
                        return true;
                    } else if ((isNavShortVideoOrLive(intent) && AppConfigManager.getInstance().tinyWindowMode) && getContext() != null) {
                        TLogReporter.getInstance().reportTLog("播放页业务", "自研小窗", "二级页进入了沉浸流或直播，关闭自研小窗");
                        Logger2.log(TAG, "二级页进入了沉浸流或直播，关闭自研小窗");
                        LocalBroadcastManager.getInstance(getContext())
                                .sendBroadcast(new Intent("com.youku.phone.live.force.quit.tinywindow"));
                        // Both shared flags are set after the quit broadcast, so a later
                        // addViewToPlayerContainer call still runs its restore path.
                        AppConfigManager.getInstance().navHandled = true;
                        AppConfigManager.getInstance().tinyWindowMode = true;
                        return true;
                    } else if (intent.getData() != null && !isNeedGoTinyWindow(intent.getData().toString())) {
                        isNavFromTinyWindow = "tinywindow".equals(intent.getData().getQueryParameter("source"));
                        if (getContext() != null
                                && intent.getData().toString().startsWith("youku://play")) {
                            //判断是否有悬浮窗
                            if (AppConfigManager.getInstance().tinyWindowMode) {
                                if (!isNavFromTinyWindow) {
                                    MiscUtils.sendLocalBroadcast("com.youku.phone.live.force.quit.tinywindow",
                                            LocalBroadcastManager.getInstance(getContext()));
                                }
                                AppConfigManager.getInstance().navHandled = true;
                            }

                        }
                        return true;
                    } else if((DetailTinyWindowServiceImpl.this.isNavToH5(intent) || DetailTinyWindowServiceImpl.this.isNavToShowWindow(intent))){//跳转h5
                            showTinyWindow(null, new TinyWindowCallback() {
                                @Override
                                public void onConfirm() {
                                    dealPermissionClick(intent);
                                }

                                @Override
                                public void onCancel() {
                                    dealPermissionClick(intent);
                                }
                            });
                            Logger2.log(TAG, "isShowDialog:" + PipUtils.getInstance().navPending);
                            //说明需要弹弹窗
                            if (PipUtils.getInstance().navPending) {
                                return false;
                            }
                    }
                }
                return true;
            }
        };

        if (TaskScheduler.isFeatureSupported("PLAYER_PIP")
                && DetailFeatureSwitches.isTinyWindowEnabled()
                && isTinyWindowSwitchOpen()
                && getContext() != null
                && DetailUtil.isTinyWindowSupported(getContext())
                && !ModeManager.isInMultiScreenMode(getPlayerContext())
        ) {
            // 上报TLog开启nav拦截
            TLogReporter.getInstance().reportTLog("播放页业务", "自研小窗", "nav拦截进入自研小窗");
            Logger2.log(TAG, "nav拦截进入自研小窗");
            Nav.e_2 pipInterceptor = mNavPreprocessor;
            Nav.a.add(pipInterceptor);
            if (DetailFeatureSwitches.isNavPreprocessorLifecycleEnabled()) {
                if (getPlayerContext() != null
                        && getPlayerContext().getEventBus() != null
                        && !getPlayerContext().getEventBus().isRegistered(DetailTinyWindowServiceImpl.this)) {
                    getPlayerContext().getEventBus().register(DetailTinyWindowServiceImpl.this);
                }
            }
        } else {
            Logger2.log(TAG, "开关关闭，不做拦截");
        }
    }

    /**
     * 弹出小窗
     */
    @Override
    public void showTinyWindow(String vid, TinyWindowCallback listener) {

        // Stored before any check, so even a refused request replaces the listener that
        // onShowTinyWindowResult will confirm.
        mListener = listener;
        if (!TaskScheduler.isFeatureSupported("PLAYER_PIP")) {
            if (listener != null) {
                listener.onConfirm();
            }
            return;
        }
        if (DeviceUtils.isFoldDevice() && getContext() != null && DetailOrientationPluginPad.isFoldScreenExpanded(getContext())) {//平板不进入小窗
            if (listener != null) {
                listener.onConfirm();
            }
            return;
        }
        if (DeviceUtils.isTablet()
                || DeviceUtils.isTv()
                || DeviceUtils.isLargeScreen()) {//大屏设备不进入小窗
            if (listener != null) {
                listener.onConfirm();
            }
            return;
        }
        // With a null listener this check does not return, and the method goes on with its other
        // checks.
        if (PlayerUtils2.isPipPlaying(getPlayerContext())) {
            if (listener != null) {
                listener.onConfirm();
                return;
            }

        }
        PlayerContext playerContext = getPlayerContext();
        final ViewGroup parent = getPlayerParent();
        final ViewGroup playerView = getPlayerView();
        final Player player = getPlayer();
        final Context context = getContext();
        if (player != null) {
            // A non-null player whose state is not 6 ends the request only when there is a
            // listener to confirm. Without one, the later checks still run.
            if (player.getCurrentState() != 6 && listener != null) {
                listener.onConfirm();
                return;
            }
        }
        if (playerContext == null || player == null || parent == null || playerView == null || context == null) {
            if (listener != null) {
                listener.onConfirm();
            }
            return;
        }
        Logger2.log(TAG, "当前播放状态player.getCurrentState():" + player.getCurrentState());
        if (player.getCurrentState() == 11 || player.getCurrentState() == 0) {//server还没返回结果就不显示了
            return;
        }
        // Set when vid is itself a link to a play page. Such links, and any link while
        // PlayerUtils2.isKukan applies, never open the window.
        boolean isExitURL = false;
        // 小窗开关进行预拦截, isEnterTinyWindowSwitch（）
        if (AppConfigManager.getInstance().tinyWindowMode
                || !isTinyWindowSwitchOpen()
                || isPlayAD()
                || !isNeedGoTinyWindow(vid)
                || PlayerUtils4.isFvvMode(playerContext)
                || PIPView.isOnlyAudioPlaying(playerContext)) {//广告不进入小窗
            Logger2.log(TAG, "展示小窗被拦截");
            if (listener != null) {
                listener.onConfirm();
            }
            return;
        }

        try {
            if (!TextUtils.isEmpty(vid)) {
                String scheme = Uri.parse(vid).getScheme();
                String host = Uri.parse(vid).getHost();
                String path = Uri.parse(vid).getPath();

                // With the path check on, http and https web links must have a known play path.
                // For example, an https link on the mobile host with path /video/id_x counts, and
                // the same host with /home does not. With the switch off, any http link on either
                // web host counts, but https does not.
                if (DetailFeatureSwitches.isPlayUrlPathCheckEnabled()) {
                    // 根据开关按scheme，host，path等对内部链接拦截
                    boolean isVideoHostPlayUri = "v.video.example".equals(host)
                                    && !TextUtils.isEmpty(path)
                                    && (path.startsWith("/pad_show/id_") || path.startsWith("/v_show/id_"));
                    boolean isMobileHostPlayUri = "m.video.example".equals(host)
                                    && !TextUtils.isEmpty(path)
                                    && path.startsWith("/video/id_") ;
                    if (("youku".equals(scheme)
                            && "play".equals(host))
                            || isVideoHostPlayUri
                            || (isMobileHostPlayUri && ("http".equals(scheme) || "https".equals(scheme))) ) {
                        isExitURL = true;
                    }

                } else {
                    if ("youku".equals(scheme)
                            && "play".equals(host)) {
                        isExitURL = true;
                    } else if ("v.video.example".equals(host) || "m.video.example".equals(host)) {
                        if ("http".equals(scheme)) {
                            isExitURL = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isExitURL && !isKukanMode(playerContext)) {
            // Reset before each permission request, and the titles from the config are set as
            // well, so PipUtils prompts with fresh values.
            PipUtils.getInstance().permissionState = 0;

            // 配置下发的小窗开关权限弹窗标题、副标题
            if (mPipConfigBean != null) {
                String enterTitle = mPipConfigBean.getEnterTinyWindowTitle();
                String enterSubtitle = mPipConfigBean.getEnterTinyWindowSubtitle();
                PipUtils.getInstance().enterTitle = enterTitle;
                PipUtils.getInstance().enterSubtitle = enterSubtitle;
            }
            // 小窗开关权限回调设计
            PipUtils.getInstance().permissionCallback = new PipUtils.PermissionCallback() {
                @Override
                public void onCancel() {
                    Logger2.log(TAG, "权限弹窗点击了取消");
                    if (listener != null) {
                        listener.onCancel();
                    }
                    if (parent != null) {
                        parent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String toast = null;
                                if (mPipConfigBean != null) {
                                    toast = mPipConfigBean.getEnterTinyWindowNoPermissionToast();
                                }
                                CollectionUtils.showToast(context, TextUtils.isEmpty(toast)
                                        ? "可在[应用管理-视界权限]内自行开启" : toast);
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            };

            // On denial the listener has already been cancelled inside the helper when an
            // exception was raised, so only the periodic reminder toast remains to decide here.
            if (applyFloatingWindowPermissionWithExceptionCheck(context, listener)) {
                if (playerContext.getEventBus() != null && !playerContext.getEventBus().isRegistered(DetailTinyWindowServiceImpl.this)) {
                    Logger2.log(TAG, "playercontext注册监听");
                    playerContext.getEventBus().register(DetailTinyWindowServiceImpl.this);
                }
                mVideoHelper = new VideoViewSizeHelper(playerContext);
                if (player.getVideoInfo() != null) {
                    // The vid argument is replaced by the player's current video id, so the link
                    // passed by the caller is used only for the checks above.
                    vid = player.getVideoInfo().getVid();
                    Logger2.log(TAG, "vid：" + vid);
                    realShowTinyWindow(vid, parent, playerView);
                }
            } else {
                // The reminder shows only when isValidDate rejects the stored date. Today's date
                // is then stored in yyyy_MM_dd form, which keeps the reminder off for the
                // configured interval.
                if (!isValidDate(LoginHelper.getString("tiny_window", "cancel_data"))) {
                    Logger2.log(TAG, "在配置弹出toast时间内，展示toast");
                    LoginHelper.putString("tiny_window", "cancel_data",new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(new Date()));
                    parent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String enterTinyWindowScheduleToast = mPipConfigBean != null ? mPipConfigBean.getEnterTinyWindowScheduleToast() : null;
                            CollectionUtils.showToast(context, mPipConfigBean == null || TextUtils.isEmpty(enterTinyWindowScheduleToast) ?
                                    "前往[应用管理-视界权限]，开启悬浮窗可以边逛边播哟～" : enterTinyWindowScheduleToast);
                        }

                    }, 1000);
                } else {
                    Logger2.log(TAG, "不在配置弹出toast时间内，不展示toast");
                }
            }

        } else {
            Logger2.log(TAG, "展示小窗被拦截");
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * These getters all look up the page provider by mPageCode, so they depend on
     * onServiceAttached having run. Each call looks the values up again instead of caching them.
     */
    private Context getContext() {
        return TLogReporter.getPageProvider(mPageCode).getContext();
    }

    private PlayerContext getPlayerContext() {
        return TLogReporter.getPageProvider(mPageCode).getPlayerContext();
    }

    private Player getPlayer() {
        return TLogReporter.getPageProvider(mPageCode).getPlayer();
    }

    private ViewGroup getPlayerView() {
        return TLogReporter.getPageProvider(mPageCode).getPlayerView();
    }

    private ViewGroup getPlayerParent() {
        return TLogReporter.getPageProvider(mPageCode).getPlayerParent();
    }

    /**
     * Quietly does nothing when there is no player context or event bus.
     */
    public void postEvent(String eventType, Object data) {
        if (getPlayerContext() == null || getPlayerContext().getEventBus() == null) {
            return;
        }
        Event event = new Event(eventType);
        event.data = data;
        getPlayerContext().getEventBus().post(event);
    }

    private boolean isInPipMode(Activity activityContext) {
        if (activityContext == null) {
            return false;
        }
        return activityContext.isInPictureInPictureMode();
    }

    /**
     * The remote switch defaults to on. Multi-screen mode always returns false here, whatever
     * PlayerUtils2.isKukan says.
     */
    private boolean isKukanMode(PlayerContext playerContext) {
        Boolean flag = DetailFeatureSwitches.kukanDisabledCache;
        if (flag == null) {
            flag = DetailFeatureSwitches.kukanDisabledCache = MiscUtils.getBooleanConfig(
                    "detail_disable_kukan_tiny_window",
                    "is_disable", "1"
            );
        }
        boolean result = flag.booleanValue()
                && !ModeManager.isInMultiScreenMode(playerContext)
                && PlayerUtils2.isKukan(getPlayerContext());
        return result;
    }

    private boolean isLogin(Intent intent) {
        if (intent == null || intent.getData() == null || intent.getData().getHost() == null) {
            return false;
        }
        return intent.getData().getHost().equals("passport");
    }

    /**
     * Expects a non-null getData; its only caller checks that first. Matches the short-video play
     * scheme, or https on the live host.
     */
    private boolean isNavShortVideoOrLive(Intent intent) {
        String scheme = intent.getData().getScheme();
        String host = intent.getData().getHost();
        Logger2.log(TAG, "isNavShortVideoOrLive scheme:" + scheme + ",host:" + host);
        return (("ykshortvideo".equals(scheme) && "video_play".equals(host))//沉浸流
                || ("vku.video.example".equals(host) && "https".equals(scheme)));//直播间
    }


    /**
     * Only http or https links on the four listed hosts count; any other scheme on those hosts
     * returns false.
     */
    private boolean isNavToH5(Intent intent) {
        if (intent != null && intent.getData() != null) {
            String scheme = intent.getData().getScheme();
            String host = intent.getData().getHost();
            Logger2.log(TAG, "isNavToH5 scheme:" + scheme + ",host:" + host);
            TLogReporter.getInstance().reportTLog("播放页业务", "自研小窗", "isNavToH5 scheme:" + scheme + ",host:" + host);
            return (("h5.m.video.example".equals(host) || "t.video.example".equals(host) || "m.video.example".equals(host) || "h5.vip.video.example".equals(host))
                    && ("https".equals(scheme) || "http".equals(scheme)));
        }
        return false;
    }

    private boolean isNavToShowWindow(Intent intent) {
        try {
            if (intent != null && intent.getData() != null) {
                Logger2.log(TAG, "intent.getData():" + intent.getData().toString());
                TLogReporter.getInstance().reportTLog("播放页业务", "自研小窗", "intent.getData():" + intent.getData().toString());
                // The whitelist is a semicolon-separated list of prefixes. An empty entry between
                // two semicolons would match every link, since any string starts with the empty
                // string.
                String whiteListStr = RemoteConfig.getConfig("one_config_enable_tiny_window", "tiny_window_white_list",
                        "youku://feedback;youku://userChannel;youku://community;youku://personalchannel;youku://page;youku://weex;youku://flutter/interactive");
                Logger2.log(TAG, "whiteListStr:" + whiteListStr);
                TLogReporter.getInstance().reportTLog("播放页业务", "自研小窗", "isNavToShowWindow:" + whiteListStr);

                // 二级页白名单
                if (!TextUtils.isEmpty(whiteListStr)) {
                    String whiteList[] = whiteListStr.split(";");
                    for (int i = 0; i < whiteList.length; i++) {
                        if (!TextUtils.isEmpty(intent.getData().toString()) && intent.getData().toString().startsWith(whiteList[i])) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * nav拦截传入小窗key做黑名单拦截
     */
    private boolean isNeedGoTinyWindow(String url) {
        // The built-in prefixes are checked before the remote blacklist, so they cannot be
        // switched off by config. Empty input skips both checks and returns true.
        if (!TextUtils.isEmpty(url)
                && (url.startsWith("ykshortvideo://video_play")
                || url.startsWith("youku://play")
                || url.startsWith("https://vku.video.example/live/ilproom")
                || url.startsWith("youku://flutter/downloadpanel")
                || url.startsWith("youku://seltenex/create")
                || url.startsWith("youku://seltenex/enterroom"))) {//不进入小窗的帖子全量
            return false;
        }

        // The remote list is read on every call and split on ';'. For example, a link starting
        // with the live-room prefix returns false.
        String backListStr = RemoteConfig.getConfig("one_config_enable_tiny_window", "tiny_window_black_list",
                "ykshortvideo://video_play;https://vku.video.example/live/ilproom;youku://play;youku://flutter/downloadpanel");
        Logger2.log(TAG, "blackListStr:" + backListStr);
        TLogReporter.getInstance().reportTLog("播放页业务", "自研小窗", "blackListStr:" + backListStr + ",当前url:" + url);
        if (!TextUtils.isEmpty(backListStr)) {
            String blackList[] = backListStr.split(";");
            for (int i = 0; i < blackList.length; i++) {
                if (!TextUtils.isEmpty(url) && url.startsWith(blackList[i])) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Replays the held jump only while navPending is set, and clears the flag afterwards, so a
     * second callback cannot issue the same jump twice.
     */
    private void dealPermissionClick(final Intent intent) {
        if (PipUtils.getInstance().navPending) {
            Context context = getContext();
            Nav nav = new Nav(context);
            nav.m = true;
            nav.i(intent.getData());
            PipUtils.getInstance().navPending = false;
        }
    }

    /**
     * Posts the show request and returns; the result arrives later as on_show_tinywindow_result.
     * The map carries the video id, the offset, and the parent and player views, which
     * addViewToPlayerContainer later receives back as self.
     */
    public void realShowTinyWindow(String vid, final ViewGroup parent, ViewGroup playerView) {

        int originY = 0;
        int originX = 0;
        boolean flag = PlayerUtils2.needsTinyWindowOffset(getPlayerContext());

        // 一级页固定偏移
        if (flag) {

            // The offset is given in dp and converted with the screen density. At density 3.0, 55
            // dp and -20 dp become 165 px down and 60 px left.
            originY = ViewUtils.dp2px(parent.getContext(), 55.0F);
            originX = ViewUtils.dp2px(parent.getContext(), -20.0F);

        }
        if (ModeManager.isFullScreen(getPlayerContext())) {
            isLandEnterTinyWindow = true;
        }
        Event event = new Event("kubus://player/request/show_tinywindow");
        HashMap map = MiscUtils.newHashMap("liveid", vid);
        map.put("originY", originY);
        map.put("originX", originX);
        map.put("parent", parent);
        map.put("self", playerView);
        event.data = map;
        // Expects a non-null player context; callers reach this only after showTinyWindow has
        // checked it.
        getPlayerContext().getEventBus().post(event);
    }

    /**
     * Runs for real video start, ad start and player start. Audio-only playback shows the audio
     * notice. Otherwise the gesture plugin is hidden while the window is up, under a cached
     * switch, and any notice is cleared.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_ad_play_start",
            "kubus://player/notification/on_player_start"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayerStart(Event event) {

        if (getPlayerContext() == null || event == null) {
            return;
        }
        if (PIPView.isOnlyAudioPlaying(getPlayerContext())) {
            StarChatUtils.showNotice(getString(R.string.pip_player_start_and_only_audio_text));
        } else {
            Boolean flag = DetailFeatureSwitches.tinyHideGestureCache;
            if (flag == null) {
                flag = DetailFeatureSwitches.tinyHideGestureCache = MiscUtils.getBooleanConfig(
                        "detail_enable_tiny_hide_gesture",
                        "is_enable", "1"
                );
            }
            if (flag.booleanValue() && AppConfigManager.getInstance().tinyWindowMode) {
                if (mVideoHelper != null) {
                    mVideoHelper.hidePluginView("player_gesture");
                }
            }
            if (StarChatUtils.noticeView != null) {
                StarChatUtils.noticeView.setVisibility(View.GONE);
            }
        }

    }

    @Subscribe(eventType = "kubus://player/request/on_show_tinywindow_result",
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onShowTinyWindowResult(Event event) {

        boolean result = (boolean) event.data;
        Logger2.log(TAG, "ON_SHOW_TINYWINDOW_RESULT result:" + result);
        if (result) {
            TLogReporter.getInstance().reportTLog("播放页业务", "自研小窗", "开启自研小窗成功");
            //设置锁定状态
            postEvent("kubus://player/notification/on_add_screen_status", 4);
            if (mVideoHelper != null) {
                mVideoHelper.hidePluginView("player_gesture");
            }
        } else {
            TLogReporter.getInstance().reportTLog("播放页业务", "自研小窗", "开启自研小窗失败");
        }
        if (mListener != null) {
            mListener.onConfirm();
        }
        checkPlayState();
    }


    @Override
    public void onServiceAttached(ServiceHost host, ServiceAttachParams params) {
        // Must run before any other method: every getter resolves the page through this code.
        mPageCode = host.getPageCode();
    }
    @Subscribe(eventType = {"kubus://player/notification/on_player_error",
            "kubus://flow/notification/play_3g_tip_pending_loaded"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onError(Event event) {
        // 处理当前状态，进行策略化信息提示
        if (getContext() == null) {
            return;
        }
        String tips = getContext().getResources().getString(R.string.pip_player_error_text);
        StarChatUtils.showNotice(tips);
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_stop", threadMode = ThreadMode.MAIN, priority = 1)
    public void onStop(Event event) {
        // Removal on stop happens only when the lifecycle switch is on; otherwise the preprocessor
        // stays in Nav.a until the service detaches.
        if (DetailFeatureSwitches.isNavPreprocessorLifecycleEnabled()) {
            if (mNavPreprocessor != null) {
                Nav.a.remove(mNavPreprocessor);
            }
            AppConfigManager.getInstance().navHandled = false;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", threadMode = ThreadMode.MAIN, priority = 1)
    public void onCompletion(Event event) {
        Boolean flag = DetailFeatureSwitches.continuouslyCache;
        if (flag == null) {
            flag = DetailFeatureSwitches.continuouslyCache = MiscUtils.getBooleanConfig(
                    "ns_detail_tiny_window_continuously",
                    "is_enable_continuously", "1"
            );
        }
        boolean isEnable = flag.booleanValue();
        if (!isEnable) {
            showPlayCompletionInfo();
        } else {
            if (!hasNextPipContinuouslyVideo()) {
                showPlayCompletionInfo();
            }
        }
    }
    @Subscribe(eventType = "kubus://player/notification/on_player_start", threadMode = ThreadMode.MAIN, priority = 1)
    public void onStart(Event event) {
        if (StarChatUtils.noticeView != null) {
            StarChatUtils.noticeView.setVisibility(View.GONE);
        }
        if (getPlayer() != null && getPlayer().getCurrentState() == 9) {
            getPlayer().start();
        }

    }

    @Subscribe(eventType = "kubus://player/notification/on_player_pause", threadMode = ThreadMode.MAIN, priority = 1)
    public void onPause(Event event) {
        // 处理当前状态，进行策略化信息提示
        if (getPlayerContext() == null) {
            return;
        }
        String pipTips = PIPView.isOnlyAudioPlaying(getPlayerContext()) ? getString(R.string.pip_player_pause_and_only_audio_text) : getString(R.string.pip_player_pause_text);
        StarChatUtils.showNotice(pipTips);

    }

    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", threadMode = ThreadMode.MAIN, priority = 1)
    public void onPositionChange(Event event) {
        // 策略化更新Progress
        if (getPlayerContext() == null || getPlayerContext().getPlayer() == null) {
            return;
        }
        int mCurrentPosition = getPlayerContext().getPlayer().getCurrentPosition();
        int mDuration = getPlayerContext().getPlayer().getDuration();
        if (StarChatUtils.progressBar != null) {
            StarChatUtils.progressBar.setVisibility(View.VISIBLE);
            StarChatUtils.progressBar.setMax(mDuration);
            StarChatUtils.progressBar.setProgress(mCurrentPosition);
        }
    }

    /**
     * Assumes a non-null context; a null page context throws here, which showPlayCompletionInfo
     * catches and callers without a try do not.
     */
    private String getString(int resID) {
        return getContext().getResources().getString(resID);
    }

    /**
     * The control request shows the gesture hint the call sites refer to.
     */
    private void showControl(final PlayerContext playerContext) {
        if (playerContext.getEventBus() != null) {
            MiscUtils.postEvent("kubus://player/request/show_control", playerContext.getEventBus());
        }
    }

    // 广告播放相关状态下不进入小窗
    private boolean isPlayAD() {
        // Reports the raw state on every check and treats the listed player states as ad playback,
        // which blocks showTinyWindow.
        if (getPlayerContext() == null || getPlayerContext().getPlayer() == null) {
            return false;
        }
        int currentState = getPlayerContext().getPlayer().getCurrentState();
        TLogReporter.getInstance().reportTLog("播放页业务", "自研小窗", "自研小窗播放状态：" + currentState);
        return currentState == 5 || currentState == 7 || currentState == 15 || currentState == 16 || currentState == 14
                || currentState == 13 || currentState == 14;
    }

    private boolean isPlayPause() {
        return getPlayerContext() != null && getPlayerContext().getPlayer() != null && getPlayerContext().getPlayer().getCurrentState() == 9;
    }

    /**
     * Refreshes isOnlyAudio from the player so that addViewToPlayerContainer knows how to resume
     * later. It then shows the pause notice, or the audio-only start notice.
     */
    private void checkPlayState() {//进入小窗时按播放状态提示
        if (getPlayerContext() == null) {
            return;
        }
        isOnlyAudio = PIPView.isOnlyAudioPlaying(getPlayerContext());
        if (isPlayPause()) {
            StarChatUtils.showNotice(isOnlyAudio ? getString(R.string.pip_player_pause_and_only_audio_text) : getString(R.string.pip_player_pause_text));
        } else {
            if (isOnlyAudio) {
                StarChatUtils.showNotice(getString(R.string.pip_player_start_and_only_audio_text));
            }
        }
    }

    /**
     * A missing playlist provider or any exception counts as no next video, so the finish notice
     * appears.
     */
    private boolean hasNextPipContinuouslyVideo() {
        try {
            return TLogReporter.getPlaylistProvider(mPageCode).hasNextVideo();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Joins the two finish texts with a newline; a failed lookup is only logged.
     */
    private void showPlayCompletionInfo(){
        try {;
            String tips = getString(R.string.pip_player_finish_text) + "\n" + getString(R.string.pip_player_finish_back_text);
            StarChatUtils.showNotice(tips);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onStop, this removes the preprocessor and clears navHandled whatever the lifecycle
     * switch says.
     */
    @Override
    public void onServiceWillDetach() {
        if (mNavPreprocessor != null) {
            Nav.a.remove(mNavPreprocessor);
        }
        AppConfigManager.getInstance().navHandled = false;
    }

    @Override
    public void setNavProcessed(boolean isProcessed) {
        this.isNavProcessed = isProcessed;
    }

    /**
     * 配置下发
     */
    @Override
    public void setTinyWindowConfig(JSONObject resultPipConfig) {
        if (resultPipConfig != null) {
            mPipConfigBean = DetailUtils.parsePipConfig(resultPipConfig);
            if (mPipConfigBean != null) {
                TLogReporter.getInstance().reportTLog("播放页业务", "自研小窗", "配置下发：mPipConfigBean=" + mPipConfigBean.toString());
            }
        }
    }
}
