/*
 * Shows a bottom-anchored prompt that offers to turn on the adolescent mode. It picks one of three
 * layouts from the remote designate config and reports exposure, clicks and dismissals to
 * analytics. Button clicks reach onClick, which tracks the click and then either closes the dialog
 * through dismissWithReason or starts the entry flow. That flow is a server check for logged-in
 * users, a mode switch when a local password exists, or the setting page otherwise.
 * dismissWithReason and cancel leave a reason in dismissFrom or canceled; the overridden dismiss
 * reads it for its report and then clears it. Both show and dismiss touch the window only while
 * the host Activity is alive.
 */
package com.youku.phone.designatemode.adolescent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.task.util.AppUtils2;
import app.mivefen.adolescent.AdolescentModeManager;
import app.base.designate.adolescent.ui.AdolescentProbability;
import app.mivefen.adolescent.DialogEnterListener;
import app.mivefen.adolescent.HomePageTipCallback;
import c.q0.j4.adolescent.AdolescentModeController;
import app.mivefen.util.DesignateUtils;
import app.stats.StatsReporter;
import app.log3.ColorParser;
import app.core.platform.api.config.RemoteConfig;
import app.core.common.api.account.LoginHelper;
import app.platform.service.api.ui.ToastUtil2;
import app.base.image.loader.ImageLoader;
import app.base.image.loader.SwitchUtil;
import brivorix.layer.BrivoRixLayerInfo;
import app.queue.BrivoRix;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.designatemode.config.ConfigDTO;

import java.util.HashMap;

public class HomePageTipDialog extends Dialog implements View.OnClickListener {
    /**
     * Set by cancel so that the dismiss which follows reports the close as a click with reason
     * "cancel"; it is reset at the end of every dismiss call.
     */
    public boolean canceled = false;

    /**
     * Close reason written by dismissWithReason. When non-empty it takes the place of "cancel" in
     * the dismiss report, and dismiss clears it afterwards.
     */
    public String dismissFrom = null;

    /**
     * Captured in the constructor, compared in onCreate with lastShownContextHash, and sent as
     * ctx_hash with the show report.
     */
    public int contextHash = 0;//当前Activity的hashCode

    /**
     * Static, so all instances share it and only the latest host's hash is kept. Example: dialogs
     * created in hosts A, A, B, A report exposure for the first A, for B and for the last A, but
     * not for the second A.
     */
    public static int lastShownContextHash = 0;//上次展示对话框时的Activity HashCode

    /**
     * Filled from AppUtils2.getDesignateConfig in onCreate. It is null before onCreate and
     * whenever no config is available, so every reader checks for null.
     */
    public ConfigDTO config;

    public HomePageTipDialog(Context context) {
        // The theme comes from a brand check. The Activity's hash is taken here, before onCreate,
        // so the exposure check there has it ready.
        super(context, AppUtils2.isTudouBrand()?R.style.Designate_Tip_Dialog_Tudou:R.style.Designate_Tip_Dialog_Youku);
        contextHash = context.hashCode();
    }

    public final void dismissWithReason(String from) {
        // The reason is stored before dismiss runs so the dismiss report can include it.
        // Afterwards the queued layer with the adolescent toast id is removed, and any exception
        // from the queue is only logged.
        dismissFrom = from;
        this.dismiss();

        try {
            BrivoRix.getInstance().removeLayer(new BrivoRixLayerInfo("LAYER_ID_ADOLESCENT2_TOAST", null));
        } catch (Exception e) {
            Log.e(HomePageTipDialog.class.getSimpleName(), String.valueOf(e.getMessage()));
        }
    }

    /**
     * A Dialog built with a theme wraps the given context in a theme wrapper, so a single unwrap
     * reaches the Activity when an Activity was passed in. Any other context, including an
     * Activity wrapped more than once, gives null, and then show and dismiss skip the window call.
     */
    public Activity getHostActivity() {
        Context context = getContext();
        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }

        return null;
    }

    /**
     * Reached from the enter button when the user is not logged in and no local password is
     * stored, so the next step is to set one.
     */
    public final void openSettingPage() {
        Intent intent = new Intent(getContext(), SettingPageActivity.class);
        getContext().startActivity(intent);
        // intent 后关闭弹窗并标记上次弹窗行为为 enter
        dismissWithReason("enter");
    }

    @Override
    public void cancel() {
        // The flag is set before super.cancel because the framework's cancel ends in a call to
        // dismiss, which must already see it.
        canceled = true;
        super.cancel();
    }

    public final void setRoundBackground(final View v, final int color) {
        if (v == null) {
            return;
        }

        // Posted to the view's queue because the height is only known after layout. The radius is
        // half the height, so a 40px tall view gets a 20px radius and fully rounded ends.
        v.post(() -> {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(v.getHeight() >> 1);
            v.setBackground(gradientDrawable);
        });
    }

    @Override
    public void dismiss() {
        // The report runs only while the dialog is visible, so repeated dismiss calls send it
        // once. behavior stays "passivity" unless cancel or dismissWithReason supplied a reason.
        // dismissFrom is put after "cancel", so when both are set the map holds dismissFrom.
        if (isShowing()) {
            HashMap<String, String> args = new HashMap<>(8);
            args.put("current_probability", String.valueOf(AdolescentProbability.current.probability));
            String behavior = "passivity";

            if (canceled) {
                args.put("dismiss_from", "cancel");
                behavior = "click";
            }

            if (!TextUtils.isEmpty(dismissFrom)) {
                args.put("dismiss_from", dismissFrom);
                behavior = "click";
            }

            AppUtils2.reportAdolescentAlert("adolescent_dismiss", behavior, args);
        }

        if (isShowing()) {
            Activity activity = getHostActivity();
            // The window is removed only while the host Activity is neither finishing nor
            // destroyed; if no host Activity is found, super.dismiss is skipped as well.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                super.dismiss();
            }
        }

        // Both flags are cleared on every call, shown or not, so an old reason cannot carry over
        // into the next show of the same instance.
        canceled = false;
        dismissFrom = null;
    }

    public final void trackEnterClick(String action) {
        // Click events carry the same two fields as the exposure report in onCreate. With no
        // config, wx_rule is empty and style_type is "0".
        HashMap<String, String> args = new HashMap<>();
        args.put("wx_rule", config != null ? config.mega : "");
        args.put("style_type", config != null ? config.styleType : "0");
        AppUtils2.trackSpmWithTrack("Page_adolescent", "a2h0f", "28162616", "enter_youngModel", action, args);
    }

    @Override
    public void onClick(View v) {
        // The view id decides the action; views with any other id do nothing here.
        int action = v.getId();
        if (action == R.id.btn_close) {
            //点击关闭
            trackEnterClick("click_close");
            dismissWithReason("close");
        } else if (action == R.id.dialog_ok_button) {
            //点击知道了
            trackEnterClick("click_isee");
            dismissWithReason("ok");
        } else if (action == R.id.dialog_tip_enter_button) {
            trackEnterClick("click_enter");
            //点击进入青少年模式
            //判断登录状态
            if (LoginHelper.isLogin()) {
                // The server reply goes to HomePageTipCallback, which is built around this dialog.
                AppUtils2.fetchYouthServerMsg(getContext(), new HomePageTipCallback(HomePageTipDialog.this));
            } else {
                //判断是否设置初始密码
                String localPassword = DesignateUtils.getDesignateSetting(getContext());
                // A non-empty stored value means a password was set earlier, so the controller
                // switches the mode at once and reports back to DialogEnterListener, which is
                // built around this dialog.
                if (!TextUtils.isEmpty(localPassword)) {
                    //切换模式
                    AdolescentModeController adolescentModeController = new AdolescentModeController();
                    adolescentModeController.callback = new DialogEnterListener(HomePageTipDialog.this);
                    adolescentModeController.changeStatus(0, 1);
                } else {
                    //设置初始密码
                    openSettingPage();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is anchored to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        //设置view
        String styleType = "0";
        String leftButtonArrow;
        String leftButtonArrowDark;
        // config is loaded before the switch. A missing config or an empty styleType falls back to
        // "0", which takes the default branch just like any unknown value.
        config = AppUtils2.getDesignateConfig();
        if (config != null && !TextUtils.isEmpty(config.styleType)) {
            styleType = config.styleType;
        }

        switch (styleType) {
            case "1": {
                // "1" uses the type_2 layout, where both buttons are plain text views.
                setContentView(R.layout.adolescent_mode_tip_layout_type_2);
                //关闭按钮
                findViewById(R.id.btn_close).setOnClickListener(this);
                //知道了按钮
                TextView btnOk = findViewById(R.id.dialog_ok_button);
                // setDefaultFocusHighlightEnabled exists only from API 26 (O), hence the version
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    btnOk.setDefaultFocusHighlightEnabled(false);
                }
                btnOk.setOnClickListener(this);
                //进入青少年模式
                TextView dialogTipEnterButton = findViewById(R.id.dialog_tip_enter_button);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialogTipEnterButton.setDefaultFocusHighlightEnabled(false);
                }
                dialogTipEnterButton.setOnClickListener(this);

                //顶图
                TUrlImageView topImg = (TUrlImageView) findViewById(R.id.top_img);
                if (topImg != null) {
                    topImg.setPlaceHoldImageResId(R.drawable.ado_new_style_tip_top);
                    if (config != null && !TextUtils.isEmpty(config.popImg)) {
                        topImg.setImageUrl(config.popImg);
                    }
                }
                //标题
                AppUtils2.setBrandedText(findViewById(R.id.title), R.string.i18n_adolescent_dialog_tip_type1_title);
                //副标题
                TextView textSubtitle = (TextView) findViewById(R.id.subtitle);
                if (textSubtitle != null) {
                    textSubtitle.setMovementMethod(new ScrollingMovementMethod());
                    AppUtils2.setBrandedText(textSubtitle, R.string.i18n_adolescent_dialog_tip_type1_subtitle);
                }
                //左按钮文案
                AppUtils2.setBrandedText(dialogTipEnterButton, R.string.i18n_adolescent_dialog_tip_type1_confirm_button);
                //右按钮文案
                AppUtils2.setBrandedText(btnOk, R.string.i18n_adolescent_dialog_tip_type1_cancel_button);
                if (config != null) {
                    // With a config, ColorParser gets the config's left color and the primary info
                    // color as fallback. Without a config the brand info color is set instead,
                    // while the right button falls back to primary info in both cases.
                    dialogTipEnterButton.setTextColor(ColorParser.parseColor(config.leftButtonFontColor,
                            dialogTipEnterButton.getContext().getResources().getColor(R.color.ykn_primary_info)));
                } else {
                    dialogTipEnterButton.setTextColor(dialogTipEnterButton.getContext().getResources().getColor(R.color.ykn_brand_info));
                }
                btnOk.setTextColor(ColorParser.parseColor(config != null ? config.rightButtonFontColor : null,
                        dialogTipEnterButton.getContext().getResources().getColor(R.color.ykn_primary_info)));
                break;
            }
            case "2": {
                // "2" uses the type_3 layout, where the enter button is a container holding a
                // separate text view and an arrow image.
                setContentView(R.layout.adolescent_mode_tip_layout_type_3);
                //关闭按钮
                findViewById(R.id.btn_close).setOnClickListener(this);
                //知道了按钮
                TextView btnOk = findViewById(R.id.dialog_ok_button);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    btnOk.setDefaultFocusHighlightEnabled(false);
                }
                btnOk.setOnClickListener(this);
                //进入青少年模式
                View dialogTipEnterButton = findViewById(R.id.dialog_tip_enter_button);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialogTipEnterButton.setDefaultFocusHighlightEnabled(false);
                }
                dialogTipEnterButton.setOnClickListener(this);

                TextView enterTextView = findViewById(R.id.dialog_tip_enter_button_text);
                TUrlImageView enterImageView = findViewById(R.id.dialog_tip_enter_button_arrow);
                if (enterImageView != null) {
                    enterImageView.setPlaceHoldImageResId(R.drawable.ado_entry_button_arrow);
                    if (config != null) {
                        // The arrow URL depends on the dark mode flag. Without a config the
                        // placeholder arrow stays.
                        if (RemoteConfig.isDarkMode()) {
                            leftButtonArrowDark = config.leftButtonArrowDark;
                            ImageLoader.loadImage(enterImageView, leftButtonArrowDark, SwitchUtil.getSwitch(), true, null, true);
                        } else {
                            leftButtonArrow = config.leftButtonArrow;
                            ImageLoader.loadImage(enterImageView, leftButtonArrow, SwitchUtil.getSwitch(), true, null, true);
                        }
                    }
                }

                //顶图
                TUrlImageView topImg = (TUrlImageView) findViewById(R.id.top_img);
                if (topImg != null) {
                    topImg.setPlaceHoldImageResId(R.drawable.ado_new_style_tip_top);
                    if (config != null && !TextUtils.isEmpty(config.popImg)) {
                        topImg.setImageUrl(config.popImg);
                    }
                }
                //标题
                AppUtils2.setBrandedText(findViewById(R.id.title), R.string.i18n_adolescent_dialog_tip_type1_title);
                //副标题
                TextView textSubtitle = (TextView) findViewById(R.id.subtitle);
                if (textSubtitle != null) {
                    textSubtitle.setMovementMethod(new ScrollingMovementMethod());
                    AppUtils2.setBrandedText(textSubtitle, R.string.i18n_adolescent_dialog_tip_type1_subtitle);
                }
                //左按钮文案
                AppUtils2.setBrandedText(enterTextView, R.string.i18n_adolescent_dialog_tip_type0_confirm_button);
                //右按钮文案
                AppUtils2.setBrandedText(btnOk, R.string.i18n_adolescent_dialog_tip_type1_cancel_button);

                if (config != null) {
                    enterTextView.setTextColor(ColorParser.parseColor(config.leftButtonFontColor,
                            dialogTipEnterButton.getContext().getResources().getColor(R.color.ykn_primary_info)));
                } else {
                    enterTextView.setTextColor(dialogTipEnterButton.getContext().getResources().getColor(R.color.ykn_brand_info));
                }
                btnOk.setTextColor(ColorParser.parseColor(config != null ? config.rightButtonFontColor : null,
                        dialogTipEnterButton.getContext().getResources().getColor(R.color.ykn_primary_info)));
                break;
            }
            default: {
                // The default branch covers "0" and every other styleType. The close button and
                // the three feature containers get rounded backgrounds.
                setContentView(R.layout.adolescent_mode_tip_layout);
                //关闭按钮
                View btnClose = findViewById(R.id.btn_close);
                setRoundBackground(btnClose, getContext().getResources().getColor(R.color.ykn_outline));
                btnClose.setOnClickListener(this);
                //知道了按钮
                TextView btnOk = findViewById(R.id.dialog_ok_button);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    btnOk.setDefaultFocusHighlightEnabled(false);
                }
                btnOk.setOnClickListener(this);
                //进入青少年模式
                View dialogTipEnterButton = findViewById(R.id.dialog_tip_enter_button);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialogTipEnterButton.setDefaultFocusHighlightEnabled(false);
                }
                dialogTipEnterButton.setOnClickListener(this);

                // Both images keep their bundled placeholders unless the config has a non-empty
                // URL for them.
                TUrlImageView ivHead = (TUrlImageView) findViewById(R.id.iv_head);
                TUrlImageView ivBg = (TUrlImageView) findViewById(R.id.iv_bg);
                if (ivHead != null) {
                    //设置占位图为伞
                    ivHead.setPlaceHoldImageResId(R.drawable.ado_unbrella_ip_15x);
                    if (config != null && !TextUtils.isEmpty(config.popImg)) {
                        ivHead.setImageUrl(config.popImg);
                    }
                }
                if (ivBg != null) {
                    ivBg.setPlaceHoldImageResId(R.drawable.ado_pop_bg);
                    if (config != null && !TextUtils.isEmpty(config.popBgImg)) {
                        ivBg.setImageUrl(config.popBgImg);
                    }
                }
                AppUtils2.setBrandedText(findViewById(R.id.dialog_title), R.string.i18n_adolescent_dialog_tip_type0_title);
                AppUtils2.setBrandedText(findViewById(R.id.function_time_title), R.string.i18n_adolescent_function_time_short_title);
                AppUtils2.setBrandedText(findViewById(R.id.function_age_title), R.string.i18n_adolescent_function_age_short_title);
                AppUtils2.setBrandedText(findViewById(R.id.function_english_title), R.string.i18n_adolescent_function_english_short_title);
                setRoundBackground(findViewById(R.id.function_time_container), Color.parseColor("#08FF008C"));
                setRoundBackground(findViewById(R.id.function_age_container), Color.parseColor("#08FF008C"));
                setRoundBackground(findViewById(R.id.function_english_container), Color.parseColor("#08FF008C"));
                break;
            }
        }

        // This runs after setCanceledOnTouchOutside(true) and clears the cancelable flag, which
        // the framework checks for both the back key and outside touches.
        setCancelable(false);

        boolean needReport = false;
        // Exposure is reported only when this Activity's hash differs from the last host that
        // created a dialog; the static field is updated before the report.
        if (contextHash != lastShownContextHash) {
            lastShownContextHash = contextHash;
            needReport = true;
        }

        if (needReport) {
            HashMap<String, String> args = new HashMap<>();
            args.put("wx_rule", config != null ? config.mega : "");
            args.put("style_type", config != null ? config.styleType : "0");
            //青少年模式曝光
            AppUtils2.trackShowContent("Page_adolescent", "a2h0f", "28162616", "enter_youngModel", args);
        }

        // The same show time is written on a background task to the designate SharedPreferences
        // under last_show_time and to AdolescentModeManager.lastTimeEnd. The in-memory field is
        // set even if the preferences write throws.
        DesignateUtils.runOnBackground("saveLastTimeADialog", () -> {
            long showTime = System.currentTimeMillis();
            Context context = getContext();
            try {
                if (context != null) {
                    SharedPreferences sp = context.getSharedPreferences("designate_mode_sp_name", Context.MODE_PRIVATE);
                    if (sp != null) {
                        sp.edit().putLong("last_show_time", showTime).apply();
                    }
                }
            } catch (Exception e) {

            }
            AdolescentModeManager.lastTimeEnd = showTime;
        });

        //评估 device评估埋点
        HashMap<String, String> args = new HashMap<>();
        int score = ToastUtil2.getDeviceScore();
        int level = ToastUtil2.getDeviceLevel();
        // The device report is sent when at least one of score or level is positive. For example,
        // score 0 with level 2 is reported, but both 0 is not.
        if (score > 0 || level > 0) {
            args.put("score", String.valueOf(score));
            args.put("level", String.valueOf(level));
            StatsReporter.reportEvent("device", 19999, "device_evaluate", null, null, args);
        }
    }

    @Override
    public void show() {
        // The reason report is queued only if the dialog is not yet visible, so repeated show
        // calls while it is visible add no events. It is queued before the host check below, so it
        // goes out even when that check skips super.show.
        if (!isShowing()) {
            // 记录此处展示的理由
            DesignateUtils.runOnBackground("showEventTracker", () -> {
                HashMap<String, String> args = new HashMap<>(4);
                args.put("current_probability", String.valueOf(AdolescentProbability.current.probability));
                args.put("ctx_hash", String.valueOf(contextHash));
                AppUtils2.reportAdolescentAlert("adolescent", "", args);
            });
        }

        Activity activity = getHostActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            super.show();
        }
    }
}
