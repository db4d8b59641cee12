/*
 * Settings screen for dark mode. It offers a switch to follow the system theme and, when that is
 * off, two radio buttons to choose normal or dark. Each control carries an integer tag (101 for
 * the switch, 102 for normal, 103 for dark). All three share one listener, which records the
 * choice in currentMode as a (follow, tag) pair. onCreate reads the stored preferences into
 * followSystem and initialMode. Whenever a checked control makes currentMode differ from
 * initialMode, a confirm dialog opens, and separate listener classes handle its buttons. onStop
 * writes the follow flag back when no explicit mode was ever saved.
 */
package com.youku.android.youkusetting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import core.modules.base.BaseActivity2;
import app.core.immersive.ActivityStateChecker;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import settings.listeners.DarkModeCancelListener;
import settings.listeners.DarkModeConfirmListener;
import settings.listeners.FinishClickListener;
import app.style.DimenStyleParser;
import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.resource.widget.YKSwitch;
import com.youku.resource.widget.YKTextView;

public class DarkModeSwitchActivity extends BaseActivity2 {


    public Activity activity;
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public YKSwitch followSystemSwitch;
    public View modeSwitchRadios;
    public RadioButton normalModeButton;
    public RadioButton darkModeButton;
    public boolean followSystem = true;
    /**
     * The mode as stored when the screen opened; it is compared against currentMode to decide
     * whether to ask for confirmation.
     */
    public Pair<Boolean, Integer> initialMode;
    /**
     * The latest choice made on this screen. Pair equality compares both parts.
     */
    public Pair<Boolean, Integer> currentMode;
    public YKCommonDialog dialog;

    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Relies on the Integer tags set in onCreate; the cast unboxes them.
                switch ((int) buttonView.getTag()) {
                    case 101:
                        currentMode = new Pair<>(true, 101);
                        ServiceFacade.utCustomEvent("YOUKU_DARKMODE", 19999, "darkmode_switch_click", "follow", "", null);
                        // While the screen follows the system, the radios are hidden and detached
                        // from the listener, so their checked state cannot change currentMode.
                        modeSwitchRadios.setVisibility(View.GONE);
                        normalModeButton.setOnCheckedChangeListener(null);
                        darkModeButton.setOnCheckedChangeListener(null);
                        // The dialog opens only when the choice differs from the stored one and
                        // the dialog is not already showing. Switching back to the original mode
                        // stays silent.
                        if (!dialog.isShowing() && !currentMode.equals(initialMode)) {
                            dialog.show();
                        }
                        break;
                    case 102:
                        currentMode = new Pair<>(false, 102);
                        // The event's fourth value is "false" for normal and "true" for dark,
                        // while the switch sends "follow".
                        ServiceFacade.utCustomEvent("YOUKU_DARKMODE", 19999, "darkmode_switch_click", String.valueOf(false), "", null);

                        if (!dialog.isShowing() && !currentMode.equals(initialMode)) {
                            dialog.show();
                        }
                        break;
                    case 103:
                        currentMode = new Pair<>(false, 103);
                        ServiceFacade.utCustomEvent("YOUKU_DARKMODE", 19999, "darkmode_switch_click", String.valueOf(true), "", null);
                        if (!dialog.isShowing() && !currentMode.equals(initialMode)) {
                            dialog.show();
                        }
                        break;
                    default:
                        break;
                }

            } else {
                // Unchecked events from the radios are ignored; only turning the switch off is
                // handled here.
                if (101 == ((int) buttonView.getTag())) {
                    // Turning follow off keeps the stored radio tag and shows no dialog. For
                    // example, initialMode (true, 101) becomes currentMode (false, 101) until a
                    // radio is picked. Picking dark then gives (false, 103), which differs from
                    // initialMode, so the dialog opens.
                    currentMode = new Pair<>(false, initialMode.second);
                    modeSwitchRadios.setVisibility(View.VISIBLE);
                    // This re-attaches the listeners that the follow branch removed, so the radios
                    // react again.
                    normalModeButton.setOnCheckedChangeListener(checkedChangeListener);
                    darkModeButton.setOnCheckedChangeListener(checkedChangeListener);
                }

            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ActivityStateChecker.isStatusBarTintSupported()) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.ykn_packageCard_background));
            if (!RemoteConfig.isDarkStatusBar()) {// 调整状态栏是否为全黑色图标
                // Sets or clears only the light status bar bit and keeps the other visibility
                // flags as they are.
                int flags = window.getDecorView().getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(flags);
            } else {
                int flags = window.getDecorView().getSystemUiVisibility();
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(flags);
            }
        }

        setContentView(R.layout.dark_mode_switch_activity);
        activity = this;
        if (DeviceUtils.isTablet()) {
            // When nothing is stored, the default for follow is false on tablets and true on
            // phones.
            followSystem = LoginHelper.getBoolean("darkmode_follow_system", "follow", false);
        } else {
            followSystem = LoginHelper.getBoolean("darkmode_follow_system", "follow", true);
        }
        followSystemSwitch = activity.findViewById(R.id.setting_item_checkbox);
        modeSwitchRadios = activity.findViewById(R.id.mode_switch_radios);
        normalModeButton = activity.findViewById(R.id.normal_mode);
        darkModeButton = activity.findViewById(R.id.dark_mode);
        applyTextSize(normalModeButton);
        applyTextSize(darkModeButton);
        // These tags are how the shared listener tells the three controls apart.
        followSystemSwitch.setTag(101);
        normalModeButton.setTag(102);
        darkModeButton.setTag(103);
        dialog = new YKCommonDialog(this, "dialog_a1");
        dialog.setCanceledOnTouchOutside(false);
        if (null != dialog.titleView) {
            dialog.titleView.setText("模式切换");
        }

        if (null != dialog.messageView) {
            dialog.messageView.setText("新的设置需要重启视频才能生效");
        }

        dialog.yesButton.setText("确定");
        dialog.noButton.setText("取消");
        dialog.yesButton.setOnClickListener(new DarkModeConfirmListener(this));
        dialog.noButton.setOnClickListener(new DarkModeCancelListener(this));
        // Initial states are set before the listeners are attached, so these setChecked calls fire
        // no events and open no dialog.
        followSystemSwitch.setChecked(followSystem);
        followSystemSwitch.setOnCheckedChangeListener(checkedChangeListener);
        if (followSystem) {
            modeSwitchRadios.setVisibility(View.GONE);
        } else {
            modeSwitchRadios.setVisibility(View.VISIBLE);
            // The radio choice reflects the theme currently applied, not the stored isDarkMode
            // value.
            if (ThemeManager4.themeInfo.isDarkMode()) {
                darkModeButton.setChecked(true);
            } else {
                normalModeButton.setChecked(true);
            }
            normalModeButton.setOnCheckedChangeListener(checkedChangeListener);
            darkModeButton.setOnCheckedChangeListener(checkedChangeListener);
        }

        findViewById(R.id.setting_back).setOnClickListener(new FinishClickListener(this));
        ((YKTextView) findViewById(R.id.setting_title)).setText("深色模式");
        ServiceFacade.utCustomEvent("YOUKU_DARKMODE", 19999, "enter", "", "", null);

        if (!DeviceUtils.isTablet()) {
            // On phones, the second part is 103 if isDarkMode is stored as true, 102 if stored as
            // false, and 101 when the key is absent. For example, follow true with no key gives
            // (true, 101).
            initialMode = new Pair<>(LoginHelper.getBoolean("darkmode_follow_system", "follow", true)
                    , LoginHelper.hasKey("darkmode_follow_system", "isDarkMode")
                    ? LoginHelper.getBoolean("darkmode_follow_system", "isDarkMode") ? 103 : 102
                    : 101);
        } else {
            // On tablets, the ternary binds last, so this reads (no key or isDarkMode) ? 103 :
            // 102. No key therefore gives 103, and 101 never occurs.
            initialMode = new Pair<>(LoginHelper.getBoolean("darkmode_follow_system", "follow", false)
                    , !LoginHelper.hasKey("darkmode_follow_system", "isDarkMode")
                    || LoginHelper.getBoolean("darkmode_follow_system", "isDarkMode") ? 103 : 102);
        }


    }


    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public final void applyTextSize(RadioButton radioButton) {
        if (radioButton != null) {
            // The text size comes in pixels from the shared dimension style table.
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(this, "posteritem_maintitle").intValue());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The up button acts like back; the super call still runs afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        // 未设置过深色模式且未跟随系统时，恢复为跟随系统
        if (!LoginHelper.hasKey("darkmode_follow_system", "isDarkMode") && !LoginHelper.getBoolean("darkmode_follow_system", "follow", true)) {
            // The follow read defaults to true, so nothing is written when that key is absent too.
            LoginHelper.putBoolean("darkmode_follow_system", "follow", true);
        }
    }
}
