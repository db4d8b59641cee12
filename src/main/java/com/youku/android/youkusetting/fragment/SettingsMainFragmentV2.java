/*
 * Builds the main settings screen as a RecyclerView of SettingItem rows and routes row events to
 * actions. The rows are rebuilt from login state, remote configuration, module availability and
 * device checks. Depending on the row's page id, a tap opens a sub-page fragment in the same
 * screen's container, navigates to a URI, starts cache clearing or shows a logout dialog.
 * onViewCreated must run before buildSettingItems or openSubPage can work, because it sets the
 * adapter, container and activity fields and registers the login/logout receiver that triggers
 * rebuilds; onDestroy unregisters that receiver. A static weak reference to the most recently
 * created instance lets callers request a rebuild without keeping the fragment alive.
 */
package com.youku.android.youkusetting.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.common.util.UrlEncoder;
import app.core.passport.user.session.UserSession;
import app.config.ConfigCenter;
import c.q0.j4.adolescent.MiveFenManager;
import core.module.ad.AdAppConfig;
import app.player.cellular.config.FreeFlowConfig;
import core.module.dlna.engine.util.DlnaUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.main.service.api.task.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.env.EnvConfig;
import app.core.common.api.account.LoginHelper;
import app.core.net.util.NetworkUtils;
import download.cache.CacheUtil;
import youku.settings.adapter.SettingItemAdapter;
import youku.settings.callback.SettingActionListener;
import app.settings.listener.CacheClearTask;
import app.settings.listener.ItemClickOnLayoutListener;
import app.settings.listener.LogoutDialogCallback;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.tencent.mmkv.MMKV;
import com.youku.android.youkusetting.activity.SettingsActivity;
import com.youku.android.youkusetting.entity.SettingItem;
import com.youku.android.youkusetting.manager.AppVerUpgradeManager;
import com.youku.android.youkusetting.widget.LogoutDialog;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.modeconfig.FontModeManager;
import com.youku.service.push.utils.PushManager;
import com.youku.ui.YoukuFragment;
import com.youku.usercenter.passport.api.Passport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SettingsMainFragmentV2 extends YoukuFragment {
    private static final String TAG = "SettingsMainFragmentV2";
    /**
     * Replaced in onCreate by each new instance; get() returns null before any instance exists or
     * after the fragment is collected, which makes refreshIfAlive a no-op.
     */
    public static WeakReference<SettingsMainFragmentV2> instance = new WeakReference<>(null);
    public RecyclerView recyclerView;
    public SettingItemAdapter adapter;
    /**
     * Page id of the sub-page currently covering the list, set by openSubPage and reset to 0 at
     * the end of onViewCreated; onStart prefers it over pendingPageId.
     */
    public int currentPageId = 0;
    /**
     * Written by onItemToggled and consumed at most once in onStart, and only when currentPageId
     * is 0.
     */
    public int pendingPageId = 0;
    /**
     * Read from the "show_item_id" argument; a positive value makes onViewCreated install an
     * ItemClickOnLayoutListener.
     */
    public int showItemId = 0;
    /**
     * Action of the broadcast sent after a cache-clear task is scheduled.
     */
    public String cacheClearAction = "com.youku.action.CACHE.CLEAR";

    public SettingsActivity activity;

    /**
     * Read by the cache-clear case: while true, a tap on that row does nothing, so no second task
     * is scheduled.
     */
    public boolean cacheCleaning;
    public LinearLayout fragmentContainer;
    /**
     * The list from the last build; it is the same list instance that is handed to the adapter.
     */
    public List<SettingItem> settingItems;

    /**
     * Sent as the "vip" field of the logout click event in performLogout; HashMap accepts it even
     * when null.
     */
    public String vipState;

    static {
        // Registers the task group under TAG, the same group name that the cache-clear task is
        // submitted to.
        TaskScheduler.registerGroup(TAG, 1);
    }

    /**
     * buildSettingItems dereferences getContext() and adapter, so this relies on the referenced
     * instance having already passed onViewCreated.
     */
    public static void refreshIfAlive() {
        SettingsMainFragmentV2 fragment = instance.get();
        if (null != fragment) {
            fragment.buildSettingItems();
        }
    }

    /**
     * Swaps the list for a sub-page inside the same screen: it hides the list, shows the
     * container, sets the activity title to pageTag and replaces the fragmentPage container with
     * subPage. Any exception from these steps is only printed.
     */
    public static void openSubPage(SettingsMainFragmentV2 fragment, Fragment subPage, Bundle args, String pageTag,
            int pageID) {
        try {
            fragment.currentPageId = pageID;
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.fragmentContainer.setVisibility(View.VISIBLE);
            // Clears views left in the container before the transaction attaches the new
            // sub-page's view.
            fragment.fragmentContainer.removeAllViews();
            if (fragment.activity.titleView != null) {
                fragment.activity.titleView.setText(pageTag);
            }
            FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager()
                    .beginTransaction();
            // The arguments are attached before the commit, so the sub-page can read them when it
            // is created.
            subPage.setArguments(args);
            fragmentTransaction.replace(R.id.fragmentPage, subPage, (String) null);
            // commitAllowingStateLoss does not throw when the commit happens after the activity
            // has saved its state; instead the transaction may be lost if that state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Receives adapter events: selection refreshes all rows, deselection runs the action for a
     * page id, and toggling only records the id for onStart.
     */
    public SettingActionListener itemClickListener = new SettingActionListener() {
        @Override
        public void onItemSelected(int pageId) {
            SettingsMainFragmentV2.this.adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemDeselected(final int pageId) {
            // Nothing is opened once the activity is gone or finishing. The nested switches group
            // ids by hundreds, and any id not listed ends at an inner default that returns without
            // acting. For example, 401 matches no outer case, falls to the second switch and opens
            // the push page with push_page_id 401.
            if (SettingsMainFragmentV2.this.getActivity() != null &&
                    !SettingsMainFragmentV2.this.getActivity().isFinishing()) {
                Bundle args = new Bundle();
                switch (pageId) {
                    case 102:
                        SettingItemAreaFragment fragment = new SettingItemAreaFragment();
                        SettingsMainFragmentV2.openSubPage(SettingsMainFragmentV2.this, fragment, args,
                                "地区", pageId);
                        return;
                    case 301:
                        SettingsDownloadPathFragment settingsDownloadPathFragment =
                                new SettingsDownloadPathFragment();
                        SettingsMainFragmentV2.openSubPage(SettingsMainFragmentV2.this,
                                settingsDownloadPathFragment, args, "下载路径选择", pageId);
                        return;
                    case 302:
                        SettingItemDefinitionFragment settingItemDefinitionFragment =
                                new SettingItemDefinitionFragment();
                        SettingsMainFragmentV2.openSubPage(SettingsMainFragmentV2.this,
                                settingItemDefinitionFragment, args, "默认下载清晰度", pageId);
                        return;
                    case 303:
                        Context downloadCountContext = SettingsMainFragmentV2.this.getActivity();
                        // Navigates by URI instead of opening a sub-page, so currentPageId is left
                        // unchanged.
                        new Nav(downloadCountContext).k("youku://downloadcount");
                        return;
                    default:
                        switch (pageId) {
                            // Unlike 401 and 402, this case passes no push_page_id, so the
                            // sub-page receives an empty bundle.
                            case 400:
                                SettingItemPushTypeSwitchFragment settingItemPushTypeSwitchFragment =
                                        new SettingItemPushTypeSwitchFragment();
                                SettingsMainFragmentV2.openSubPage(SettingsMainFragmentV2.this,
                                        settingItemPushTypeSwitchFragment, args, "消息推送通知", pageId);
                                return;
                            case 401: {
                                SettingItemPushTypeSwitchFragment pushTypeSwitchFragment =
                                        new SettingItemPushTypeSwitchFragment();
                                // 401 and 402 open the same fragment class and differ only in this
                                // argument and in the title.
                                args.putInt("push_page_id", pageId);
                                SettingsMainFragmentV2.openSubPage(SettingsMainFragmentV2.this,
                                        pushTypeSwitchFragment, args, "应用外消息提醒", pageId);
                                return;
                            }
                            case 402: {
                                SettingItemPushTypeSwitchFragment pushTypeSwitchFragment =
                                        new SettingItemPushTypeSwitchFragment();
                                args.putInt("push_page_id", pageId);
                                SettingsMainFragmentV2.openSubPage(SettingsMainFragmentV2.this,
                                        pushTypeSwitchFragment, args, "应用内消息提醒", pageId);
                                return;
                            }
                            default:
                                switch (pageId) {
                                    case 500:
                                        SettingsMainFragmentV2 cacheFragment = SettingsMainFragmentV2.this;
                                        // The success toast is shown before the background task
                                        // runs, so it appears before clearing finishes. The
                                        // broadcast is sent right after scheduling, whatever the
                                        // task's outcome, and only while the fragment is still
                                        // attached to an activity.
                                        if (!cacheFragment.cacheCleaning) {
                                            CacheUtil.showToastRes(R.string.mycenter_setting_cache_success);
                                            TaskScheduler.runTask(TAG, "cleanAppCache", TaskType.CPU,
                                                    Priority.IMMEDIATE, new CacheClearTask(cacheFragment));
                                            Intent cacheClearIntent = new Intent(cacheFragment.cacheClearAction);
                                            if (cacheFragment.getActivity() != null) {
                                                cacheFragment.getActivity().sendBroadcast(cacheClearIntent);
                                            }
                                        }
                                        return;
                                    case 502:
                                        String layer_jump_url = "";
                                        try {
                                            // Any exception while reading this remote key leaves
                                            // the URL empty, which falls through to the in-app
                                            // legal document page.
                                            layer_jump_url = OrangeConfigImpl.a.a("android_usercenter_config",
                                                    "layer_jump_url", "");
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                        // A non-empty configured URL wins: it is navigated to and
                                        // no sub-page is opened.
                                        if (!TextUtils.isEmpty(layer_jump_url)) {
                                            Context ctx = SettingsMainFragmentV2.this.getActivity();
                                            new Nav(ctx).k(layer_jump_url);
                                            return;
                                        }
                                        LawDeclareFragment lawDeclareFragment = new LawDeclareFragment();
                                        SettingsMainFragmentV2.openSubPage(SettingsMainFragmentV2.this,
                                                lawDeclareFragment, args, "法律文件", pageId);
                                        return;
                                    case 505:
                                        SettingItemMorePrivacySettingFragment settingItemMprPrivacySettingFragment =
                                                new SettingItemMorePrivacySettingFragment();
                                        SettingsMainFragmentV2.openSubPage(SettingsMainFragmentV2.this,
                                                settingItemMprPrivacySettingFragment, args, "其他设置", pageId);
                                        return;
                                    case 600:
                                        SettingsMainFragmentV2 settingsMainFragmentV2 =
                                                SettingsMainFragmentV2.this;
                                        Context ctx3 = settingsMainFragmentV2.getActivity();
                                        // The dialog gets a LogoutDialogCallback built around this
                                        // fragment, so its handling comes back to this fragment.
                                        LogoutDialog logoutDialog = new LogoutDialog(ctx3,
                                                R.layout.dialog_logout_layout);
                                        LogoutDialogCallback callback =
                                                new LogoutDialogCallback(settingsMainFragmentV2);
                                        logoutDialog.logoutCallback = callback;
                                        logoutDialog.show();
                                        // The logout event is recorded when the dialog is shown,
                                        // not when logout is confirmed; its vip value is read from
                                        // the dialog after show().
                                        ServiceFacade.utCustomEvent("page_usercenterhome",
                                                2201, "logout", "", "",
                                                MiscUtils.mapOf("spm", "a2h09.8166731.logout.1",
                                                        "vip", logoutDialog.vipType));
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
            }
        }

        @Override
        public void onItemToggled(final int pageId) {
            // Only records the id; the list is not refreshed here, and onStart later decides
            // whether to use it.
            SettingsMainFragmentV2.this.pendingPageId = pageId;
        }
    };

    /**
     * Shorthand used for the section header rows (id 0, uiType 10): no login, arrow or checkbox,
     * and empty arg1 and spm.
     */
    public final SettingItem createSimpleItem(String itemName, int itemID, int uiType, String tips, String nav,
            boolean hasDivide, int divideMarginLeft) {
        return createItem(itemName, itemID, uiType, tips, nav, hasDivide, divideMarginLeft, false, false, false, "",
                "");
    }

    /**
     * Each call creates a new SettingItem with its own Config, so rows never share configuration
     * objects.
     */
    public final SettingItem createItem(String itemName, int itemID, int uiType, String tips, String nav,
            boolean hasDivide, int divideMarginLeft, boolean needLogin, boolean hasRightArrow, boolean hasCheckBox,
            String arg1, String spm) {
        SettingItem settingItem = new SettingItem();
        settingItem.uiType = uiType;
        settingItem.itemID = itemID;
        settingItem.itemName = itemName;
        settingItem.tips = tips;
        settingItem.config = new SettingItem.Config();
        settingItem.config.hasDivide = hasDivide;
        settingItem.config.nav = nav;
        settingItem.config.divideMarginLeft = divideMarginLeft;
        settingItem.config.needLogin = needLogin;
        settingItem.config.hasRightArrow = hasRightArrow;
        settingItem.config.hasCheckBox = hasCheckBox;
        settingItem.config.arg1 = arg1;
        settingItem.config.spm = spm;
        return settingItem;
    }

    /**
     * Logs out through Passport first; requireNonNull throws if there is no session instance,
     * which stops the logout. When attached, it opens the login guide only if the stored
     * "sign_page_personal" string is non-empty, then back-presses to leave this screen. The click
     * event is reported even when detached.
     */
    public final void performLogout() {
        Objects.requireNonNull(UserSession.getInstance());
        Passport.logout();
        if (getActivity() != null) {
            String sign_page_personal =
                    MMKV.mmkvWithID("UCenterDalneLioActivity").decodeString("sign_page_personal");
            if (!TextUtils.isEmpty(sign_page_personal)) {
                Context context = getActivity();
                new Nav(context).k("youku://ucenter_login_guide?isCloseToHome=true");
            }
            getActivity().onBackPressed();
        }
        HashMap<String, String> j3 = MiscUtils.singleMap("spm", "a2h09.8166731.logout.1");
        j3.put("vip", vipState);
        ServiceFacade.utControlClick("page_usercenterhome", "logout", j3);
    }

    /**
     * Registered in onViewCreated for the login and logout actions, so either event rebuilds the
     * whole list.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SettingsMainFragmentV2.this.buildSettingItems();
        }
    };

    /**
     * Builds a fresh list top to bottom on every call: section headers use id 0 and uiType 10, and
     * each row after them is added only if its condition holds. The new list then replaces the
     * adapter's list with a full refresh. Ids 104 and 506 have no case in onItemDeselected, so a
     * deselect event for them does nothing there; these rows carry a URI in their nav field. Id
     * 506 is also shared by several rows.
     */
    public final void buildSettingItems() {
        // Pixel indent for row dividers; most rows use it, while several rows that end a section
        // pass 0 instead.
        int marginLeft = getContext().getResources().getDimensionPixelOffset(R.dimen.setting_item_margin_left);
        ArrayList<SettingItem> list = new ArrayList<>();
        getActivity();
        int modeState = MiveFenManager.currentMode;

        // The row's tips text reflects whether adolescent mode is on at the moment the list is
        // built.
        boolean isAdolescentMode = MiveFenManager.isAdolescentMode(getActivity());

        list.add(createItem("青少年模式", 104, 12, isAdolescentMode ? "已开启" : "未开启",
                "youku://adolescent/setting",
                true, 0, false,
                true, false,
                "child", "a2h09.12237481.child.1"));

        // 账号
        list.add(createSimpleItem("账号", 0, 10, "", "", true, 0));
        list.add(createItem("个人资料", 100, 12, "", "youku://usercenter/openPersonalInfo", true, marginLeft, true,
                false, false, "account", "a2h09.12237481.account.profile"));

        // Catching Throwable covers errors from Passport as well as exceptions. If the
        // security-center URL throws, that row is skipped and the Touch ID flag stays false.
        boolean showTouchIdSetting = false;
        try {
            list.add(createItem("账号安全中心", 101, 12, "立即绑定手机, 盗号从此远离", Passport.getSecurityCenterUrl(),
                    true, 0, true, true, false, "account", "a2h09.12237481.account.safe"));
            showTouchIdSetting = Passport.isLogin() && Passport.isFingerprintEnabled();
        } catch (Throwable th) {
            th.printStackTrace();
        }

        if (showTouchIdSetting) {
            list.add(createItem("使用Touch ID登录", 103, 12, "", "", true, 0, true,
                    false, true, "account", "a2h09.12237481.account.touchid"));
        }

        // When the debug flag hides display settings, the whole display section is left out,
        // header included.
        if (!DebugConfig.isDisplaySettingHidden()) {
            // 显示/模式
            boolean showDarkMode = RemoteConfig.isDarkModeSupported();
            // Font size is offered only when font scaling is enabled, the context is not in elder
            // mode and the device is not a foldable screen.
            boolean showFontSizeMode = FontModeManager.Holder.INSTANCE.isFontScaleEnabled()
                    && !ServiceFacade.isElderModeInContext(getContext())
                    && !DeviceUtils.isFoldScreen();
            // The header is added only if at least one row of this section will follow it.
            if (showDarkMode || showFontSizeMode) {
                list.add(createSimpleItem("显示/模式", 0, 10, "", "", true, 0));
            }
            if (showFontSizeMode) {
                list.add(createItem("字体大小", 506, 12, "", "youku://fontscale", true,
                        marginLeft, false, true, false, "fontscale",
                        "a2h09.12237481.fontscale.1"));
            } else {
                // 重设超大字体为1.0（正常效果）
                LoginHelper.putFloat("sp_font_scale", "sp_font_set", 1.0f);
            }

            if (!EnvConfig.isElderModeDisabled())
                list.add(createItem("长辈模式", 506, 12, "", "youku://eldermode/pop", true, marginLeft,
                        false, true, false, "elder", "a2h09.12237481.elder.1"));
            list.add(createItem("青少年守护", 506, 12, "", "youku://adolescent/setting",
                    true, marginLeft,
                    false, true, false, "elder", "a2h09.12237481.adolescent.1"));
            createItem("儿童守护", 506, 12, "", "youku://child/home", true, marginLeft,
                    false, true, false, "elder", "a2h09.12237481.child.1");
            if (showDarkMode)
                list.add(createItem("深色模式", 105, 12, RemoteConfig.getDarkModeTips(), "youku://darkmode",
                        true, 0, false, true,
                        false, "darkmode", "a2h09.12237481.darkmode.1"));
        }

        // 播放
        list.add(createSimpleItem("播放", 0, 10, "", "", true, 0));
        list.add(createItem("跳过片头片尾", 200, 12, "", "", true, marginLeft, false,
                false, true, "play", "a2h09.12237481.play.skip"));
        // The network name is read at build time and becomes part of the label.
        list.add(createItem("允许非" + app.platform.api.network.TaskScheduler.getNetworkName() + "自动播放", 204, 12, "", "", true, marginLeft,
                false, false, true, "play", "a2h09.12237481.autoplay.nonwifi"));
        if (FreeFlowConfig.toastSwitchEnabled) {
            list.add(createItem("允许非" + app.platform.api.network.TaskScheduler.getNetworkName() + "流量消耗提示", 205, 12, "", "",
                    true, marginLeft, false, false, true, "play",
                    "a2h09.12237481.autoplay.show_toast"));
        }
        // The auto picture-in-picture row appears only when this stored flag is true (default
        // false); its subtitle comes from a stored string that falls back to a default.
        boolean enable_bg_auto_pip_can_show_config =
                LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_can_show", false);
        if (enable_bg_auto_pip_can_show_config) {
            list.add(createItem("自动小窗播放", 206, 15,
                    LoginHelper.getString("pref_key_auto_pip_text",
                            "auto_pip_text_open", "仅对会员切换应用时生效"), "",
                    true, 0, false, false, true, "play", ""));
        }

        // Both conditions are needed: the experiment bucket for key "2016" must equal the literal
        // "4941", and the remote switch must be "1", which is its default. A missing bucket gives
        // null, so the equals check fails; a non-String value would make the cast throw.
        boolean backPlayTarget =
                "4941".equals((String) ConfigCenter.instance.buckets.get("2016"));
        boolean backPlayLocal =
                "1".equals(RemoteConfig.getConfig("player_back_play", "is_open_back_play",
                        "1"));
        if (backPlayTarget && backPlayLocal) {
            String backPlayTitle = RemoteConfig.getConfig("player_back_play", "setting_title", "后台自动播放");
            String backPlaySubTitle = RemoteConfig.getConfig("player_back_play",
                    "setting_subtitle", "锁屏的时候后台自动播放音频");
            // The user's stored choice is used, and when none is stored, the remote default-state
            // config decides: "1" gives true, and the default "0" gives false. A stored true
            // produces the spm suffix "open".
            boolean backPlayBooleanValue =
                    LoginHelper.getBoolean("player_back_play", "is_open_back_play",
                            "1".equals(RemoteConfig.getConfig("player_back_play",
                                    "setting_default_state", "0")));
            list.add(createItem(backPlayTitle, 207, 15, backPlaySubTitle, "", true, 0,
                    false, false, true, "backplay",
                    "a2h09.12237481.backplay." + (backPlayBooleanValue ? "open" : "close")));
        }

        // The download section, header included, exists only when the download module is
        // available.
        if (TaskScheduler.isModuleAvailable("DOWNLOAD_SDK")) {
            // 下载
            list.add(createSimpleItem("下载", 0, 10, "", "", true, 0));
            list.add(createItem("允许流量下载", 300, 12, "", "", true, marginLeft, false, false, true, "download", "a2h09.12237481.download.wifi"));
            list.add(createItem("下载文件路径选择", 301, 12, "", "", true, marginLeft, false, true, false, "download", "a2h09.12237481.download.route"));
            list.add(createItem("默认下载清晰度", 302, 12, "", "", true, marginLeft, false, true, false, "download", "a2h09.12237481.download.definition"));
            list.add(createItem("默认下载个数", 303, 12, "", "", true, marginLeft, false, true, false, "download", "a2h09.12237481.download.meanwhile"));
            list.add(createItem("下载完成提示音", 304, 12, "", "", true, 0, false,
                    false, true, "download", "a2h09.12237481.download.prompt"));
        }
        if (TaskScheduler.isModuleAvailable("PUSH")) {
            // 消息
            list.add(createSimpleItem("消息", 0, 10, "", "", true, 0));
            // The spm suffix records whether notifications are enabled: "push-more" when they are,
            // "push-switch" when they are not.
            boolean enablePush = PushManager.isNotificationEnabled(getContext());
            list.add(createItem("应用外消息推送", 401, 12, "", "", true, marginLeft, true,
                    true, false, "message",
                    MiscUtils.concat("a2h09.12237481.message.",
                            enablePush ? "push-more" : "push-switch")));
            list.add(createItem("应用内消息推送", 402, 12, "", "",
                    true, 0, false, true, false, "message",
                    "a2h09.12237481.message.pushnext"));
        }

        // 其他
        list.add(createSimpleItem("其他", 0, 10, "", "", true, 0));
        list.add(createItem("清除应用缓存", 500, 12, "", "", true, marginLeft, false, false, false, "others",
                "a2h09.12237481.others.clean"));
        if (TaskScheduler.isModuleAvailable("MINIAPP")) {
            list.add(createItem("在淘票票展示预约记录", 504, 14, "影片上映可购票后会通知提醒您", "", true, marginLeft,
                    false, false, false, "others", "a2h09.12237481.movie.1"));
        }
        // The privacy URL is chosen by whether the environment is pre-release.
        list.add(createItem("隐私设置", 501, 12, "", EnvConfig.isPreRelease() ?
                        "https://market-pre.example/app/dsp_orange_shield_front/privacy-center-h5/index.html" :
                        "https://market.example/app/dsp_orange_shield_front/privacy-center-h5/index.html",
                true, marginLeft, false, true,
                false, "others", "a2h09.12237481.others.privacy"));

        // 当前网络环境
        final String ipsetProp = UrlEncoder.encoding;
        // The network environment row appears only when network info visibility is on.
        if (NetworkUtils.isNetworkInfoVisible())
            list.add(createItem("当前网络环境", 700, 12, "", "", true, marginLeft, false, false, false, "others", "a2h09.12237481.others.ip"));

        list.add(createItem("其他设置", 505, 12, "", "", true, marginLeft, false, true, false, "others", "a2h09.12237481.others.legal"));
        list.add(createItem("关于", 507, 12, "", "youku://usercenter/openSettingAbout", true, marginLeft, false, true, false, "others", "a2h09.12237481.others.about"));

        // The update row is hidden only when appId is non-empty and DLNA is enabled at the same
        // time; its tips text depends on the install-update debug mode.
        if (TextUtils.isEmpty(AdAppConfig.appId) || !DlnaUtils.isEnabled()) {
            list.add(createItem("检查更新", 503, 12, DebugConfig.isInstallUpdateMode() ? "下载并安装更新" : "立即更新", "", true, 0, false, false, false, "others", "a2h09.12237481.others.app"));
        }

        // The logout row, the only uiType 13 row, appears only while logged in.
        if (Passport.isLogin()) {
            list.add(createItem("退出登录", 600, 13, "", "", true, marginLeft, false, true, false, "", ""));
        }

        // Both fields end up pointing to the same list instance, and notifyDataSetChanged redraws
        // every row.
        settingItems = list;
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK; only that result for request code 10001 leads to logout.
        if (resultCode == -1 && 10001 == requestCode) {
            performLogout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance overwrites the static reference, so refreshIfAlive reaches only the
        // newest one.
        instance = new WeakReference<>(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is absent, which leaves the layout listener
            // uninstalled.
            showItemId = arguments.getInt("show_item_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_main_v2, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Undoes the registration made on the activity in onViewCreated; the activity field is
            // cleared afterwards.
            getActivity().unregisterReceiver(loginReceiver);
        }
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        int currentPendingPageId = 0;
        // currentPageId takes precedence. pendingPageId is cleared only when it is the one used;
        // for example, with currentPageId 0 and pendingPageId 300, 300 is used and pendingPageId
        // becomes 0.
        if (currentPageId != 0) {
            currentPendingPageId = currentPageId;
        } else if (pendingPageId != 0) {
            currentPendingPageId = pendingPageId;
            pendingPageId = 0;
        }
        if (currentPendingPageId != 0) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
        if (currentPendingPageId != 400) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host activity to be a SettingsActivity; openSubPage relies on this
        // field for its titleView.
        activity = (SettingsActivity) getActivity();
        recyclerView = view.findViewById(R.id.setting_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the listener, so row events reach itemClickListener.
        adapter = new SettingItemAdapter(itemClickListener, getActivity());
        recyclerView.setAdapter(adapter);
        fragmentContainer = view.findViewById(R.id.fragmentPage);
        // The build must come after the adapter is created, since it writes adapter.items.
        buildSettingItems();
        AppVerUpgradeManager.getInstance().checkVersionUpgrade(null, getActivity(), false);
        // The listener is added only for a requested item and runs once the RecyclerView has been
        // laid out.
        if (showItemId > 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ItemClickOnLayoutListener(this));
        }
        // The receiver is registered on the activity, which is the same object onDestroy
        // unregisters it from.
        IntentFilter loginFilters = MiscUtils.newIntentFilter("com.youku.action.LOGIN", "com.youku.action.LOGOUT");
        activity.registerReceiver(loginReceiver, loginFilters);
        // Resetting currentPageId means a freshly created view starts with the list rather than a
        // sub-page id.
        currentPageId = 0;
    }
}
