package com.youku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.core.service.api.config.DebugConfig;
import app.core.debug.DebugFlags;
import app.core.feature.device.CompatChecker;
import app.core.feature.launch.check.ProcessHelper;
import app.boot.model.PageInfo;
import app.privacy.dialog.PrivacyDialogs;
import c.q0.u2.api.app.stream.ServiceFacade;
import activity.stack.MainPageNav;
import app.context.AppContext;
import app.core.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.ut.mini.module.appstatus.UTAppStatusMonitor;
import com.youku.phone.NavConfig;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.lifecycle.LifeCycleManager;
import com.youku.phone.navigation.linkout.LinkLifeCycleManager;
import com.youku.phone.update.GuideUtil;
import com.youku.runtimepermission.BrowseModeUtil;

import java.util.HashMap;

public class YoukuNavActivity extends Activity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Unless the browse-mode check returns early, every path ends by reporting one stats event and
     * calling finish(). finalPage ends as 1 for navUri or targetUri, 3 for backupUri, 2 for the
     * main page and -1 otherwise.
     */
    public final void navigateFromIntent(Intent i) {
        Uri fullUri = null;
        boolean result = false;
        String uri = null;
        String navUriStr = null;
        String navBackUri = null;
        String backupUri = null;
        boolean linkBack = false;
        boolean isIllegalUri = false;
        int finalPage = -1;//final page: 1 == uri; 2 == main page; 3 == backup uri; -1 == none
        if (i != null && i.getData() != null && i.getData().isHierarchical()) {
            fullUri = i.getData();
            //浏览模式下 只允许白名单内的targetUri进入
            boolean browseMode = ServiceFacade.isBrowseMode(this);
            if (browseMode) {
                String jumpUri = fullUri.getQueryParameter("targetUri");
                // An empty or missing targetUri counts as forbidden, so in browse mode an intent
                // without targetUri shows the toast and opens the main page.
                boolean isForbiden = TextUtils.isEmpty(jumpUri) || !BrowseModeUtil.ALLOW_LIST.contains(jumpUri);
                if (isForbiden) {
                    Toast.makeText(this, R.string.browsemode_friend_tip, Toast.LENGTH_SHORT).show();
                    MainPageNav.navToMainPage(this, 0, null, null, false, "");//to mainpage
                    // Both returns on this branch skip the stats event at the end of the method.
                    if (!isCardIntent(i) && !isArouseFupIntent(i)) {
                        //非卡片拉起时无需finish 直接返回主页即可
                        return;
                    }
                    finish();
                    return;
                }
            }
            // The flag is set only when linkback equals "true" exactly; then no target is tried,
            // uri stays null and finalPage stays -1.
            linkBack = "true".equals(fullUri.getQueryParameter("linkback"));
            if (linkBack) {
                PageInfo pageInfo = new PageInfo();
                pageInfo.activity = this;
                LinkLifeCycleManager.instance.linkBack(pageInfo);
            } else {
                //check navUri first
                navUriStr = fullUri.getQueryParameter("navUri");
                if (DebugFlags.DEBUG) Log.e("ykArouse", "navUri = " + navUriStr);
                // navUri is ignored in browse mode, so the only way out of browse mode is the
                // targetUri that already passed the allow list.
                if (!browseMode && !TextUtils.isEmpty(navUriStr)) {
                    isIllegalUri = NavUtil.instance.isIllegalUri(navUriStr);
                    if (DebugFlags.DEBUG) Log.e("ykArouse", "illegal: " + isIllegalUri);
                    if (!isIllegalUri) {
                        new Nav(this).k(navUriStr);
                        // Setting finalPage to 1 here skips the whole targetUri branch below.
                        finalPage = 1;
                    }

                }
                // Still -1 here means navUri was absent, judged illegal or skipped in browse mode.
                if (finalPage == -1) { // not valid navUri
                    uri = fullUri.getQueryParameter("targetUri");
                    // A missing targetUri falls through with finalPage -1; there is no main-page
                    // fallback here, and the method still reports and finishes.
                    if (TextUtils.isEmpty(uri)) {
                        Log.e("ykArouse", "targetUri = null" );
                        finalPage = -1;
                    } else {
                        navBackUri = fullUri.getQueryParameter("navBackUri");
                        backupUri = fullUri.getQueryParameter("backupUri");
                        StringBuilder builder = new StringBuilder(uri);
                        String backUri = fullUri.getQueryParameter("backUri");
                        if (!TextUtils.isEmpty(backUri)) {
                            builder.append("&backUri=").append(backUri);
                        }
                        String backDesc = fullUri.getQueryParameter("backDesc");
                        if (!TextUtils.isEmpty(backDesc)) {
                            builder.append("&backDesc=").append(backDesc);
                        }
                        String backDelay = fullUri.getQueryParameter("backDelay");
                        if (!TextUtils.isEmpty(backDelay)) {
                            builder.append("&backDelay=").append(backDelay);
                        }
                        String backLandscapeH5 = fullUri.getQueryParameter("backLH");
                        if (!TextUtils.isEmpty(backLandscapeH5)) {
                            builder.append("&backLH=").append(backLandscapeH5);
                        }

                        String backHorizontalAngleHalfScreen = fullUri.getQueryParameter("backHP");
                        if (!TextUtils.isEmpty(backHorizontalAngleHalfScreen)) {
                            builder.append("&backHP=").append(backHorizontalAngleHalfScreen);
                        }

                        uri = builder.toString();
                        if (DebugFlags.DEBUG) {
                            Log.e("ykArouse", "FullUri = " + fullUri.toString());
                            Log.e("ykArouse", "targetUri = " + uri );
                            Log.e("ykArouse", "navBackUri = " + navBackUri );
                            Log.e("ykArouse", "backupUri = " + backupUri );
                        }
                        if (!TextUtils.isEmpty(uri)) {
                            isIllegalUri = NavUtil.instance.isIllegalUri(uri);
                            if (DebugFlags.DEBUG) Log.e("ykArouse", "illegal: " + isIllegalUri);
                            if (!isIllegalUri) {
                                // navBackUri goes to the primary target only; the backup
                                // navigation below gets just its own URI.
                                result = NavUtil.instance.navPage(this, uri, navBackUri);
                                if (result) {
                                    finalPage = 1;
                                }
                            }
                        }
                        // The backup is tried only outside browse mode, when the primary target was
                        // illegal or navPage returned false.
                        if (!result && !browseMode && !TextUtils.isEmpty(backupUri)) {
                            isIllegalUri = NavUtil.instance.isIllegalUri(backupUri);
                            if (DebugFlags.DEBUG) Log.e("ykArouse", "backup uri illegal: " + isIllegalUri);
                            if (!isIllegalUri) {
                                result = NavUtil.instance.navPage(this, backupUri);
                                if (result) {
                                    finalPage = 3;
                                }
                            }
                        }
                        if (!result) {
                            // When this activity is not the task root, finalPage stays -1 and the
                            // finish() at the end returns to the earlier activity in the task.
                            if (this.isTaskRoot()) {//if not task root, directly finish().
                                MainPageNav.navToMainPage(this, 0, null, null, false, "");//to mainpage
                                finalPage = 2;
                            }
                        }
                    }
                }
            }
        } else {
            // Intents with no data or with non-hierarchical data go straight to the main page with
            // finalPage 2.
            MainPageNav.navToMainPage(this, 0, null, null, false, "");//to mainpage
            finalPage = 2;
        }
        // Every null field is reported as the literal string "null", so every value in the event
        // is a string, e.g. a linkback intent reports finalPage "-1" and targetUri "null".
        HashMap extend = new HashMap();
        extend.put("referurl", fullUri == null ? "null" : fullUri.toString());
        extend.put("finalPage", "" + finalPage);
        extend.put("isIllegal", "" + isIllegalUri);
        extend.put("linkBack", "" + linkBack);
        extend.put("targetUri", "" + (uri == null ? "null" : uri));
        extend.put("navBackUri", "" + (navBackUri == null ? "null" : navBackUri));
        extend.put("backupUri", "" + (backupUri == null ? "null" : backupUri));
        extend.put("navUri", "" + (navUriStr == null ? "null" : navUriStr));
        StatsReporter.trackCustomEvent("Page_Extend", 19999, "Page_NavActivity", "", "", extend);
        finish();
    }

    /**
     * True only for hierarchical intent data whose honorCard parameter is exactly "1".
     */
    public final boolean isCardIntent(Intent i) {
        if (i != null && i.getData() != null && i.getData().isHierarchical()) {
            return "1".equals(i.getData().getQueryParameter("honorCard"));
        }
        return false;
    }

    /**
     * Requires both the host "arouse" and fup equal to "1"; the inner null and hierarchy check
     * repeats the outer one.
     */
    public final boolean isArouseFupIntent(Intent i) {
        if (i != null && i.getData() != null && i.getData().isHierarchical()) {
            Uri uri = i.getData();
            if (uri != null && uri.isHierarchical()) {
                boolean isArouseHost = "arouse".equals(uri.getHost());
                boolean isFupFrom140 = "1".equals(uri.getQueryParameter("fup"));
                return isArouseHost && isFupFrom140;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //用户引导页显示时不做处理
        if(GuideUtil.isShouldShowGuidePanel(this)){
            // While the guide panel is due, the activity is created but neither boots the app nor
            // navigates.
            super.onCreate(savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);

        boolean isCompat = CompatChecker.check(this);

        boolean isHmCard = false;
        Intent intent = getIntent();
        if(null != intent && null != intent.getData() && intent.getData().isHierarchical()) {
            // hmCard is a separate parameter from the honorCard value that isCardIntent reads;
            // either one can route the launch to the privacy dialog.
            isHmCard = "1".equals(intent.getData().getQueryParameter("hmCard"));
        }
        //拉卡片判断
        boolean isCardLaunch = isCardIntent(getIntent());
        //拉金刚位判断
        boolean isFupLaunch = isArouseFupIntent(getIntent());
        //由卡片或金刚位拉起
        if(isCompat && (isFupLaunch || isHmCard || isCardLaunch)){
            // The first runnable sets legalDialogState to 0 and is the only path that navigates,
            // and the second sets it to 1. Until the user chooses, the activity stays open on the
            // immersive window set up below.
            PrivacyDialogs.showPrivacyTipsDialog(this, new Runnable() {
                        @Override
                        public void run() {
                            Log.e("ykArouse", "legal dialog onnext st" );
                            CompatChecker.legalDialogState = 0;
                            YkBootManager ykBootManager = YkBootManager.instance;
                            // Boot runs only when it has not already started, so a process that
                            // was already running skips the repeated init and lifecycle callbacks.
                            if (!ykBootManager.hasStarted()) {
                                ykBootManager.init(DebugConfig.getTtid());
                                ykBootManager.startBlockBootProject();
                                UTAppStatusMonitor.getInstance().onActivityStarted(null);
                                LifeCycleManager lifeCycleManager = LifeCycleManager.instance;
                                lifeCycleManager.callBeforeFirstActivity(YoukuNavActivity.this);
                                lifeCycleManager.callApm(YoukuNavActivity.this, savedInstanceState, false);
                            }

                            // 初始化配置  记录是否需要隐私协议
                            SharedPreferences sp = getSharedPreferences("UserPrivacy", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            // isShouldUserPrivacy is stored as false before navigation starts.
                            edit.putBoolean("isShouldUserPrivacy", false);
                            edit.apply();

                            navigateFromIntent(getIntent());

                            Log.e("ykArouse", "legal dialog onnext ed " );
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            Log.e("ykArouse","legal dialog oncannel");
                            CompatChecker.legalDialogState = 1;
                            // On restart, commit() writes synchronously, so the false flag and the
                            // browse-mode switch are in place before restartApp runs.
                            if(NavConfig.widgetRestart()){
                                SharedPreferences sp = getSharedPreferences("UserPrivacy", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putBoolean("isShouldUserPrivacy", false);
                                edit.commit();
                                ServiceFacade.switchMiveFen(AppContext.getAppContext(), ServiceFacade.getBrowseModeConst());
                                AppContext.restartApp();
                            }else {
                                // 隐私弹窗 点击取消直接进程退出
                                SharedPreferences sp = getSharedPreferences("UserPrivacy", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                // Without restart, the flag is set to true and the process exits
                                // at once, so no navigation or stats event happens.
                                edit.putBoolean("isShouldUserPrivacy", true);
                                edit.apply();
                                Process.killProcess(Process.myPid());
                                System.exit(0);
                            }
                        }
                    });
            // 拉起金刚位 需要设置沉浸式
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // layoutInDisplayCutoutMode exists only from API 28, so older devices keep the default
            // cutout handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(attributes);
            }
            // The existing visibility bits are kept, and the layout-fullscreen and layout-stable
            // bits are added.
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else{
            // The non-dialog path boots and navigates at once in the same call, with no user
            // interaction.
            YkBootManager.instance.tryInitYkBoot(this,savedInstanceState,true);
            navigateFromIntent(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Navigation runs when the device fails the compat check or the process is not blocked.
        // For example, compat true with a blocked process drops the new intent.
        if(!CompatChecker.check(this) || !ProcessHelper.isBlocked()){
            navigateFromIntent(intent);
        }
    }

}
