/*
 * Hosts the live container screen. onCreate paints the window and status bar black, registers for
 * the event bus, sets up shared services, tags the page with the launch URI's lfsource and starts
 * level and medal loading. finish() is intercepted: based on preference flags it may show a
 * retention dialog and keep the activity open. Only when no dialog is shown does it post a
 * LiveEvent, clear the shared PreloadState collections and really close. A SessionEvent triggers
 * the same finish path.
 */
package com.youku.live.laifengcontainer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.common.helpers.MiscUtils;
import app.live.common.base.events.model.LiveEvent;
import app.live.base.event.SessionEvent;
import app.live.common.base.media.loader.ImageLoaders;
import app.login.lib.base.common.AppContext;
import app.core.service.ServiceLocator;
import app.live.lib.base.data.prefs.ContextHolder;
import app.live.common.core.events.lifecycle.ResumeEvent;
import app.logging.core.Logger2;
import app.live.floating.FloatLayoutHelper;
import app.live.activity.HostActivityContext;
import app.live.ui.ScreenUtils;
import app.live.room.feature.home.perf.data.core.tracker.PerfTracker;
import app.live.kit.room.ui.util.UtEvents;
import app.live.room.feature.preload.PreloadState;
import app.live.util.LiveUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals.MedalLoader;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;
import com.youku.live.dsl.modules.LevelProxy;
import com.youku.live.laifengcontainer.preload.LaifengPreloader;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

/**
 * 来疯直播主页面
 */
public class LaifengLiveActivity extends HostActivityContext {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window styling is wrapped in a try so a failure to change flags or the status bar color
        // cannot abort creation; the status bar ends up black and system UI stays visible.
        try {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(option);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opaque black window background, in its own try so a failure here does not skip
        // super.onCreate and the rest of setup.
        ColorDrawable d = new ColorDrawable(0xFF000000);
        try {
            getWindow().setBackgroundDrawable(d);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        // Must stay paired with unregisterEventBus in onDestroy; this registration is what
        // delivers SessionEvent to onEventMainThread.
        LiveUtils.registerEventBus(this);
        // AppContext is initialized only when no instance exists yet, so later launches reuse the
        // existing one.
        if (AppContext.instance == null){
            AppContext.init(getApplication());
        }
        ImageLoaders.Loader.register(this, "AttentionForContainer");
        PerfTracker.record("activity_oncreate_end", System.currentTimeMillis());
        // Tags the page from the launch intent; onNewIntent repeats this for intents delivered to
        // an existing instance.
        handleLfSource(getIntent());

        LevelProxy.getInstance().fetchLevel();
        new MedalLoader().startLoadMedal();

        Dsl.getService(ILogin.class).loginNegative(this);
    }

    @Override
    public void onDestroy() {
        LiveUtils.unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * Any SessionEvent closes the screen through finish(), so the retention dialog can still keep
     * the activity open instead.
     */
    public void onEventMainThread(SessionEvent sessionEvent) {
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Re-reads lfsource from the new intent so page properties follow the latest launch URI.
        handleLfSource(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        de.greenrobot.event.EventBus.getDefault().post(new ResumeEvent());
        PerfTracker.record("activity_onresume_end", System.currentTimeMillis());
        Dsl.getService(ILogin.class).verifyLoginState(this);

        FloatLayoutHelper.resetFloatLayout();
    }

    @Override
    public void onStop() {
        super.onStop();
        ScreenUtils.onActivityStop(this);
    }

    @Override
    public void finish() {

        // With no held context, hasAction falls back to false and isFirst to true, so the
        // first-exit dialog branch is chosen.
        boolean hasAction = false;
        Context context = ContextHolder.getInstance().context;
        if (context != null) {
            hasAction = context.getSharedPreferences("lf_home_review_file_name", MODE_PRIVATE).getBoolean("lf_home_review_has_action", false);
        }

        boolean isFirst = false;
        Context context1 = ContextHolder.getInstance().context;
        if (context1 != null) {
            isFirst = context1.getSharedPreferences("lf_home_review_file_name", MODE_PRIVATE).getBoolean("lf_home_review_first_exit", true);
        }

        // Dates are compared as yyyy-MM-dd strings, so the action dialog shows at most once per
        // calendar day: if the stored date equals today's formatted date, that branch is skipped.
        String lastExitTime = ContextHolder.getInstance().getString("lf_home_review_file_name", "lf_home_review_last_exit_time", "");
        long currentTime = System.currentTimeMillis();
        String currentFormatTime = MiscUtils.formatDate("yyyy-MM-dd", new Date(currentTime));

        boolean result = false;

        {
            // The dialog is built on every finish call but shown only in one of the two branches
            // below.
            Dialog dialog = new Dialog(LaifengLiveActivity.this);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.setCanceledOnTouchOutside(true);
            // First exit wins over the once-a-day rule. The retain image is shown whatever
            // hasAction is; hasAction only picks which image URL is loaded. Then the first-exit
            // flag is cleared and today's date is stored.
            if (isFirst) {
                dialog.setContentView(R.layout.lf_container_live_retain_view_layout);
                TUrlImageView imageView = (TUrlImageView) dialog.findViewById(R.id.tiv_retain_view);
                imageView.setOnClickListener(new app.live.room.feature.home.dialog.retain.RetainViewClickListener(dialog, LaifengLiveActivity.this));
                if (hasAction) {
                    imageView.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01ZXJ5Vv1i4vheIv4b2_!!6000000004360-2-tps-963-1320.png");
                } else {
                    imageView.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01M7tk7D25sbowg2xs3_!!6000000007582-2-tps-650-880.png");
                }
                dialog.show();

                // Setting result makes finish return early, leaving the activity open behind the
                // dialog.
                result = true;

                ContextHolder.getInstance().putBoolean("lf_home_review_file_name", "lf_home_review_first_exit", false);
                ContextHolder.getInstance().putString("lf_home_review_file_name", "lf_home_review_last_exit_time", currentFormatTime);

            } else if (hasAction && !currentFormatTime.equals(lastExitTime)) {
                result = true;

                dialog.setContentView(R.layout.lf_container_live_action_retain_view_layout);
                TUrlImageView imageView = (TUrlImageView) dialog.findViewById(R.id.tiv_action_retain_view_bg);
                imageView.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01GSuJg31G56cJdd8XS_!!6000000000570-2-tps-900-492.png");
                dialog.findViewById(R.id.tv_action_retain_cancel).setOnClickListener(new app.live.room.feature.home.dialog.retain.RetainCancelClickListener(dialog, LaifengLiveActivity.this));
                dialog.findViewById(R.id.tv_action_retain_config).setOnClickListener(new app.live.room.feature.home.dialog.retain.RetainConfigClickListener(dialog));
                dialog.show();

                IUTService earthquakeServiceWrapper = ServiceLocator.get(IUTService.class);
                if (earthquakeServiceWrapper != null) {
                    earthquakeServiceWrapper.send(UtEvents.UtEventBuilder.instance.build(2201));
                }

                ContextHolder.getInstance().putString("lf_home_review_file_name", "lf_home_review_last_exit_time", currentFormatTime);
            }
        }

        if (result) {
            return;
        }

        // Reached only when no dialog was shown, meaning the screen is really closing.
        LiveUtils.postEvent(new LiveEvent());

        // 清除预请求状态
        if (LaifengPreloader.instance == null) {
            LaifengPreloader.instance = new LaifengPreloader();
        }
        Objects.requireNonNull(LaifengPreloader.instance);
        PreloadState.callbacks.clear();
        PreloadState.responses.clear();
        PreloadState.pendingRequests.clear();

        super.finish();
    }

    /**
     * Returns silently when the intent, its data URI or the lfsource parameter is missing or
     * empty. Otherwise it sets lfsource as a page property on the tracking service, if one is
     * available, and logs it.
     */
    public final void handleLfSource(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String lfSource = data.getQueryParameter("lfsource");
        if (!TextUtils.isEmpty(lfSource)) {
            Map<String, String> properties = MiscUtils.mapOf("lfsource", lfSource);
            IUTService earthquakeServiceWrapper = ServiceLocator.get(IUTService.class);
            if (earthquakeServiceWrapper != null) {
                earthquakeServiceWrapper.updatePageProperties(this, properties);
            }
            Logger2.log("LaifengLiveActivity", "updatePageProperties mLfSource: " + lfSource);
        }
    }

}
