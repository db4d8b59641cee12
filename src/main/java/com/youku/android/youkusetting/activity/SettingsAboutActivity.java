/*
 * Shows the app's name, version and record number above a list of legal and privacy entries.
 * onCreate binds each entry view, makes this activity its click listener and tags three entries
 * for click tracking. onClick matches the clicked view by identity and passes either a fixed
 * address or one from YkKeyCenterConstant to a new Nav. The stop-service entry instead opens a
 * dialog whose confirm button broadcasts a local stop-service intent and then clears the app's
 * user data. Scroll margins are applied at creation and again on each configuration change.
 */
package com.youku.android.youkusetting.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.modules.base.BaseActivity2;
import app.log3.ViewUtils;
import app.style.DimenUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import settings.listeners.AboutFinishListener;
import download.cache.CacheUtil;
import download.cache.MarginAdjuster;
import app.core.immersive.ActivityStateChecker;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

public class SettingsAboutActivity extends BaseActivity2 implements View.OnClickListener {
    public static final int DEFAULT_ITEM = 0;

    public ImageView iconView;
    public TextView nameView;
    public TextView versionView;

    // 隐私权政策概要
    public View privacySummaryView;
    // 第三方信息共享清单
    public View privacyShareView;
    // 个人信息收集清单
    public View privacyCollectView;
    // 用户协议
    public View userProtocolView;
    // 隐私权政策
    public View privacyPolicyView;
    // 著作权声明
    public View copyrightDeclareView;
    // 版权盗版声明
    public View pirateDeclareView;
    // 备案号
    public YKIconFontTextView recordView;
    // 下架退出服务
    public View stopServiceView;

    public ScrollView scrollView;

    /**
     * Attaches arg1 and spm to the view as tracking tag parameters, with an empty last argument.
     * onCreate uses it for the three privacy list entries only.
     */
    public void trackClick(View view, String arg1, String spm) {
        ServiceFacade.setTrackerTagParam(view, MiscUtils.mapOf("arg1", arg1, "spm", spm), "");
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Views are compared by reference, so only the instances bound in onCreate match. A
        // clicked view that matches none of them falls through and nothing happens.
        if (view == privacySummaryView) {
            new Nav(this).k(YkKeyCenterConstant.getPrivacySummaryUrl());
        } else if (view == privacyShareView) {
            new Nav(this).k("https://terms.example/legal-agreement/privacy-sharing.html");
        } else if (view == privacyCollectView) {
            new Nav(this).k("https://www.video.example/info?source=partner");
        } else if (view == userProtocolView) {
            String userAgreeUrl = YkKeyCenterConstant.getUserAgreeUrl();
            new Nav(this).k(userAgreeUrl);
        } else if (view == privacyPolicyView) {
            String privacyUrl = YkKeyCenterConstant.getPrivacyUrl();
            new Nav(this).k(privacyUrl);
        } else if (view == copyrightDeclareView) {
            String knowledgeRightUrl = YkKeyCenterConstant.getKnowledgeRightUrl();
            new Nav(this).k(knowledgeRightUrl);
        } else if (view == pirateDeclareView) {
            new Nav(this).k("https://h5.video.example/app/piracy.html");
        } else if (view == recordView) {
            new Nav(this).k("http://beian.miit.gov.cn");
        } else if (view == stopServiceView){
            // Every dialog string is read through CacheUtil.getStringSafe rather than getString.
            YKCommonDialog dialog = new YKCommonDialog(this, "dialog_a1");
            if (dialog.titleView != null) {
                dialog.titleView.setText(CacheUtil.getStringSafe(this, R.string.i18n_setting_about_stop_service));
            }
            if (dialog.messageView != null) {
                // The description can run long, so it is left-aligned, limited to five visible
                // lines and made scrollable inside the dialog.
                dialog.messageView.setGravity(Gravity.LEFT);
                dialog.messageView.setMaxLines(5);
                dialog.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                dialog.messageView.setText(CacheUtil.getStringSafe(this, R.string.i18n_setting_about_stop_service_des));
            }
            if (dialog.yesButton != null) {
                dialog.yesButton.setText(CacheUtil.getStringSafe(this, R.string.i18n_setting_about_stop_service_yes));
                dialog.yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        // A failure to send the broadcast is caught and printed, so the data
                        // clearing below is still scheduled.
                        try {
                            LocalBroadcastManager.getInstance(SettingsAboutActivity.this.getApplicationContext()).sendBroadcast(new Intent("com.youku.aplication.STOP_APP_SERVICE"));
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        // 延迟清除应用数据，先让停止服务的广播发出
                        view.postDelayed(new Runnable() {
                            // clearApplicationUserData wipes this app's data and ends its process,
                            // so nothing after it in the app runs.
                            @Override
                            public void run() {
                                ((ActivityManager) SettingsAboutActivity.this.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
                            }
                        }, 200);

                    }
                });
            }
            if (dialog.noButton != null) {
                dialog.noButton.setText(CacheUtil.getStringSafe(this, R.string.i18n_setting_about_stop_service_no));
                dialog.noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only dismisses; nothing is sent or cleared.
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();

        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Log.e("SettingsAboutActivity", " onConfigurationChanged");
        // Margins are recomputed for the new configuration because onCreate applies them only
        // once.
        MarginAdjuster.applyMargins(this, scrollView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityStateChecker.shouldTintStatusBar()) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.ykn_packageCard_background));
            boolean isDark = RemoteConfig.isDarkMode();
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            systemUiVisibility = isDark ? systemUiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        }

        setContentView(R.layout.setting_activity_about_page);
        ServiceFacade.onPageCreate(this);
        // Back is handled by AboutFinishListener with this activity, not by onBackPressed.
        findViewById(R.id.setting_back).setOnClickListener(new AboutFinishListener(this));
        ((YKTextView) findViewById(R.id.setting_title)).setText(CacheUtil.getStringSafe(this, R.string.i18n_setting_other_about));

        iconView = (ImageView) findViewById(R.id.setting_about_icon);
        // Corner radius is 16dp converted to pixels for this display.
        ViewUtils.setRoundCorner(iconView, DimenUtils.dpToPx(this, 16.f));

        nameView = (TextView) findViewById(R.id.setting_about_name);
        versionView = (TextView) findViewById(R.id.setting_about_version);

        privacySummaryView = findViewById(R.id.setting_about_privacy_summary);
        privacyShareView = findViewById(R.id.setting_about_privacy_share_list);
        privacyCollectView = findViewById(R.id.setting_about_privacy_collect_list);
        userProtocolView = findViewById(R.id.setting_about_law_user_protocol);
        privacyPolicyView = findViewById(R.id.setting_about_law_secret);
        copyrightDeclareView = findViewById(R.id.setting_about_law_copyright_declare);
        pirateDeclareView = findViewById(R.id.setting_about_pirate_declare);

        scrollView = (ScrollView) findViewById(R.id.setting_about_scroll_view);

        recordView = (YKIconFontTextView) findViewById(R.id.setting_about_record);
        stopServiceView = findViewById(R.id.setting_about_stop_service);

        PackageManager packageManager = getPackageManager();
        String applicationLabel;
        // If the package lookup fails, the label stays null and the name view shows empty text.
        try {
            applicationLabel = String.valueOf(packageManager.getApplicationLabel(packageManager.getApplicationInfo(getPackageName(), 0)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationLabel = null;
        }
        nameView.setText(applicationLabel);
        // If this lookup fails, versionName stays null, and string concatenation appends the text
        // "null" after the version label.
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionView.setText(CacheUtil.getStringSafe(this,R.string.i18n_setting_about_app_ver) + " " + versionName);
        // The record line is the number from YkKeyCenterConstant, a space, then the arrow string
        // resource.
        recordView.setText(YkKeyCenterConstant.getICPBeiAnHao() + " " + getString(R.string.setting_arrow_record));

        privacySummaryView.setOnClickListener(this);
        trackClick(privacySummaryView, "others", "a2h09.12237481.others.privacyzhaiyao");
        privacyShareView.setOnClickListener(this);
        trackClick(privacyShareView, "others", "a2h09.12237481.others.gongxianglist");
        privacyCollectView.setOnClickListener(this);
        trackClick(privacyCollectView, "others", "a2h09.12237481.others.shoujilist");
        // The remaining entries get click listeners but no tracking tags.
        userProtocolView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        copyrightDeclareView.setOnClickListener(this);
        pirateDeclareView.setOnClickListener(this);
        recordView.setOnClickListener(this);
        stopServiceView.setOnClickListener(this);
        MarginAdjuster.applyMargins(this, scrollView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page properties are re-sent on every resume.
        ServiceFacade.updatePageProperties(SettingsAboutActivity.this, "Page_setup", "a2h09.12237481", new HashMap());
    }

    @Override
    public String getPageTitle() {
        return "关于";
    }

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }
}
