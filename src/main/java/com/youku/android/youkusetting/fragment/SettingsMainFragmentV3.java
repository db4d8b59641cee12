/*
 * Backs the main settings screen. buildSettingItems rebuilds the full list of grouped rows into a
 * ContainerItemAdapter, and runs again whenever a login or logout broadcast arrives. A row tap
 * reaches itemClickListener with the row's item id. That callback either navigates away, runs an
 * action such as cache clearing or logout, or calls openSubPage. openSubPage hides the
 * RecyclerView and swaps a fragment into the container view, with currentPageId recording which
 * sub page is open until showMainList restores the list. onViewCreated must run before any of
 * this, because it creates the adapter, the views and the receiver registration that the other
 * methods use.
 */
package com.youku.android.youkusetting.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.passport.user.session.UserSession;
import core.module.ad.AdAppConfig;
import core.module.dlna.engine.util.DlnaUtils;
import c.q0.j4.adolescent.MiveFenManager;
import app.core.net.util.NetworkUtils;
import app.player.cellular.config.FreeFlowConfig;
import youku.player.util.PlayerUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import youku.settings.adapter.ContainerItemAdapter;
import youku.settings.callback.SettingActionListener;
import app.settings.listener.CacheClearTaskV3;
import app.settings.listener.LogoutCallback;
import app.settings.listener.SettingsLayoutListener;
import download.cache.CacheUtil;
import download.cache.MarginAdjuster;
import app.common.helpers.MiscUtils;
import app.common.util.UrlEncoder;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;

import com.alibaba.responsive.fold.FoldDeviceInfo;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.tencent.mmkv.MMKV;
import com.youku.android.youkusetting.activity.SettingsActivity;
import com.youku.android.youkusetting.entity.SettingContainerItem;
import com.youku.android.youkusetting.entity.SettingItem;
import com.youku.android.youkusetting.manager.AppVerUpgradeManager;
import com.youku.android.youkusetting.widget.LogoutDialog;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.modeconfig.FontModeManager;
import com.youku.responsive.page.ResponsiveFragment;
import com.youku.service.push.utils.PushManager;
import com.youku.usercenter.passport.api.Passport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SettingsMainFragmentV3 extends ResponsiveFragment {
	/**
	 * Reset to the newest fragment in onCreate; the weak reference lets other code reach the
	 * current screen without keeping a destroyed fragment alive.
	 */
	public static WeakReference<SettingsMainFragmentV3> instance = new WeakReference<>(null);
	public LinearLayout fragmentContainer;
	/**
	 * Zero while the main list is showing; otherwise it is the item id of the open sub page, set
	 * by openSubPage and cleared by showMainList.
	 */
	public int currentPageId = 0;
	/**
	 * Written by onItemToggled and read once by onStart, which resets it to zero, but only while
	 * no sub page is open.
	 */
	public int pendingPageId = 0;
	public ContainerItemAdapter settingsAdapter;
	public SettingsActivity settingsActivity;
	/**
	 * While true, a tap on the clear-cache row (item 500) does nothing at all.
	 */
	public boolean cacheBusy;
	public List<SettingContainerItem> settingItems;
	public RecyclerView settingsRecyclerView;
	public String vipLevel;
	/**
	 * Action of the broadcast sent after a cache clear is started.
	 */
	public String cacheClearAction = "com.youku.action.CACHE.CLEAR";
	/**
	 * Read from the "show_item_id" argument, where an absent key gives 0; only a positive value
	 * attaches SettingsLayoutListener after the list is laid out.
	 */
	public int showItemId = 0;

	/**
	 * Receives the item ids assigned in buildSettingItems, so every id tested here must match an
	 * id given to a row there.
	 */
	public SettingActionListener itemClickListener = new SettingActionListener() {
		@Override
		public void onItemDeselected(int pageID) {
			// Taps that arrive while the host is gone or finishing are dropped, because every
			// branch needs the activity.
			if (SettingsMainFragmentV3.this.getActivity() == null || SettingsMainFragmentV3.this.getActivity().isFinishing()) {
				return;
			}
			Bundle bundle = new Bundle();
			// The nested checks handle 102, 500, 502, 505 and 600 first, then the switches handle
			// 301 to 303 and 400 to 402; any other id, such as 104 or 507, falls to a default that
			// does nothing here.
			if (pageID != 102) {
				if (pageID != 500) {
					if (pageID != 502) {
						if (pageID != 505) {
							if (pageID != 600) {
								switch (pageID) {
									case 301:
										openSubPage(SettingsMainFragmentV3.this, new SettingsDownloadPathFragment(), bundle, "下载路径选择", pageID);
										return;
									case 302:
										openSubPage(SettingsMainFragmentV3.this, new SettingItemDefinitionFragment(), bundle, "默认下载清晰度", pageID);
										return;
									case 303:
										FragmentActivity activity = SettingsMainFragmentV3.this.getActivity();
                                        // Row 303 opens a separate screen rather than a sub page,
                                        // so currentPageId stays 0.
                                        new Nav(activity).k("youku://downloadcount");
										return;
									default:
										switch (pageID) {
											case 400:
												openSubPage(SettingsMainFragmentV3.this, new SettingItemPushTypeSwitchFragment(), bundle, "消息推送通知", pageID);
												return;
											case 401:
												SettingItemPushTypeSwitchFragment settingItemPushTypeSwitchFragment = new SettingItemPushTypeSwitchFragment();
												// Rows 401 and 402 share one fragment class; the
												// "push_page_id" argument tells it which of the two
												// it is showing, while row 400 passes no id.
												bundle.putInt("push_page_id", pageID);
												openSubPage(SettingsMainFragmentV3.this, settingItemPushTypeSwitchFragment, bundle, "应用外消息提醒", pageID);
												return;
											case 402:
												SettingItemPushTypeSwitchFragment settingItemPushTypeSwitchFragment2 = new SettingItemPushTypeSwitchFragment();
												bundle.putInt("push_page_id", pageID);
												openSubPage(SettingsMainFragmentV3.this, settingItemPushTypeSwitchFragment2, bundle, "应用内消息提醒", pageID);
												return;
											default:
												return;
										}
								}
							} else {
								// Row 600 only opens the confirmation dialog; the actual sign-out
								// happens later in onLogoutResult.
								logout();
							}
						} else {
							openSubPage(SettingsMainFragmentV3.this, new SettingItemMorePrivacySettingFragment(), bundle, "其他设置", pageID);
						}
					} else {
						onLayerJumpUrl();
					}
				} else if (!SettingsMainFragmentV3.this.cacheBusy) {
					// The toast is shown before the work starts, and the task runs on the
					// scheduler's CPU pool at immediate priority, so the tap returns at once.
					CacheUtil.showToastRes(R.string.i18n_setting_other_clear_tips);
					// Submitted under the same group name that the static initializer registers.
					TaskScheduler.submit("SettingsMainFragmentV2", "cleanAppCache", TaskType.CPU, Priority.IMMEDIATE, new CacheClearTaskV3(SettingsMainFragmentV3.this));
					Intent intent = new Intent(SettingsMainFragmentV3.this.cacheClearAction);
					if (SettingsMainFragmentV3.this.getActivity() != null) {
						// Other components that listen for cacheClearAction learn of the clear;
						// the broadcast is skipped only if the activity has gone.
						SettingsMainFragmentV3.this.getActivity().sendBroadcast(intent);
					}
				}
			} else {
				openSubPage(SettingsMainFragmentV3.this, new SettingItemAreaFragment(), bundle, "地区", pageID);
			}
		}

		@Override
		public void onItemSelected(int pageID) {
			// Redraws every row so that a change made through one row shows up in the whole list.
			SettingsMainFragmentV3.this.settingsAdapter.notifyDataSetChanged();
		}

		@Override
		public void onItemToggled(int pageID) {
			// Stored for onStart rather than refreshed now, since the list may be hidden behind a
			// sub page at this point.
			SettingsMainFragmentV3.this.pendingPageId = pageID;
		}
	};
	public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("push_login", "loginReceiver Passport.isLogin:" + Passport.isLogin());
			// Login state changes which rows exist (for example the fingerprint row needs a
			// signed-in user), so the whole list is rebuilt instead of redrawn.
			SettingsMainFragmentV3.this.buildSettingItems();
		}
	};

	static {
		// Runs once per class load, before any instance can submit the cache-clear task to this
		// group.
		TaskScheduler.registerGroup("SettingsMainFragmentV2", 1);
	}

	public final void onLogoutResult() {
		// Throws NullPointerException before signing out if no session object exists, so the later
		// steps never run in that case.
		Objects.requireNonNull(UserSession.getInstance());
		Passport.logout();
		if (getActivity() != null) {
			// The login guide is opened only when the stored "sign_page_personal" value is
			// non-empty; in every case the screen is then closed with a back press.
			if (!TextUtils.isEmpty(MMKV.w("UCenterDalneLioActivity").k("sign_page_personal"))) {
				FragmentActivity activity = getActivity();
                new Nav(activity).k("youku://ucenter_login_guide?isCloseToHome=true");
			}
			getActivity().onBackPressed();
		}
		// The click is tracked even when the activity is already gone, using the current vipLevel
		// value.
		HashMap<String, String> trackParams = MiscUtils.buildTrackMap("spm", "a2h09.8166731.logout.1");
		trackParams.put("vip", this.vipLevel);
		ServiceFacade.utControlClick("page_usercenterhome", "logout", trackParams);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; only request code 10001 with a successful result completes the
		// logout.
		if (resultCode == -1 && 10001 == requestCode) {
			onLogoutResult();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Margins depend on the current window size, so they are applied again after every
		// configuration change.
		MarginAdjuster.applyMargins(this.settingsActivity, this.settingsRecyclerView);
		try {
			// Only fold layouts redraw the rows; any error during this check is printed and
			// ignored.
			if (DisplayUtils.isFoldLayout(getActivity()) && this.settingsAdapter != null) {
				this.settingsAdapter.notifyDataSetChanged();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Written on every creation, so after a recreate the reference points at the new fragment.
		instance = new WeakReference<>(this);
		Bundle bundle = getArguments();
		if (bundle != null) {
			this.showItemId = bundle.getInt("show_item_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_main_v3, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getActivity() != null) {
			// Pairs with the registration in onViewCreated, which used the same activity through
			// settingsActivity.
			getActivity().unregisterReceiver(this.loginReceiver);
		}
		// Dropped so that the destroyed activity is not held through this field.
		this.settingsActivity = null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onFoldStatusChanged(FoldDeviceInfo deviceInfo) {
		Log.e("SettingsMainFragmentV3"," onFoldStatusChanged");
	}

	@Override
	public void onStart() {
		super.onStart();
		// An open sub page takes priority; only when currentPageId is 0 is the pending toggle id
		// used and then cleared so it is applied once.
		int configChanged = currentPageId;
		if (configChanged == 0) {
			 configChanged = this.pendingPageId;
			if (configChanged != 0) {
				this.pendingPageId = 0;
			}else {
				 configChanged = 0;
			}
		}
		// Trace: id 0 skips this refresh but runs the next one, id 400 runs only this one, and any
		// other id runs both, so at least one refresh always happens.
		if (configChanged != 0) {
			refreshAdapter();
		}
		if (configChanged != 400) {
			refreshAdapter();
		}
	}

	public void showMainList() {
		// Does nothing while the main list is already showing.
		if (this.currentPageId != 0) {
			if (this.currentPageId != 0) {
				refreshAdapter();
			}
			this.currentPageId = 0;
			this.settingsActivity.setTitleText(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting));
			this.fragmentContainer.setVisibility(View.GONE);
			// Views left by the sub page are removed, and the list becomes visible again under the
			// default title.
			this.fragmentContainer.removeAllViews();
			this.settingsRecyclerView.setVisibility(View.VISIBLE);
		}
	}

	public final void refreshAdapter() {
		// Marks every existing position as changed without resetting the adapter; rows added or
		// removed since the last rebuild need buildSettingItems instead.
		this.settingsAdapter.notifyItemRangeChanged(0, this.settingsAdapter.getItemCount());
	}

	public final SettingItem createSettingItem(String title, int itemID, int contentType, String content, String nav, int marginLeft, boolean isLogin, boolean isArrow, boolean isSwitch, String arg1, String spm) {
		SettingItem newItem = new SettingItem();
		newItem.uiType = contentType;
		newItem.itemID = itemID;
		newItem.itemName = title;
		newItem.tips = content;
		newItem.config = new SettingItem.Config();
		// Every row is built with hasDivide false; dividers are described only by
		// divideMarginLeft.
		newItem.config.hasDivide = false;
		newItem.config.nav = nav;
		newItem.config.divideMarginLeft = marginLeft;
		newItem.config.needLogin = isLogin;
		newItem.config.hasRightArrow = isArrow;
		newItem.config.hasCheckBox = isSwitch;
		newItem.config.arg1 = arg1;
		newItem.config.spm = spm;
		return newItem;
	}

	public final SettingItem createHeaderItem(String text, int textColor, int uiType, String content, String nav, boolean isBold, int marginLeft) {
		// Header rows go through createSettingItem: the second argument becomes the item id (every
		// caller passes 0), and the row never needs login, shows no arrow or switch, and has empty
		// arg1 and spm.
		return createSettingItem(text, textColor, uiType, content, nav, marginLeft, false, false, false, "", "");
	}

	public final void buildSettingItems() {
		// Inset used by most rows; rows built with 0 instead get no inset.
		int marginLeft = getContext().getResources().getDimensionPixelOffset(R.dimen.setting_item_margin_left);
		// Each SettingContainerItem is one group, and the order of adds here is the order on
		// screen.
		List<SettingContainerItem> itemList = new ArrayList<>();
		SettingContainerItem adolescent = new SettingContainerItem(508);
		getActivity();
		int modeState = MiveFenManager.currentMode;
		// Both branches build the same row, item 104; only the status text differs with the
		// current mode.
		if (MiveFenManager.isAdolescentMode(getActivity())) {
			adolescent.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_young), 104, 12, CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_young_open), "youku://adolescent/setting", 0, false, true, false, "child", "a2h09.12237481.child.1"));
		} else {
			adolescent.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_young), 104, 12, CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_young_close), "youku://adolescent/setting", 0, false, true, false, "child", "a2h09.12237481.child.1"));
		}
		itemList.add(adolescent);
		SettingContainerItem account = new SettingContainerItem(517);
		account.add(createHeaderItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_accout), 0, 10, "", "", true, 0));
		itemList.add(account);
		SettingContainerItem accountSafe = new SettingContainerItem(509);
		boolean isShowFingerprint = false;
		try {
			// If the account-safe URL or either Passport check throws, the error is printed: the
			// safe row may be missing, the fingerprint row is skipped, and the group is still
			// added.
			accountSafe.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_accout_safe), 101, 12, CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_accout_safe_tips), Passport.getAccountSafeUrl(), 0, true, true, false, "account", "a2h09.12237481.account.safe"));
			if (Passport.isLogin() && Passport.isFingerprintEnabled()) {
				isShowFingerprint = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (isShowFingerprint) {
			accountSafe.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_accout_safe_touch_id), 103, 12, "", "", 0, true, false, true, "account", "a2h09.12237481.account.touchid"));
		}
		itemList.add(accountSafe);
		SettingContainerItem screenDisplay = new SettingContainerItem(517);
		boolean isDarkModeEnabled = RemoteConfig.isDarkModeSupported();
		// Font size is offered only when font scaling is enabled, elder mode is off and the device
		// is not foldable.
		boolean isShowFontMode = FontModeManager.Holder.INSTANCE.isFontScaleEnabled() && !ServiceFacade.isElderModeInContext(getContext()) && !DeviceUtils.isFoldDevice();
		// The display header appears when either display row will be shown.
		if (isDarkModeEnabled || isShowFontMode) {
			screenDisplay.add(createHeaderItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_display), 0, 10, "", "", true, 0));
			itemList.add(screenDisplay);
		}
		// This group is added even when both of its rows are skipped, in which case it is empty.
		SettingContainerItem display = new SettingContainerItem(510);
		if (isShowFontMode) {
			display.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_font_size), 506, 12, "", "youku://fontscale", marginLeft, false, true, false, "fontscale", "a2h09.12237481.fontscale.1"));
		} else {
			// When the font row is hidden, the saved font scale is reset to 1.0 so no old scale
			// stays applied.
			LoginHelper.putFloat("sp_font_scale", "sp_font_set", 1.0f);
		}
		if (isDarkModeEnabled) {
			display.add(createSettingItem("深色模式", 105, 12, RemoteConfig.getDarkModeTips(), "youku://darkmode", 0, false, true, false, "darkmode", "a2h09.12237481.darkmode.1"));
		}
		itemList.add(display);
		SettingContainerItem playCfgHeader = new SettingContainerItem(517);
		playCfgHeader.add(createHeaderItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_font_play), 0, 10, "", "", true, 0));
		itemList.add(playCfgHeader);
		SettingContainerItem playCfg = new SettingContainerItem(511);
		SettingItem playSkip = createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_play_skip), 200, 12, "", "", marginLeft, false, false, true, "play", "a2h09.12237481.play.skip");
		boolean supportSmallPlayer = true;
		// Hidden while the remote player is supported but not ready
		if (PlayerUtils.isPlayerRemoteSupported() && (!PlayerUtils.isPlayerRemoteSupported() || !PlayerUtils.isPlayerSoReady())) {
			supportSmallPlayer = false;
		}
		// supportSmallPlayer also gates the background-play row further down.
		if (supportSmallPlayer) {
			playCfg.add(playSkip);
		}
		String desc = CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_play_non_wifi_auto);
		SettingItem nonWifiAutoItem = createSettingItem(desc, 204, 12, "", "", marginLeft, false, false, true, "play", "a2h09.12237481.autoplay.nonwifi");
		playCfg.add(nonWifiAutoItem);
		// Row 205 depends on a static flag read at build time, so a change shows only after the
		// next rebuild.
		if (FreeFlowConfig.toastSwitchEnabled) {
			SettingItem showToastItem = createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_play_non_wifi_tip_toast), 205, 12, "", "", marginLeft, false, false, true, "play", "a2h09.12237481.autoplay.show_toast");
			playCfg.add(showToastItem);
		}
		// Row 206 uses ui type 15, which carries the subtitle text, and has an empty spm.
		if (LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_can_show", false)) {
			String autoPipSubtitle = CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_play_auto_pip_play_subtitle);
			SettingItem autoPipItem = createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_play_auto_pip_play), 206, 15, autoPipSubtitle, "", 0, false, false, true, "play", "");
			playCfg.add(autoPipItem);
		}
		// A missing remote value defaults to "1", so background play is offered unless it is
		// explicitly configured off.
		boolean isOpenBackPlayConfig = "1".equals(RemoteConfig.getConfigValue("player_back_play", "is_open_back_play", "1"));
		// Debug builds never show the background-play row.
		if (supportSmallPlayer && !DebugConfig.isDebugMode() && isOpenBackPlayConfig) {
			String backPlayItemText = CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_play_back_play);
			String backPlayItemContent = CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_play_back_play_subtitle);
			// A saved user choice wins; with none saved, the remote "setting_default_state"
			// decides, and its default "0" means off.
			boolean isBackPlaySwitchHasCheck = LoginHelper.getBoolean("player_back_play", "is_open_back_play", "1".equals(RemoteConfig.getConfigValue("player_back_play", "setting_default_state", "0")));
			StringBuilder backPlaySpmBuilder = new StringBuilder();
			backPlaySpmBuilder.append("a2h09.12237481.backplay.");
			// The spm suffix follows the current switch state; for example, a saved true gives
			// "a2h09.12237481.backplay.open".
			if (isBackPlaySwitchHasCheck) {
				desc = "open";
			} else {
				desc = "close";
			}
			backPlaySpmBuilder.append(desc);
			SettingItem autoPipItem2 = createSettingItem(backPlayItemText, 207, 15, backPlayItemContent, "", 0, false, false, true, "backplay", backPlaySpmBuilder.toString());
			playCfg.add(autoPipItem2);
		}
		itemList.add(playCfg);
		// The download header and its five rows appear only when the download module is present.
		if (TaskScheduler.isModuleAvailable("DOWNLOAD_SDK")) {
			SettingContainerItem downloadHeader = new SettingContainerItem(517);
			SettingContainerItem downloadHeader2 = downloadHeader;
			downloadHeader2.add(createHeaderItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_download), 0, 10, "", "", true, 0));
			itemList.add(downloadHeader);
			SettingContainerItem download = new SettingContainerItem(512);
			download.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_download_wifi), 300, 12, "", "", marginLeft, false, false, true, "download", "a2h09.12237481.download.wifi"));
			download.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_download_path), 301, 12, "", "", marginLeft, false, true, false, "download", "a2h09.12237481.download.route"));
			download.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_download_definition), 302, 12, "", "", marginLeft, false, true, false, "download", "a2h09.12237481.download.definition"));
			download.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_download_size), 303, 12, "", "", marginLeft, false, true, false, "download", "a2h09.12237481.download.meanwhile"));
			// The last row of this group is built with margin 0.
			download.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_download_done), 304, 12, "", "", 0, false, false, true, "download", "a2h09.12237481.download.prompt"));
			itemList.add(download);
		}
		// The message header and its rows appear only when the push module is present.
		if (TaskScheduler.isModuleAvailable("PUSH")) {
			SettingContainerItem message = new SettingContainerItem(517);
			SettingContainerItem message2 = message;
			message2.add(createHeaderItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_message), 0, 10, "", "", true, 0));
			itemList.add(message);
			SettingContainerItem push = new SettingContainerItem(513);
			// The value holds whether system notifications are enabled, not a login check; it only
			// chooses the spm suffix for row 401.
			boolean needLogin = PushManager.isNotificationEnabled(getContext());
			StringBuilder pushSpmBuilder = new StringBuilder();
			pushSpmBuilder.append("a2h09.12237481.message.");
			// Enabled notifications give "push-more", disabled give "push-switch";
			// MiscUtils.buildSpm joins this suffix to the prefix.
			if (needLogin) {
				desc = "push-more";
			} else {
				desc = "push-switch";
			}
			// Row 401 is the only push row marked as needing login.
			push.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_message_push_external), 401, 12, "", "", marginLeft, true, true, false, "message", MiscUtils.buildSpm(pushSpmBuilder.toString(), desc)));
			push.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_message_push_internal), 402, 12, "", "", 0, false, true, false, "message", "a2h09.12237481.message.pushnext"));
			itemList.add(push);
		}
		SettingContainerItem otherHeader = new SettingContainerItem(517);
		SettingContainerItem otherHeader2 = otherHeader;
		otherHeader2.add(createHeaderItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_other), 0, 10, "", "", true, 0));
		itemList.add(otherHeader);
		SettingContainerItem others = new SettingContainerItem(514);
		// Row 500 has no nav or arrow; its action is handled entirely in onItemDeselected.
		others.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_other_clear), 500, 12, "", "", marginLeft, false, false, false, "others", "a2h09.12237481.others.clean"));
		String mPrivacyNav = "youku://honorhttps?menu=0&url=https://market.m.taobao.com/app/dsp_orange_shield_front/privacy-center-h5/index.html";
		// Pre-release environments use a different privacy-center address for row 501.
		if (app.env.EnvConfig.isPreRelease()) {
			mPrivacyNav = "youku://honorhttps?menu=0&url=https://market.wapa.taobao.com/app/dsp_orange_shield_front/privacy-center-h5/index.html";
		}
		others.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_other_sdk), 501, 12, "", mPrivacyNav, marginLeft, false, true, false, "others", "a2h09.12237481.others.privacy"));
		String appFlavor = UrlEncoder.encoding;
		// Row 700 is added only when network info may be shown.
		if (NetworkUtils.isNetworkInfoVisible()) {
			others.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_other_for_ip), 700, 12, "", "", marginLeft, false, false, false, "others", "a2h09.12237481.others.ip"));
		}
		others.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_other_for_privacy), 505, 12, "", "", marginLeft, false, true, false, "others", "a2h09.12237481.others.legal"));
		others.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_other_about), 507, 12, "", "youku://usercenter/openSettingAbout", marginLeft, false, true, false, "others", "a2h09.12237481.others.about"));
		// The version-check row appears when no ad app id is set or DLNA is disabled; its status
		// text depends on the debug flag.
		if (TextUtils.isEmpty(AdAppConfig.appId) || !DlnaUtils.isEnabled()) {
			String checkVersionContent;
			if (DebugConfig.isDebugMode()) {
				checkVersionContent = CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_other_check_ver_download);
			} else {
				checkVersionContent = CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_other_check_ver_update);
			}
			others.add(createSettingItem(CacheUtil.getStringSafe(getActivity(), R.string.i18n_setting_other_check_ver), 503, 12, checkVersionContent, "", 0, false, false, false, "others", "a2h09.12237481.others.app"));
		}
		itemList.add(others);
		// The logout row (ContainerItemAdapter's 516, shown while signed in) taps as item 600.
		itemList.add(new SettingContainerItem(516));
		// The adapter receives the new list by reference, and notifyDataSetChanged then redraws
		// everything, because the row count can change between builds.
		this.settingItems = itemList;
		this.settingsAdapter.items = this.settingItems;
		this.settingsAdapter.notifyDataSetChanged();
	}

	public static void openSubPage(SettingsMainFragmentV3 mainFragment, Fragment fragment, Bundle bundle, String title, int pageId) {
		try {
			// Set first, so currentPageId already names the page even if a later step throws.
			mainFragment.currentPageId = pageId;
			mainFragment.settingsRecyclerView.setVisibility(View.GONE);
			mainFragment.fragmentContainer.setVisibility(View.VISIBLE);
			// The list is hidden and the container cleared before the new fragment is added, so
			// only one page is visible at a time.
			mainFragment.fragmentContainer.removeAllViews();
			TextView titleView = mainFragment.settingsActivity.titleView;
			if (titleView != null) {
				titleView.setText(title);
			}
			// Uses the activity's fragment manager with R.id.fragmentPage, the same container view
			// that showMainList hides.
			FragmentTransaction transaction = mainFragment.getActivity().getSupportFragmentManager().beginTransaction();
			// Each tap passes a new fragment and bundle, so the arguments are set while the
			// fragment is still unattached.
			fragment.setArguments(bundle);
			transaction.replace(R.id.fragmentPage, fragment, null);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Throws ClassCastException if the host activity is not SettingsActivity.
		this.settingsActivity = (SettingsActivity) getActivity();
		this.settingsRecyclerView = (RecyclerView) view.findViewById(R.id.setting_recycle_view);
		// Item animations are turned off, so full-range refreshes redraw rows without animating
		// them.
		this.settingsRecyclerView.setItemAnimator(null);
		this.settingsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter must exist before buildSettingItems runs, because that method writes its
		// list into it.
		this.settingsAdapter = new ContainerItemAdapter(this.itemClickListener, getActivity());
		this.settingsRecyclerView.setAdapter(this.settingsAdapter);
		this.fragmentContainer = (LinearLayout) view.findViewById(R.id.fragmentPage);
		buildSettingItems();
		// Starts a version check with no callback and false as the last argument.
		AppVerUpgradeManager.getInstance().checkVersionUpgrade((AppVerUpgradeManager.UpgradeCallback) null, getActivity(), false);
		if (this.showItemId > 0) {
			this.settingsRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SettingsLayoutListener(this));
		}
		IntentFilter intentFilter = MiscUtils.createActionFilter("com.youku.action.LOGIN", "com.youku.action.LOGOUT");
		// Registered only after the adapter exists, so a login broadcast can safely call
		// buildSettingItems.
		this.settingsActivity.registerReceiver(this.loginReceiver, intentFilter);
		// A recreated view always starts on the main list.
		this.currentPageId = 0;
		MarginAdjuster.applyMargins(this.settingsActivity, this.settingsRecyclerView);
	}

	private void logout() {
		// The callback gets this fragment so that the dialog's result can reach it.
		LogoutCallback logoutCallback = new LogoutCallback(this);
		LogoutDialog logoutDialog = new LogoutDialog(getActivity(), R.layout.dialog_logout_layout);
		logoutDialog.logoutCallback = logoutCallback;
		logoutDialog.show();
		// The custom event is sent as soon as the dialog is shown, before the user confirms, and
		// uses the dialog's vipInfo.
		ServiceFacade.utCustomEvent("page_usercenterhome", 2201, "logout", "", "", MiscUtils.mapOf("spm", "a2h09.8166731.logout.1", "vip", logoutDialog.vipInfo));
	}

	private void onLayerJumpUrl() {
		String layerUrl;
		try {
			// Any error reading the remote value is treated as no URL.
			layerUrl = OrangeConfigImpl.a.a("android_usercenter_config", "layer_jump_url", "");
		} catch (Exception e) {
			e.printStackTrace();
			layerUrl = null;
		}
		// A configured URL wins; an empty or missing one falls back to the local legal-documents
		// sub page.
		if (!TextUtils.isEmpty(layerUrl)) {
			FragmentActivity activity=getActivity();
            new Nav(activity).k(layerUrl);
		} else {
			// Passes 502, the id of the row that led here, so currentPageId matches the tapped
			// row.
			openSubPage(this, new LawDeclareFragment(), new Bundle(), "法律文件", 502);
		}
	}
}
