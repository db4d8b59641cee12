/*
 * Binds one settings row (title, subtitle, an optional switch or right arrow, and an optional
 * divider) from a SettingItem and handles taps on the row and on its switch. bind first applies
 * the layout flags from the item's config, then switches on the numeric itemID to fill the
 * subtitle or the switch state from preferences, account state, download settings or upgrade info,
 * and finally calls reportClick. onClick switches on the same itemID and does one of several
 * things: it navigates, forwards to the callback, flips the switch and saves the new value with a
 * toast, opens a confirmation dialog, or starts an update check. Both methods read the settingItem
 * field that bind stores, so clicks do nothing until bind has run with a non-null item.
 */
package com.youku.android.youkusetting.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.net.ip.IpVersionConfig;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import c.q0.j4.adolescent.MiveFenManager;
import app.core.mtop.MtopProvider;
import app.player.cellular.config.FreeFlowConfig;
import app.player.cellular.config.ToastUserPrefs;
import app.platform.service.api.ui.ToastUtil2;
import app.settings.action.SettingSubtitleEnableDialogClick;
import app.settings.action.SettingSubtitleDisableNonWifiClick;
import app.settings.action.SettingSubtitleDisableClick;
import app.settings.action.SettingSubtitleEnableClick;
import app.settings.action.SettingSubtitlePassportTask;
import download.cache.CacheUtil;
import download.cache.DefinitionConfig;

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

/**
 * The holder is its own click listener for both the whole row and the switch, so onClick and
 * toggleSwitch have to tell the two apart by the view they receive.
 */
public class SettingSubtitleItemHolder extends SettingBaseHolder implements View.OnClickListener {

    /**
     * Used for resources, dialogs and the version name, and for posting upgrade results back to
     * the UI thread.
     */
    public Activity activity;

    public TextView subTitleView;


    public TextView nameView;


    public ImageView rightArrowView;


    public ImageView dividerView;

    public YKSwitch switchView;
    /**
     * The item from the last successful bind; it stays null until then, and onClick returns early
     * while it is null.
     */
    public SettingItem settingItem;

    static {
        // Runs once when the class loads. The fingerprint task in onClick is submitted under this
        // same group name, so the two strings must match.
        TaskScheduler.registerGroup("SettingItemHolder", 1);
    }

    public SettingSubtitleItemHolder(View view, Activity activity) {
        super(view);
        this.activity = activity;
        subTitleView = (TextView) view.findViewById(R.id.setting_item_sub_title);
        nameView = (TextView) view.findViewById(R.id.setting_item_name);
        switchView = (YKSwitch) view.findViewById(R.id.setting_item_checkbox);
        dividerView = (ImageView) view.findViewById(R.id.setting_item_divide);
        rightArrowView = (ImageView) view.findViewById(R.id.setting_item_right_arrow);
        // The row and the switch share one listener, and toggleSwitch relies on that to decide
        // whether it must flip the switch itself.
        view.setOnClickListener(this);
        switchView.setOnClickListener(this);
    }
    
    @Override
    public void bind(SettingItem item) {
        // A null item leaves the previous binding in place, including the settingItem field.
        if (item == null) {
            return;
        }
        settingItem = item;

        if (settingItem != null) {
            // 显示标题

            nameView.setText(settingItem.itemName);



            SettingItem.Config config = settingItem.config;
            if (config != null && config.hasCheckBox) {


                switchView.setVisibility(View.VISIBLE);
                rightArrowView.setVisibility(View.GONE);
            } else {
                // 没有checkBox
                int margin = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.setting_item_margin_right);

                switchView.setVisibility(View.GONE);
                // Without a switch, the subtitle's right margin starts at the base dimension. If
                // the arrow is shown, the margin also grows by the px_6 gap plus the arrow
                // drawable's intrinsic width; for example, 30 + 6 + 24 = 60 px, which keeps the
                // subtitle clear of the arrow.
                if (config != null && config.hasRightArrow) {
                    rightArrowView.setVisibility(View.VISIBLE);
                    int marginRightArrow = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.setting_px_6);
                    margin += (marginRightArrow + rightArrowView.getDrawable().getIntrinsicWidth());
                } else {
                    rightArrowView.setVisibility(View.GONE);
                }
                // The cast assumes the subtitle sits inside a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subTitleView.getLayoutParams();
                layoutParams.rightMargin = margin;
            }

            // 显示副标题
            subTitleView.setText(settingItem.tips);

            if (settingItem.config != null && settingItem.config.hasDivide) {
                dividerView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
                // divideMarginLeft is used as raw pixels with no dimension lookup.
                layoutParams.leftMargin = settingItem.config.divideMarginLeft;
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
        //update的数据，控件，颜色 都在这儿
        if (settingItem != null) {
            int itemID = settingItem.itemID;
            // The color is reset on every bind because case 503 can set a highlight color, and a
            // reused row would otherwise keep it.
            subTitleView.setTextColor(activity.getResources().getColor(R.color.ykn_tertiary_info));
            // Each case either replaces the tips text set above or sets the switch state. IDs not
            // listed here keep the tips text.
            switch (itemID) {
                case 101: {//绑定手机提示
                    // When a phone number is already bound, the empty string clears the hint.
                    String pushBindPhoneTips = !Passport.isMobileBound() ? "立即绑定手机, 盗号从此远离" : "";

                    subTitleView.setText(pushBindPhoneTips);
                    break;
                }
                case 102: {//国家地区
                    String areaText = SettingItemAreaFragment.getAreaName();
                    subTitleView.setText(areaText);
                    break;
                }
                case 103: {
                    boolean fingerprintAuthEnabled = Passport.isFingerprintAuthEnabled();
                    switchView.setChecked(fingerprintAuthEnabled);
                    break;
                }
                case 104: {
                    String desigMode = MiveFenManager.isAdolescentMode(itemView.getContext()) ? "已开启" : "未开启";
                    subTitleView.setText(desigMode);
                    break;
                }
                case 105:
                    subTitleView.setText(RemoteConfig.getDarkModeTips());
                    break;
                case 200: {//跳过片头片尾
                    // When nothing has been stored yet this reads as on; onClick case 200 writes
                    // the same key.
                    boolean open2 = ToastUtil2.getBoolean("skip_head", true);
                    switchView.setChecked(open2);
                    break;
                }
                case 202: {//自动播放下一集
                    boolean isAutoNext = ToastUtil2.getBoolean("isAutoPlayNext", true);
                    switchView.setChecked(isAutoNext);
                    break;
                }
                case 203: {//非无线网络自动播放动态首页短视频
                    boolean isNoWifiHomeShortVideoAutoPlay = ToastUtil2.getBoolean("isNoWifiHomeShortVideoAutoPlay", true);
                    switchView.setChecked(isNoWifiHomeShortVideoAutoPlay);
                    break;
                }
                case 204:
                    switchView.setChecked(FreeFlowConfig.autoPlayEnabled);
                    break;
                case 205:
                    switchView.setChecked(ToastUserPrefs.toastEnabled);
                    break;
                case 206: {//自动小窗播放
                    // Unlike case 207, this read passes no explicit default; onClick case 206
                    // writes the same group and key.
                    boolean isLiteMode = LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user");
                    switchView.setChecked(isLiteMode);
                    break;
                }
                case 207: {//后台自动播放
                    // The default comes from remote config: only the value "1" gives true, and a
                    // missing value falls back to "0", which gives false.
                    boolean isOpenBackPlay = LoginHelper.getBoolean("player_back_play", "is_open_back_play",
                            "1".equals(RemoteConfig.getConfig("player_back_play", "setting_default_state", "0")));
                    switchView.setChecked(isOpenBackPlay);
                    break;
                }
                case 300: {//非WiFi缓存
                    // The fully qualified name is needed because the imported TaskScheduler is a
                    // different class.
                    boolean cacheNoWifi = app.core.base.download.TaskScheduler.isTrafficDownloadAllowed();
                    switchView.setChecked(cacheNoWifi);
                    break;
                }
                case 302: {
                    String defType = DefinitionConfig.getDefinitionNames(itemView.getContext());
                    subTitleView.setText(defType);
                    break;
                }
                case 303://下载个数
                    // Shows the concurrent download count followed by the "个" suffix.
                    MiscUtils.setTextWithSuffix(app.core.base.download.TaskScheduler.getConcurrentCount(), "个", subTitleView);
                    break;
                case 304: {//下载完成提示音
                    boolean open = app.core.base.download.TaskScheduler.isDownloadSoundEnabled();
                    switchView.setChecked(open);
                    break;
                }
                case 503: {//检查更新
                    String subText;
                    AppVerUpgradeManager.UpgradeInfo upgradeInfo = AppVerUpgradeManager.getInstance().getUpgradeInfo();
                    // Pending upgrade info gives an action label and the hex highlight color, and
                    // debug builds get a different label. With no info, the subtitle stays empty
                    // unless a check has already run.
                    if (upgradeInfo != null) {//有更新通知
                        if (DebugConfig.isDebug()) {
                            subText = "下载并安装更新";
                        } else {
                            subText = "立即更新";
                        }
                        subTitleView.setTextColor(Color.parseColor("#2692FF"));

                    } else {
                        subText = "";
                        if (AppVerUpgradeManager.getInstance().hasChecked()) {//手动检查无更新时，刷新显示为“已是最新版本”
                            subText = "已是最新版本";
                        }
                    }
                    //显示版本号
                    String versionStr = AppVerUpgradeManager.getVersionName(activity);
                    String updateText = settingItem.itemName;
                    // The title becomes itemName + " V" + version, for example a name followed by
                    // " V1.2.3". It is left as the plain name when the version string is empty.
                    if (!TextUtils.isEmpty(versionStr)) {
                        updateText = MiscUtils.concat(updateText, " V", versionStr);
                    }
                    nameView.setText(updateText);
                    subTitleView.setText(subText);
                    break;
                }
                case 700: {//连接模式
                    String vipValue = MtopProvider.host;
                    // The label depends only on the ipv6Enabled flag.
                    String connectValue = IpVersionConfig.ipv6Enabled ? "IPv6" : "IPv4";
                    subTitleView.setText(connectValue);
                    break;
                }
                default:
                    break;
            }

            // For item 206 the spm follows the switch state, using the same strings onClick uses.
            SettingItem.Config config = settingItem.config;
            String spm = config.spm;
            String arg1 = config.arg1;
            if (settingItem.itemID == 206) {
                spm = switchView.isChecked() ? "a2h09.12237481.liteswitch.open" : "a2h09.12237481.liteswitch.close";
            }

            // Reporting needs both arg1 and spm to be non-empty. The value is "0" when the switch
            // is checked and "1" when it is not; it stays empty when the switch is hidden, and in
            // that case only the row is reported.
            if (!TextUtils.isEmpty(arg1) && !TextUtils.isEmpty(spm)) {
                String isDefaultValue = "";
                if (switchView.getVisibility() == View.VISIBLE) {
                    isDefaultValue = switchView.isChecked() ? "0" : "1";   //0表示开启    1表示未开启
                    reportClick(switchView, arg1, spm, isDefaultValue);
                }
                reportClick(itemView, arg1, spm, isDefaultValue);
            }
        }
    }

    /**
     * The switch is flipped only when the row, not the switch, was clicked; a click on the switch
     * itself reads its current state unchanged. For example, a row tap on a checked switch
     * unchecks it and returns false.
     */
    public final boolean toggleSwitch(View v) {
        if (!v.equals(switchView)) {
            // click the status bar, not just the checkbox
            switchView.setChecked(!switchView.isChecked());
        }
        return switchView.isChecked();
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before any bind are ignored.
        if (settingItem == null) {
            return;
        }
        SettingItem.Config config = settingItem.config;
        String spm = config.spm;
        String arg1 = config.arg1;

        int itemID = settingItem.itemID;
        String isDefaultValue = ""; //0表示开启    1表示未开启
        switch (itemID) {
            // These items open config.nav. When config.needLogin is set and the user is not logged
            // in, they open the login screen instead and skip navigation.
            case 100:
            case 101:
            case 104:
            case 105:
            case 501:
            case 506:
                if (config.needLogin && !Passport.isLogin()) {
                    Passport.startLoginActivity(itemView.getContext());
                    break;
                }
                new Nav(itemView.getContext()).toUri(config.nav);
                break;

            // These items are forwarded to the callback, but not when the clicked view has the id
            // setting_item_button.
            case 102:
            case 301:
            case 302:
            case 303:
            case 400:
            case 500:
            case 502:
            case 505: {
                if (this.callback != null) {
                    if (view.getId() != R.id.setting_item_button) {
                        this.callback.onItemDeselected(itemID);
                    }
                }
                break;
            }

            case 103: {

                // The task receives this holder and the new state. It runs in the group registered
                // in the static block, as a CPU task with IMMEDIATE priority.
                boolean isNoWifiShown = toggleSwitch(view);
                isDefaultValue = isNoWifiShown ? "0" : "1";

                switchView.setChecked(isNoWifiShown);
                TaskScheduler.submit("SettingItemHolder", "setFingerprintAuthEnabled", TaskType.CPU, Priority.IMMEDIATE, new SettingSubtitlePassportTask(this, isNoWifiShown));
                break;
            }

            case 200: {//专辑页面显示跳过片头片尾
                // This is the common toggle pattern: compute the new state, show a toast built
                // with getSwitchStateText, and save under the key that bind reads.
                boolean isOpen = toggleSwitch(view);
                isDefaultValue = isOpen ? "0" : "1";
                String tip_skip_head = "您已" + getSwitchStateText(isOpen) + "跳过片头片尾";
                CacheUtil.showToast(tip_skip_head);
                ToastUtil2.putBoolean("skip_head", isOpen);
                break;
            }

            // isDefaultValue is not set here, so this item reports an empty value.
            case 202: {
                boolean isAutoNext = toggleSwitch(view);
                CacheUtil.showToast("您已" + getSwitchStateText(isAutoNext) + "自动播放");
                ToastUtil2.putBoolean("isAutoPlayNext", isAutoNext);
                break;
            }
            case 203: {//非无线网络自动播放动态首页短视频

                boolean isNoWifiHomeShortVideoAutoPlay = toggleSwitch(view);
                isDefaultValue = isNoWifiHomeShortVideoAutoPlay ? "0" : "1";

                String tip_play_no_wifi = "您已" + getSwitchStateText(isNoWifiHomeShortVideoAutoPlay) + "非" + app.platform.api.network.TaskScheduler.getNetworkName() + "下自动播放动态首页短视频";
                CacheUtil.showToast(tip_play_no_wifi);
                ToastUtil2.putBoolean("isNoWifiHomeShortVideoAutoPlay", isNoWifiHomeShortVideoAutoPlay);

                break;
            }

            case 204: {
                boolean enableFreeFlow = toggleSwitch(view);
                CacheUtil.showToast("您已" + getSwitchStateText(enableFreeFlow) + "允许非" + app.platform.api.network.TaskScheduler.getNetworkName() + "自动播放");
                // After the new value is saved, the main settings fragment is asked to refresh if
                // it is still alive.
                FreeFlowConfig.setAutoPlayEnabled(enableFreeFlow);
                SettingsMainFragmentV2.refreshIfAlive();
                break;
            }

            case 205: {

                boolean enableFreeFlowTip = toggleSwitch(view);
                CacheUtil.showToast("您已" + getSwitchStateText(enableFreeFlowTip) + "允许非" + app.platform.api.network.TaskScheduler.getNetworkName() + "流量消耗提示");
                ToastUserPrefs.setToastEnabled(enableFreeFlowTip);
                break;
            }

            case 206: {
                boolean isLiteMode = toggleSwitch(view);
                isDefaultValue = isLiteMode ? "0" : "1";
                // The same spm strings as in bind, chosen from the new state.
                spm = isLiteMode ? "a2h09.12237481.liteswitch.open" : "a2h09.12237481.liteswitch.close";
                CacheUtil.showToast("您已" + getSwitchStateText(isLiteMode) + "自动小窗播放");
                LoginHelper.putBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", isLiteMode);
                break;
            }

            case 207: {
                boolean isPlayerBackPlay = toggleSwitch(view);
                isDefaultValue = isPlayerBackPlay ? "0" : "1";

                // The spm ends in "open" or "close" depending on the new state.
                spm = "a2h09.12237481.backplay." + (isPlayerBackPlay ? "open" : "close");
                // The toast text uses a remote-config title and falls back to the built-in Chinese
                // title.
                String setting_title = RemoteConfig.getConfig("player_back_play", "setting_title", "后台自动播放");
                CacheUtil.showToast("您已" + getSwitchStateText(isPlayerBackPlay) + setting_title);
                LoginHelper.putBoolean("player_back_play", "is_open_back_play", isPlayerBackPlay);
                break;
            }

            case 300: {
                // 点击整行时取反，点击开关时取开关当前状态
                boolean cacheNoWifi;
                // This item does not call toggleSwitch or change the switch here. It works out the
                // requested state the same way, then the dialog's buttons receive this holder and
                // the dialog.
                if (!view.equals(switchView)) {
                    cacheNoWifi = !switchView.isChecked();
                } else {
                    cacheNoWifi = switchView.isChecked();
                }
                isDefaultValue = cacheNoWifi ? "0" : "1";
                if (cacheNoWifi) {
                    // The dialog for turning the setting on cannot be dismissed by touching
                    // outside it; the dialog for turning it off does not set this.
                    YoukuDialog dialog = new YoukuDialog(activity, YoukuDialog.TYPE.update);
                    dialog.setPositiveButton(R.string.dialog_no_wifi_open, new SettingSubtitleEnableClick(this, dialog));
                    dialog.setNegativeButton(R.string.cancel, new SettingSubtitleDisableClick(this, dialog));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle(R.string.dialog_cached_not_wifi_title);
                    dialog.setMessage(R.string.setting_cached_no_wifi_dialog);
                    dialog.show();
                    break;
                }
                YoukuDialog dialog = new YoukuDialog(activity, YoukuDialog.TYPE.update);
                dialog.setPositiveButton(R.string.dialog_no_wifi_close, new SettingSubtitleDisableNonWifiClick(this, dialog));
                dialog.setNegativeButton(R.string.cancel, new SettingSubtitleEnableDialogClick(this, dialog));
                dialog.setTitle(R.string.dialog_cached_not_wifi_title);
                dialog.setMessage(R.string.setting_cached_no_wifi_dialog_close);
                dialog.show();
                break;
            }

            case 304: {
                boolean isDownloadFinishSoundOpen = toggleSwitch(view);
                isDefaultValue = isDownloadFinishSoundOpen ? "0" : "1";

                String tip = "您已" + getSwitchStateText(isDownloadFinishSoundOpen) + "下载完成提示音";
                CacheUtil.showToast(tip);
                app.core.base.download.TaskScheduler.setDownloadSoundEnabled(isDownloadFinishSoundOpen);
                break;
            }

            case 503:// 检查更新
                // Runs a manual check (true), and the result arrives in upgradeCallback.
                AppVerUpgradeManager.getInstance().checkVersionUpgrade(upgradeCallback, activity, true);
                break;
            default:

                break;
        }
        //在callback不为空

        if (callback != null) {
            // This runs for every item whenever a callback is set, including navigation items and
            // the login redirect.
            callback.onItemToggled(itemID);
        }

        // UT
        if (!TextUtils.isEmpty(arg1) && !TextUtils.isEmpty(spm)) {
            // Unlike bind, this reports the row first and the switch second.
            reportClick(itemView, arg1, spm, isDefaultValue);
            if (switchView.getVisibility() == View.VISIBLE) {
                reportClick(switchView, arg1, spm, isDefaultValue);
            }
        }
    }

    /**
     * Returns the Chinese "on" or "off" word used in every toast built in onClick.
     */
    public final String getSwitchStateText(boolean isOpen) {
        return isOpen ? "开启" : "关闭";
    }


    /**
     * 检查更新的回调：有更新包时跳转到更新页面，
     * 没有更新包时提示“已是最新版本”
     */
    public AppVerUpgradeManager.UpgradeCallback upgradeCallback = new AppVerUpgradeManager.UpgradeCallback() {


        @Override
        public void onUpgradeInfo(final AppVerUpgradeManager.UpgradeInfo info) {
            // Posting to the UI thread keeps the view and Activity work there, whichever thread
            // delivers the result.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With info, the update screen opens. Without it, the subtitle color and text
                    // are reset and a toast is shown.
                    if (info != null) {
                        AppVerUpgradeManager.getInstance().startUpdateActivity(info, activity);
                    } else {
                        subTitleView.setTextColor(activity.getResources().getColor(R.color.ykn_tertiary_info));
                        subTitleView.setText("已是最新版本");
                        CacheUtil.showToast("已是最新版本");
                    }
                }
            });
        }
    };

}
