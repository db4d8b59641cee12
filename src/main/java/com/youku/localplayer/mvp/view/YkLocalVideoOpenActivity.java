/*
 * Entry activity that receives an intent to open a local media file and forwards its data URI to
 * YkLocalPlayerActivity. When CompatChecker.check passes, a privacy tips dialog with accept and
 * cancel tasks is shown. Otherwise the app requests storage or media permissions, except for
 * content URIs, which go straight to the player. Analytics events record creation, permission
 * requests, the jump and jump errors. startBoot runs the blocking boot steps once if the boot
 * manager has not started.
 */
package com.youku.localplayer.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.platform.service.api.ui.ToastUtil2;
import app.pip.presenter.LocalPipPresenter;
import app.localplayer.PlayPermissions;
import app.localplayer.PermissionDeniedTask;
import app.localplayer.PermissionGrantedTask;
import app.localplayer.ui.LocalPlayerActivityRegistry;
import app.localplayer.ui.LegalAcceptTask;
import app.localplayer.ui.LegalCancelTask;
import app.core.shared.media.local.log.LocalPlayerLog;
import app.privacy.dialog.PrivacyDialogs;
import activity.stack.MainPageNav;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.base.api.config.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.util.device.NetworkUtils;
import app.core.feature.device.CompatChecker;
import lib.permission.PermissionRequest2;


import com.hihonor.youku.video.R;
import com.ut.mini.module.appstatus.UTAppStatusMonitor;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.lifecycle.LifeCycleManager;
import com.youku.phone.update.GuideUtil;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.Objects;

public class YkLocalVideoOpenActivity extends Activity implements PlayPermissions.PermissionCallback {
    public Intent intent;
    public YKCommonDialog permissionDialog;
    public Bundle savedInstanceState;

    /**
     * Runs the blocking boot project if the app has not been booted yet.
     */
    public static void startBoot(YkLocalVideoOpenActivity activity) {
        Objects.requireNonNull(activity);
        YkBootManager bootManager = YkBootManager.instance;
        if (!bootManager.hasStarted()) {
            bootManager.init(app.core.config.AppConfig.ttid);
            bootManager.startBlockBootProject();
            UTAppStatusMonitor.getInstance().onActivityStarted(null);
            LifeCycleManager lifeCycleManager = LifeCycleManager.instance;
            lifeCycleManager.callBeforeFirstActivity(activity);
            lifeCycleManager.callApm(activity, activity.savedInstanceState, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState2) {
        // When the guide panel should show, the activity returns right after super.onCreate,
        // leaving intent and savedInstanceState unset.
        if (GuideUtil.isShouldShowGuidePanel(this)) {
            super.onCreate(savedInstanceState2);
            return;
        }
        super.onCreate(savedInstanceState2);
        this.intent = getIntent();
        this.savedInstanceState = savedInstanceState2;
        // The privacy dialog path styles the window for full-screen display; the other path goes
        // straight to the permission request.
        if (CompatChecker.check(this)) {
            setTheme(R.style.YkLocalPlayer_WelcomeContentOverlay);
            PrivacyDialogs.showPrivacyTipsDialog(this, new LegalAcceptTask(this), new LegalCancelTask(this));
            getWindow().addFlags(-2147482624);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.layoutInDisplayCutoutMode = 1;
                getWindow().setAttributes(layoutParams);
            }
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 256 | 1024);
            getWindow().setStatusBarColor(0);
        } else {
            requestPermission();
        }
        Intent intent2 = getIntent();
        // The creation event is sent only when the check on the application context fails, and it
        // carries the intent's data URI as text.
        if (intent2 != null && !CompatChecker.check(DebugConfig.getContext())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("intentUri", "" + intent2.getData());
            ServiceFacade.utCustomEvent("YkLocalPlayer", 19999, "YkLocalVideoOpen", "open_activity_create", "", params);
        }
    }

    @Override
    public void onNewIntent(Intent intent2) {
        super.onNewIntent(intent2);
        // The new intent replaces the stored one, so the dialog tasks or the permission flow act
        // on the latest data.
        this.intent = intent2;
        if (CompatChecker.check(this)) {
            setTheme(R.style.YkLocalPlayer_WelcomeContentOverlay);
            PrivacyDialogs.showPrivacyTipsDialog(this, new LegalAcceptTask(this), new LegalCancelTask(this));
            return;
        }
        requestPermission();
    }

    public final void requestPermission() {
        String message;
        ServiceFacade.utCustomEvent("YkLocalPlayer", 19999, "YkLocalVideoOpen", "requestPermission", "", null);
        setTheme(R.style.YkLocalPlayer_WelcomeContentOverlay_NoBG);
        boolean isContentType = false;
        Intent intent2 = this.intent;
        if (intent2 != null && "content".equals(intent2.getScheme())) {
            isContentType = true;
        }
        if (isContentType) {
            jumpToPlayer();
            return;
        }
        boolean isAudio = false;
        Intent intent3 = this.intent;
        // Any data URI whose text contains "audio" anywhere counts as audio, which picks the audio
        // rationale and, where media permissions apply, the audio permission set.
        if (intent3 != null && intent3.getData() != null && intent3.getData().toString().contains("audio")) {
            isAudio = true;
        }
        if (isAudio) {
            message = "开启后可播放本地音频文件";
        } else {
            message = "开启后可播放本地视频文件";
        }
        String[] permission = PlayPermissions.STORAGE_PERMISSIONS;
        // The storage permission set is the default; the audio or video set replaces it only when
        // useMediaPermissions returns true.
        if (NetworkUtils.useMediaPermissions()) {
            permission = isAudio ? PlayPermissions.AUDIO_PERMISSIONS : PlayPermissions.VIDEO_PERMISSIONS;
        }
        PermissionRequest2 request = new PermissionRequest2(this, permission);
        request.rationale = message;
        request.showRationale = true;
        request.messageType = "message";
        // The denied and granted tasks receive this activity, which carries on the flow from their
        // callbacks.
        request.onDenied = new PermissionDeniedTask(this);
        request.setOnGranted(new PermissionGrantedTask(this));
        request.execute();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then handleBack either opens the main page when
        // this is the task's root or sends the back and exit notices and finishes.
        super.onBackPressed();
        handleBack();
    }

    public final void handleBack() {
        if (isTaskRoot()) {
            MainPageNav.navToMainPage(this, 0, null, null, false, "");
        } else {
            NetworkUtils.notifyBack();
            NetworkUtils.notifyExit();
            finish();
        }
    }

    public final void jumpToPlayer() {
        try {
            // With no intent or no data URI nothing happens and the activity stays open.
            if (!(this.intent == null || this.intent.getData() == null)) {
                try {
                    // The first-open check has its own try block, so a failure there is printed
                    // and does not stop the jump.
                    if (TextUtils.isEmpty(LoginHelper.getString("sp_id_first_activity_info", "sp_key_first_activity_info", null))) {
                        ServiceFacade.utCustomEvent("YkLocalPlayer", 19999, "YkLocalPlayer", "is_first_open", "true", null);
                    }
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
                LocalPlayerLog.init();
                LocalPlayerActivityRegistry.clearLastActivity();
                Intent intent2 = new Intent();
                intent2.setClassName(getPackageName(), YkLocalPlayerActivity.class.getName());
                intent2.setData(this.intent.getData());
                // When auto picture-in-picture is enabled, a local broadcast asks any running
                // picture-in-picture session to quit and the intent gets the combined flags;
                // otherwise it only grants read access to the URI.
                if (LocalPipPresenter.autoPipEnabled) {
                    Intent quitPip = new Intent("com.youku.phone.localplayer.force.quit.pip");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(quitPip);
                    intent2.setFlags(469762049);
                } else {
                    intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivity(intent2);
                ServiceFacade.utCustomEvent("YkLocalPlayer", 19999, "YkLocalVideoOpen", "startActivity", "", null);
                finish();
            }
        } catch (Throwable th) {
            ToastUtil.showToast(DebugConfig.getContext(), "抱歉，该视频无法播放");
            String errStack = Log.getStackTraceString(th);
            LocalPlayerLog.logLocalPlayerError("--[play]--", "jump error, " + errStack);
            HashMap<String, String> params = new HashMap<>();
            params.put("errorStack", errStack);
            ServiceFacade.utCustomEvent("YkLocalPlayer", 19999, "YkLocalVideoOpen", "jump_error", "", params);
            finish();
        }
    }
}
