/*
 * Binds one setting row (name, subtitle, and either a switch or an arrow) and handles its clicks,
 * choosing behaviour by the item's numeric ID. bind reads each item's current state from stored
 * preferences, remote config or account services into the switch or the subtitle, then calls
 * reportClick for the row and, if shown, the switch. onClick flips or reads the switch, writes the
 * new state back to the same store bind reads from, shows a toast, then notifies the base-class
 * callback and reports the click. The settingItem stored by bind is the state onClick depends on,
 * so clicks before the first bind are ignored. Fingerprint changes run as a scheduled task in the
 * group registered at class load, and the upgrade check answers through upgradeCallback, which
 * posts its view work with runOnUiThread.
 */
package com.youku.android.youkusetting.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.player.cellular.config.ToastUserPrefs;
import download.cache.DefinitionConfig;
import download.cache.CacheUtil;
import app.settings.action.SettingSubtitleViewEnableClick;
import app.settings.action.SettingSubtitleViewDisableClick;
import app.settings.action.SettingSubtitleViewDisableNonWifiClick;
import app.settings.action.SettingSubtitleViewEnableDialogClick;
import app.settings.action.SettingSubtitleViewPassportTask;
import app.main.service.api.task.TaskScheduler;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.youkusetting.entity.SettingItem;
import com.youku.android.youkusetting.fragment.SettingItemAreaFragment;
import com.youku.android.youkusetting.fragment.SettingsMainFragmentV2;
import com.youku.android.youkusetting.manager.AppVerUpgradeManager;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.resource.widget.YKSwitch;
import com.youku.usercenter.passport.api.Passport;
import com.youku.widget.YoukuDialog;
import app.common.helpers.MiscUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.player.cellular.config.FreeFlowConfig;
import app.net.ip.IpVersionConfig;
import app.core.mtop.MtopProvider;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import c.q0.j4.adolescent.MiveFenManager;

public class SettingSubtitleItemViewHolder extends SettingBaseItemHolder implements View.OnClickListener {

    static {
        // Registers the task group once per class load, before onClick case 103 submits its
        // fingerprint task to this group.
        TaskScheduler.registerGroup("SettingItemHolder", 1);
    }

    /**
     * Used for resources, dialogs, the upgrade check and runOnUiThread.
     */
    public Activity activity;

    public TextView subTitleView;
    public TextView nameView;
    public YKSwitch checkSwitch;
    public ImageView arrowView;
    /**
     * Null until the first non-null bind; onClick returns early while it is null.
     */
    public SettingItem settingItem;

    public SettingSubtitleItemViewHolder(View view, Activity activity2) {
        super(view);
        activity = activity2;
        subTitleView = (TextView) view.findViewById(R.id.setting_item_sub_title);
        nameView = (TextView) view.findViewById(R.id.setting_item_name);
        checkSwitch = (YKSwitch) view.findViewById(R.id.setting_item_checkbox);
        arrowView = (ImageView) view.findViewById(R.id.setting_item_right_arrow);
        // The row and the switch share one listener; onClick and toggleChecked tell them apart
        // with view.equals(checkSwitch).
        view.setOnClickListener(this);
        checkSwitch.setOnClickListener(this);
    }

    @Override
    public void bind(SettingItem item, int id, int dimen) {
        // A null item leaves the previous binding and settingItem untouched.
        if (item == null) return;
        settingItem = item;

        if (settingItem != null) {
            nameView.setText(settingItem.itemName);

            // The switch shows only when config exists and has hasCheckBox set, and the arrow is
            // then hidden; with a null config neither the switch nor the arrow shows.
            if (settingItem.config != null && settingItem.config.hasCheckBox) {
                // check box v
                checkSwitch.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.GONE);

            } else {
                itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.setting_item_margin_right);

                // check box x
                checkSwitch.setVisibility(View.GONE);

                if (settingItem.config != null && settingItem.config.hasRightArrow) {
                    // arrow >
                    arrowView.setVisibility(View.VISIBLE);
                    itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.setting_px_6);
                    arrowView.getDrawable().getIntrinsicWidth();
                } else {
                    // arrow x
                    arrowView.setVisibility(View.GONE);
                }
            }
            // The subtitle defaults to the item's tips; the ID switch below overwrites it for some
            // items.
            subTitleView.setText(settingItem.tips);
        }

        if (settingItem != null) {
            boolean checked = false;
            int itemId = settingItem.itemID;
            String title = "";
            String name = "";
            // The color is reset on every bind because case 503 and upgradeCallback set other
            // colors, which would otherwise carry over when this holder is bound to another item.
            subTitleView.setTextColor(activity.getResources().getColor(R.color.ykn_secondary_setting_info));

            // IDs not listed keep the tips subtitle and leave the switch in whatever state it
            // already had.
            switch (itemId) {
                case 200:
                    checked = ToastUtil2.getBoolean("skip_head", true);
                    checkSwitch.setChecked(checked);
                    break;
                case 300:
                    checked = app.core.base.download.TaskScheduler.isTrafficDownloadAllowed();
                    checkSwitch.setChecked(checked);
                    break;
                case 503:
                    // Three outcomes: pending upgrade info gives an update prompt in red; a
                    // finished check with no info gives the up-to-date text; no check yet gives an
                    // empty subtitle.
                    if (AppVerUpgradeManager.getInstance().getUpgradeInfo() != null) {
                        title = "立即更新";
                        if (DebugConfig.isInstallUpdateMode()) {
                            title = "下载并安装更新";
                        }
                        subTitleView.setTextColor(Color.parseColor("#F84637"));
                    } else if (AppVerUpgradeManager.getInstance().hasChecked()) {
                        title = "已是最新版本";
                    }
                    String versionName = AppVerUpgradeManager.getVersionName(activity);

                    name = settingItem.itemName;
                    if (!TextUtils.isEmpty(versionName)) {
                        // The name becomes itemName + " V" + versionName; an empty version name
                        // leaves the plain item name.
                        name = MiscUtils.concat(name, " V", versionName);
                    }
                    nameView.setText(name);

                    subTitleView.setText(title);
                    break;
                case 700:
                    String host = MtopProvider.host;
                    title = IpVersionConfig.ipv6Enabled ? "IPv6" : "IPv4";
                    subTitleView.setText(title);
                    break;
                case 101:
                    name = "立即绑定手机, 盗号从此远离";
                    // A bound phone leaves the subtitle empty; the prompt appears only when no
                    // phone is bound.
                    if (!Passport.isMobileBound()) {
                        title = name;
                    }
                    subTitleView.setText(title);
                    break;
                case 102:
                    title = SettingItemAreaFragment.getAreaName();
                    subTitleView.setText(title);
                    break;
                case 103:
                    checked = Passport.isFingerprintAuthEnabled();
                    checkSwitch.setChecked(checked);
                    break;
                case 104:
                    checked = MiveFenManager.isAdolescentMode(itemView.getContext());
                    // Adolescent mode is shown as subtitle text, not as a switch.
                    title = checked ? "已开启" : "未开启";
                    subTitleView.setText(title);
                    break;
                case 105:
                    title = RemoteConfig.getDarkModeTips();
                    subTitleView.setText(title);
                    break;
                case 202:
                    checked = ToastUtil2.getBoolean("isAutoPlayNext", true);
                    checkSwitch.setChecked(checked);
                    break;
                case 203:
                    checked = ToastUtil2.getBoolean("isNoWifiHomeShortVideoAutoPlay", true);
                    checkSwitch.setChecked(checked);
                    break;
                case 204:
                    checked = FreeFlowConfig.autoPlayEnabled;
                    checkSwitch.setChecked(checked);
                    break;
                case 205:
                    checked = ToastUserPrefs.toastEnabled;
                    checkSwitch.setChecked(checked);
                    break;
                case 206:
                    checked = LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user");
                    checkSwitch.setChecked(checked);
                    break;
                case 207:
                    // If the remote value is "1" the default is on; if it is missing, the fallback
                    // "0" makes the default off. A value the user has stored overrides either
                    // default.
                    String defaultValue = "1".equals(RemoteConfig.getConfig("player_back_play", "setting_default_state", "0")) ? "1" : "0";
                    checked = LoginHelper.getBoolean("player_back_play", "is_open_back_play", "1".equals(defaultValue));
                    checkSwitch.setChecked(checked);
                    break;
                case 302:
                    title = DefinitionConfig.getDefinitionNames(itemView.getContext());
                    subTitleView.setText(title);
                    break;
                case 303:
                    // Shows the download concurrency count with the "个" suffix.
                    MiscUtils.setTextWithSuffix(app.core.base.download.TaskScheduler.getConcurrentCount(), "个", subTitleView);
                    break;
                case 304:
                    checked = app.core.base.download.TaskScheduler.isDownloadSoundEnabled();
                    checkSwitch.setChecked(checked);
                    break;
                default:
                    break;
            }

            SettingItem.Config config = settingItem.config;
            String spm = config.spm;
            String arg1 = config.arg1;
            String status = "";

            // Item 206 reports a different spm for each switch state, using the same two strings
            // as onClick case 206, so bind and click report matching values.
            if (settingItem.itemID == 206) {
                spm = checkSwitch.isChecked() ? "a2h09.12237481.liteswitch.open" : "a2h09.12237481.liteswitch.close";
            }

            // Without both arg1 and spm nothing is reported.
            if ((TextUtils.isEmpty(arg1)) || TextUtils.isEmpty(spm)) {
                return;
            }

            if (checkSwitch.getVisibility() == View.VISIBLE) {
                // A checked switch gives status "0" and an unchecked one gives "1"; when the
                // switch is hidden, the row report keeps status "".
                status = !checkSwitch.isChecked() ? "1" : "0";
                reportClick(checkSwitch, arg1, spm, status);
            }

            reportClick(itemView, arg1, spm, status);
        }
    }

    /**
     * Passed to checkVersionUpgrade in onClick case 503. Its body touches views and may start an
     * activity, so it is posted with runOnUiThread.
     */
    public AppVerUpgradeManager.UpgradeCallback upgradeCallback = new AppVerUpgradeManager.UpgradeCallback() {
        @Override
        public void onUpgradeInfo(final AppVerUpgradeManager.UpgradeInfo info) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Non-null info opens the update screen; null marks the row up to date, resets
                    // the subtitle color and shows a toast.
                    if (info != null) {
                        AppVerUpgradeManager.getInstance().startUpdateActivity(info, activity);
                    } else {
                        subTitleView.setTextColor(activity.getResources().getColor(R.color.ykn_secondary_setting_info));
                        subTitleView.setText("已是最新版本");
                        CacheUtil.showToast("已是最新版本");
                    }
                }
            });

        }
    };

    // status -- 0 为开启, 1 为关闭, checked 开关开为 true
    public final String getStateText(boolean checked) {
        // The word is inserted into click toasts as "您已" + word + feature name.
        return checked ? "开启" : "关闭";
    }

    /**
     * A click on the row flips the switch here; a click on the switch itself reads its state as it
     * already stands. Either way the return value is the new state that callers persist.
     */
    public final boolean toggleChecked(View view) {
        if (!view.equals(checkSwitch)) {
            checkSwitch.setChecked(!checkSwitch.isChecked());
        }

        // Checkbox打开或关闭
        return checkSwitch.isChecked();
    }

    @Override
    public void onClick(final View view) {
        // Guards clicks that arrive before any bind.
        if (settingItem == null) {
            return;
        }

        SettingItem.Config config = settingItem.config;
        String spm = config.spm;
        String arg1 = config.arg1;
        boolean checked;
        // Each case overwrites this default; items without a switch set "".
        String status = "0";

        int itemID = settingItem.itemID;

        switch (itemID) {
            case 200:
                // Toggle, derive status, toast, then persist under "skip_head", the key bind
                // reads, so the next bind shows the same state.
                checked = toggleChecked(view);
                status = !checked ? "1" : "0";
                CacheUtil.showToast(
                        MiscUtils.newBuilder("您已").append(getStateText(checked)).append("跳过片头片尾").toString());
                ToastUtil2.putBoolean("skip_head", checked);
                break;
            case 103:
                checked = toggleChecked(view);
                status = !checked ? "1" : "0";

                checkSwitch.setChecked(checked);

                // The fingerprint change runs as a CPU task in the group registered in the static
                // block; the task receives this holder and the new state.
                TaskScheduler.runTask("SettingItemHolder", "setFingerprintAuthEnabled",
                        TaskType.CPU,
                        Priority.IMMEDIATE,
                        new SettingSubtitleViewPassportTask(this, checked));
                break;
            case 202:
                checked = toggleChecked(view);
                CacheUtil.showToast(MiscUtils.newBuilder("您已").append(getStateText(checked)).append("自动播放")
                        .toString());

                ToastUtil2.putBoolean("isAutoPlayNext", checked);
                status = "";
                break;
            case 203:
                checked = toggleChecked(view);
                status = !checked ? "1" : "0";
                CacheUtil.showToast(
                        MiscUtils.newBuilder("您已").append(getStateText(checked)).append(
                                "非" + app.platform.api.network.TaskScheduler.getNetworkName() + "下自动播放动态首页短视频")
                                .toString());
                ToastUtil2.putBoolean("isNoWifiHomeShortVideoAutoPlay", checked);
                break;
            case 204:
                checked = toggleChecked(view);
                CacheUtil.showToast(MiscUtils.newBuilder("您已").append(getStateText(checked)).append(
                        "允许非" + app.platform.api.network.TaskScheduler.getNetworkName() + "自动播放")
                        .toString());
                FreeFlowConfig.setAutoPlayEnabled(checked);
                // Asks the main settings fragment to refresh if it is still alive.
                SettingsMainFragmentV2.refreshIfAlive();
                status = "";
                break;
            case 205:
                checked = toggleChecked(view);
                CacheUtil.showToast(MiscUtils.newBuilder("您已").append(getStateText(checked)).append(
                        "允许非" + app.platform.api.network.TaskScheduler.getNetworkName() + "流量消耗提示")
                        .toString());
                ToastUserPrefs.setToastEnabled(checked);
                status = "";
                break;
            case 206:
                checked = toggleChecked(view);
                status = !checked ? "1" : "0";
                // Picks the spm for the new state, matching the strings used in bind.
                spm = checked ? "a2h09.12237481.liteswitch.open" : "a2h09.12237481.liteswitch.close";

                CacheUtil.showToast(MiscUtils.newBuilder("您已").append(getStateText(checked)).append("自动小窗播放").toString());

                LoginHelper.putBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", checked);
                break;
            case 207:
                checked = toggleChecked(view);
                status = !checked ? "1" : "0";
                // The spm ends in "open" or "close" to match the new state.
                spm = MiscUtils.newBuilder("a2h09.12237481.backplay.")
                        .append(checked ? "open" : "close")
                        .toString();

                // The toast's feature name comes from remote config, with the default text as
                // fallback.
                String tips = RemoteConfig.getConfig("player_back_play", "setting_title", "后台自动播放");
                CacheUtil.showToast(
                        MiscUtils.newBuilder("您已").append(getStateText(checked)).append(tips).toString());

                LoginHelper.putBoolean("player_back_play", "is_open_back_play", checked);
                break;
            case 300:
                // the switch is not toggled here; the dialogs decide
                if (!view.equals(checkSwitch)) {
                    // Computes the intended state without changing the switch. If the switch is on
                    // and the row is tapped, checked is false and the closing dialog shows. If the
                    // switch was tapped and already reads on, checked is true and the enabling
                    // dialog shows.
                    checked = !checkSwitch.isChecked();
                } else {
                    checked = checkSwitch.isChecked();
                }
                status = !checked ? "1" : "0";
                if (!checked) {
                    YoukuDialog youkuDialog = new YoukuDialog(activity, YoukuDialog.TYPE.update);
                    // The button handlers receive this holder and the dialog so they can apply or
                    // revert the choice.
                    youkuDialog.setPositiveButton(R.string.dialog_no_wifi_close, new SettingSubtitleViewDisableNonWifiClick(this, youkuDialog));
                    youkuDialog.setNegativeButton(R.string.cancel, new SettingSubtitleViewEnableDialogClick(this, youkuDialog));
                    youkuDialog.setTitle(R.string.dialog_cached_not_wifi_title);
                    youkuDialog.setMessage(R.string.setting_cached_no_wifi_dialog_close);
                    youkuDialog.show();
                } else {
                    YoukuDialog youkuDialog = new YoukuDialog(activity, YoukuDialog.TYPE.update);
                    youkuDialog.setPositiveButton(R.string.dialog_no_wifi_open, new SettingSubtitleViewEnableClick(this, youkuDialog));
                    youkuDialog.setNegativeButton(R.string.cancel, new SettingSubtitleViewDisableClick(this, youkuDialog));
                    // Only the enabling dialog refuses dismissal by an outside touch.
                    youkuDialog.setCanceledOnTouchOutside(false);
                    youkuDialog.setTitle(R.string.dialog_cached_not_wifi_title);
                    youkuDialog.setMessage(R.string.setting_cached_no_wifi_dialog);
                    youkuDialog.show();
                }
                break;
            case 304:
                checked = toggleChecked(view);
                status = !checked ? "1" : "0";

                CacheUtil.showToast(MiscUtils.newBuilder("您已").append(getStateText(checked)).append("下载完成提示音").toString());
                app.core.base.download.TaskScheduler.setDownloadSoundEnabled(checked);
                break;
            case 503:
                // Starts the version check; its result arrives through upgradeCallback.
                AppVerUpgradeManager.getInstance().checkVersionUpgrade(upgradeCallback, activity, true);
                status = "";
                break;
            case 100:
            case 101:
            case 104:
            case 105:
            case 501:
            case 506:
                // Opens config.nav if the item needs no login or the user is logged in; otherwise
                // it opens the login screen and skips the navigation.
                if (!config.needLogin || Passport.isLogin()) {
                    Context context = itemView.getContext();
                    new Nav(context).k(config.nav);
                } else {
                    Passport.startLoginActivity(itemView.getContext());
                }
                status = "";
                break;
            case 102:
            case 301:
            case 302:
            case 303:
            case 400:
            case 500:
            case 502:
            case 505:
                // Deselection is skipped when the clicked view has the id setting_item_button.
                if (this.callback != null && view.getId() != R.id.setting_item_button) {
                    this.callback.onItemDeselected(itemID);
                }
                status = "";
                break;
            default:
                status = "";
                break;
        }

        // Every click on a bound item reaches onItemToggled, including case 503 and case 300
        // before the user answers the dialog.
        if (this.callback != null) {
            this.callback.onItemToggled(itemID);
        }

        if (TextUtils.isEmpty(arg1) || TextUtils.isEmpty(spm)) {
            return;
        }

        // The row is reported first, then the switch if it is visible, both with the same status.
        reportClick(itemView, arg1, spm, status);
        if (checkSwitch.getVisibility() == View.VISIBLE) {
            reportClick(checkSwitch, arg1, spm, status);
        }
    }
}
