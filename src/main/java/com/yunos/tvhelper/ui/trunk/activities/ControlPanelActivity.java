/*
 * Shows the full-screen cast control panel: it builds the panel's child views from one layout,
 * registers them as listeners on the projection manager, and forwards clicks from the device
 * header and the function area to the static controlPanelListener that the opener installs.
 * onCreate wires views and listeners only after multiscreen init has completed, and onDestroy
 * removes them and clears the static listener, so each panel pairs the two. onResume rebuilds the
 * function grid, reports casting stats and tells the ad manager the casting ad type. The ad
 * controller's sensor listening follows resume and pause, and the volume keys change projection
 * volume instead of the phone's.
 */
package com.yunos.tvhelper.ui.trunk.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.device.api.util.DeviceUtils;
import app.platform.foldscreen.display.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.media.castui.AdListenerHolder;
import app.media.castui.AdPositionListener;
import app.cast.state.AppConfig;
import app.cast.state.CastStatsReporter;
import app.core.debug.api.config.DebugConfig;
import app.dlna.proj.DlnaProjView;
import app.dlna.proj.DlnaOperator;
import app.dlna.proj.DlnaPlugin;
import app.youku.dlna.proj.DlnaUtils;
import app.dlna.proj.PreProjVodHandler;
import app.dlna.picker.SeriesPicker;
import app.dlna.proj.model.DlnaPlayInfo;
import youku.player.util.PlayerUtils;
import app.vip.power.UserActionListener;
import lib.helper.biz.dlna.core.api.DlnaProjListener;
import app.dlna.biz.data.store.DefinitionStore;
import app.core.biz.support.impl.mtop.MtopRequesterImpl;
import app.multiscreen.biz.ui.api.PanelAction;
import com.yunos.tvhelper.ui.app.dialog.DialogBuilder;
import com.yunos.tvhelper.ui.app.dialog.DialogListener;
import com.yunos.tvhelper.ui.app.dialog.DialogOptions;
import app.tv.common.ui.popup.task.TaskHandle;
import video.task.ScheduledTask;
import daldalio.cloudcast.CloudCastEventManager;
import c.r0.b.e.controlpanel.ad.AdController;
import c.r0.b.e.controlpanel.ad.AdMarker;
import app.multiscreen.biz.ui.trunk.control.widget.DanmaSwitchHelper;
import app.multiscreen.biz.ui.trunk.control.widget.DeviceRefreshRunnable;
import app.shake.LangClickListener;
import app.tv.biz.ui.control.ControlViewListener;
import app.tvhelper.base.MainThread;
import app.context.AppContext;
import multiscreen.init.MultiscreenEntry;
import app.util2.Preconditions;
import app.util2.Logger2;
import app.util2.DefinitionPrefs;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.android.dlna_plugin.DlnaPreProjInfo;
import com.youku.android.dlna_plugin.view.DlnaDlg;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.ui.app.UiAppDef.DevpickerScene;
import com.yunos.tvhelper.ui.app.dialog.DlgBtnsView;
import com.yunos.tvhelper.ui.app.dialog.DlgDef.DlgBtnId;
import com.yunos.tvhelper.ui.trunk.control.data.FunItem;
import com.yunos.tvhelper.ui.trunk.control.view.ControlFullPanelFunctionsView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlFunctionsView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelDeviceView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelDlnaVipView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelExtraView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelGuideView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelPlayInfoView;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelView;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayType;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerAttr;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjExitReason;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjMode;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjReq;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjScene;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjStat;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjSuccMode;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjSuccReason;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Child views are null until onCreate finds them, and stay null when multiscreen init has not
 * completed, which is why the lifecycle methods null-check them.
 */
public class ControlPanelActivity extends AppCompatActivity {
    public ControlPanelView controlView;
    public ControlPanelDeviceView deviceView;
    public ControlFullPanelFunctionsView funcPanelView;
    public ControlPanelExtraView extraView;
    public ControlPanelPlayInfoView playInfoView;
    public ControlPanelDlnaVipView dlnaVipView;
    public ControlPanelGuideView guideView;

    /**
     * Background image of the panel content, handed to dlnaVipView in onCreate.
     */
    public ImageView contentBgView;

    /**
     * What the panel's opener (the cast plugin) hears from it: the function area's action handle
     * and the user quitting the projection. host is the panel showing now.
     */
    public abstract static class ControlPanelListener implements AdMarker {
        /**
         * Set by the anonymous subclass's instance initializer to the activity that created it.
         */
        public ControlPanelActivity host;

        public abstract void onAction(PanelAction action);

        public abstract void onQuit();
    }

    /**
     * Static, so it must be set before the panel starts. It is cleared in onDestroy. Code that
     * needs the plugin delegate casts it to DlnaPlugin.PanelListenerImpl, so any non-null value
     * must be of that type.
     */
    public static ControlPanelListener controlPanelListener;
    /** Told when the panel opened by showControl has built its control view. */
    public static ControlViewListener controlViewListener;
    /**
     * Set to this activity in onCreate. It is the context for the guide dialog and for the plugin
     * calls made from funcListener.
     */
    public Activity hostActivity;

    /**
     * Key under which onSaveInstanceState stores whether multiscreen init had completed.
     */
    public String initStateKey = "isInit";

    /**
     * Created in onCreate and given the panel views. adListener, onPause, onResume and onDestroy
     * read it, and each checks it for null first.
     */
    public AdController panelController;

    /**
     * Picks top margins in one of three ways. A TV gets 315/375/445 dp. A non-TV screen narrower
     * than 2500 gets 340/410/484 dp, whatever isAdShown says. A null context or a wider screen
     * falls through to applyPanelMarginsForMode. For example, a phone 1080 wide gets 340/410/484,
     * while a 2560-wide tablet with isAdShown false gets 374/436/543.
     */
    public static void applyPanelMargins(Context context, boolean isAdShown, ControlPanelView controlView, ControlPanelPlayInfoView playInfoView, ControlPanelExtraView extraView) {
        boolean isTv = false;
        if (context != null) {
            // Width is read before the TV check, but only the non-TV branch uses it.
            int nowWidth = DisplayUtils.getScreenWidth(context);

            isTv = DeviceUtils.isTv();
            if (isTv) {
                if (controlView != null) {
                    FrameLayout.LayoutParams controlViewParams = (FrameLayout.LayoutParams) controlView.getLayoutParams();
                    controlViewParams.topMargin = (int) PlayerUtils.dpToPixel(315);
                    controlView.setLayoutParams(controlViewParams);
                }
                if (playInfoView != null) {
                    FrameLayout.LayoutParams playInfoViewParams = (FrameLayout.LayoutParams) playInfoView.getLayoutParams();
                    playInfoViewParams.topMargin = (int) PlayerUtils.dpToPixel(375);
                    playInfoView.setLayoutParams(playInfoViewParams);
                }
                if (extraView != null) {
                    FrameLayout.LayoutParams extraViewParams = (FrameLayout.LayoutParams) extraView.getLayoutParams();
                    extraViewParams.topMargin = (int) PlayerUtils.dpToPixel(445);
                    extraView.setLayoutParams(extraViewParams);
                }
                // Returning here keeps the TV margins from being overwritten by the mode-based
                // ones below.
                return;
            }

            if (nowWidth < 2500) {
                if (controlView != null) {
                    FrameLayout.LayoutParams controlViewParams = (FrameLayout.LayoutParams) controlView.getLayoutParams();
                    controlViewParams.topMargin = (int) PlayerUtils.dpToPixel(340);
                    controlView.setLayoutParams(controlViewParams);
                }
                if (playInfoView != null) {
                    FrameLayout.LayoutParams playInfoViewParams = (FrameLayout.LayoutParams) playInfoView.getLayoutParams();
                    playInfoViewParams.topMargin = (int) PlayerUtils.dpToPixel(410);
                    playInfoView.setLayoutParams(playInfoViewParams);
                }
                if (extraView != null) {
                    FrameLayout.LayoutParams extraViewParams = (FrameLayout.LayoutParams) extraView.getLayoutParams();
                    extraViewParams.topMargin = (int) PlayerUtils.dpToPixel(484);
                    extraView.setLayoutParams(extraViewParams);
                }
                return;
            }
        }

        // Reached only when context is null or when a non-TV screen is at least 2500 wide.
        applyPanelMarginsForMode(isAdShown, controlView, playInfoView, extraView);
    }

    /**
     * With an ad shown, the views use the same 340/410/484 dp margins as narrow screens. Without
     * one they sit lower, at 374/436/543 dp. Each view is optional. Its layout params must be
     * FrameLayout.LayoutParams, or the cast throws.
     */
    public static void applyPanelMarginsForMode(boolean isAdShown, ControlPanelView controlView, ControlPanelPlayInfoView playInfoView, ControlPanelExtraView extraView) {
        if (isAdShown) {
            if (controlView != null) {
                FrameLayout.LayoutParams controlViewParams = (FrameLayout.LayoutParams) controlView.getLayoutParams();
                controlViewParams.topMargin = (int) PlayerUtils.dpToPixel(340);
                controlView.setLayoutParams(controlViewParams);
            }
            if (playInfoView != null) {
                FrameLayout.LayoutParams playInfoViewParams = (FrameLayout.LayoutParams) playInfoView.getLayoutParams();
                playInfoViewParams.topMargin = (int) PlayerUtils.dpToPixel(410);
                playInfoView.setLayoutParams(playInfoViewParams);
            }
            if (extraView != null) {
                FrameLayout.LayoutParams extraViewParams = (FrameLayout.LayoutParams) extraView.getLayoutParams();
                extraViewParams.topMargin = (int) PlayerUtils.dpToPixel(484);
                extraView.setLayoutParams(extraViewParams);
            }
        } else {
            if (controlView != null) {
                FrameLayout.LayoutParams controlViewParams = (FrameLayout.LayoutParams) controlView.getLayoutParams();
                controlViewParams.topMargin = (int) PlayerUtils.dpToPixel(374);
                controlView.setLayoutParams(controlViewParams);
            }
            if (playInfoView != null) {
                FrameLayout.LayoutParams playInfoViewParams = (FrameLayout.LayoutParams) playInfoView.getLayoutParams();
                playInfoViewParams.topMargin = (int) PlayerUtils.dpToPixel(436);
                playInfoView.setLayoutParams(playInfoViewParams);
            }
            if (extraView != null) {
                FrameLayout.LayoutParams extraViewParams = (FrameLayout.LayoutParams) extraView.getLayoutParams();
                extraViewParams.topMargin = (int) PlayerUtils.dpToPixel(543);
                extraView.setLayoutParams(extraViewParams);
            }
        }
    }

    /** Opens the panel over activity; listener hears when its control view is built. */
    public static void showControl(Activity activity, ControlViewListener listener) {
        // The listener is stored statically before the activity starts, so the new instance's
        // onCreate can report its control view. A second call replaces the first listener.
        controlViewListener = listener;
        activity.startActivity(new Intent(activity, ControlPanelActivity.class));
    }

    @Override
    public void finish() {
        // Plays no enter animation for the screen returning to front and control_exit for this
        // panel. This applies to every finish path, including onQuit and onProjExit.
        super.finish();
        overridePendingTransition(0, R.anim.control_exit);
    }

    // 退出
    public AdMarker exitListener = new ControlPanelListener() {
        {
            // Lets the plugin side reach the panel that is currently showing through host.
            host = ControlPanelActivity.this;
        }

        @Override
        public void onAction(PanelAction action) {
            // Calls are dropped while no opener listener is installed.
            if (controlPanelListener != null) {
                controlPanelListener.onAction(action);
            }
        }

        @Override
        public void onQuit() {
            Logger2.info("", " onExit");
            // 投屏中则结束投屏
            if (((DlnaProjMgr) DlnaApiBu.api().getProjApi()).stat != DlnaProjStat.IDLE) {
                ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).stopProj();
            }
            if (controlPanelListener != null) {
                ((DlnaPlugin.PanelListenerImpl) controlPanelListener).this$0.delegate.reset();
            }
            finish();
        }
    };

    /**
     * Bridges clicks in the function area to the cast plugin. Most handlers reach the plugin
     * delegate through the PanelListenerImpl cast, and every handler does nothing while
     * controlPanelListener is null.
     */
    public LangClickListener funcListener = new LangClickListener() {
        @Override
        public void onPanelAction(PanelAction action) {
            if (controlPanelListener != null) {
                controlPanelListener.onAction(action);
            }
        }

        @Override
        public void onEpisodeClick() {
            if (controlPanelListener != null) {
                // Falls back to the plugin's own activity when hostActivity is not yet set. If
                // both are null, no picker is shown.
                Activity context = hostActivity;
                DlnaPlugin dlnaPlugin = ((DlnaPlugin.PanelListenerImpl) controlPanelListener).this$0.delegate;
                if (context == null) {
                    context = dlnaPlugin.activity;
                }
                DlnaDlg.SeriesPickerCallback episodeListener = dlnaPlugin.seriesCallback;
                if (context != null) {
                    // The weak reference is dereferenced right away while context still holds a
                    // strong one, so get() yields context. The picker is then attached, set up and
                    // shown in that order.
                    WeakReference<Activity> reference = new WeakReference<>(context);
                    TaskHandle picker = new SeriesPicker(episodeListener);
                    picker.attach(reference.get());
                    picker.setup();
                    picker.show();
                }
            }
        }

        @Override
        public void onDanmaClick() {
            if (controlPanelListener != null) {
                Activity context = hostActivity;
                DlnaPlugin.PanelListenerImpl panelListener = (DlnaPlugin.PanelListenerImpl) controlPanelListener;
                // While AppConfig reports trialActive, the danmaku click is ignored. Unlike the
                // other handlers, this one calls showSpeedOrDevice on this$0 directly, not on its
                // delegate.
                if (!AppConfig.getInstance().trialActive) {
                    panelListener.this$0.showSpeedOrDevice(context, FunItem.FunValue.DANMA);
                }
            }
        }

        @Override
        public void onSpeedClick() {
            if (controlPanelListener != null) {
                Activity context = hostActivity;
                DlnaPlugin dlnaPlugin = ((DlnaPlugin.PanelListenerImpl) controlPanelListener).this$0.delegate;
                dlnaPlugin.showSpeedDialog(context);
            }
        }

        @Override
        public void onAttach() {
            // onAttach and onPaused pass hostActivity to the plugin so it can track the panel's
            // lifecycle.
            if (controlPanelListener != null) {
                Activity context = hostActivity;
                DlnaPlugin dlnaPlugin = ((DlnaPlugin.PanelListenerImpl) controlPanelListener).this$0.delegate;
                dlnaPlugin.attachActivity(context);
            }
        }

        @Override
        public void onPaused() {
            if (controlPanelListener != null) {
                Activity context = hostActivity;
                DlnaPlugin dlnaPlugin = ((DlnaPlugin.PanelListenerImpl) controlPanelListener).this$0.delegate;
                dlnaPlugin.onActivityPaused(context);
            }
        }
    };


    /**
     * Keeps the episode guide to one showing per panel until projection exits by stop or detach.
     */
    public boolean episodeGuideShown = false;
    public DlnaProjListener projListener = new DlnaProjListener() {
        @Override
        public void onProjReqStart() {
        }

        @Override
        public void onProjReqResult(int reqResult) {
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPlayerAttr playerAttr) {
        }

        @Override
        public void onProjExit(DlnaProjExitReason reason) {
            // Only a stop or detach request closes the panel. Other exit reasons leave it open.
            if (reason == DlnaProjExitReason.STOP_REQ || reason == DlnaProjExitReason.DETACH_REQ) {
                episodeGuideShown = false;
                finish();
            }
        }

        @Override
        public void onProjSucc(DlnaProjSuccReason reason, DlnaProjSuccMode mode) {
            // The guide appears only on STAT_OR_PROG successes. A counter stored under
            // "guide_episode" limits it to values below 5, and each showing adds one. For example,
            // a stored 4 shows the guide and writes 5, after which it never shows again.
            if (mode == DlnaProjSuccMode.STAT_OR_PROG && !episodeGuideShown) {
                String guidanceKey = "guide_episode";
                DefinitionPrefs prefs = DefinitionStore.prefs;
                Preconditions.check(!TextUtils.isEmpty(guidanceKey));
                int guidanceVal = prefs.sharedPreferences.getInt(guidanceKey, 0);
                if (guidanceVal < 5 && MultiscreenEntry.initialized
                    && ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).stat != DlnaProjStat.IDLE) {
                    DlnaProjReq req = ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).getCurReq();

                    // Returning here leaves episodeGuideShown false, so a later success callback
                    // can try again.
                    if (req == null || !req.mShowEpisode || DlnaPlayType.VIDTYPE == req.mPlayType) {
                        return;
                    }

                    DialogBuilder builder = new DialogBuilder();
                    // The dialog is tied to hostActivity. It is made non-cancelable and given a
                    // single confirm button, so only that button dismisses it.
                    DialogOptions options = MiscUtils.showDialog(builder, hostActivity);
                    options.cancelable = false;
                    builder.setOptions(options);
                    String guidance = AppContext.getAppContext().getString(R.string.tp_guide_episode);

                    // When this multiscreen config flag is true, an alternate string resource
                    // replaces the default guidance text.
                    if (AppOCfg_multiscreen.isHonorWhiteBox()) {
                        guidance = AppContext.getAppContext().getString(R.string.tp_guide_episode_hihonor);
                    }
                    builder.getView().titleView.setText(guidance);
                    builder.getView().btnsView.showBtns(true);
                    DlgBtnsView buttons = builder.getView().btnsView;
                    buttons.setBtn(DlgBtnId.POSITIVE, AppContext.getAppContext().getString(R.string.tp_guide_episode_confirm), null);
                    builder.getView().btnsView.setDefaultBtn(DlgBtnId.POSITIVE);
                    builder.setListener(dialogListener);
                    builder.show();
                    // The counter is written between beginEdit and endEdit only after the dialog
                    // is shown, so early returns above do not use up a showing.
                    DefinitionPrefs editor = DefinitionStore.prefs;
                    editor.beginEdit();
                    editor.putInt(guidanceKey, guidanceVal + 1);
                    editor.endEdit();
                    episodeGuideShown = true;
                }
            }
        }

    };


    /**
     * Both callbacks only log. Pressing the confirm button starts nothing.
     */
    public DialogListener dialogListener = new DialogListener() {
        @Override
        public void onButtonClicked(DialogBuilder dialog, DlgBtnId btnId,
                                  Object param) {
            if (btnId == DlgBtnId.POSITIVE) {
                Logger2.debug("ControlPanelActivity", "need start proj");
            }
        }

        @Override
        public void onCancelled(DialogBuilder dialog) {
            Logger2.debug("ControlPanelActivity", "dlg onCancelled.");
        }
    };

    /**
     * For a member that passes the isKuMiaoMember check, onDestroy re-casts the video the player
     * is showing to the same device. It resumes from the pre-start position of the last request.
     * Every missing piece (user info, listener, operator, request, device, video info) makes it
     * return without action.
     */
    public UserActionListener vipListener = new UserActionListener() {
        @Override
        public void onDestroy() {
            VipUserInfo userInfo = VipUserService.Holder.INSTANCE.getCurrentUserInfo();
            //do not need to react if user is not kumiao member
            if (userInfo == null || !userInfo.isKuMiaoMember()) {
                return;
            }
            if (controlPanelListener == null) {
                return;
            }
            DlnaOperator operator = ((DlnaPlugin.PanelListenerImpl) controlPanelListener).this$0.delegate.dlnaOperator;
            if (operator == null) {
                return;
            }

            DlnaProjReq req;
            // prevReq is used when present. Otherwise the current request is used.
            if (((DlnaProjMgr) DlnaApiBu.api().getProjApi()).prevReq != null) {
                req = ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).prevReq;
            } else {
                req = ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).getCurReq();
            }

            if (req == null || req.mDev == null) {
                return;
            }

            // Copied into projInfo.preStartPos, so the new projection starts where the earlier
            // request was set to begin.
            int restartTime = req.mPreRealStartPos;

            OPVideoInfo videoInfo = DlnaUtils.getPlayVideoInfo(operator.playerContext);
            if (videoInfo == null) {
                return;
            }

            DlnaPlayInfo dlnaPlayInfo = DlnaPlayInfo.from(videoInfo);

            // Built as a real projection with no device-picker scene, for the device of the chosen
            // request.
            DlnaPreProjInfo projInfo = PreProjVodHandler.fromVideoItem(req.mDev, dlnaPlayInfo, DlnaProjScene.REAL_PROJ, DevpickerScene.NONE);
            projInfo.preStartPos = restartTime;
            PreProjVodHandler handler = new PreProjVodHandler(operator.view, projInfo);
            // Started from the activity of the operator's player context, not from this panel.
            handler.start(operator.playerContext.getActivity());
        }

        @Override
        public void onRefresh() {
        }
    };

    /**
     * AdListenerHolder gets this in onResume and loses it in onDestroy. Each position update goes
     * to the ad manager as an outer event carrying position and max under the keys currentAdTs and
     * adCountDuration. Nothing is sent while the controller or its adManager is null.
     */
    public AdPositionListener adListener = new AdPositionListener() {
        @Override
        public void onPositionChanged(int position, int max) {
            AdController controller = panelController;
            if (controller != null) {
                if (DebugConfig.isDebug()) {
                    Logger2.verbose("AdView", "onAdPositionChange pos:" + position + ",duration:" + max);
                }
                if (controller.adManager != null) {
                    HashMap<String, Object> params = new HashMap<>(2);
                    MiscUtils.putIntPair(position, params, "currentAdTs", max, "adCountDuration");
                    // Marks that at least one position update reached the ad manager.
                    controller.positionUpdated = true;
                    controller.adManager.dispatchEvent("ykad://outerEvent/OTT_CASTING_ON_UPDATE_AD_CURRENT_TIME", params);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start is attempted first. If init still has not completed, onCreate returns with no
        // layout and every view field stays null.
        MultiscreenEntry.start(this);

        // 未初始化则记录日志并返回
        if (!MultiscreenEntry.initialized) {
            String msg = "ControlPanelActivity onCreate not inited";
            TLog.loge("Multiscreen", ControlPanelActivity.class.getSimpleName(), msg);
            return;
        }

        setContentView(R.layout.dlna_control_view);
        deviceView = (ControlPanelDeviceView) findViewById(R.id.dlna_control_header);
        this.dlnaVipView = (ControlPanelDlnaVipView) findViewById(R.id.dlna_control_vip_view);
        this.playInfoView = (ControlPanelPlayInfoView) findViewById(R.id.dlna_play_info);
        this.funcPanelView = (ControlFullPanelFunctionsView) findViewById(R.id.dlna_fun_info);
        this.controlView = (ControlPanelView) findViewById(R.id.dlna_control_view);
        // The opener is told as soon as controlView exists, before margins, ads and listeners are
        // set up.
        if (controlViewListener != null) {
            controlViewListener.onReady(controlView);
        }
        this.extraView = (ControlPanelExtraView) findViewById(R.id.dlna_control_extra_view);
        this.guideView = (ControlPanelGuideView) findViewById(R.id.dlna_guide_view);
        contentBgView = (ImageView) findViewById(R.id.full_panel_content_bg);

        // The first layout assumes no ad. AdController gets all the views so it can move them when
        // showAd shows one.
        applyPanelMargins(this, false, controlView, playInfoView, extraView);

        AdController controller = new AdController(this);
        panelController = controller;
        controller.guideView = guideView;
        controller.functionsView = funcPanelView;
        controller.playInfoView = playInfoView;
        controller.controlView = controlView;
        controller.extraView = extraView;
        // Called only after every view reference is assigned to the controller.
        controller.showAd();

        dlnaVipView.setHeaderView(deviceView);
        dlnaVipView.setContentBgView(contentBgView);

        // Set before any listener that reads hostActivity can be triggered by the projection
        // manager.
        hostActivity = this;

        ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).addProjListener(projListener);

        // Each listener is removed before it is added, so it cannot be registered twice if it is
        // already present.
        if (MultiscreenEntry.initialized) {
            ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).removeProjListener(playInfoView.projListener);
            ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).addProjListener(playInfoView.projListener);
        }
        // Passes on the static listener, which may be null. onDestroy clears it again.
        playInfoView.setControlPanelListener(controlPanelListener);

        if (MultiscreenEntry.initialized) {
            ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).removeProjListener(dlnaVipView.projectionListener);
            ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).addProjListener(dlnaVipView.projectionListener);
            // Lets the VIP view hear the verified state held by AppConfig. It is removed in
            // onDestroy.
            AppConfig.getInstance().listeners.add(dlnaVipView.verifiedListener);
        }

        if (MultiscreenEntry.initialized) {
            ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).removeProjListener(deviceView.projectionListener);
            ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).addProjListener(deviceView.projectionListener);
        }
        // Quit and action events from the device header go through exitListener.
        deviceView.setControlListener(exitListener);
        funcPanelView.setup();

        ControlFunctionsView functionsView = funcPanelView;
        LangClickListener listener = funcListener;
        // After attaching the listener, the functions view's panelAction is handed straight to the
        // opener. onDestroy later sends null through the same path.
        if (listener != null) {
            functionsView.funListener = listener;
            listener.onPanelAction(functionsView.panelAction);
        }

        // The controlView and extraView listeners are added without a prior remove, unlike the
        // earlier ones.
        if (MultiscreenEntry.initialized) {
            ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).addProjListener(controlView.projListener);
        }
        if (MultiscreenEntry.initialized) {
            ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).addProjListener(extraView.projEventListener);
        }

        // The cloud-cast manager gets this panel only if it already exists. onDestroy clears it
        // the same way.
        if (CloudCastEventManager.hasInstance()) {
            CloudCastEventManager.getInstance().activity = this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the app as not resumed even when onPause has already done so.
        AppConfig.getInstance().resumed = false;

        VipUserService.Holder.INSTANCE.removeListener(vipListener);
        if (controlView != null && MultiscreenEntry.initialized) {
            ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).removeProjListener(controlView.projListener);
        }
        if (extraView != null && MultiscreenEntry.initialized) {
            ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).removeProjListener(extraView.projEventListener);
        }

        // Releases the grid views, then tells the opener the panel action is gone by passing null,
        // and detaches the click listener.
        if (funcPanelView != null) {
            funcPanelView.releaseViews();
            ControlFunctionsView functionsView = funcPanelView;
            LangClickListener listener = functionsView.funListener;
            if (listener != null) {
                listener.onPanelAction(null);
            }
            functionsView.funListener = null;
        }

        if (deviceView != null) {
            if (MultiscreenEntry.initialized) {
                ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).removeProjListener(deviceView.projectionListener);
            }
            deviceView.setControlListener(null);
        }

        if (playInfoView != null) {
            if (MultiscreenEntry.initialized) {
                ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).removeProjListener(playInfoView.projListener);
            }
            playInfoView.setControlPanelListener(null);
        }

        if (dlnaVipView != null && MultiscreenEntry.initialized) {
            ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).removeProjListener(dlnaVipView.projectionListener);
            AppConfig.getInstance().listeners.remove(dlnaVipView.verifiedListener);
        }
        // Stops ad position updates from reaching this destroyed panel.
        AdListenerHolder.getInstance().adListener = null;

        ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).removeProjListener(projListener);

        if (CloudCastEventManager.hasInstance()) {
            CloudCastEventManager.getInstance().activity = null;
        }

        // 短视频退出时重置插件
        DlnaProjReq req = ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).stat != DlnaProjStat.IDLE
                ? ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).getCurReq() : ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).prevReq;

        // Uses the current request while projecting, otherwise the previous one. A small-video
        // request resets the plugin, and this must run before the static listener is cleared
        // below.
        if (null != req && req.mMode == DlnaProjMode.SMALL_VIDEO) {
            if (controlPanelListener != null) {
                ((DlnaPlugin.PanelListenerImpl) controlPanelListener).this$0.delegate.reset();
            }
        }
        // Cleared last, so the resets above can still reach the plugin through it.
        controlPanelListener = null;

        // Cancels any pending guide-data request so its callback does not reach the destroyed
        // view.
        if (guideView != null) {
            ((MtopRequesterImpl) SupportApiBu.api().mtop()).cancel(guideView.guideDataCallback);
        }

        // Stops sensors and drops the controller's context and resumed flag, so no late callback
        // acts on this activity.
        if (panelController != null) {
            panelController.stopSensorListening();
            panelController.context = null;
            panelController.resumed = false;
        }

        // Cancels the VIP view's scheduled task, if one is pending.
        if (dlnaVipView != null) {
            ScheduledTask task = dlnaVipView.task;
            if (task != null) {
                task.cancel();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 音量键调节投屏音量
        switch (keyCode) {
            // Volume keys step projection volume by extraView.volumeStep and return true, so the
            // phone's own volume does not change. For example, with a currentVolume of 30 and a
            // step of 5, up requests 35. Without extraView the key goes to super.
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (extraView == null) {
                    break;
                }
                extraView.setVolume(extraView.currentVolume + extraView.volumeStep, true);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (extraView == null) {
                    break;
                }
                extraView.setVolume(extraView.currentVolume - extraView.volumeStep, true);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause mirrors onResume: it clears the resumed flags, stops sensor listening and reports
        // page exit.
        AppConfig.getInstance().resumed = false;

        if (panelController != null) {
            panelController.resumed = false;
            panelController.stopSensorListening();
        }

        CastStatsReporter.getInstance().onPageExit(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read by other casting code as the panel's foreground state.
        AppConfig.getInstance().resumed = true;
        if (guideView != null) {
            guideView.updateHelpVisibility();
        }

        if (panelController != null) {
            panelController.resumed = true;
            LinearLayout adContainer = panelController.adContainer;
            // Sensor listening resumes only while the ad container is visible.
            if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
                panelController.startSensorListening();
            }
        }

        if (deviceView != null) {
            // The device header is refreshed one second after resume, on the main-thread handler.
            MainThread.handler.postDelayed(new DeviceRefreshRunnable(deviceView), 1000);
        }

        if (funcPanelView != null) {

            // Stats are reported only while projecting. Definition and speed are always sent,
            // while the episode and language events are sent only when the request has a show ID
            // or a language code.
            if (((DlnaProjMgr) DlnaApiBu.api().getProjApi()).stat != DlnaProjStat.IDLE) {
                CastStatsReporter.getInstance().reportEvent(false, "clarity", CastStatsReporter.definitionName(((DlnaProjMgr) DlnaApiBu.api().getProjApi()).getCurReq().mDefinition));
                CastStatsReporter.getInstance().reportEvent(false, "speedplay", CastStatsReporter.speedName(((DlnaProjMgr) DlnaApiBu.api().getProjApi()).getPlaySpeed() + ""));
                if (!TextUtils.isEmpty(((DlnaProjMgr) DlnaApiBu.api().getProjApi()).getCurReq().mShowId)) {
                    CastStatsReporter.getInstance().reportEvent(false, "selectvideo", "0");
                }
                if (!TextUtils.isEmpty(((DlnaProjMgr) DlnaApiBu.api().getProjApi()).getCurReq().mLangCode)) {
                    CastStatsReporter.getInstance().reportEvent(false, "language", ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).getCurReq().mLangCode);
                }
            }

            // The function grid is rebuilt on every resume. Focus returns to the first item and
            // old children are removed before the new items are inflated.
            ArrayList<FunItem> items = ControlFunctionsView.buildFunItems(true);
            ControlFullPanelFunctionsView functionsView = funcPanelView;
            if (items != null) {
                functionsView.focusIndex = 0;
                functionsView.funcGrid.removeAllViews();
                functionsView.funcGrid.setMaxItemCnt(items.size());
                for (FunItem item : items) {
                    // Inflating with funcGrid as root attaches the new item to it, which is why
                    // the item is then read back as the grid's last child.
                    FrameLayout.inflate(functionsView.getContext(), R.layout.dlna_fun_item_new, functionsView.funcGrid);
                    LinearLayout container = functionsView.funcGrid;
                    View itemView = container.getChildAt(container.getChildCount() - 1);
                    TextView nameView = (TextView) itemView.findViewById(R.id.fun_name);
                    TextView titleView = (TextView) itemView.findViewById(R.id.fun_title);
                    LinearLayout danmaLayout = (LinearLayout) itemView.findViewById(R.id.fun_danma_ll);
                    LinearLayout nameLayout = (LinearLayout) itemView.findViewById(R.id.fun_name_ll);
                    nameView.setText(item.name);
                    titleView.setText(item.title);
                    // The danmaku item shows a switch driven by DanmaSwitchHelper in place of its
                    // name row. Every other item shows the name row.
                    if (item.value == FunItem.FunValue.DANMA) {
                        functionsView.danmaHelper = new DanmaSwitchHelper(danmaLayout, functionsView.getContext());
                        functionsView.updateDanma();
                        nameLayout.setVisibility(View.GONE);
                        danmaLayout.setVisibility(View.VISIBLE);
                    } else {
                        nameLayout.setVisibility(View.VISIBLE);
                        danmaLayout.setVisibility(View.GONE);
                    }
                    FunItem.FunValue value = item.value;
                    // Only episode, definition, speed and danmaku items get a click listener.
                    // Other item types stay unclickable.
                    if (value == FunItem.FunValue.EPISODE) {
                        nameLayout.setOnClickListener(functionsView.episodeListener);
                    } else if (value == FunItem.FunValue.DEFINITION) {
                        nameLayout.setOnClickListener(functionsView.definitionListener);
                    } else if (value == FunItem.FunValue.SPEED) {
                        nameLayout.setOnClickListener(functionsView.speedListener);
                    } else if (value == FunItem.FunValue.DANMA) {
                        danmaLayout.setOnClickListener(functionsView.danmaListener);
                    }
                    functionsView.bindFunName(item, nameView);
                    functionsView.updateItemAlpha(item.value, functionsView.funcGrid, itemView);
                    // The first child never shows its separator. For example, with three items,
                    // only the second and third show one.
                    if (items.size() == 1 || functionsView.funcGrid.getChildCount() == 1) {
                        itemView.findViewById(R.id.fun_separator).setVisibility(View.INVISIBLE);
                    }
                    // The FunItem is kept on its view as a tag.
                    itemView.setTag(item);
                }
                functionsView.funItems = items;
                functionsView.updateLayout();
            }
        }

        AdListenerHolder.getInstance().adListener = adListener;

        // castingAdType defaults to 1. It becomes 2 only when the device's manufacturer is
        // non-empty and does not contain the given string. A null device or empty manufacturer
        // keeps 1.
        if (((DlnaProjMgr) DlnaApiBu.api().getProjApi()).stat != DlnaProjStat.IDLE && ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).getCurReq() != null) {
            Client dev = ((DlnaProjMgr) DlnaApiBu.api().getProjApi()).getCurReq().mDev;
            int type = 1;
            if (null != dev && !TextUtils.isEmpty(dev.getManufacturer())
                    && !dev.getManufacturer().contains("www.osvendor.example")) {
                type = 2;
            }
            AdController controller = panelController;
            // The init-ad event is sent only when the controller has an ad manager.
            if (controller != null && controller.adManager != null) {
                HashMap<String, Object> params = new HashMap<>(1);
                params.put("castingAdType", type);
                controller.adManager.dispatchEvent("ykad://outerEvent/OTT_CASTING_ON_INIT_AD", params);
            }

        }
        // Pairs with onPageExit in onPause, under the page name "page_fullplaycontrol".
        CastStatsReporter.getInstance().onPageEnter(this, this, "page_fullplaycontrol");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the multiscreen init flag in the saved state under initStateKey and logs it.
        boolean inited = MultiscreenEntry.initialized;
        outState.putBoolean(initStateKey, inited);
        Logger2.info("ControlPanelActivity", "onSaveInstanceState, isInit:" + inited);
    }
}
