/*
 * Shows the prompt reached from JumpToOldVersionPromptProcessor for a URL the app no longer opens,
 * and reports that URL. onCreate reads the original URL from the origUrl query parameter and may
 * finish at once for some referrers and schemes. showPrompt then builds either a bottom
 * YKCommonDialog, when LoginHelper enables it, or a hand-laid-out card with an image and two
 * buttons. Both forms offer a back action and a settings action, except the download variant,
 * which has only back; each action reports a click and finishes. onPause sends a usage event for
 * the URL at most once per day unless debug mode is on. Orientation is recorded in onCreate,
 * onResume and onPause so a rotation can close the page.
 */
package com.youku.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.main.base.common.switches.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.base.api.config.LoginHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKCommonDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class OldVerPromptActivity extends Activity implements View.OnClickListener {

    /**
     * Value of the origUrl query parameter; null when the launching intent has no data or no such
     * parameter.
     */
    public String originalUrl = null;
    /**
     * -1 until onCreate reads the display density; every pixel size in showPrompt is computed from
     * it, so showPrompt must not run before that.
     */
    public float density = -1.0f;
    /**
     * Last recorded orientation, compared in onConfigurationChanged to detect a rotation.
     */
    public int screenOrientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Held so onDestroy can dismiss a showing dialog and so showPrompt can avoid building a second
     * one.
     */
    public YKCommonDialog promptDialog;
    public View.OnClickListener settingClickListener;
    public View.OnClickListener backClickListener;

    /**
     * Builds a dimmed scrolling container first, which the fallback card is added to. When the
     * dialog form is enabled and no dialog is showing, the container is replaced and the method
     * returns after showing the dialog. Otherwise it falls through to the card layout below.
     */
    public final void showPrompt() {
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xCC000000);
        LinearLayout root = new LinearLayout(this);
        root.setId(R.id.root);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(0, (int)(100 * density), 0, 0);
        scrollView.addView(root);
        setContentView(scrollView);
        ViewGroup.LayoutParams frameLayoutParams = scrollView.getLayoutParams();
        frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        scrollView.setLayoutParams(frameLayoutParams);
        ViewGroup.LayoutParams rootLayoutParams = root.getLayoutParams();
        rootLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rootLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        root.setLayoutParams(rootLayoutParams);

        if (LoginHelper.isPromptEnabled()) {
            if (this.promptDialog == null || !this.promptDialog.isShowing()) {
                // download entry URLs get the download prompt unless the download SDK is available
                boolean isDownloadInvalid = originalUrl != null
                        && (originalUrl.endsWith("openDownloaded")
                        || originalUrl.endsWith("OpenDownloaded")
                        || originalUrl.endsWith("openDownloadedShow")
                        || "youku://download".equals(originalUrl));

                // Download entry URLs normally get the download text with no settings button. When
                // the DOWNLOAD_SDK feature is on they get the regular update prompt instead. For
                // example, a URL ending in "openDownloaded" with the feature on ends with
                // isDownloadInvalid false.
                boolean isDownloadNavEnable = isDownloadInvalid && TaskScheduler.isFeatureEnabled("DOWNLOAD_SDK");

                isDownloadInvalid = isDownloadInvalid && !isDownloadNavEnable;

                // A transparent view replaces the dimmed scroll container, so only the dialog is
                // visible.
                View v = new View(this);
                v.setBackgroundColor(Color.TRANSPARENT);
                v.setLayoutParams(frameLayoutParams);
                setContentView(v);
                if (this.promptDialog != null) {
                    this.promptDialog = null;
                }
                // Pressing the system back key on the dialog reports the back click and closes
                // both the dialog and the activity, the same as the back button.
                promptDialog = new YKCommonDialog(this, "dialog_a15", getResources().getDimensionPixelOffset(R.dimen.resource_size_16)) {
                    @Override
                    public void onBackPressed() {
                        super.onBackPressed();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("spm",   "a2h09.8166731.prompt.back");
                        ServiceFacade.utControlClick("OLD_VER_PROMPT", "clk_back", map);

                        OldVerPromptActivity.this.promptDialog.dismiss();
                        OldVerPromptActivity.this.finish();
                    }
                };
                LinearLayout btns = promptDialog.findViewById(R.id.yk_dialog_a15_btns);
                if (btns != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btns.getLayoutParams();
                    params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.resource_size_9);
                    btns.setLayoutParams(params);
                }

                // Applies the horizontal margins only when the root view's params support margins.
                ViewGroup.LayoutParams rootParams = promptDialog.rootView.getLayoutParams();
                if (rootParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = ((ViewGroup.MarginLayoutParams) rootParams);
                    mlp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.resource_size_12);
                    mlp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.resource_size_12);
                    promptDialog.rootView.setLayoutParams(mlp);
                }
                promptDialog.dividerView.setVisibility(View.GONE);
                promptDialog.setCanceledOnTouchOutside(false);
                // The layout must be set on the stub before inflate is called.
                promptDialog.customViewStub.setLayoutResource(R.layout.hihonor_preinstall_old_ver_prompt_dialog_content);

                TextView contentTxt = promptDialog.customViewStub.inflate().findViewById(R.id.old_ver_prompt_txt);
                // The content text is centred only for the download variant.
                contentTxt.setText(isDownloadInvalid ? R.string.download_prompt : R.string.update_prompt);
                if (isDownloadInvalid) {
                    contentTxt.setGravity(Gravity.CENTER);
                }

                promptDialog.titleView.setVisibility(View.GONE);
                if (isDownloadInvalid) {
                    promptDialog.yesButton.setVisibility(View.GONE);
                } else {
                    promptDialog.yesButton.setText(R.string.update_prompt_setting);
                    if (settingClickListener != null) {
                        settingClickListener = null;
                    }
                    settingClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> params = new HashMap<>();
                            Context context = v.getContext();
                            new Nav(context).k("youku://usercenter/openSetting");
                            params.put("spm",   "a2h09.8166731.prompt.setting");
                            ServiceFacade.utControlClick("OLD_VER_PROMPT", "clk_setting", params);

                            promptDialog.dismiss();
                            OldVerPromptActivity.this.finish();
                        }
                    };
                    promptDialog.yesButton.setOnClickListener(settingClickListener);
                }
                // The back button is shown in both variants; only the settings button depends on
                // isDownloadInvalid.
                promptDialog.noButton.setBackground(null);
                promptDialog.noButton.setText(R.string.update_prompt_back);

                if (backClickListener != null) {
                    backClickListener = null;
                }
                backClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("spm",   "a2h09.8166731.prompt.back");
                        ServiceFacade.utControlClick("OLD_VER_PROMPT", "clk_back", params);

                        promptDialog.dismiss();
                        OldVerPromptActivity.this.finish();
                    }
                };
                promptDialog.noButton.setOnClickListener(backClickListener);
                promptDialog.show();

                // Gravity is changed on the window after show, so the dialog sits at the bottom of
                // the screen.
                Window window = promptDialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();

                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);
                return;
            }
        }
        // Geometry of the fallback card, traced at density 2. Width is 560 and the image height is
        // 380. The text view is 760 minus 80, so 680 tall, with a top margin of 80. Its top
        // padding of 36 plus 380 keeps the text below the image.
        int dialogWidth = (int)(280 * density);
        int dialogHeight = (int)(190 * density);
        int mTopMargin = (int)(40 * density);
        int bottomToTop = (int)(190 * density) + dialogHeight;
        TextView promptView = new TextView(this);
        promptView.setBackground(getResources().getDrawable(R.drawable.old_ver_prompt_dialog_bottom_bg));
        promptView.setTextColor(getResources().getColor(R.color.ykn_secondary_info));
        promptView.setText(R.string.update_prompt);
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_middle1));
        promptView.setGravity(Gravity.TOP | Gravity.LEFT);
        promptView.setPadding((int)(36 * density), (int)(18 * density) + dialogHeight, (int)(36 * density), 0);
        root.addView(promptView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)promptView.getLayoutParams();
        layoutParams.width = dialogWidth;
        layoutParams.height = bottomToTop - mTopMargin;
        layoutParams.topMargin = mTopMargin;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        promptView.setLayoutParams(layoutParams);

        TUrlImageView image = new TUrlImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(image);
        layoutParams = (LinearLayout.LayoutParams)image.getLayoutParams();
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogHeight;
        // The negative margin of 760 pulls the image up by the text view's height plus its top
        // margin (680 + 80), so the image covers the top of the card.
        layoutParams.topMargin = -bottomToTop;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        image.setLayoutParams(layoutParams);
        String mPromptImageUrl = "https://gw.alicdn.com/tfs/TB1jSvpJpT7gK0jSZFpXXaTkpXa-840-570.png";
        image.setImageUrl(mPromptImageUrl);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, 0, 0, 0);
        root.addView(buttons);
        TextView btnSetting = new TextView(this);
        btnSetting.setId(R.id.prompt_setting_btn);
        btnSetting.setText(R.string.update_prompt_setting);
        btnSetting.setTextColor(Color.WHITE);
        btnSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_middle2));
        btnSetting.setGravity(Gravity.CENTER);
        btnSetting.setBackgroundResource(R.drawable.old_ver_prompt_dialog_button_bg);
        btnSetting.setOnClickListener(this);
        buttons.addView(btnSetting);
        layoutParams = (LinearLayout.LayoutParams)btnSetting.getLayoutParams();
        layoutParams.width = (int)(80 * density);
        layoutParams.height = (int)(30 * density);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = (int)(10 * density);
        btnSetting.setLayoutParams(layoutParams);

        TextView btnBack = new TextView(this);
        btnBack.setId(R.id.back);
        btnBack.setText(R.string.update_prompt_back);
        btnBack.setTextColor(getResources().getColor(R.color.ykn_primary_info));
        btnBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_middle2));
        btnBack.setGravity(Gravity.CENTER);
        btnBack.setBackgroundResource(R.drawable.old_ver_prompt_dialog_button_gray_bg);
        btnBack.setOnClickListener(this);
        buttons.addView(btnBack);
        layoutParams = (LinearLayout.LayoutParams)btnBack.getLayoutParams();
        layoutParams.width = (int)(80 * density);
        layoutParams.height = (int)(30 * density);
        layoutParams.leftMargin = (int)(10 * density);
        layoutParams.rightMargin = 0;
        btnBack.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams)buttons.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = (int)(30 * density);
        // The buttons start 266 below the image, that is 380 + 266 = 646 from the card top at
        // density 2, which is inside the card's 680 height.
        layoutParams.topMargin = (int)(133 * density);
        layoutParams.gravity = Gravity.CENTER;
        buttons.setLayoutParams(layoutParams);
    }

    /**
     * Handles only the two buttons of the fallback card, matched by view id. Each reports its
     * click and finishes; the settings button first navigates to the settings page.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        HashMap<String, String> params = new HashMap<>();
        if (id == R.id.back) {
            params.put("spm",   "a2h09.8166731.prompt.back");
            ServiceFacade.utControlClick("OLD_VER_PROMPT", "clk_back", params);
            finish();
        }

        if (id == R.id.prompt_setting_btn) {
            Context context = v.getContext();
            new Nav(context).k("youku://usercenter/openSetting");
            params.put("spm",   "a2h09.8166731.prompt.setting");
            ServiceFacade.utControlClick("OLD_VER_PROMPT", "clk_setting", params);

            finish();
        }
    }

    /**
     * A rotation away from the recorded orientation closes the page. Any other configuration
     * change rebuilds the prompt, which creates a new dialog only when none is showing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String message = "onConfigurationChanged: newConfig=" + newConfig;
        if (newConfig.orientation != this.screenOrientation) {
            finish();
        } else {
            this.showPrompt();
        }
    }

    /**
     * Finishes at once when DebugConfig reports the feature disabled. Otherwise it may finish for
     * the origin checks below; if not, it records the orientation and density before building the
     * prompt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!DebugConfig.isEnabled()) {
            finish();
            return;
        }
        Intent intent = getIntent();
        Uri uri = intent == null ? null : intent.getData();
        this.originalUrl = uri == null ? null : uri.getQueryParameter("origUrl");

        boolean bFinishIt = false;
        // The origin checks apply only when the original URL contains ":".
        if (this.originalUrl != null && this.originalUrl.contains(":")) {
            String referrer = intent == null ? null : intent.getStringExtra("referrer");
            // Finishes when the referrer extra starts with "http:" or "https:"; a missing referrer
            // does not finish.
            bFinishIt |= !(referrer == null || !referrer.startsWith("http:") && !referrer.startsWith("https:"));
            // Also finishes when the original URL starts with any of the four listed schemes.
            bFinishIt |= this.originalUrl != null && (this.originalUrl.startsWith("tbopen:") || this.originalUrl.startsWith("taobao:") || this.originalUrl.startsWith("tmall:") || this.originalUrl.startsWith("alipay:"));
        }
        if (bFinishIt) {
            finish();
            return;
        }

        screenOrientation = getResources().getConfiguration().orientation;
        density = getResources().getDisplayMetrics().density;
        Log.e("OldVerPromptActivity", MiscUtils.newLogBuilder("onCreate: url=").append(originalUrl).toString());
        showPrompt();
    }

    /**
     * Dismisses a showing dialog before the activity goes away, so its window does not outlive the
     * activity, then drops the references.
     */
    @Override
    public void onDestroy() {
        if (this.promptDialog != null && this.promptDialog.isShowing()) {
            this.promptDialog.dismiss();
        }
        super.onDestroy();

        this.settingClickListener = null;
        this.backClickListener = null;
        this.promptDialog = null;
    }

    /**
     * Builds the report key from the original URL (reason UNSUPPORTED_URL). When the URL is empty
     * it uses the raw data string or a placeholder instead (reason UNKNOWN_REASON). Runs on every
     * pause, but the per-day set below limits repeats.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.screenOrientation = getResources().getConfiguration().orientation;
        String key;
        String strReason;
        if (TextUtils.isEmpty(this.originalUrl)) {
            Intent intent = getIntent();
            key = intent == null ? "[intent=null]" : intent.getDataString();
            if (key == null) {
                key = "[data=null]";
            }
            strReason = "UNKNOWN_REASON";
        } else {
            key = this.originalUrl;
            strReason = "UNSUPPORTED_URL";
        }

        long lastReportDate = LoginHelper.getLong("OldVerPrompt", "lastReportDate", -1L);
        // Whole days since the epoch in UTC. For example, 1,000,000,000,000 ms divided by
        // 86,400,000 gives day 11574.
        long today = System.currentTimeMillis() / (24 * 60 * 60 * 1000);
        boolean bSameRecord = lastReportDate == today;

        Set<String> set = null;
        // The stored set is used only when it was written on the same day. On a new day the set
        // starts empty and overwrites the old one, so each key can be reported again once per day.
        if (bSameRecord) {
            set = LoginHelper.getStringSet("OldVerPrompt", "unsupportedUrls", null);
        }
        // each URL is reported once a day, except in debug mode
        if (null != set && set.contains(key)) {
            if (!DebugConfig.isDebugMode()) {
                return;
            }
        }

        HashMap<String, String> args = new HashMap<>(8);
        String spm_url = "";
        String source_spm_pre = "";
        String source_scm_pre = "";
        // If any tracker lookup throws, the values not yet read stay as empty strings and the
        // event is still sent.
        try {
            spm_url = ServiceFacade.getDefaultTrackerPageSpmUrl(this);
            source_spm_pre = ServiceFacade.getDefaultTrackerPageScmPre(this);
            source_scm_pre = ServiceFacade.getDefaultTrackerPageScmPre(this);
        } catch (Throwable th) {
            MiscUtils.logThrowable(th, MiscUtils.newLogBuilder("sendUtReport: "), "OldVerPromptActivity", th);
        }
        args.put("source_spm_url", spm_url);
        args.put("source_spm_pre", source_spm_pre);
        args.put("source_scm_pre", source_scm_pre);
        DebugConfig.isDebugMode();
        ServiceFacade.utCustomEvent("OLD_VER_PROMPT", 19999, strReason, key, "", args);

        // The key is added after sending, so a failed dedupe check never blocks the report. The
        // day number is written only when it changed.
        if (null == set) {
            set = new HashSet<String>(1);
        }
        set.add(key);
        LoginHelper.putStringSet("OldVerPrompt", "unsupportedUrls", set);
        if (!bSameRecord) {
            LoginHelper.putLong("OldVerPrompt", "lastReportDate", today);
        }
    }

    /**
     * Refreshes the recorded orientation, so a later configuration change is compared with the
     * state on return to the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        screenOrientation = getResources().getConfiguration().orientation;
        ServiceFacade.onPageAppear(this);
    }
}
