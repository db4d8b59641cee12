/*
 * Binds one settings row and handles its taps: bind reads the current value of each setting,
 * chosen by the item's numeric ID, into the name, tips text or switch, and onClick writes changes
 * back, opens pages, shows confirmation dialogs or notifies the listener. The row view and the
 * switch share this holder as click listener, so onClick tells them apart by the view it receives.
 * The item stored by bind is what onClick works on, so taps before any non-null bind are ignored.
 * Both bind and onClick end by tagging the row, and the switch when visible, with tracking
 * parameters from the item's config.
 */
package com.youku.android.youkusetting.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import c.q0.j4.adolescent.MiveFenManager;
import app.core.mtop.MtopProvider;
import app.net.ip.IpVersionConfig;
import app.platform.service.api.ui.ToastUtil2;
import notification.ToastHelper;
import app.player.cellular.config.FreeFlowConfig;
import app.player.cellular.config.ToastUserPrefs;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.settings.action.SettingItemEnableDialogClick;
import app.settings.action.SettingItemDisableClick;
import app.settings.action.SettingItemDisableToastClick;
import app.settings.action.SettingItemEnableClick;
import app.settings.action.SettingItemPassportTask;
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
import com.youku.service.push.utils.PushManager;
import com.youku.usercenter.passport.api.Passport;
import com.youku.widget.YoukuDialog;

public class SettingItemHolder extends SettingBaseHolder implements
                                                        View.OnClickListener {
    public TextView tipsView;
    public TextView nameView;
    public YKSwitch checkBox;
    public ImageView divideView;
    public SettingItem item;
    public ImageView arrowView;
    public Activity activity;

    static {
        // Registers, once when the class loads, the scheduler group name under which item 103
        // later submits its Passport task.
        TaskScheduler.registerGroup("SettingItemHolder", 1);
    }

    public SettingItemHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;

        tipsView = (TextView)itemView.findViewById(R.id.setting_item_tips);
        nameView = (TextView)itemView.findViewById(R.id.setting_item_name);
        checkBox = (YKSwitch)itemView.findViewById(R.id.setting_item_checkbox);
        divideView = (ImageView)itemView.findViewById(R.id.setting_item_divide);
        arrowView = (ImageView)itemView.findViewById(R.id.setting_item_right_arrow);

        // Row and switch both use this holder as listener; onClick distinguishes them by the view
        // argument, which toggleCheck and item 300 rely on.
        itemView.setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }

    /**
     * 绑定数据
     */
    @Override
    public void bind(SettingItem item) {
        // A null item returns early, leaving the previously bound item and view state in place.
        if (item == null) {
            return;
        }
        this.item = item;

        nameView.setText(item.itemName);
        SettingItem.Config config = this.item.config;
        // Switch rows hide both tips and arrow; all other rows show tips text from the item, with
        // the tips right margin recomputed on every bind.
        if (config != null && config.hasCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        } else {
            int parentMarginRight = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.setting_item_margin_right);
            checkBox.setVisibility(View.GONE);
            if (config != null && config.hasRightArrow) {
                arrowView.setVisibility(View.VISIBLE);
                // With an arrow the tips margin grows by a fixed gap plus the arrow drawable
                // width; for example a 24px base margin, a 6px gap and a 20px-wide arrow give a
                // 50px right margin.
                int tipsMarginRight = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.setting_px_6)
                        + arrowView.getDrawable().getIntrinsicWidth();
                parentMarginRight += tipsMarginRight;
            } else {
                arrowView.setVisibility(View.GONE);
            }
            tipsView.setText(this.item.tips);
            tipsView.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams)tipsView.getLayoutParams()).rightMargin = parentMarginRight;
        }
        // The divider appears only when the config asks for it, indented by the config's left
        // margin in pixels.
        if (this.item.config != null && this.item.config.hasDivide) {
            divideView.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams)divideView.getLayoutParams()).leftMargin = this.item.config.divideMarginLeft;
        } else {
            divideView.setVisibility(View.GONE);
        }

        int itemId = this.item.itemID;
        // Tips colour is reset on every bind because a recycled holder may still carry the
        // highlight set by the version case or by showActionTip.
        tipsView.setTextColor(activity.getResources().getColor(R.color.ykn_tertiary_info));

        // These per-ID overrides run after the generic layout, so their tips text and switch state
        // replace what was set from item.tips; IDs not listed keep it.
        switch (itemId) {
            case 101: {
                // The tip is shown only while Passport reports no bound mobile number; otherwise
                // it is cleared.
                String msg = !Passport.isMobileBound() ? "立即绑定手机, 盗号从此远离" : "";
                tipsView.setText(msg);
                break;
            }
            case 102: {
                tipsView.setText(SettingItemAreaFragment.getAreaName());
                break;
            }
            case 103: {
                checkBox.setChecked(Passport.isFingerprintAuthEnabled());
                break;
            }
            case 104: {
                boolean isAdolescent = MiveFenManager.isAdolescentMode(itemView.getContext());
                String msg = isAdolescent ? "已开启" : "未开启";
                tipsView.setText(msg);
                break;
            }
            case 105: {
                tipsView.setText(RemoteConfig.getDarkModeTips());
                break;
            }
            case 200: { //自动跳过片头片尾
                checkBox.setChecked(ToastUtil2.getBoolean("skip_head", true));
                break;
            }
            case 202: {
                checkBox.setChecked(ToastUtil2.getBoolean("isAutoPlayNext", true));
                break;
            }
            case 203: {
                checkBox.setChecked(ToastUtil2.getBoolean("isNoWifiHomeShortVideoAutoPlay", true));
                break;
            }
            case 204: {
                checkBox.setChecked(FreeFlowConfig.autoPlayEnabled);
                break;
            }
            case 205: {
                checkBox.setChecked(ToastUserPrefs.toastEnabled);
                break;
            }
            case 206: {
                checkBox.setChecked(LoginHelper.getSwitchState("detail_page_player", "enable_bg_auto_pip_set_by_user"));
                break;
            }
            case 300: {
                checkBox.setChecked(app.core.base.download.TaskScheduler.isTrafficDownloadAllowed());
                break;
            }
            case 302: {
                tipsView.setText(DefinitionConfig.getDefinitionNames(itemView.getContext()));
                break;
            }
            case 303: {
                // Shows the concurrent download count followed by a unit suffix.
                MiscUtils.setTextWithSuffix(app.core.base.download.TaskScheduler.getConcurrentCount(), "个", tipsView);
                break;
            }
            case 304: { //下载提醒音
                checkBox.setChecked(app.core.base.download.TaskScheduler.isDownloadSoundEnabled());
                break;
            }
            case 401: { //消息通知
                // Login is checked first, so a logged-out user sees the login prompt even when
                // notifications are off; when both are fine the item's own tips text stays.
                if (!Passport.isLogin()) {
                    showActionTip("登录查看");
                } else if (!PushManager.isNotificationEnabled(activity)) {
                    showActionTip("立即开启");
                }
                break;
            }
            case 503: {  //版本信息
                String msg;
                AppVerUpgradeManager manager = AppVerUpgradeManager.getInstance();
                AppVerUpgradeManager.UpgradeInfo upgradeInfo = manager.getUpgradeInfo();
                // A pending upgrade turns the tip into an action text in a highlight colour;
                // without one the up-to-date text shows only after a check has run, and the tip is
                // blank before that.
                if (upgradeInfo != null) {
                    msg = DebugConfig.isInstallUpdateMode() ? "下载并安装更新" : "立即更新";
                    tipsView.setTextColor(Color.parseColor("#2692FF"));
                } else {
                    msg = AppVerUpgradeManager.getInstance().hasChecked() ? "已是最新版本" : "";
                }
                AppVerUpgradeManager.getVersionName(activity);

                String name = this.item.itemName;
                nameView.setText(name);
                tipsView.setText(msg);
                break;
            }
            case 700: { // IPv6
                String mtopValue = MtopProvider.host;
                // The label depends only on IpVersionConfig.ipv6Enabled.
                String qualityCfg = IpVersionConfig.ipv6Enabled ? "IPv6" : "IPv4";
                tipsView.setText(qualityCfg);
                break;
            }
            default:
                break;
        }

        //埋点
        String spm = this.item.config != null ? this.item.config.spm : null;
        String arg1 = this.item.config != null ? this.item.config.arg1 : null;
        // Item 206 replaces the configured spm with an open or close variant chosen from the
        // switch state just bound.
        if (this.item.itemID == 206) {
            spm = checkBox.isChecked() ? "a2h09.12237481.liteswitch.open" : "a2h09.12237481.liteswitch.close";
        }
        String switchstr = "";
        // Tracking needs both arg1 and spm. A visible switch reports "0" when on and "1" when off
        // and is tagged before the row; otherwise switchstr stays empty and the row is tagged
        // without a switch key.
        if (!TextUtils.isEmpty(arg1) && !TextUtils.isEmpty(spm)) {
            if (checkBox.getVisibility() == View.VISIBLE) {
                switchstr = checkBox.isChecked() ? "0" : "1";
                reportClick(checkBox, arg1, spm, switchstr);
            }
            reportClick(itemView, arg1, spm, switchstr);
        }
    }

    /**
     * Status word used inside the confirmation toasts: the on text for true, the off text for
     * false.
     */
    public final String getStateText(boolean boo) {
        if (boo) {
            return "开启";
        } else {
            return "关闭";
        }
    }

    @Override
    public void onClick(View view) {
        if (item == null) {
            return;
        }

        SettingItem.Config config = item.config;
        String spm = config != null ? config.spm : null;
        String arg1 = config != null ? config.arg1 : null;
        int itemId = item.itemID;
        // Starts as "0"; toggle cases set "1" when the option was turned off, and cases that
        // should report no switch value clear it to empty.
        String switchstr = "0";

        switch (itemId) {
            case 200:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 304: {
                //刷新界面
                boolean state = toggleCheck(view);
                // state is the switch value after this tap as returned by toggleCheck; each branch
                // then toasts with the matching word, stores the state and adjusts switchstr.
                String act = getStateText(state);
                if (itemId == 200) {
                    if (!state) {
                        switchstr = "1";
                    }
                    CacheUtil.showToast(MiscUtils.newMessageBuilder("您已").append(act).append("跳过片头片尾").toString());
                    ToastUtil2.putBoolean("skip_head", state);
                } else if (itemId == 202) {
                    CacheUtil.showToast(MiscUtils.newMessageBuilder("您已").append(act).append("自动播放").toString());
                    ToastUtil2.putBoolean("isAutoPlayNext", state);
                    // Unlike 200, 203 and 304, this item and items 204 and 205 clear switchstr so
                    // their tracking carries no switch key.
                    switchstr = "";
                } else if (itemId == 203) {
                    if (!state) {
                        switchstr = "1";
                    }
                    CacheUtil.showToast(MiscUtils.newMessageBuilder("您已").append(act).append("非").
                            append(app.platform.api.network.TaskScheduler.getNetworkName()).append("下自动播放动态首页短视频").toString());
                    ToastUtil2.putBoolean("isNoWifiHomeShortVideoAutoPlay", state);
                } else if (itemId == 204) {
                    CacheUtil.showToast(MiscUtils.newMessageBuilder("您已").append(act).append("允许非").
                            append(app.platform.api.network.TaskScheduler.getNetworkName()).
                            append("自动播放").toString());
                    FreeFlowConfig.setAutoPlayEnabled(state);
                    // Besides storing the new value, this item asks SettingsMainFragmentV2 to
                    // refresh.
                    SettingsMainFragmentV2.refreshIfAlive();
                    switchstr = "";
                } else if (itemId == 304) {
                    if (!state) {
                        switchstr = "1";
                    }
                    CacheUtil.showToast(MiscUtils.newMessageBuilder("您已").append(act).append("下载完成提示音").toString());
                    app.core.base.download.TaskScheduler.setDownloadSoundEnabled(state);
                } else if (itemId == 205) {
                    CacheUtil.showToast(MiscUtils.newMessageBuilder("您已").append(act).
                            append("允许非").append(app.platform.api.network.TaskScheduler.getNetworkName()).
                            append("流量消耗提示").toString());
                    ToastUserPrefs.setToastEnabled(state);
                    switchstr = "";
                } else if (itemId == 206) {
                    if (!state) {
                        switchstr = "1";
                    }
                    // spm is recomputed from the new state so the click is tagged with the open or
                    // close variant, matching what bind chose.
                    spm = state ? "a2h09.12237481.liteswitch.open" : "a2h09.12237481.liteswitch.close";
                    CacheUtil.showToast(MiscUtils.newMessageBuilder("您已").append(act).
                            append("自动小窗播放").toString());
                    LoginHelper.setSwitchState("detail_page_player", "enable_bg_auto_pip_set_by_user", state);
                    // Turning the option off also stores the current time in epoch milliseconds
                    // under enable_user_close_auto_pip_set.
                    if (!state) {
                        LoginHelper.setLongValue("detail_page_player", "enable_user_close_auto_pip_set", System.currentTimeMillis());
                    }
                }
                break;
            }
            case 103: {
                //刷新界面
                boolean state = toggleCheck(view);
                if (!state) {
                    switchstr = "1";
                }
                checkBox.setChecked(state);
                // The Passport update is handed to the group registered in the static block at
                // immediate priority instead of running in the click handler; the task gets this
                // holder and the new state.
                TaskScheduler.submitTask("SettingItemHolder", "setFingerprintAuthEnabled", TaskType.CPU, Priority.IMMEDIATE, new SettingItemPassportTask(this, state));
                break;
            }

            case 300: {
                // 开关不直接切换，先弹窗确认
                boolean state;
                // The switch is not flipped here: a row tap takes the opposite of the current
                // state as the request, while a tap on the switch has already flipped it, so its
                // current state is the request. The dialog button actions then settle the final
                // state.
                if (!view.equals(checkBox)) {
                    state = !checkBox.isChecked();
                } else {
                    state = checkBox.isChecked();
                }
                if (!state) {
                    switchstr = "1";
                }
                // Turning on asks for confirmation with enable or cancel actions; turning off uses
                // disable or cancel actions and a different message. Neither dialog can be
                // dismissed by touching outside.
                if (state) {
                    YoukuDialog dialog = new YoukuDialog(activity, YoukuDialog.TYPE.update);
                    dialog.setPositiveButton(R.string.dialog_no_wifi_open, new SettingItemEnableClick(this, dialog));
                    dialog.setNegativeButton(R.string.cancel, new SettingItemDisableClick(this, dialog));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle(R.string.dialog_cached_not_wifi_title);
                    dialog.setMessage(R.string.setting_cached_no_wifi_dialog);
                    dialog.show();
                } else {
                    YoukuDialog dialog = new YoukuDialog(activity, YoukuDialog.TYPE.update);
                    dialog.setPositiveButton(R.string.dialog_no_wifi_close, new SettingItemDisableToastClick(this, dialog));
                    dialog.setNegativeButton(R.string.cancel, new SettingItemEnableDialogClick(this, dialog));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle(R.string.dialog_cached_not_wifi_title);
                    dialog.setMessage(R.string.setting_cached_no_wifi_dialog_close);
                    dialog.show();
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
                // The listener is skipped for taps on the view with id setting_item_button, which
                // SettingItemPushButton handles itself.
                if (callback != null && view.getId() != R.id.setting_item_button) {
                    callback.onItemDeselected(itemId);
                }
                switchstr = "";
                break;
            }

            case 100:
            case 101:
            case 104:
            case 105:
            case 501:
            case 506:
            case 507: {
                // config is read without a null check here, so these items need a config; a
                // logged-out user on a login-only item is sent to login instead of the nav target.
                if (config.needLogin && !Passport.isLogin()) {
                    Passport.startLogin(itemView.getContext());
                } else {
                    new Nav(itemView.getContext()).k(config.nav);
                }
                switchstr = "";
                break;
            }

            case 503: {   //客户端版本升级
                // The check result comes back through upgradeListener below.
                AppVerUpgradeManager.getInstance().checkVersionUpgrade(upgradeListener, activity, true);
                switchstr = "";
                break;
            }

            case 401: { //消息通知
                // Taps on the push button skip this branch. Otherwise login comes first, then with
                // notifications enabled the listener is told, and with them off the system
                // notification settings are opened.
                if (callback != null && view.getId() != R.id.setting_item_button) {
                    boolean isNotificationEnabled = PushManager.isNotificationEnabled(activity);
                    if (item.config.needLogin && !Passport.isLogin()) {
                        Passport.startLogin(itemView.getContext());
                    } else if (isNotificationEnabled) {
                        callback.onItemDeselected(itemId);
                    } else {
                        ToastHelper.openNotificationSettings(activity);
                    }
                }
                switchstr = "";
                break;
            }

            default: {
                // 其余条目不上报 switch
                switchstr = "";
                break;
            }
        }

        // onItemToggled fires for every tapped item whenever a listener is set, including items
        // that only navigate or only showed a dialog.
        if (callback != null) {
            callback.onItemToggled(itemId);
        }

        if (!TextUtils.isEmpty(arg1) && !TextUtils.isEmpty(spm)) {
            // Same tracking rule as bind, but here the row is tagged before the switch and
            // switchstr comes from the case above.
            reportClick(itemView, arg1, spm, switchstr);
            if (checkBox.getVisibility() == View.VISIBLE) {
                reportClick(checkBox, arg1, spm, switchstr);
            }
        }
    }

    /**
     * Returns the switch state after the tap; flips it only for row taps, because a tap on the
     * switch is taken to have toggled it already.
     */
    public final boolean toggleCheck(View view) {
        // 点击的不是开关本身时，手动切换开关
        if (!view.equals(checkBox)) {
            checkBox.setChecked(!checkBox.isChecked());
        }
        return checkBox.isChecked();
    }

    public final void showActionTip(String value) {
        // With the arrow hidden, the tips margin falls back to the base right margin; the brand
        // colour set here is replaced on the next bind.
        int parentMarginRight = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.setting_item_margin_right);
        arrowView.setVisibility(View.GONE);
        tipsView.setText(value);
        tipsView.setTextColor(tipsView.getContext().getResources().getColor(R.color.ykn_brand_info));
        tipsView.setGravity(Gravity.RIGHT);
        ((RelativeLayout.LayoutParams)tipsView.getLayoutParams()).rightMargin = parentMarginRight;
    }

    /**
     * Posts to the UI thread before touching views; a non-null info opens the update screen, while
     * a null one marks the row as up to date and shows the same text as a toast.
     */
    public AppVerUpgradeManager.UpgradeCallback upgradeListener = new AppVerUpgradeManager.UpgradeCallback() {
        @Override
        public void onUpgradeInfo(final AppVerUpgradeManager.UpgradeInfo info) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (info != null) {
                        AppVerUpgradeManager.getInstance().startUpdateActivity(info, activity);
                    } else {
                        tipsView.setTextColor(activity.getResources().getColor(R.color.ykn_tertiary_info));
                        tipsView.setText("已是最新版本");
                        CacheUtil.showToast("已是最新版本");
                    }
                }
            });
        }
    };
}
