/*
 * Shows the adolescent-mode settings screen. It picks the theme, the layout and the header images
 * from the brand, the device type and a remote config, and it hands this activity to the open and
 * close button listeners. Results that come back through onActivityResult switch the mode with
 * AdolescentModeController, then finish the page or go back on success. An optional navTo query
 * from the launch or new intent is kept in navigateTo, and after back is pressed it is opened in
 * this app only if adolescent mode is no longer on.
 */
package com.youku.phone.designatemode.adolescent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import c.q0.j4.adolescent.AdolescentModeController;
import c.q0.j4.adolescent.MiveFenManager;
import app.main.designate.mode.adolescent.CloseButtonListener;
import app.main.designate.mode.adolescent.ModeStateRunnable;
import app.main.designate.mode.adolescent.OpenButtonListener;
import app.mivefen.base.ModeBaseActivity;
import app.task.util.AppUtils2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.designatemode.config.ConfigDTO;

/**
 * 青少年模式页面
 */

public class SettingPageActivity extends ModeBaseActivity{
    public static final int defaultCode = 0;
    public String navigateTo;

    /**
     * A new controller is built for each call, and the page is finished only from its success
     * callback, so a failed switch leaves it open.
     */
    public final void verifyAndExit() {
        AdolescentModeController controller = new AdolescentModeController();
        controller.callback = new AdolescentModeController.SwitchCallback() {
            @Override
            public void success() {
                finish();
            }
        };
        controller.changeMode(0, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled for either code. Code 102 switches with 1 and 0 and then runs
        // onBackPressed so navigateTo can be followed, while 101 goes through verifyAndExit, which
        // only finishes.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                AdolescentModeController controller = new AdolescentModeController();
                controller.callback = new AdolescentModeController.SwitchCallback() {
                    @Override
                    public void success() {
                        SettingPageActivity.this.onBackPressed();
                    }
                };
                controller.changeMode(1, 0);
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            verifyAndExit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base back handling runs first, and the redirect is checked afterwards against the
        // current mode, so it fires only once the switch has taken effect and a navTo target was
        // parsed. setPackage keeps the implicit intent inside this app.
        if (!MiveFenManager.isAdolescentMode(getApplicationContext()) && navigateTo != null) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(navigateTo));
            intent.setPackage(getPackageName());
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true boolFinishAdos extra closes the page before any theme or layout is set, and the
        // return skips the rest of the setup.
        if (getIntent() != null) {
            boolean boolFinishAdos = getIntent().getBooleanExtra("boolFinishAdos", false);
            if (boolFinishAdos) {
                finish();
                return;
            }
        }

        // The theme has to be applied before setContentView so the inflated layout takes its
        // styles.
        setTheme(AppUtils2.isTudouBrand()?R.style.Designate_Setting_Page_Tudou:R.style.Designate_Setting_Page_Youku);

        int layout = DeviceUtils.isPad() ? R.layout.adolescent_mode_set_layout_pad : R.layout.adolescent_mode_set_layout;

        setContentView(layout);
        //开启青少年模式按钮添加点击人气
        TextView openButton = (TextView) findViewById(R.id.adolescent_mode_set_button_open);

        // setDefaultFocusHighlightEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            openButton.setDefaultFocusHighlightEnabled(false);
        }

        openButton.setOnClickListener(new OpenButtonListener(this));

        //关闭青少年模式按钮添加点击人气
        TextView closeButton = (TextView) findViewById(R.id.adolescent_mode_set_button_close);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            closeButton.setDefaultFocusHighlightEnabled(false);
        }
        closeButton.setOnClickListener(new CloseButtonListener(this));

        final ConfigDTO config = AppUtils2.getDesignateConfig();
        final TUrlImageView tips = findViewById(R.id.iv_head);
        TUrlImageView bgImg = findViewById(R.id.yk_container_bg);
        TUrlImageView newStyleTopImage = findViewById(R.id.new_style_top_image);
        // A null config falls back to style "0". The "1"/"2" branch is therefore reached only with
        // a non-null config, which is why config.detailImg is read there without a null check.
        final String sType = config!=null?config.styleType:"0";
        if ("1".equals(sType) || "2".equals(sType)){
            if (newStyleTopImage != null) {
                newStyleTopImage.setVisibility(View.VISIBLE);
                newStyleTopImage.setPlaceHoldImageResId(R.drawable.ado_new_style_tip_top);
                if (!TextUtils.isEmpty(config.detailImg)){
                    newStyleTopImage.setImageUrl(config.detailImg);
                }
            }

            if (tips != null) {
                tips.setVisibility(View.GONE);
            }

            if (bgImg != null) {
                bgImg.setVisibility(View.GONE);
            }
        }else{
            if (newStyleTopImage != null) {
                newStyleTopImage.setVisibility(View.GONE);
            }

            if (tips != null) {
                tips.setVisibility(View.VISIBLE);
                int tipsImgId = R.drawable.ado_unbrella_ip_15x;
                tips.setPlaceHoldImageResId(tipsImgId);
                // In the other styles, the header and the background each use a bundled drawable
                // as placeholder. That drawable is also the final image when the config is null or
                // its URL is empty.
                if (config!=null&&!TextUtils.isEmpty(config.detailImg)){
                    tips.setImageUrl(config.detailImg);
                }else {
                    tips.setImageResource(tipsImgId);
                }
            }
            if (bgImg != null) {
                bgImg.setVisibility(View.VISIBLE);
                int bgImgId = R.drawable.ado_pop_bg;
                bgImg.setPlaceHoldImageResId(bgImgId);
                if (config!=null&&!TextUtils.isEmpty(config.detailBgImg)){
                    bgImg.setImageUrl(config.detailBgImg);
                }else {
                    bgImg.setImageResource(bgImgId);
                }
            }
        }

        boolean isAdolescentMode = MiveFenManager.isAdolescentMode(this);
        Runnable modeStateRunnable = new ModeStateRunnable(this, isAdolescentMode);
        // onCreate already runs on the UI thread, so runOnUiThread executes the runnable at once
        // with the mode read just above.
        runOnUiThread(modeStateRunnable);
        parseIntent(getIntent());
    }

    @Override
    public String getSpmId() {
        return "a2h0f.12846647";
    }

    @Override
    public String getPageName() {
        return "Page_adolescent";
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    public final void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // An intent with a non-empty query overwrites navigateTo with its navTo value, which is
        // null if that parameter is absent. For example, a data URI ending in ?navTo=home stores
        // "home". An intent without data or query clears it, and a null intent keeps the old
        // value.
        Uri data = intent.getData();
        if (data != null && !TextUtils.isEmpty(data.getQuery())) {
            navigateTo = data.getQueryParameter("navTo");
        } else {
            navigateTo = null;
        }
    }

}
