/*
 * Binds one row of a settings RecyclerView and handles its clicks. bind sizes the row, chooses
 * between a switch and a tips-plus-arrow layout, fills the tips text or switch state from the
 * service or preference call for the row's itemID, and attaches tracking data. onClick dispatches
 * on the same itemID. It flips the switch through toggleSwitch and stores the new value, opens a
 * page or dialog, or forwards to the base-class callback, and then reports the click. Both paths
 * read settingItem, which bind sets, so onClick does nothing until bind has run. The version-check
 * click answers through upgradeCallback, which updates tipsView on the UI thread.
 */
package com.youku.android.youkusetting.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.style.DimenUtils;
import app.player.cellular.config.FreeFlowConfig;
import app.player.cellular.config.ToastUserPrefs;
import download.cache.CacheUtil;
import download.cache.DefinitionConfig;
import app.settings.action.SettingItemViewDisableClick;
import app.settings.action.SettingItemViewDisableToastClick;
import app.settings.action.SettingItemViewEnableClick;
import app.settings.action.SettingItemViewEnableDialogClick;
import app.settings.action.SettingItemViewMarginTask;
import app.settings.action.SettingItemViewPassportTask;
import app.main.service.api.task.TaskScheduler;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.core.mtop.MtopProvider;
import app.net.ip.IpVersionConfig;
import c.q0.j4.adolescent.MiveFenManager;
import app.platform.service.api.ui.ToastUtil2;
import notification.ToastHelper;
import app.common.helpers.MiscUtils;
import app.fold.util.DisplayUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.youkusetting.entity.SettingItem;
import com.youku.android.youkusetting.fragment.SettingItemAreaFragment;
import com.youku.android.youkusetting.fragment.SettingsMainFragmentV3;
import com.youku.android.youkusetting.manager.AppVerUpgradeManager;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.resource.widget.YKSwitch;
import com.youku.service.push.utils.PushManager;
import com.youku.usercenter.passport.api.Passport;
import com.youku.widget.YoukuDialog;

import java.util.HashMap;

/**
 *  entry item
 */
public class SettingItemViewHolder extends SettingBaseItemHolder implements View.OnClickListener {
    /**
     * bind data text view
     */
    public TextView tipsView;
    /**
     * Shows the row title; bind always sets it from settingItem.itemName.
     */
    public TextView nameView;
    /** check switch button(if exist) */
    public YKSwitch checkSwitch;
    /**
     * Right arrow shown only when the item's config asks for it and there is no switch; showHint
     * hides it again.
     */
    public ImageView arrowView;
    /**
     * Item last passed to bind; null until then, and onClick returns early while it is null.
     */
    public SettingItem settingItem;
    /**
     * item context
     */
    public final Context context;
    /**
     * host activity
     */
    public Activity activity;
    static {
        // Registers the task group that the fingerprint toggle in onClick runs its work under; the
        // group name must match the one passed to runTask.
        TaskScheduler.registerGroup("SettingItemHolder", 1);
    }

    /**
     * Looks up the four child views once and converts the dp constants to pixels for this context,
     * so bind does no lookups or conversions per call.
     */
    public SettingItemViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        this.context = itemView.getContext();
        tipsView = (TextView) itemView.findViewById(R.id.setting_item_tips);
        nameView = (TextView) itemView.findViewById(R.id.setting_item_name);
        checkSwitch = (YKSwitch) itemView.findViewById(R.id.setting_item_checkbox);
        arrowView = (ImageView) itemView.findViewById(R.id.setting_item_right_arrow);

        // The row and the switch share one listener, so onClick and toggleSwitch tell them apart
        // by comparing the clicked view with checkSwitch.
        itemView.setOnClickListener(this);
        checkSwitch.setOnClickListener(this);

        // With the constants below, this gives 50 dp for edge rows, 48 dp for inner rows and a 4
        // dp tips margin next to the arrow.
        tallHeight = DimenUtils.dpToPx(context, ITEM_TALL_HEIGHT);
        normalHeight = DimenUtils.dpToPx(context, ITEM_NORMAL_HEIGHT);
        arrowGap = DimenUtils.dpToPx(context, ARROW_DIR_GAP);
    }

    /**
     * Pixel values filled in by the constructor; they are used by bind and passed on to
     * SettingItemViewMarginTask.
     */
    public int tallHeight;
    public int normalHeight;
    public int arrowGap;
    private static final int ARROW_DIR_GAP = 4;
    private static final int ITEM_TALL_HEIGHT = 50;
    private static final int ITEM_NORMAL_HEIGHT = 48;

    @Override
    public void bind(SettingItem item, int position, int totalCount) {
        // A null item leaves the row showing whatever it was last bound to.
        if (null == item) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // First and last rows are taller. For totalCount 5, positions 0 and 4 get tallHeight and 1
        // to 3 get normalHeight. With totalCount 1, position 0 is both first and last and is tall.
        if (position == 0 || position == totalCount - 1) {
            itemView.setMinimumHeight(tallHeight);
        } else {
            itemView.setMinimumHeight(normalHeight);
        }
        itemView.setLayoutParams(layoutParams);

        settingItem = item;
        nameView.setText(settingItem.itemName);

        // A row with a switch shows no tips or arrow. Other rows show the tips text and possibly
        // the arrow, and the tips margin is applied 50 ms later by a posted task (0 without arrow,
        // arrowGap with it).
        if (null != settingItem.config && settingItem.config.hasCheckBox) {
            checkSwitch.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        } else {
            checkSwitch.setVisibility(View.GONE);
            int dstMargin = 0;
            // switch to right arrow
            if (null != settingItem.config && settingItem.config.hasRightArrow) {
                arrowView.setVisibility(View.VISIBLE);
                dstMargin = arrowGap;
            } else {
                arrowView.setVisibility(View.GONE);
            }

            // Default tips text; several cases in the switch below overwrite it for their itemID.
            tipsView.setText(settingItem.tips);
            tipsView.setVisibility(View.VISIBLE);
            // margin shift to right arrow
            tipsView.postDelayed(new SettingItemViewMarginTask(this, dstMargin), 50);
        }

        if (null == item) {
            return;
        }
        int id = settingItem.itemID;
        // Resets the tips color on every bind because showHint, the version case and
        // upgradeCallback change it, and a recycled holder would otherwise keep that color.
        tipsView.setTextColor(activity.getResources().getColor(R.color.ykn_secondary_setting_info));
        switch (id) {
            // The tip is shown only when Passport reports the account as not safe; otherwise the
            // tips text is cleared to an empty string.
            case 101: {
                String safeTips = !Passport.isAccountSafe()
                        ? CacheUtil.getStringSafe(context, R.string.i18n_setting_accout_safe_tips) : "";
                tipsView.setText(safeTips);
                break;
            }
            // Switch rows read their current stored value so a rebound row matches the setting
            // rather than the previous row's switch.
            case 103: {
                boolean fingerprintEnabled = Passport.isFingerprintAuthEnabled();
                checkSwitch.setChecked(fingerprintEnabled);
                break;
            }
            // Picks one of two resource strings depending on whether the adolescent mode check
            // reports true for this context.
            case 104: {
                if (MiveFenManager.isAdolescentMode(this.itemView.getContext())) {
                    tipsView.setText(CacheUtil.getStringSafe(context, R.string.i18n_setting_young_open));
                } else {
                    tipsView.setText(CacheUtil.getStringSafe(context, R.string.i18n_setting_young_close));
                }
                break;
            }
            // The preference default is true, so the switch starts on when nothing has been saved
            // yet.
            case 200: {
                boolean isChecked = ToastUtil2.getBoolean("skip_head", true);
                checkSwitch.setChecked(isChecked);
                break;
            }
            case 102: {
                String areaName = SettingItemAreaFragment.getAreaName();
                tipsView.setText(areaName);
                break;
            }
            case 700: {
                String api = MtopProvider.host;
                // The tips show only the IP version label, chosen by the IpVersionConfig flag.
                String text = IpVersionConfig.ipv6Enabled ? "IPv6" : "IPv4";
                this.tipsView.setText(text);
                break;
            }
            // With upgrade info present, the tips show a download or update label (chosen by
            // DebugConfig) in red. Without it, they show the info label only after a check has
            // run, and an empty string otherwise.
            case 503: {
                String text = "";
                if (AppVerUpgradeManager.getInstance().getUpgradeInfo() != null) {
                    if (DebugConfig.isInstallUpdateMode()) {
                        text = CacheUtil.getStringSafe(context, R.string.i18n_setting_other_check_ver_download);
                    } else {
                        text = CacheUtil.getStringSafe(context, R.string.i18n_setting_other_check_ver_update);
                    }
                    tipsView.setTextColor(Color.parseColor("#F84637"));
                } else {
                    if (AppVerUpgradeManager.getInstance().hasChecked()) {
                        text = CacheUtil.getStringSafe(context, R.string.i18n_setting_other_check_ver_info);
                    }
                }
                AppVerUpgradeManager.getVersionName(activity);
                String name = settingItem.itemName;
                nameView.setText(name);
                tipsView.setText(text);
                break;
            }
            // Not logged in shows the login hint. Logged in with notifications off shows the open
            // hint. Logged in with notifications on keeps the default tips from settingItem.tips.
            case 401: {
                Log.e("push_login", "Passport.isLogin:" + Passport.isLogin());
                if (!Passport.isLogin()) {
                    showHint(CacheUtil.getStringSafe(context, R.string.i18n_setting_message_push_external_login));
                } else {
                    boolean enable = PushManager.isNotificationEnabled(activity);
                    if (!enable) {
                        showHint(CacheUtil.getStringSafe(context, R.string.i18n_setting_message_push_external_open));
                    }
                }
                break;
            }
            // Text comes straight from remote config, with no local fallback.
            case 105:
                tipsView.setText(RemoteConfig.getDarkModeTips());
                break;
            case 202: {
                boolean isAutoPlayNext = ToastUtil2.getBoolean("isAutoPlayNext", true);
                checkSwitch.setChecked(isAutoPlayNext);
                break;
            }
            case 203: {
                boolean isHomeShortVideoNoWifiAutoPlay = ToastUtil2.getBoolean("isNoWifiHomeShortVideoAutoPlay", true);
                checkSwitch.setChecked(isHomeShortVideoNoWifiAutoPlay);
                break;
            }
            // These two rows read static flags on their config classes instead of a stored
            // preference.
            case 204:
                checkSwitch.setChecked(FreeFlowConfig.autoPlayEnabled);
                break;
            case 205:
                checkSwitch.setChecked(ToastUserPrefs.toastEnabled);
                break;
            // The value is read from the detail_page_player namespace under the same key that
            // onClick writes for this row.
            case 206: {
                boolean isEnable = LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user");
                checkSwitch.setChecked(isEnable);
                break;
            }
            case 300: {
                boolean enableDownload = app.core.base.download.TaskScheduler.isTrafficDownloadAllowed();
                checkSwitch.setChecked(enableDownload);

                break;
            }
            case 303: {
                int maxNum = app.core.base.download.TaskScheduler.getConcurrentCount();
                // Fallback text is the count followed by a fixed suffix, for example 7 plus the
                // suffix. Counts 1 to 5 are replaced below by localized resource strings.
                String text = maxNum + "\u4e2a";
                switch (maxNum) {
                    case 1:
                        text = CacheUtil.getStringSafe(context, R.string.i18n_setting_download_size_one);
                        break;
                    case 2:
                        text = CacheUtil.getStringSafe(context, R.string.i18n_setting_download_size_two);
                        break;
                    case 3:
                        text = CacheUtil.getStringSafe(context, R.string.i18n_setting_download_size_three);
                        break;
                    case 4:
                        text = CacheUtil.getStringSafe(context, R.string.i18n_setting_download_size_four);
                        break;
                    case 5: {
                        text = CacheUtil.getStringSafe(context, R.string.i18n_setting_download_size_five);
                        break;
                    }
                }
                tipsView.setText(text);
                break;
            }
            // The stored definition name is matched against four fixed labels and mapped to its
            // localized resource string.
            case 302: {
                String defaultQuality = DefinitionConfig.getDefinitionNames(this.itemView.getContext());
                String txt1080 = CacheUtil.getStringSafe(context, R.string.i18n_setting_download_definition_1080p);
                String txt720 = CacheUtil.getStringSafe(context, R.string.i18n_setting_download_definition_720p);
                String txt540 = CacheUtil.getStringSafe(context, R.string.i18n_setting_download_definition_540p);
                String txt360 = CacheUtil.getStringSafe(context, R.string.i18n_setting_download_definition_360p);

                HashMap<String, String> qualityMap = MiscUtils.newHashMap("\u9ad8\u6e05SDR 1080P", txt1080, "\u51c6\u9ad8\u6e05 720P", txt720);
                qualityMap.put("\u6807\u6e05 540P", txt540);
                qualityMap.put("\u6d41\u7545 360P", txt360);

                // Only an exact key match is translated. An empty or unknown name is shown
                // unchanged.
                if (!TextUtils.isEmpty(defaultQuality) && qualityMap.containsKey(defaultQuality)) {
                    tipsView.setText(qualityMap.get(defaultQuality));
                } else {
                    tipsView.setText(defaultQuality);
                }
                break;
            }
            case 304: {

                boolean enableVoice = app.core.base.download.TaskScheduler.isDownloadSoundEnabled();
                checkSwitch.setChecked(enableVoice);
                break;
            }
            default:
                break;
        }

        // bind tracking data to the item and its switch
        String arg1 = null != settingItem.config ? settingItem.config.arg1 : null;
        // Tracking values come from the item config; with no config both stay null and nothing is
        // reported below.
        String spmC = null != settingItem.config ? settingItem.config.spm : null;
        boolean isCheck = checkSwitch.isChecked();
        String targetSpmC = spmC;
        // This row reports one of two fixed spm values depending on the switch state, instead of
        // the configured spm.
        if (item.itemID == 206) {
            targetSpmC = isCheck ? "a2h09.12237481.liteswitch.open" : "a2h09.12237481.liteswitch.close";
        }

        // The report value is "0" when the switch is on and "1" when it is off. It stays empty for
        // rows whose switch is hidden.
        String a = "";
        if (!TextUtils.isEmpty(arg1) && !TextUtils.isEmpty(targetSpmC)) {
            // The switch gets its own tracking data only when visible; the row itself is always
            // tagged when arg1 and spm are both set.
            if (checkSwitch.getVisibility() == View.VISIBLE) {
                a = isCheck ? "0" : "1";
                reportClick(checkSwitch, arg1, targetSpmC, a);
            }
            reportClick(itemView, arg1, targetSpmC, a);
        }

    }

    /**
     * For a click on the row, flips the switch here. For a click on the switch itself, the state
     * is read as it is. Either way the return value is the state after the click.
     */
    public final boolean toggleSwitch(View view) {
        if (!view.equals(checkSwitch)) {
            checkSwitch.setChecked(!checkSwitch.isChecked());
        }
        return checkSwitch.isChecked();
    }

    /**
     * Shows a highlighted hint in place of the tips text, limited to a third of the screen width.
     */
    public final void showHint(String hintText) {
        // The arrow is hidden because the hint takes its place, which is also why the deferred
        // step sets the right margin to 0.
        arrowView.setVisibility(View.GONE);
        tipsView.setText(hintText);
        tipsView.setTextColor(tipsView.getContext().getResources().
                getColor(R.color.ykn_brand_info));
        tipsView.setGravity(Gravity.RIGHT);
        tipsView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs 50 ms later, like the margin task in bind. It expects tipsView's layout
                // params to be ConstraintLayout params. For a 1080 px wide screen the hint is
                // capped at 360 px.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tipsView.
                        getLayoutParams();
                params.rightMargin = 0;
                params.matchConstraintMaxWidth = DisplayUtils.getScreenWidth(context) / 3;
                tipsView.setLayoutParams(params);
            }
        }, 50);
    }

    /**
     * Returns one of two fixed words for on or off, which the toggle toasts in onClick put in
     * front of their setting text.
     */
    public final String describeState(boolean isEnabled) {
        if (isEnabled) {
            return "\u5f00\u542f";
        } else {
            return "\u5173\u95ed";
        }
    }

    @Override
    public void onClick(View v) {
        String AReportData = "";
        // Clicks before the first bind are ignored because there is no itemID to dispatch on.
        if (null == settingItem) {
            return;
        }
        // After each click on a switch row, switchIsChecked holds the new state. AReportData turns
        // it into "0" for on and "1" for off for the click report at the end.
        boolean switchIsChecked;
        int id = settingItem.itemID;
        String arg1 = null != settingItem.config ? settingItem.config.arg1 : null;
        String spmC = null != settingItem.config ? settingItem.config.spm : null;
        switch (id) {
            // Navigation rows dereference settingItem.config without a null check, so these IDs
            // need a config carrying nav and needLogin. Without a login, the login screen opens
            // instead of the target.
            case 100:
            case 101:
            case 104:
            case 105:
            case 501:
            case 506:
            case 507: {
                // open the configured page, asking for login first where required
                if (settingItem.config.needLogin && !Passport.isLogin()) {
                    Passport.startLoginActivity(itemView.getContext());
                } else {
                    Context itemContext = itemView.getContext();
                    new Nav(itemContext).k(settingItem.config.nav);
                }
                break;
            }
            case 102:
            case 301:
            case 302:
            case 303:
            case 400:
            case 402:
            case 500:
            case 502:
            case 505: {
                // Forwarded to the base-class callback unless the clicked view has the id
                // setting_item_button.
                if (null != callback && v.getId() != R.id.setting_item_button) {
                    callback.onItemDeselected(id);
                }
                break;
            }
            // The fingerprint change is handed to SettingItemViewPassportTask through the group
            // registered in the static block, while the switch shows the new state at once.
            case 103:
                switchIsChecked = toggleSwitch(v);
                AReportData = switchIsChecked ? "0" : "1";
                checkSwitch.setChecked(switchIsChecked);
                TaskScheduler.runTask("SettingItemHolder", "setFingerprintAuthEnabled", TaskType.CPU, Priority.IMMEDIATE,
                        new SettingItemViewPassportTask(this, switchIsChecked));
                break;

            // The toggle pattern from here on is: compute the new state, show a toast built from
            // describeState, then store it under the same key bind reads for this itemID.
            case 200: {
                switchIsChecked = toggleSwitch(v);
                AReportData = switchIsChecked ? "0" : "1";
                CacheUtil.showToast("\u60a8\u5df2" + describeState(switchIsChecked)
                        + "\u8df3\u8fc7\u7247\u5934\u7247\u5c3e");
                ToastUtil2.putBoolean("skip_head", switchIsChecked);
                break;
            }
            case 202: {
                switchIsChecked = toggleSwitch(v);
                CacheUtil.showToast("\u60a8\u5df2" + describeState(switchIsChecked)
                        + "\u81ea\u52a8\u64ad\u653e");
                ToastUtil2.putBoolean("isAutoPlayNext", switchIsChecked);
                break;
            }
            case 203: {
                switchIsChecked = toggleSwitch(v);
                AReportData = switchIsChecked ? "0" : "1";
                CacheUtil.showToast("\u60a8\u5df2" + describeState(switchIsChecked)
                        + "\u975e" + app.platform.api.network.TaskScheduler.getNetworkName() + "\u4e0b\u81ea\u52a8\u64ad\u653e\u52a8\u6001\u9996\u9875\u77ed\u89c6\u9891");
                ToastUtil2.putBoolean("isNoWifiHomeShortVideoAutoPlay", switchIsChecked);
                break;
            }
            // After the flag changes, the main settings fragment rebuilds its item list if its
            // instance reference still returns one.
            case 204:
                switchIsChecked = toggleSwitch(v);
                CacheUtil.showToast("\u60a8\u5df2" + describeState(switchIsChecked) +
                        "\u5141\u8bb8\u975e" + app.platform.api.network.TaskScheduler.getNetworkName() + "\u81ea\u52a8\u64ad\u653e");
                FreeFlowConfig.setAutoPlayEnabled(switchIsChecked);

                SettingsMainFragmentV3 fragment = SettingsMainFragmentV3.instance.get();
                if (fragment != null) {
                    fragment.buildSettingItems();
                }
                break;
            case 205:
                switchIsChecked = toggleSwitch(v);
                CacheUtil.showToast("\u60a8\u5df2" + describeState(switchIsChecked) +
                        "\u5141\u8bb8\u975e" + app.platform.api.network.TaskScheduler.getNetworkName()
                        + "\u6d41\u91cf\u6d88\u8017\u63d0\u793a");
                ToastUserPrefs.setToastEnabled(switchIsChecked);
                break;
            // Stores the user's choice. When the switch is turned off, also stores the current
            // time in milliseconds under a second key. The spm is swapped to the open or close
            // value, as in bind.
            case 206: {

                switchIsChecked = toggleSwitch(v);
                AReportData = switchIsChecked ? "0" : "1";
                if (switchIsChecked) {
                    spmC = "a2h09.12237481.liteswitch.open";
                } else {
                    spmC = "a2h09.12237481.liteswitch.close";
                }
                CacheUtil.showToast("\u60a8\u5df2" + describeState(switchIsChecked)
                        + "\u81ea\u52a8\u5c0f\u7a97\u64ad\u653e");
                LoginHelper.putBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", switchIsChecked);
                if (!switchIsChecked) {
                    LoginHelper.putLong("detail_page_player", "enable_user_close_auto_pip_set", System.currentTimeMillis());
                }
            }
            break;
            // The new state is computed without changing checkSwitch. It is the flipped state for
            // a row click, or the switch's current state for a click on the switch.
            case 300: {
                // the switch is only changed once the dialog is confirmed
                if (!v.equals(checkSwitch)) {
                    switchIsChecked = !checkSwitch.isChecked();
                } else {
                    switchIsChecked = checkSwitch.isChecked();
                }
                AReportData = switchIsChecked ? "0" : "1";
                YoukuDialog dialog;
                // Turning on asks for confirmation: the open button runs
                // SettingItemViewEnableClick and cancel runs SettingItemViewDisableClick. Neither
                // dialog can be dismissed by touching outside it.
                if (switchIsChecked) {
                    dialog = new YoukuDialog(activity, YoukuDialog.TYPE.update);
                    dialog.setNegativeButton(R.string.dialog_no_wifi_open, new SettingItemViewEnableClick(this, dialog));
                    dialog.setPositiveButton(R.string.cancel, new SettingItemViewDisableClick(this, dialog));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle(R.string.dialog_cached_not_wifi_title);
                    dialog.setMessage(R.string.setting_cached_no_wifi_dialog);
                    dialog.show();
                } else {
                    // Turning off mirrors the open dialog: the close button runs
                    // SettingItemViewDisableToastClick and cancel runs
                    // SettingItemViewEnableDialogClick.
                    dialog = new YoukuDialog(activity, YoukuDialog.TYPE.update);
                    dialog.setNegativeButton(R.string.dialog_no_wifi_close, new SettingItemViewDisableToastClick(this, dialog));
                    dialog.setPositiveButton(R.string.cancel, new SettingItemViewEnableDialogClick(this, dialog));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle(R.string.dialog_cached_not_wifi_title);
                    dialog.setMessage(R.string.setting_cached_no_wifi_dialog_close);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            }
            // Forces a version check each time. The result arrives in upgradeCallback, not here.
            case 503:
                final boolean forceCheck = true;
                AppVerUpgradeManager.getInstance().
                        checkVersionUpgrade(upgradeCallback, activity, forceCheck);
                break;
            case 304: {
                switchIsChecked = toggleSwitch(v);
                AReportData = switchIsChecked ? "0" : "1";
                CacheUtil.showToast("\u60a8\u5df2" + describeState(switchIsChecked)
                        + "\u4e0b\u8f7d\u5b8c\u6210\u63d0\u793a\u97f3");
                app.core.base.download.TaskScheduler.setDownloadSoundEnabled(switchIsChecked);
                break;
            }
            // Clicks on setting_item_button, or any click while there is no callback, are ignored.
            // Otherwise login comes first when required; with notifications on, the click goes to
            // the callback, and with them off, the system notification settings open.
            case 401: {
                if (null == callback || v.getId() == R.id.setting_item_button) {
                    break;
                }
                boolean enable = PushManager.isNotificationEnabled(activity);
                // check if login
                if (settingItem.config.needLogin) {
                    if (!Passport.isLogin()) {
                        Passport.startLoginActivity(itemView.getContext());
                    } else if (enable) {
                        callback.onItemDeselected(id);
                    } else {
                        ToastHelper.openNotificationSettings(activity);
                    }
                } else if (enable) {
                    callback.onItemDeselected(id);
                } else {
                    ToastHelper.openNotificationSettings(activity);
                }
                break;
            }
        }
        // onItemToggled fires for every click after the per-item handling, including IDs with no
        // case above.
        if (null != callback) {
            callback.onItemToggled(id);
        }
        // Reports the row and then the visible switch, using the spm as possibly changed by the
        // 206 case. Rows without a config report nothing.
        if (!TextUtils.isEmpty(arg1) && !TextUtils.isEmpty(spmC)) {

            reportClick(itemView, arg1, spmC, AReportData);
            if (checkSwitch.getVisibility() == View.VISIBLE) {
                reportClick(checkSwitch, arg1, spmC, AReportData);
            }
        }
    }

    /**
     * Handles the result of a version upgrade check.
     */
    public AppVerUpgradeManager.UpgradeCallback upgradeCallback = new AppVerUpgradeManager.UpgradeCallback() {
        // May be called from a thread other than the UI thread, so all handling is posted to the
        // activity's UI thread before touching views.
        @Override
        public void onUpgradeInfo(final AppVerUpgradeManager.UpgradeInfo info) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With upgrade info, the update screen opens. Without it, the tips show the
                    // info text in the secondary color and the same text appears as a toast.
                    if (info != null) {
                        AppVerUpgradeManager manager = AppVerUpgradeManager.getInstance();
                        manager.startUpdateActivity(info, activity);
                    } else {
                        String text = CacheUtil.getStringSafe(context, R.string.i18n_setting_other_check_ver_info);
                        tipsView.setTextColor(activity.getResources().getColor(R.color.ykn_secondary_info));
                        tipsView.setText(text);
                        CacheUtil.showToast(text);
                    }
                }
            });
        }
    };

}
