/*
 * Lets the user pick an app font scale on a slider and previews it before saving. onCreate chooses
 * the scale table by screen size, maps the stored scale to a saved index and the system scale to a
 * candidate index, and places the slider on one of them. selectScale applies a chosen index to the
 * preview text sizes and poster list, and records whether it differs from the saved index. That
 * flag enables the save button. Both the save button and the back key go through
 * showConfirmDialog, whose confirm branch stores the scale and restarts the app.
 */
package com.youku.android.youkusetting.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pip.PipActivity;
import app.pip.state.ResponsiveIntelligence;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.core.platform.api.config.RemoteConfig;
import app.context.AppContext;
import app.config2.ScaleLevels;
import youku.settings.adapter.FontScalePosterAdapter;
import settings.listeners.FontScaleItemDecoration;
import app.core.immersive.ActivityStateChecker;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.android.youkusetting.widget.FontSizeView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.modeconfig.FontModeManager;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

public class FontScaleActivity extends PipActivity implements View.OnClickListener, FontSizeView.ChangeCallbackListener {

    /**
     * Static so it can be set before the activity exists; onCreate applies it ahead of
     * super.onCreate.
     */
    public static int theme = R.style.Theme_Youku_NoActionBar;

    public TextView saveView;
    public FontSizeView fontSizeView;
    public YKTextView titleView;
    public RecyclerView recyclerView;
    public YKTextView tipsView;
    public YKTextView debugInfoView;
    public YKTextView operateSuggestView;
    public FontScalePosterAdapter scaleAdapter;

    /**
     * Base sizes in pixels, converted from 16dp and 14dp in onCreate. selectScale always
     * multiplies these bases, so sizes are never compounded on top of an already scaled size.
     */
    public int titleTextSize;
    public int tipTextSize;

    // 当前字体缩放比例
    public static float fontScale = 1.0f;
    // 当前最大字号下对应的字体缩放比例
    public static float maxFontScale = 0;
    /**
     * Scale table taken from ScaleLevels on large screens or from FontModeManager otherwise; a
     * slider position is an index into it.
     */
    public float[] scales;

    // 已保存的字体缩放比例档位
    public int savedScaleIndex;
    // 系统字体缩放比例对应的档位
    public int currentScaleIndex = 1;

    // 用户对字体改变是否不同之前保存的比例
    public boolean scaleChanged;

    /**
     * 是否在最大字号，或超过最大定制字号
     *
     * @return true:当前已超过或者最大字号,false :当前没有超过最大容量字号
     */
    public static boolean isScaleAboveMax() {
        // Reads both statics, so the result follows the last selected scale. Before onCreate
        // writes 1.2, maxFontScale is 0, so any non-negative scale returns true.
        return fontScale >= maxFontScale;
    }

    public void selectScale(int index) {
        // An index at or past the table length is ignored entirely, leaving the previous scale,
        // text sizes and save state untouched.
        if (index < scales.length) {
            fontScale = scales[index];
            if (debugInfoView.getVisibility() == View.VISIBLE) {
                debugInfoView.setText(MiscUtils.newStringBuilder("当前字体缩放比例:").append(fontScale).append(" ，系统设置字体缩放比例:").append(getResources().getConfiguration().fontScale).toString());
            }
            // Pixel sizes are built from the base values, e.g. a 1.2 entry gives the title 1.2 ×
            // the 16dp pixel size, however many selections came before.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontScale * titleTextSize);
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontScale * tipTextSize);
            operateSuggestView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontScale * tipTextSize);
            scaleAdapter.fontScale = fontScale;
            // Setting the same adapter again makes the list rebind its items, so the posters pick
            // up the new fontScale.
            recyclerView.setAdapter(scaleAdapter);
            // Returning to the saved index disables the save button and removes its listener, so a
            // click on it no longer reaches the dialog.
            scaleChanged = index != savedScaleIndex;
            if (saveView != null) {
                saveView.setEnabled(scaleChanged);
                if (scaleChanged) {
                    saveView.setOnClickListener(this);
                } else {
                    saveView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Does nothing while no change is pending. The finish flag only affects cancel: from the back
     * key, cancel also closes the page; from the save button, the page stays open.
     */
    public void showConfirmDialog( boolean finish) {
        if (scaleChanged) {
            YKCommonDialog dialogA1 = new YKCommonDialog(this, "dialog_a1");
            if (dialogA1.titleView != null) {
                dialogA1.titleView.setText("字号调整");
            }
            if (dialogA1.messageView != null) {
                dialogA1.messageView.setText("字号调整后，需要重启视频才能生效");
            }
            if (dialogA1.yesButton != null) {
                dialogA1.yesButton.setText("确定");
                dialogA1.yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the scale, the save time and a user-set flag under one store
                        // name, then restarts the app, which the dialog text says is needed before
                        // the new size takes effect.
                        LoginHelper.putFloat("sp_font_scale", "sp_font_set", fontScale);
                        LoginHelper.putLong("sp_font_scale", "sp_font_set_time", System.currentTimeMillis());
                        LoginHelper.putBoolean("sp_font_scale", "sp_font_user_set", true);
                        AppContext.restartApp();
                    }
                });
            }
            if (dialogA1.noButton != null) {
                dialogA1.noButton.setText("取消");
                dialogA1.noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogA1.dismiss();
                        if (finish) {
                            FontScaleActivity.this.finish();
                        }
                    }
                });
            }
            dialogA1.show();
        }
    }

    @Override
    public void onBackPressed() {
        // With an unsaved change, back opens the confirm dialog instead of leaving; the page then
        // closes only through the dialog's cancel button.
        if (scaleChanged) {
            showConfirmDialog( true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        if (v == saveView) {
            showConfirmDialog( false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Setting the adapter again rebinds items under the new configuration. The null check
        // matters because both fields are assigned only in onCreate.
        if (recyclerView != null && scaleAdapter != null) {
            recyclerView.setAdapter(scaleAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the layout inflates
        // with it.
        setTheme(theme);
        super.onCreate(savedInstanceState);
        ServiceFacade.onPageCreate(this);

        // Responsive devices follow the orientation of the activity behind. Other devices are
        // locked to portrait, except on API 26, where orientation is left unspecified.
        setRequestedOrientation(ResponsiveIntelligence.isResponsiveSupported() ?
                ActivityInfo.SCREEN_ORIENTATION_BEHIND : (Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));

        if (ActivityStateChecker.shouldTintStatusBar()) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.ykn_packageCard_background));
            boolean isDark = RemoteConfig.isDarkMode();
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            // In dark mode the light-status-bar flag is cleared so the icons draw light. Otherwise
            // it is set so they draw dark on the tinted bar.
            systemUiVisibility = isDark ? systemUiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
        setContentView(R.layout.setting_activity_font_size);
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontScaleActivity.this.onBackPressed();
            }
        });
        saveView = (TextView) findViewById(R.id.setting_save);
        // selectScale later sets or clears this listener according to scaleChanged.
        saveView.setOnClickListener(this);
        if (ServiceFacade.isLargeScreen(this)) {
            scales = ScaleLevels.scales;
        } else {
            scales = FontModeManager.scales;
        }
        final FontModeManager modeManager = FontModeManager.Holder.INSTANCE;
        // Fixed at 1.2, so isScaleAboveMax reports true for the 1.2 entry and every larger one.
        maxFontScale = 1.2f;
        titleTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        tipTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());

        fontSizeView = findViewById(R.id.fsv_font_size);
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.rv);
        tipsView = findViewById(R.id.tips);
        operateSuggestView = findViewById(R.id.operate_suggest);
        debugInfoView = findViewById(R.id.debug_info);
        if (DebugConfig.isDebug()) {
            DebugModule.showView(debugInfoView);
        } else {
            DebugModule.hideView(debugInfoView);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        recyclerView.addItemDecoration(new FontScaleItemDecoration(this));
        scaleAdapter = new FontScalePosterAdapter();
        recyclerView.setAdapter(scaleAdapter);

        // The slider's maximum is the last table index; with no table it becomes 0.
        fontSizeView.setMax(scales != null ? scales.length - 1 : 0);
        fontSizeView.setChangeCallbackListener(this);

        // Exact float comparisons map the stored scale to an index: 1.1→1, 1.2→2, 1.3→3, 1.5→4.
        // Any other value, including 1.0, gives 0.
        float defFontScale = modeManager.getFontScale();
        if (Float.compare(defFontScale, 1.1f) == 0) {
            savedScaleIndex = 1;
        } else if (Float.compare(defFontScale, 1.2f) == 0) {
            savedScaleIndex = 2;
        } else if (Float.compare(defFontScale, 1.3f) == 0) {
            savedScaleIndex = 3;
        } else if (Float.compare(defFontScale, 1.5f) == 0) {
            savedScaleIndex = 4;
        } else {
            savedScaleIndex = 0;
        }

        // Upper-bound comparisons: a system scale of 1.0 or 1.05 gives 1, 1.15 gives 2, and
        // anything above 1.2 gives 3.
        float systemFontScale = getResources().getConfiguration().fontScale;
        if (Float.compare(systemFontScale, 1.1f) <= 0) {
            currentScaleIndex = 1;
        } else if (Float.compare(systemFontScale, 1.2f) <= 0) {
            currentScaleIndex = 2;
        } else if (Float.compare(systemFontScale, 1.3f) <= 0) {
            currentScaleIndex = 3;
        } else {
            currentScaleIndex = 3;
        }

        String jump = OrangeConfigImpl.a.a("setting_font_scale", "jump_to_fontscale", "0");
        // 配置开启且保存的档位为默认时，定位到系统字体缩放比例对应的档位
        boolean jumpToFontScale = "1".equals(jump) && savedScaleIndex == 0 && currentScaleIndex < scales.length;
        // The jump is taken only for the exact string "1" with nothing saved. Both branches
        // bound-check the index against the table before setDefaultPosition. Example: saved scale
        // 1.0, system scale 1.15 and flag "1" put the slider at 2.
        if (jumpToFontScale) {
            fontSizeView.setDefaultPosition(currentScaleIndex);
        } else if (savedScaleIndex < scales.length) {
            fontSizeView.setDefaultPosition(savedScaleIndex);
        }

        ServiceFacade.sendCustomEvent("YOUKU_FONTSCALE", 19999, "enter", "", "", null);
    }


    @Override
    public void onMultiWindowModeChanged(final boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceFacade.onPagePause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page properties are re-sent on every resume, not only on first creation.
        ServiceFacade.onPageResume(this);
        ServiceFacade.updatePageProperties(FontScaleActivity.this, "page_fontscale", "a2h09.24094259", new HashMap());
    }
}
