/*
 * Builds and runs a lazily inflated "more" settings panel for the player. Each time the panel goes
 * from hidden to shown, show() builds FuncItem lists for a top grid row, an optional second row
 * and a bottom list of setting rows. It sorts them by configured order, inflates one view per item
 * and fires exposure tracking. Click and long-click handlers on the grid cells dispatch by item
 * type to the MorePlugin presenter, the player event bus or shared preferences. Auto-PiP,
 * vibration, back-play and listen state live in shared preferences and are read back when views
 * are drawn. setPresenter must run before show(), which relies on the panels bound in onInflate.
 */
package app.player.more;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.api.app.device.DeviceCompat;
import app.api.app.player.PlayerConfig;
import app.env.AppEnv;
import app.core.device.api.util.DeviceUtils;
import app.api.prefs.SharedPrefs;
import app.api.scene.MellaRenManager;
import app.api.scheduler.TaskScheduler;
import app.common.helpers.MiscUtils;
import app.layer.ViewProvider;
import app.common.log.AppLogger;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.util.AccessibilityUtils;
import app.plugin3.BaseLazyView;
import app.plugin3.BasePlugin2;
import app.player.biz.PlayerBizHelper;
import app.player.more2.CacheStatusLoader;
import app.util3.NetworkUtils;
import app.player.common.PlayerCommonUtils;
import app.util3.PlayerPreferences;
import app.player.detail.PlayerStateService;
import func.config.feature.FuncConfig;
import func.config.feature.FuncPosition;
import app.player.listen.ListenGuideHelper;
import app.player.func.FuncItem;
import app.core.player.data.VideoUrlInfo;
import func.config.tips.AutoPipTipStore;
import func.config.tips.FeatureInfoParser;
import func.config.tips.TipsInfoStore;
import app.player.core.plugin.overlay.AdHost;
import app.player.helpers.ActionCallback;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.util.PlayerControlUtils;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.util.PlayerPageUtils;
import app.player.util.ToastUtils;
import app.player.view.util.PlayerViewUtils;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.player2.PlayerPlugin;
import app.core.service.lookup.TLogReporter;
import app.theme.ThemeUtils;
import app.vip.VipUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.localplayer.plugin.more.FullScreenSettingBarView;
import com.youku.localplayer.plugin.more.FullScreenSettingSwitchView;
import com.youku.localplayer.plugin.more.MoreView$23;
import com.youku.localplayer.plugin.more.MoreView$24;
import com.youku.localplayer.plugin.more.MoreView$25;
import com.youku.localplayer.plugin.more.PlayModeSettingView;
import com.youku.localplayer.plugin.more.TimeCloseSettingView;
import com.youku.newdetail.vo.VideoCacheConfig;
import com.youku.onepage.service.favorite.FavoriteResultInfo;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.arch.po.moreplugin.AutoPipPlayerFunctionTipInfo;
import com.youku.player2.plugin.more.GestureRecogniseSettingView;
import com.youku.player2.plugin.zenlaFen.ZenlaFenPlugin;
import com.youku.player2.widget.FuncGridItemView;
import com.youku.player2.widget.PlayerIconTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The view half of a BaseView/BasePresenter pair whose presenter is a MorePlugin. Fields such as
 * mInflatedView, isInflated and mContext used here are not declared in this class, so they come
 * from BaseLazyView.
 */
public class MoreView extends BaseLazyView implements BaseView<BasePresenter> {
    private static final String TAG = "YkPlugin2-MoreView";
    /**
     * Grid items for the top row. show() clears and refills it on each change from hidden to
     * shown, and it also takes overflow-routed items while it holds fewer than five.
     */
    public List<FuncItem> topFuncList = new ArrayList<>();
    /**
     * Setting rows for the bottom panel, rebuilt in show() after the grid rows; the time-close row
     * is always added.
     */
    public List<FuncItem> bottomFuncList = new ArrayList<>();
    /**
     * Tip banner views bound in onInflate and filled at the end of show() from the feature tip for
     * the current player source.
     */
    public View commonFunctionTipPanel;
    public ImageView commonFunctionTipActionImg;
    public TextView commonFunctionTipText;
    public ImageView commonFunctionTipImg;
    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that creates this view; favoriteListener posts its results through it. handleMessage adds
     * nothing to the default behaviour.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Grid cell of the listen item (type 12), captured in show() so updateListenView can recolour
     * it; stays null until that cell is built.
     */
    public FuncGridItemView listenFuncView;
    /**
     * Read once in the constructor. show() combines it with the canvas check to choose the
     * switch-style canvas row (type 36) over the bar-style one (type 8).
     */
    public boolean multiChannelEnabled;
    public LinearLayout bottomFuncPanel;
    public RelativeLayout contentContainer;
    public View funcContentView;
    public View rootView;
    public ScrollView funcScrollView;
    public View reportHolder;
    /**
     * Optional second grid row; show() hides it and gives the top row a smaller bottom margin when
     * secondFuncList ends up empty.
     */
    public LinearLayout secondFuncPanel;
    public LinearLayout topFuncPanel;
    public PlayerContext playerContext;
    /**
     * Set when the time-close row is inflated; updateTimeClose forwards countdown ticks to it and
     * ignores them while it is null.
     */
    public TimeCloseSettingView timeCloseView;
    public GestureRecogniseSettingView gestureRecogniseView;
    /**
     * Created on the first listen click that passes the restriction check, then reused for later
     * clicks.
     */
    public ListenGuideHelper listenHelper;

    /**
     * Sets the top row's bottom margin to a dimension resource, converted to pixels and truncated
     * to int. Does nothing before onInflate binds the panel, or when its layout params or
     * resources are missing. The cast assumes the params are MarginLayoutParams.
     */
    public final void setBottomMargin(int resId) {
        LinearLayout panel = this.topFuncPanel;
        if (panel != null && panel.getLayoutParams() != null && getContext() != null && getContext().getResources() != null) {
            ((ViewGroup.MarginLayoutParams) this.topFuncPanel.getLayoutParams()).bottomMargin = (int) getContext().getResources().getDimension(resId);
        }
    }

    /**
     * Looks up the configured position for a feature id. Returns positionIndex of the first
     * FuncPosition whose featureId equals layerPosition, or defaultCode when the list is null,
     * empty or has no match. For example, with no entry for "27" the listen item gets order 10002.
     * layerPosition must not be null, since equals is called on it.
     */
    public final int getFuncCodeOrDefault(String layerPosition, ArrayList<FuncPosition> postions, int defaultCode) {
        if (postions != null && postions.size() != 0) {
            for (FuncPosition item : postions) {
                if (layerPosition.equals(item.featureId)) {
                    return item.positionIndex;
                }
            }
        }
        return defaultCode;
    }

    /**
     * Sorts the list in place by ascending order, so lower positionIndex values come first. Items
     * falling back to defaults (10000 and up) trail configured ones whose indexes are smaller.
     */
    public final void sortByOrder(List<FuncItem> items) {
        Collections.sort(items, new Comparator<FuncItem>() {
            @Override
            public int compare(FuncItem o1, FuncItem o2) {
                return o1.order <= o2.order ? -1 : 1;
            }
        });
    }

    /**
     * Set only through setPresenter. show(), the click handlers and most helpers dereference it
     * without checking for null.
     */
    public MorePlugin presenter;

    /**
     * Fires exposure events for one function item, then binds an spm string to its view. spm
     * starts empty and only some cases assign it, so cases such as 8, 9 or 18 bind an empty spm
     * while still tracking their own events. Unknown codes are logged as errors and also bound
     * with an empty string. The bottom list calls this with a null view.
     */
    public final void trackFuncExposure(int funcCode, View v) {
        String spm = "";
        switch (funcCode) {
            case 3:
                // The download exposure carries a popup=1 argument map, unlike the other cases,
                // which pass no extra arguments.
                HashMap args = MiscUtils.newStringMap("popup", "1");
                presenter.trackSpmExposure("fullplayer", "download", args);
                spm = "fullplayer.download";
                break;
            case 4:
                spm = "fullplayer.clickthreefav";
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "av"));
                break;
            case 8:
                presenter.trackExposureByCode(0);
                presenter.trackExposureByCode(4);
                presenter.trackExposureByCode(1);
                break;
            case 9:
                // Reports the current state of the skip-head preference. It defaults to on when
                // never written, which is the same default the type 9 switch uses in show().
                boolean isFlvHead = PlayerPreferences.getBooleanWithDefault("skip_head", true);
                if (!isFlvHead) {
                    presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "tgpt_close"));
                    break;
                } else {
                    presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "tgpt_open"));
                    break;
                }
            case 12:
                spm = "fullplayer.listen";
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "listen"));
                break;
            case 18:
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "dsgb_entry"));
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "dsgb_close"));
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "dsgb_bwdq"));
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "dsgb_30min"));
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "dsgb_60min"));
                break;
            case 19:
                // Without a player nothing is reported. Otherwise it reports doublechannel_off
                // when multi-link is enabled and doublechannel_on when it is not.
                if (playerContext.getPlayer() != null) {
                    String spmD = playerContext.getPlayer().isMultiLinkEnabled() ? "doublechannel_off" : "doublechannel_on";
                    presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", spmD));
                    break;
                }
                break;
            case 20:
                // Depends on isAutoPipEnabled, which writes the user preference as a side effect
                // when it is missing.
                String spmAB = isAutoPipEnabled() ? "liteswitch_open" : "liteswitch_close";
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", spmAB));
                break;
            case 31:
                spm = "";
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "zimu_close"));
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "zimu_small"));
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "zimu_standard"));
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "zimu_big"));
                break;
            case 33:
                spm = "fullplayer.tv";
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "tv_in"));
                break;
            case 36:
                // Screen mode 4 is the value the type 36 canvas switch shows as on, so code 4 is
                // reported then and code 0 for every other mode.
                int type = PlayerPreferences.getIntWithDefault("screen_mode", 0);
                if (type == 4) {
                    presenter.trackExposureByCode(4);
                    break;
                } else {
                    presenter.trackExposureByCode(0);
                    break;
                }
            case 37:
                spm = "fullplayer.ailabenter";
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "ailabenter"));
                break;
            case 38:
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "playstyle_all"));
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "playstyle_one"));
                break;
            case 40:
                spm = "liteplayer.fp_enter";
                presenter.trackExposure(presenter.player, presenter.getSpm("liteplayer", "fp_expo"));
                break;
            case 42:
                spm = "fullplayer.autobuy";
                break;
            case 44:
                // Same pattern as skip-head: the preference defaults to true, and the event name
                // follows its current value.
                boolean flow = PlayerPreferences.getBooleanWithDefault("detail_immr_flow_scroll_to_next", true);
                if (!flow) {
                    presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "slide_close"));
                    break;
                } else {
                    presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "slide_open"));
                    break;
                }
            case 46:
                spm = "fullplayer.share";
                presenter.trackExposure(presenter.player, presenter.getSpm("fullplayer", "clickshare_in"));
                break;
            default:
                AppLogger.logErrorWithTag(TAG, "key:" + funcCode + " has not track exposed!!");
                break;
        }
        PlayerViewUtils.bindSpm(v, spm);
    }

    /**
     * Inflates one grid cell for a FuncItem without a parent. It applies icon, title, enabled
     * colouring and per-type extras, stores the item as the view's tag, and installs click and
     * long-click handlers that read that tag back. Callers check that the icon, cache-icon and
     * flag views exist before adding the cell, but this method already dereferences them.
     */
    public final FuncGridItemView createFuncView(LayoutInflater inflater, FuncItem item) {
        FuncGridItemView functionView = (FuncGridItemView) inflater.inflate(R.layout.full_func_grid_item, (ViewGroup) null);
        // The cache badge and the flag start hidden; show() reveals the cache badge only for a VIP
        // cache state.
        functionView.getCacheIconView().setVisibility(View.GONE);
        functionView.getIconFlagView().setVisibility(View.GONE);
        functionView.getIconFlagView().setTextColor(getContext().getResources().getColor(R.color.white));
        functionView.getIconView().setText(item.iconRes);
        // A non-zero titleRes wins; otherwise the literal title is used, as for items built from
        // strings.
        functionView.getTitleView().setText(item.titleRes != 0 ? getContext().getText(item.titleRes) : item.title);
        // In TV mode every item except type 4 gets its title as its accessibility description and
        // is marked important for accessibility.
        if (DeviceUtils.isTvMode() && item.type != 4) {
            AccessibilityUtils.setDescription(functionView, String.valueOf(functionView.getTitleView().getText()));
            functionView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        if (item.enabled) {
            functionView.enableIconColor();
        } else {
            functionView.disableIconColor();
        }
        if (37 == item.type && functionView.getNewFunctionPanel() != null) {
            TextView tv = functionView.getNewFunctionPanel();
            // The "new" mark stays until the entry has been clicked once and the AI lab allows it
            boolean aiLabEnable = false;
            // Once the mark-clicked preference is true, the request is skipped and the mark stays
            // hidden. Otherwise the event bus is asked synchronously: only a 200 response sets
            // aiLabEnable from its body, and any exception leaves it false.
            if (!SharedPrefs.getBoolean("one_player_base_preferenceVIDEO_FILTER", "key_function_show_mark_clicked", false)) {
                AbsPlugin plugin = this.presenter;
                if (plugin != null) {
                    Event event = new Event("kubus://player/request/ailab_videofilter_can_show_switch");
                    event.data = Boolean.TRUE;
                    try {
                        Response response = plugin.mPlayerContext.getEventBus().request(event);
                        if (response.code == 200) {
                            if (AppLogger.debugEnabled) {
                                AppLogger.logVerbose("MorePlugin", "enableAiLab:" + (Boolean) response.body);
                            }
                            aiLabEnable = (Boolean) response.body;
                        }
                    } catch (Exception e) {
                        Log.e("MorePlugin", "exception message : ", e);
                        aiLabEnable = false;
                    }
                }
            }
            // 0 is View.VISIBLE.
            tv.setVisibility(aiLabEnable ? 0 : View.GONE);
        }
        // Type 43 is the vibration item; keeping its cell lets updateVibrateView recolour it after
        // each toggle.
        if (43 == item.type) {
            vibrateFuncView = functionView;
            updateVibrateView();
        }
        // The listeners below read this tag, so replacing it changes which action a click runs.
        functionView.setTag(item);
        functionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null && (tag instanceof FuncItem)) {
                    FuncItem item2 = (FuncItem) tag;
                    if (AppLogger.debugEnabled) {
                        AppLogger.logVerbose(TAG, "onClickFunc " + item2);
                    }
                    // Checks run in order. An unsupported cache feature is reported for the cache
                    // item first, then any disabled item shows a not-supported toast (with its own
                    // message for cache). Only enabled items reach the type switch.
                    if (!PlayerConfig.isCacheSupported() && 3 == item2.type) {
                        ToastUtils.show(MoreView.this.getContext(), MoreView.this.getContext().getString(R.string.more_function_is_not_supported, "缓存"));
                    } else if (!item2.enabled) {
                        if (3 == item2.type) {
                            ToastUtils.show(MoreView.this.getContext(), MoreView.this.getContext().getString(R.string.more_function_cache_is_not_supported));
                        } else {
                            String itemTitle = MoreView.this.getContext().getString(item2.titleRes);
                            ToastUtils.show(MoreView.this.getContext(), MoreView.this.getContext().getString(R.string.more_function_is_not_supported, itemTitle));
                        }
                    } else {
                        PlayerStateService downloadService = null;
                        switch (item2.type) {
                            case 3:
                                // The cache action does nothing while the network is unavailable.
                                if (NetworkUtils.isNetworkAvailable(MoreView.this.getContext())) {
                                    CacheStatusLoader holder = presenter.cacheStatusLoader;
                                    // When the presenter has a cache status loader with a config,
                                    // the config's state decides. DISABLE shows its tip text, VIP
                                    // downloads for VIP users or asks for the buy-VIP dialog, and
                                    // any other state starts the download.
                                    VideoCacheConfig cacheConfig = holder != null ? holder.videoCacheConfig : null;
                                    if (cacheConfig != null) {
                                        if (cacheConfig.getCacheState() == VideoCacheConfig.CacheState.DISABLE) {
                                            String tips = cacheConfig.tipText;
                                            if (TextUtils.isEmpty(tips)) {
                                                presenter.showTopTip(Html.fromHtml(tips), 29);
                                            } else {
                                                presenter.showTopTip(Html.fromHtml(tips), -100);
                                            }
                                        } else if (cacheConfig.getCacheState() == VideoCacheConfig.CacheState.VIP) {
                                            if (VipUtils.isVip()) {
                                                presenter.trackDownloadClick(1);
                                                presenter.onClickDownload();
                                            } else if (playerContext != null) {
                                                Event requestEvenet = new Event("kubus://player/request/request_show_buy_vip_dialog");
                                                requestEvenet.data = Boolean.FALSE;
                                                playerContext.getEventBus().request(requestEvenet);
                                            } else {
                                                String tips2 = cacheConfig.tipText;
                                                if (TextUtils.isEmpty(tips2)) {
                                                    presenter.showTopTip(Html.fromHtml(tips2), 29);
                                                } else {
                                                    presenter.showTopTip(Html.fromHtml(tips2), -100);
                                                }
                                            }
                                        } else {
                                            presenter.trackDownloadClick(1);
                                            presenter.onClickDownload();
                                        }
                                    } else {
                                        // With no cache config, the download_manager service
                                        // decides: missing download authority shows a tip,
                                        // otherwise the download starts. If the service cannot be
                                        // found, the click does nothing.
                                        PlayerContext mPlayerContext = presenter.mPlayerContext;
                                        if (mPlayerContext != null) {
                                            downloadService = (PlayerStateService) mPlayerContext.getServices("download_manager");
                                        }
                                        if (downloadService != null) {
                                            if (!downloadService.hasDownloadAuthority() && MoreView.this.getContext() != null) {
                                                presenter.showTopTip(MoreView.this.getContext().getString(R.string.no_download_authority), -100);
                                            } else {
                                                presenter.trackDownloadClick(1);
                                                presenter.onClickDownload();
                                            }
                                        }
                                    }
                                }
                                break;
                            case 4:
                                if (NetworkUtils.isNetworkAvailable(mContext)) {
                                    pendingFavorite = true;
                                    throw null;
                                }
                                break;
                            case 12:
                                // The audio-mode state before the change picks the branch. The
                                // cell is recoloured to the new state first, then the audio change
                                // event is posted and the panel hidden.
                                if (PlayerHelper.isAudioMode(presenter.mPlayerContext)) {
                                    presenter.trackClick(presenter.player, presenter.getSpm("fullplayer", "listen_close"), "fullplayer.listen_close");
                                    updateListenView(false, true);
                                } else {
                                    presenter.trackClick(presenter.player, presenter.getSpm("fullplayer", "listen_open"), "fullplayer.listen_open");
                                    updateListenView(true, true);
                                    // The guide helper is created lazily once and reused. It is
                                    // skipped when DeviceCompat reports the app context as
                                    // restricted.
                                    if (!DeviceCompat.isRestricted(AppEnv.getAppContext())) {
                                        if (listenHelper == null) {
                                            listenHelper = new ListenGuideHelper(playerContext);
                                        }
                                        listenHelper.show();
                                    }
                                }
                                presenter.mPlayerContext.getEventBus().post(new Event("kubus://audio/request/change"));
                                MoreView.this.hide();
                                break;
                            case 33:
                                MoreView.this.showDlnaFullscreen(false);
                                break;
                            case 37:
                                // Storing the mark-clicked flag here is what stops createFuncView
                                // from showing the new mark on later builds.
                                presenter.trackClick(presenter.player, presenter.getSpm("fullplayer", "ailabenter"), "fullplayer_ailabenter");
                                presenter.moreView.hide();
                                presenter.mPlayerContext.getEventBus().post(new Event("kubus://function/notification/assist_setting_view_show"));
                                SharedPrefs.putBoolean("one_player_base_preferenceVIDEO_FILTER", "key_function_show_mark_clicked", true);
                                break;
                            case 40:
                                presenter.trackClick(presenter.player, presenter.getSpm("liteplayer", "fp_enter"), "liteplayer_fp_enter");
                                // Switches to screen mode 0 first and runs PipEnterRunnable
                                // through presenter.runDelay 500 ms later, so the mode change is
                                // issued before that runnable starts.
                                ModeManager.changeScreenMode(presenter.mPlayerContext, 0);
                                presenter.runDelay(new PipEnterRunnable(presenter), 500L);
                                break;
                            case 41:
                                MiscUtils.postEvent("kubus://function/notification/danmaku_setting_panel_show", presenter.mPlayerContext.getEventBus());
                                // Reads the vid from the player's play video info for the danmaku
                                // setting tracking.
                                PlayerBizHelper.trackDanmakuSetting(presenter, playerContext.getPlayer().getPlayVideoInfo().getVid());
                                MoreView.this.hide();
                                break;
                            case 42:
                                PlayerContext payContext = presenter.mPlayerContext;
                                if (payContext != null) {
                                    // Opens auto pay with the Context held by the presenter's
                                    // player context; nothing happens when that player context is
                                    // null.
                                    PlayerCommonUtils.openAutoPay(payContext.getContext());
                                }
                                break;
                            case 43:
                                // Toggles the stored flag: 1 becomes 0, and any other value,
                                // including the missing default 0, becomes 1.
                                if (SharedPrefs.getInt("youku_vic_vibrate", "open_vibrate", 0) == 1) {
                                    SharedPrefs.putInt("youku_vic_vibrate", "open_vibrate", 0);
                                } else {
                                    SharedPrefs.putInt("youku_vic_vibrate", "open_vibrate", 1);
                                }
                                updateVibrateView();
                                MoreView.this.hide();
                                // Reads the flag back after the write, so the tip and the tracking
                                // reflect the stored value.
                                boolean vibrateOn = SharedPrefs.getInt("youku_vic_vibrate", "open_vibrate", 0) == 1;
                                PlayerContext tipContext = presenter.mPlayerContext;
                                if (tipContext != null) {
                                    // The top tip lasts 3000 ms, cannot be closed and shows
                                    // immediately. Its statName and text follow the new vibration
                                    // state.
                                    AdHost tipInfo = new AdHost();
                                    tipInfo.tipId = "vibrator_toggle";
                                    tipInfo.style = 5;
                                    tipInfo.statName = vibrateOn ? "62" : "63";
                                    tipInfo.duration = 3000;
                                    tipInfo.text = tipContext.getContext().getText(vibrateOn ? R.string.player_vibrator_open_tip : R.string.player_vibrator_close_tip);
                                    tipInfo.closable = false;
                                    tipInfo.immediate = true;
                                    Event event = new Event("kubus://player/request/request_toptip_show");
                                    event.data = MiscUtils.wrapObject("object", tipInfo);
                                    tipContext.getEventBus().post(event);
                                }
                                if (vibrateOn) {
                                    presenter.trackSwitchClick("vibration_open", "fullplayer.vibration_open", "");
                                } else {
                                    presenter.trackSwitchClick("vibration_close", "fullplayer.vibration_close", "");
                                }
                                break;
                            case 46:
                                onShareClicked();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });

        functionView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Object tag = v.getTag();
                if (tag == null || !(tag instanceof FuncItem)) {
                    return false;
                }
                FuncItem item2 = (FuncItem) tag;
                if (!item2.enabled) {
                    return false;
                }
                switch (item2.type) {
                    case 33:
                        // Unlike a normal click, a long click asks DLNA to show its panel (data
                        // true).
                        MoreView.this.showDlnaFullscreen(true);
                        return true;
                    case 46:
                        onShareClicked();
                        return true;
                    default:
                        return false;
                }
            }
        });
        return functionView;
    }

    /**
     * Cell of the favourite item, captured when show() builds a type 4 cell.
     */
    public View favoriteFuncView;
    /**
     * Reset to false whenever show() builds the favourite cell.
     */
    public boolean pendingFavorite = false;
    /**
     * Favourite callback from FavoriteService. Each result is re-posted through handler so it is
     * handled on that handler's thread; if handler is null, the result is dropped.
     */
    public FavoriteService.FavoriteCallback favoriteListener = new FavoriteService.FavoriteCallback() {
        @Override
        public void onFavoriteResult(FavoriteResultInfo result) {
            Handler resultHandler = handler;
            if (resultHandler != null) {
                resultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isCheck()) {
                            if (!result.result) {
                                throw null;
                            }
                            if (result.isFavorite) {
                                throw null;
                            }
                            throw null;
                        }
                        if (result.result) {
                            throw null;
                        }
                        MoreView.this.hide();
                    }
                });
            }
        }
    };

    /**
     * Play mode passed to the play-mode row: 0 selects orderView and 1 selects loopView.
     */
    public int playModeIndex = 0;
    /**
     * Overflow grid row, fed by show() once the top row already holds five items.
     */
    public List<FuncItem> secondFuncList = new ArrayList<>();
    public PlayModeSettingView playModeView;
    public FuncGridItemView vibrateFuncView;

    /**
     * Recolours the vibration cell's icon and title: the open colour when the stored flag equals
     * 1, white otherwise. The views are looked up by id on each call, and the method returns early
     * while no vibration cell has been built.
     */
    public void updateVibrateView() {
        LinearLayout vibrateView = this.vibrateFuncView;
        if (vibrateView == null) {
            return;
        }
        TextView iconView = (PlayerIconTextView) vibrateView.findViewById(R.id.item_img);
        TextView titleView = (TextView) vibrateView.findViewById(R.id.item_title);
        int color;
        if (SharedPrefs.getInt("youku_vic_vibrate", "open_vibrate", 0) == 1) {
            color = ContextCompat.getColor(vibrateView.getContext(), R.color.player_setting_vibrate_open_color);
        } else {
            color = ContextCompat.getColor(vibrateView.getContext(), R.color.white);
        }
        iconView.setTextColor(color);
        titleView.setTextColor(color);
    }

    /**
     * Last tip info loaded for the player source, possibly replaced in updateAutoPip. While it is
     * null, auto-PiP is written as unavailable.
     */
    public AutoPipPlayerFunctionTipInfo autoPipTipInfo;

    /**
     * Recomputes auto-PiP state and writes it to shared preferences under detail_page_player. The
     * tip info comes from AutoPipTipStore for the player source, except that a downloaded video
     * with no login gets a new info object with switch 1. can_show is written only when there is a
     * presenter. It is true only when the feature flag is on, the PLAYER_PIP switch is on, PiP can
     * be shown for the activity and tip info exists.
     */
    public void updateAutoPip() {
        BasePlugin2 basePlugin = this.presenter;
        autoPipTipInfo = basePlugin == null ? null : AutoPipTipStore.getTipInfo(basePlugin.getPlayerSource());
        if (this.presenter != null) {
            Player player = this.presenter.player;
            if (!(player == null || player.getVideoInfo() == null)) {
                // Whether the video counts as downloaded is looked up by its vid and title.
                boolean isDownload = PlayerCommonUtils.isDownloaded(this.presenter.safeGetVid(), this.presenter.player.getVideoInfo().title);
                boolean isLogin = DeviceUtils.isLogin();
                if (isDownload) {
                    if (!isLogin) {
                        autoPipTipInfo = new AutoPipPlayerFunctionTipInfo();
                        this.autoPipTipInfo.setSwitch(1);
                    }
                }
            }
        }
        boolean canShow = this.playerContext != null && TaskScheduler.isSwitchOn("PLAYER_PIP") && PlayerViewUtils.canShowPip(this.playerContext.getActivity()) && this.autoPipTipInfo != null;
        if (this.presenter != null) {
            // Stores the server's open text only when it is non-empty, so a text stored earlier
            // survives a response without one.
            if (!(this.autoPipTipInfo == null || this.autoPipTipInfo.getTips() == null || TextUtils.isEmpty(this.autoPipTipInfo.getTips().getOpoen()))) {
                SharedPrefs.putString("pref_key_auto_pip_text", "auto_pip_text_open", this.autoPipTipInfo.getTips().getOpoen());
            }
            if (PlayerFeatureFlags.isAutoPipPlay()) {
                SharedPrefs.putBoolean("detail_page_player", "enable_bg_auto_pip_can_show", canShow);
            } else {
                SharedPrefs.putBoolean("detail_page_player", "enable_bg_auto_pip_can_show", false);
            }
        }
        // With tip info, the feature is marked available and the info is logged; without it, the
        // feature is marked unavailable. This method seeds the user key only when it is absent and
        // never overwrites it once it exists.
        if (this.autoPipTipInfo != null) {
            SharedPrefs.putBoolean("detail_page_player", "enable_bg_auto_pip_player", true);
            // Without a user choice the server switch becomes the default
            if (!SharedPrefs.contains("detail_page_player", "enable_bg_auto_pip_set_by_user")) {
                boolean open = this.autoPipTipInfo.getSwitch() == 1;
                SharedPrefs.putBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", open);
                TLogReporter.getLogReportService().reportTLog("播放器插件", "后台小窗", "没有用户默认值, 把服务端值作为默认值：" + open);
            }
            TLogReporter.getLogReportService().reportTLog("播放器插件", "后台小窗", "mAutoPipPlayerFunctionTipInfo：" + this.autoPipTipInfo.toString());
            return;
        }
        SharedPrefs.putBoolean("detail_page_player", "enable_bg_auto_pip_player", false);
    }

    /**
     * Forwards the remaining time to the time-close row. show() calls it with
     * ZenlaFenPlugin.countDownTime right after the rows are built.
     */
    public void updateTimeClose(long remainTime) {
        TimeCloseSettingView view = this.timeCloseView;
        if (view != null) {
            view.updateOnTick(remainTime);
        }
    }

    /**
     * Returns the user's auto-PiP choice. When none is stored yet, the availability flag written
     * by updateAutoPip is copied into the user key, and from then on the stored choice is
     * returned. For example, if updateAutoPip wrote enable_bg_auto_pip_player as true and no
     * choice exists, this writes and returns true.
     */
    public boolean isAutoPipEnabled() {
        if (SharedPrefs.contains("detail_page_player", "enable_bg_auto_pip_set_by_user")) {
            return SharedPrefs.getBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", false);
        }
        boolean enable = SharedPrefs.getBoolean("detail_page_player", "enable_bg_auto_pip_player", false);
        SharedPrefs.putBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", enable);
        return enable;
    }

    /**
     * Recolours the listen cell and sets its selected state. checked picks the blue icon and the
     * checked title colour; enable false then forces the disabled icon colour and an unselected
     * state but keeps the title colour chosen by checked. Example: checked true and enable false
     * give the disabled icon, the checked title colour and isSelected false.
     */
    public final void updateListenView(final boolean checked, final boolean enable) {
        if (listenFuncView == null) {
            return;
        }
        int iconTextColor = R.color.alpha_player_white;
        int titleTextColor = R.color.player_white;
        PlayerIconTextView iconTextView = (PlayerIconTextView) listenFuncView.findViewById(R.id.item_img);
        if (checked) {
            iconTextColor = R.color.player_icon_blue;
            titleTextColor = R.color.player_more_view_yinpin_checked;
            listenFuncView.setSelected(true);
        } else {
            listenFuncView.setSelected(false);
        }
        if (!enable) {
            iconTextColor = R.color.player_icon_white_disable;
            listenFuncView.setSelected(false);
        }
        iconTextView.setTextColor(getContext().getResources().getColor(iconTextColor));
        ((TextView) listenFuncView.findViewById(R.id.item_title)).setTextColor(getContext().getResources().getColor(titleTextColor));
    }

    /**
     * Share needs a network; without one nothing happens. Otherwise it hides the presenter's more
     * view, asks the player to hide its controls and the detail page to show share. It then tracks
     * the click with an spm that differs for vertical full screen.
     */
    public final void onShareClicked() {
        MorePlugin plugin = this.presenter;
        if (NetworkUtils.isNetworkAvailable(plugin.mContext)) {
            MoreView moreView = plugin.moreView;
            if (moreView != null) {
                moreView.hide();
            }
            MiscUtils.postEvent("kubus://player/request/hide_control", plugin.mPlayerContext.getEventBus());
            MiscUtils.postEvent("kubus://detail/request/request_share_show", plugin.mPlayerContext.getEventBus());
            if (ModeManager.isVerticalFullScreen(plugin.mPlayerContext)) {
                plugin.trackSpmClick("fullplayer.sb_clickshare_in", null, "fullscreenshareclick", null);
            } else {
                plugin.trackSpmClick("fullplayer.clickshare_in", null, "fullscreenshareclick", null);
            }
        }
    }

    /**
     * Tracks a tv click with vid, show id and a video_type, then posts the DLNA fullscreen event
     * carrying showPanel and hides the presenter's more view. video_type is "show" when the show
     * id is empty and "video" otherwise. presenter.player and its play video info must be
     * non-null.
     */
    public final void showDlnaFullscreen(boolean showPanel) {
        MorePlugin p = this.presenter;
        String spm = p.getSpm("fullplayer", "tv_in");
        String videoType = TextUtils.isEmpty(p.player.getPlayVideoInfo().getShowId()) ? "show" : "video";
        HashMap params = MiscUtils.newStringMap("spm", spm);
        params.put("vid", p.safeGetVid());
        params.put("showid", p.safeGetSid());
        params.put("video_type", videoType);
        p.trackClick("tv", params);
        Event event = new Event("kubus://dlna/notification/request_dlna_show_fullscreen");
        event.data = Boolean.valueOf(showPanel);
        p.mPlayerContext.getEventBus().post(event);
        p.moreView.hide();
    }

    /**
     * Handles a canvas scale choice: stores mode in screen_mode and asks the presenter to change
     * the canvas. For mode 4 it also shows a 3000 ms tip, only the first time, which is recorded
     * by has_set_center_corp_mode.
     */
    public static void onCanvasModeClick(MoreView view, int mode) {
        if (AppLogger.debugEnabled) {
            AppLogger.logVerbose("MorePlugin", "screen_mode doClickCanvas changeCanvas  change to screen_mode:" + mode);
        }
        PlayerPreferences.putInt("screen_mode", mode);
        view.presenter.changeCanvas(mode);
        if (mode == 4 && !PlayerPreferences.getBoolean("has_set_center_corp_mode")) {
            PlayerHelper.showTip(view.playerContext, view.getContext().getResources().getString(R.string.player_more_plugin_center_crop_tip), 3000, false, null);
            PlayerPreferences.putBoolean("has_set_center_corp_mode", Boolean.TRUE);
        }
    }

    public MoreView(Context context, ViewProvider<ViewGroup> parent, String layoutId, int inflateId, ViewPlaceholder placeholder, PlayerContext playerContext, PluginConfig config) {
        super(context, parent, layoutId, inflateId, placeholder, config);
        // The multi-channel switch is read here once; later changes are not picked up by this
        // instance.
        this.playerContext = playerContext;
        this.multiChannelEnabled = FeatureSwitch.isMultiChannelEnabled();
    }

    @Override
    public void onInflate(View view) {
        // Binds the panel views after inflation. mInflatedView gets the mask click listener, and
        // the report row starts hidden with its spm and click handler. In TV mode the root view
        // drives layout adaption and a back callback that hides the panel and restores the player
        // controls. Otherwise the whole inflated view is adapted.
        ThemeUtils.applyTheme(view);
        if (this.mInflatedView != null) {
            this.mInflatedView.setOnClickListener(new MaskClickListener(this));
        }
        if (DeviceUtils.isTvMode()) {
            // rootView is bound only in TV mode and stays null otherwise.
            this.rootView = view.findViewById(R.id.rootView);
        }
        this.funcScrollView = (ScrollView) view.findViewById(R.id.fun_scollview);
        this.topFuncPanel = (LinearLayout) view.findViewById(R.id.top_func_panel);
        this.secondFuncPanel = (LinearLayout) view.findViewById(R.id.second_func_panel);
        this.bottomFuncPanel = (LinearLayout) view.findViewById(R.id.horizontal_recyclerview);
        LinearLayout funcPage = (LinearLayout) view.findViewById(R.id.funcpage);
        this.contentContainer = (RelativeLayout) view.findViewById(R.id.fl_content_container);
        this.reportHolder = view.findViewById(R.id.rl_report_holder);
        this.reportHolder.setVisibility(View.GONE);
        PlayerViewUtils.bindSpm(this.reportHolder, "fullplayer.report");
        this.reportHolder.setOnClickListener(new ReportClickListener(this));
        this.commonFunctionTipPanel = view.findViewById(R.id.common_function_tip_panel);
        this.commonFunctionTipImg = (ImageView) view.findViewById(R.id.common_function_tip_img);
        this.commonFunctionTipText = (TextView) view.findViewById(R.id.common_function_tip_text);
        this.commonFunctionTipActionImg = (ImageView) view.findViewById(R.id.common_function_tip_action_img);
        ThemeUtils.applyIconFont(this.reportHolder.findViewById(R.id.tv_report_icon), this.reportHolder.findViewById(R.id.tv_report));
        if (DeviceUtils.isTvMode() && this.rootView != null) {
            this.funcContentView = this.rootView.findViewById(R.id.func_content_view);
            if (this.funcContentView != null) {
                PlayerViewUtils.adaptLayout(this.funcContentView);
            }
            PlayerViewUtils.setBackCallback(this.rootView, new ActionCallback() {
                @Override
                public void onAction() {
                    MoreView.this.hide();
                    AbsPlugin plugin = presenter;
                    if (plugin != null) {
                        PlayerControlUtils.restoreControl(plugin.mPlayerContext);
                    }
                }
            });
        } else {
            PlayerViewUtils.adaptLayout(view);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException if the presenter is not a MorePlugin.
        this.presenter = (MorePlugin) (MorePluginContract) presenter;
    }

    @Override
    public void show() {
        // isShow is sampled before super.show, so the list rebuild and exposure tracking run only
        // on a change from hidden to shown. Repeated show calls only refresh the container gravity
        // and click listener.
        boolean wasShown = isShow();
        super.show();
        if (!wasShown) {
            if (AppLogger.debugEnabled) {
                AppLogger.logVerbose(TAG, "updateFunc");
            }
            this.topFuncList.clear();
            // Positions for the player source; an id missing from them falls back to the item's
            // default order.
            ArrayList<FuncPosition> layers = FuncConfig.getPositions(this.presenter.getPlayerSource());
            if (this.presenter.isFuncEnable("27")) {
                boolean listenEnable;
                // The listen item is enabled only if audio is not blocked and a player_audio
                // plugin exists and reports itself enabled.
                if (!PlayerHelper.isAudioBlocked(this.presenter.mPlayerContext)) {
                    PlayerPlugin audioPlugin;
                    listenEnable = this.playerContext != null && this.playerContext.getPluginManager() != null
                            && (audioPlugin = this.playerContext.getPluginManager().getPlugin("player_audio")) != null
                            && audioPlugin.isEnable();
                } else {
                    listenEnable = false;
                }
                FuncItem listenItem = new FuncItem(12, R.string.player_lockPlay_icon, R.string.func_yinpin, listenEnable);
                listenItem.order = getFuncCodeOrDefault("27", layers, 10002);
                this.topFuncList.add(listenItem);
            }
            // The AI lab item needs its feature id enabled, the global switch on, the player not
            // blocked and no control restriction. A PlayerSourceTask for the player source is
            // queued on TaskScheduler first. The item is enabled unless the player is already in
            // audio mode.
            if (this.presenter.isFuncEnable("29") && FeatureSwitch.isAiLabEnabled() && !PlayerViewUtils.isAiLabBlocked(this.playerContext.getPlayer()) && !PlayerControlUtils.isRestricted()) {
                String playerSource = this.presenter.getPlayerSource();
                TaskScheduler.execute(new PlayerSourceTask(playerSource));
                boolean aiLabEnable = !PlayerHelper.isAudioMode(this.playerContext);
                FuncItem aiLabItem = new FuncItem(37, R.string.player_intelligence_viewing_icon, R.string.func_intelligent_viewing, aiLabEnable);
                aiLabItem.order = getFuncCodeOrDefault("29", layers, 10004);
                this.topFuncList.add(aiLabItem);
            }
            // Sorted before the overflow items are placed. Items added further down are re-sorted
            // only when the second row turns out empty.
            sortByOrder(this.topFuncList);
            if (this.secondFuncList != null && this.secondFuncPanel != null) {
                this.secondFuncList.clear();
                ArrayList<FuncPosition> layers2 = FuncConfig.getPositions(this.presenter.getPlayerSource());
                FuncItem screenShotItem = null;
                // The PiP entry needs an unrestricted context and feature 37. It is still dropped
                // in restricted mode or when the host activity is in multi-window mode.
                if (!DeviceCompat.isRestricted(this.mContext) && this.presenter.isFuncEnable("37")) {
                    screenShotItem = new FuncItem(40, R.string.player_screen_shot_pip_icon, R.string.func_pip, true);
                    screenShotItem.order = getFuncCodeOrDefault("37", layers2, 10005);
                }
                // The top row holds at most five items, the rest go to the second row
                if (!(screenShotItem == null || SharedPrefs.isRestrictedMode() || this.presenter.getHostActivity().isInMultiWindowMode())) {
                    if (this.topFuncList != null && this.topFuncList.size() < 5) {
                        this.topFuncList.add(screenShotItem);
                    } else {
                        this.secondFuncList.add(screenShotItem);
                    }
                }
                FuncItem danmakuSettingItem = null;
                if (PlayerBizHelper.isDanmakuSettingEnabled(this.playerContext) && this.presenter.isFuncEnable("21")) {
                    boolean danmakuEnable;
                    // Danmaku settings are enabled only if the context exists, danmaku is not
                    // disabled for the device, the page is not a dsp page, the context is not
                    // restricted and MellaRenManager is not intercepting. The dsp check is a
                    // synchronous bus request in which anything but a 200 answer, or an exception,
                    // counts as not dsp.
                    if (this.mContext != null && !DeviceCompat.isDanmakuDisabled()) {
                        Event event = new Event("kubus://detail/request/is_dsp_page");
                        boolean isDspPage;
                        try {
                            Response response = this.presenter.mPlayerContext.getEventBus().request(event);
                            if (response.code == 200) {
                                isDspPage = (Boolean) response.body;
                            } else {
                                isDspPage = false;
                            }
                        } catch (Exception e) {
                            Log.e("MorePlugin", "exception message : ", e);
                            isDspPage = false;
                        }
                        danmakuEnable = !isDspPage && !DeviceCompat.isRestricted(this.mContext) && !MellaRenManager.isIntercepting(this.mContext);
                    } else {
                        danmakuEnable = false;
                    }
                    danmakuSettingItem = new FuncItem(41, R.string.player_danmaku_setting, R.string.func_danmaku_setting, danmakuEnable);
                    danmakuSettingItem.order = getFuncCodeOrDefault("21", layers2, 10006);
                }
                // Each overflow item goes to the top row while it holds fewer than five items, and
                // to the second row otherwise. Example: with listen and AI lab on top (2 items),
                // PiP makes 3, danmaku 4 and auto pay 5, so all fit on top and the second row is
                // hidden.
                if (danmakuSettingItem != null) {
                    if (this.topFuncList != null && this.topFuncList.size() < 5) {
                        this.topFuncList.add(danmakuSettingItem);
                    } else {
                        this.secondFuncList.add(danmakuSettingItem);
                    }
                }
                FuncItem autoPayItem = null;
                if (PlayerCommonUtils.isAutoPayAvailable(PlayerPageUtils.isImmersivePage(this.presenter.mPlayerContext))) {
                    autoPayItem = new FuncItem(42, R.string.player_screen_auto_pay, R.string.func_autopay, true);
                }
                if (autoPayItem != null) {
                    if (this.topFuncList != null && this.topFuncList.size() < 5) {
                        this.topFuncList.add(autoPayItem);
                    } else {
                        this.secondFuncList.add(autoPayItem);
                    }
                }
                // An empty second row is hidden and the top row gets the smaller resource_size_27
                // margin. Otherwise the second row is shown, the margin becomes player_36px and
                // the second list is sorted.
                if (this.secondFuncList.size() <= 0) {
                    this.secondFuncPanel.setVisibility(View.GONE);
                    setBottomMargin(R.dimen.resource_size_27);
                    sortByOrder(this.topFuncList);
                } else {
                    this.secondFuncPanel.setVisibility(View.VISIBLE);
                    setBottomMargin(R.dimen.player_36px);
                    sortByOrder(this.secondFuncList);
                }
            }

            // Old cells are removed first, so each rebuild starts from an empty row.
            this.topFuncPanel.removeAllViews();
            List<FuncItem> functionList = this.topFuncList;
            if (functionList != null && !functionList.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                int size = functionList.size();
                for (int i = 0; i < size; i++) {
                    FuncItem item = functionList.get(i);
                    FuncGridItemView functionView = createFuncView(inflater, item);
                    // A cell missing its icon, cache-icon or flag view is logged and not added.
                    if (functionView.getIconView() != null && functionView.getCacheIconView() != null && functionView.getIconFlagView() != null) {
                        if (item.enabled) {
                            trackFuncExposure(item.type, functionView);
                        }
                        int type = item.type;
                        // The cache cell uses the same icon either way; only its colour shows
                        // whether caching is possible. Configured text for feature 26 replaces the
                        // title.
                        if (type == 3) {
                            if (!item.cacheDisabled && PlayerConfig.isCacheSupported()) {
                                functionView.getIconView().setText(R.string.player_cache_icon_normal);
                                functionView.enableIconColor();
                            } else {
                                functionView.getIconView().setText(R.string.player_cache_icon_normal);
                                functionView.disableIconColor();
                            }
                            String txt = this.presenter.getFeatureText("26");
                            if (!TextUtils.isEmpty(txt)) {
                                functionView.getTitleView().setText(txt);
                            }
                            CacheStatusLoader holder = this.presenter.cacheStatusLoader;
                            VideoCacheConfig cacheConfig;
                            if (holder != null) {
                                cacheConfig = holder.videoCacheConfig;
                            } else {
                                cacheConfig = null;
                            }
                            // The VIP badge shows labelText when present. For a non-negative
                            // labelColor, it fills the badge background with that colour made
                            // opaque.
                            if (cacheConfig != null && cacheConfig.getCacheState() == VideoCacheConfig.CacheState.VIP) {
                                if (!TextUtils.isEmpty(cacheConfig.labelText)) {
                                    functionView.getCacheIconView().setText(cacheConfig.labelText);
                                    functionView.getCacheIconView().setTextColor(-9227514);
                                }
                                int labelColor = cacheConfig.labelColor;
                                if (labelColor >= 0) {
                                    // ORing with 0xff000000 sets the alpha byte, so a label colour
                                    // of 0x00FF8800 becomes the opaque 0xFFFF8800. Negative values
                                    // already have the top bit set and are skipped by the check
                                    // above.
                                    int color = labelColor | 0xff000000;
                                    GradientDrawable shape = (GradientDrawable) functionView.getCacheIconView().getBackground();
                                    if (shape != null) {
                                        shape.setColor(color);
                                    }
                                }
                                functionView.getCacheIconView().setVisibility(View.VISIBLE);
                            }
                        } else if (type == 4) {
                            // Building the favourite cell resets pendingFavorite and starts an
                            // asynchronous favourite check, whose answer arrives in
                            // favoriteListener.
                            this.pendingFavorite = false;
                            functionView.enableIconColor();
                            functionView.getIconFlagView().setTextColor(getContext().getResources().getColor(R.color.white));
                            this.favoriteFuncView = functionView;
                            MorePlugin plugin = this.presenter;
                            TLogReporter.getFavoriteService(plugin.getHostActivity())
                                    .checkFavorite(plugin.getHostActivity(), plugin.player.getPlayVideoInfo().getShowId(), plugin.player.getPlayVideoInfo().getVid(), null, "", this.favoriteListener);
                        } else if (type == 12) {
                            this.listenFuncView = functionView;
                        }
                        // Width 0 with weight 1 splits the row evenly among its cells; -2 is
                        // WRAP_CONTENT height.
                        LinearLayout.LayoutParams params = MiscUtils.newLinearLayoutParams(functionView, false, 0, -2);
                        params.weight = 1.0f;
                        this.topFuncPanel.addView(functionView, params);
                    } else if (AppLogger.debugEnabled) {
                        AppLogger.logErrorWithTag(TAG, "create function view error for type:" + item.type);
                    }
                }
            } else if (AppLogger.debugEnabled) {
                AppLogger.logErrorWithTag(TAG, "top function list is empty!!!");
            }

            if (this.secondFuncPanel != null) {
                this.secondFuncPanel.removeAllViews();
                List<FuncItem> secondList = this.secondFuncList;
                if (secondList != null && !secondList.isEmpty()) {
                    // Second-row cells have a fixed width of one fifth of dp2px(308), truncated.
                    // If that conversion gives 924 px, each cell is 184 px wide.
                    int featureWidth = (int) (PlayerCommonUtils.dp2px(this.mContext, 308.0f) / 5.0f);
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    int size = secondList.size();
                    for (int i = 0; i < size; i++) {
                        FuncItem item = secondList.get(i);
                        FuncGridItemView functionView = createFuncView(inflater, item);
                        if (functionView.getIconView() != null && functionView.getCacheIconView() != null && functionView.getIconFlagView() != null) {
                            if (item.enabled) {
                                trackFuncExposure(item.type, functionView);
                            }
                            LinearLayout.LayoutParams params = MiscUtils.newLinearLayoutParams(functionView, false, featureWidth, -2);
                            // Only the icon's left padding is replaced, with dp2px(3); the other
                            // three sides keep their values.
                            functionView.getIconView().setPadding((int) PlayerCommonUtils.dp2px(this.mContext, 3.0f), functionView.getIconView().getPaddingTop(), functionView.getIconView().getPaddingRight(), functionView.getIconView().getPaddingBottom());
                            this.secondFuncPanel.addView(functionView, params);
                        } else if (AppLogger.debugEnabled) {
                            AppLogger.logErrorWithTag(TAG, "create function view error for type:" + item.type);
                        }
                    }
                } else if (AppLogger.debugEnabled) {
                    AppLogger.logErrorWithTag(TAG, "second function list is empty!!!");
                }
            }

            // Runs before the bottom rows, so isAutoPipEnabled and the auto-PiP switch read
            // freshly written preferences.
            updateAutoPip();

            this.bottomFuncList.clear();
            String bottomSource = this.presenter.getPlayerSource();
            ArrayList<FuncPosition> bottomLayers;
            // A null source means no position lookup, so every bottom row uses its default order.
            if (bottomSource == null) {
                bottomLayers = null;
            } else {
                bottomLayers = FuncConfig.positionMap.get(bottomSource);
            }
            int canvasSelector = R.drawable.func_canvas_btn_selector;
            // The time-close row is always present, and its default order 10000 puts it first
            // among items that use defaults.
            FuncItem timeCloseItem = new FuncItem(18, canvasSelector, R.string.func_time_closure_title, true);
            timeCloseItem.order = getFuncCodeOrDefault("32", bottomLayers, 10000);
            this.bottomFuncList.add(timeCloseItem);
            boolean isDLNA = ModeManager.isDlna(this.presenter.mPlayerContext);
            // Play mode is offered only outside DLNA, with feature 51 on and the global
            // auto-play-next flag on. It is removed again on immersive pages when AppEnv hides
            // play mode.
            if (!isDLNA && this.presenter.isFuncEnable("51") && SharedPrefs.getGlobalBoolean("isAutoPlayNext", true)) {
                FuncItem playModeItem = new FuncItem(38, canvasSelector, R.string.func_play_mode, true);
                playModeItem.order = getFuncCodeOrDefault("51", bottomLayers, 10001);
                this.bottomFuncList.add(playModeItem);
                if (PlayerPageUtils.isImmersivePage(this.playerContext) && AppEnv.isPlayModeHidden()) {
                    this.bottomFuncList.remove(playModeItem);
                }
            }
            VideoUrlInfo videoUrlInfo = (VideoUrlInfo) MiscUtils.requestEventBody("kubus://player/request/getyouku_video_info", this.presenter.mPlayerContext);
            // The canvas row needs video info from a synchronous bus request and must not be in
            // audio mode. It is blocked for world_cup videos only when MellaRenManager
            // interception is on, and turning feature 33 off disables it.
            boolean canvasEnable = videoUrlInfo != null
                    && (!videoUrlInfo.videoInfo.hasTag("world_cup") || !MellaRenManager.isInterceptEnabled(this.presenter.mPlayerContext))
                    && !PlayerHelper.isAudioMode(this.presenter.mPlayerContext);
            if (!this.presenter.isFuncEnable("33")) {
                canvasEnable = false;
            }
            boolean useCanvasSwitch = canvasEnable && this.multiChannelEnabled;
            if (!(PlayerConfig.useDlnaSwitch() ? PlayerConfig.isDlnaPlaying() : ModeManager.isDlna(this.presenter.mPlayerContext))) {
                this.playerContext.getPlayer().isLocalPlay();
            }
            this.presenter.isFuncEnable("34");
            // The switch form (type 36) is chosen when multi-channel is on, and the bar form (type
            // 8) otherwise; either one is disabled during DLNA.
            if (useCanvasSwitch) {
                FuncItem canvasItem = new FuncItem(36, canvasSelector, R.string.func_canvas, !isDLNA);
                canvasItem.order = getFuncCodeOrDefault("33", bottomLayers, 10005);
                this.bottomFuncList.add(canvasItem);
            } else if (canvasEnable) {
                FuncItem canvasItem = new FuncItem(8, canvasSelector, R.string.func_canvas, !isDLNA);
                canvasItem.order = getFuncCodeOrDefault("33", bottomLayers, 10005);
                this.bottomFuncList.add(canvasItem);
            }
            // The auto-PiP switch is added for any unrestricted context, with default order 10008.
            if (!DeviceCompat.isRestricted(this.mContext)) {
                FuncItem autoPipItem = new FuncItem(20, canvasSelector, R.string.func_auto_pip_player, true);
                autoPipItem.order = getFuncCodeOrDefault("68", bottomLayers, 10008);
                this.bottomFuncList.add(autoPipItem);
            }
            // Back play needs feature 69, online playback, back play enabled in PlayerBizHelper
            // and no restricted mode. Title and subtitle come from the back-play config, and a
            // full-width colon is appended to the title.
            if (this.presenter.isFuncEnable("69") && !this.playerContext.getPlayer().isLocalPlay() && PlayerBizHelper.isBackPlayEnabled(this.playerContext) && !SharedPrefs.isRestrictedMode()) {
                String backPlayTitle = PlayerBizHelper.getBackPlayConfig().title + "：";
                String backPlayDesc = PlayerBizHelper.getBackPlayConfig().subtitle;
                FuncItem backPlayItem = new FuncItem(45, canvasSelector, backPlayTitle, backPlayDesc, true);
                backPlayItem.extraDesc = backPlayDesc;
                backPlayItem.order = getFuncCodeOrDefault("69", bottomLayers, 10004);
                this.bottomFuncList.add(backPlayItem);
            }
            sortByOrder(this.bottomFuncList);

            // Bottom rows are rebuilt from scratch. Each enabled item reports exposure with a null
            // view, then a row view is inflated by type; types without a branch get no view.
            this.bottomFuncPanel.removeAllViews();
            List<FuncItem> bottomList = this.bottomFuncList;
            if (bottomList != null && !bottomList.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                int size = bottomList.size();
                for (int i = 0; i < size; i++) {
                    FuncItem item2 = bottomList.get(i);
                    if (item2.enabled) {
                        trackFuncExposure(item2.type, null);
                    }
                    int type = item2.type;
                    ViewGroup settingView;
                    FullScreenSettingSwitchView switchView;
                    // The auto-PiP switch starts from isAutoPipEnabled, so it shows the user key
                    // that updateAutoPip or isAutoPipEnabled may have just seeded.
                    if (type == 20) {
                        switchView = (FullScreenSettingSwitchView) inflater.inflate(R.layout.yk_local_screen_setting_switch_view, null);
                        settingView = switchView;
                        if (settingView != null) {
                            switchView.setSwitchSelected(isAutoPipEnabled());
                            PlayerViewUtils.bindSpm(switchView.getSwitchImage(), "fullplayer.liteswitch");
                            switchView.setFuncItem(item2);
                            switchView.setSelectedListener(new MoreView$23(this));
                        }
                    } else if (type == 19) {
                        switchView = (FullScreenSettingSwitchView) inflater.inflate(R.layout.yk_local_screen_setting_switch_view, null);
                        settingView = switchView;
                        if (settingView != null) {
                            // The dual-channel row mirrors the player's multi-link state. It sets
                            // separate subtitles for the selected and normal states when a context
                            // is available.
                            switchView.setSwitchSelected(this.playerContext.getPlayer().isMultiLinkEnabled());
                            Context context = this.mContext;
                            if (context != null) {
                                switchView.setSubtitleSelected(context.getResources().getString(R.string.func_wifi_4g_boost_subtitle_selected));
                                switchView.setSubTitleUnSelected(this.mContext.getResources().getString(R.string.func_wifi_4g_boost_subtitle_normal));
                            }
                            switchView.setFuncItem(item2);
                            switchView.setSelectedListener(new MoreView$24(this));
                        }
                    } else if (type == 18) {
                        // The time-close row is kept in timeCloseView so countdown ticks can reach
                        // it.
                        this.timeCloseView = (TimeCloseSettingView) inflater.inflate(R.layout.yk_local_func_time_close_item, null);
                        this.timeCloseView.setOnSettingClickedListener(new TimeCloseClickListener(this));
                        settingView = this.timeCloseView;
                    } else if (type == 38) {
                        PlayModeSettingView modeView = (PlayModeSettingView) inflater.inflate(R.layout.yk_local_func_play_mode_item, null);
                        this.playModeView = modeView;
                        // playModeIndex is copied into the view's selectedIndex. 0 selects the
                        // order view, 1 the loop view, and any other value selects neither.
                        int playMode = modeView.selectedIndex = this.playModeIndex;
                        View allModeView = modeView.orderView;
                        if (allModeView != null) {
                            allModeView.setSelected(playMode == 0);
                        }
                        View singleModeView = modeView.loopView;
                        if (singleModeView != null) {
                            singleModeView.setSelected(1 == modeView.selectedIndex);
                        }
                        this.playModeView.setPlayModeSelectedListener(new PlayModeSelectedListener(this));
                        settingView = this.playModeView;
                    } else if (type == 8) {
                        FullScreenSettingBarView barView = (FullScreenSettingBarView) inflater.inflate(R.layout.yk_local_screen_setting_bar_view, null);
                        settingView = barView;
                        barView.setOnCanvasScaleClickListener(new CanvasScaleClickListener(this));
                    } else if (type == 36) {
                        switchView = (FullScreenSettingSwitchView) inflater.inflate(R.layout.yk_local_screen_setting_switch_view, null);
                        settingView = switchView;
                        if (settingView != null) {
                            // The canvas switch is on when the stored screen mode is 4, the same
                            // mode for which onCanvasModeClick shows its one-time tip.
                            switchView.setSwitchSelected(4 == PlayerPreferences.getIntWithDefault("screen_mode", 0));
                            switchView.setFuncItem(item2);
                            PlayerViewUtils.bindSpm(switchView.getSwitchImage(), "fullplayer.qpms");
                            switchView.setSelectedListener(new QpmsSelectedListener(this));
                        }
                    } else if (type == 9) {
                        switchView = (FullScreenSettingSwitchView) inflater.inflate(R.layout.yk_local_screen_setting_switch_view, null);
                        settingView = switchView;
                        if (settingView != null) {
                            switchView.setSwitchSelected(PlayerPreferences.getBooleanWithDefault("skip_head", true));
                            switchView.setFuncItem(item2);
                            PlayerViewUtils.bindSpm(switchView.getSwitchImage(), "fullplayer.tgpt");
                            switchView.setSelectedListener(new SkipHeadSelectedListener(this));
                        }
                    } else if (type == 44) {
                        // The slide row is built only on immersive phone pages; pads and foldables
                        // get no view.
                        if (PlayerPageUtils.isImmersivePage(this.presenter.mPlayerContext) && !DeviceUtils.isPad() && !DeviceUtils.isFoldable()) {
                            switchView = (FullScreenSettingSwitchView) inflater.inflate(R.layout.yk_local_screen_setting_switch_view, null);
                            settingView = switchView;
                            if (settingView != null) {
                                switchView.setSwitchSelected(PlayerPreferences.getBooleanWithDefault("detail_immr_flow_scroll_to_next", true));
                                switchView.setFuncItem(item2);
                                PlayerViewUtils.bindSpm(switchView.getSwitchImage(), "fullplayer.slide");
                                switchView.setSelectedListener(new SlideSelectedListener(this));
                            }
                        } else {
                            settingView = null;
                        }
                    } else if (type == 39) {
                        GestureRecogniseSettingView gestureView = (GestureRecogniseSettingView) inflater.inflate(R.layout.full_func_gesture_recognise_item_view, null);
                        this.gestureRecogniseView = gestureView;
                        if (gestureView != null) {
                            gestureView.setSelectedListener(new MoreView$25(this));
                        }
                        settingView = this.gestureRecogniseView;
                    } else if (type == 45) {
                        BackPlayItemBuilder builder = new BackPlayItemBuilder(inflater);
                        builder.presenter = this.presenter;
                        com.youku.player2.plugin.more.FullScreenSettingSwitchView backPlayView = builder.switchView;
                        if (backPlayView != null) {
                            // The back-play switch starts from the stored choice, defaulting to
                            // the config's defaultOpen.
                            backPlayView.setSwitchSelected(SharedPrefs.getBoolean("player_back_play", "is_open_back_play", PlayerBizHelper.getBackPlayConfig().defaultOpen));
                            builder.switchView.setFuncItem(item2);
                            builder.switchView.setSubtitleSelected(item2.subTitle);
                            builder.switchView.setSubTitleUnSelected(item2.subTitle);
                            // The "new" label is shown at most three times until the switch is clicked
                            builder.switchView.setNewLabelState(!SharedPrefs.getBoolean("player_back_play", "is_clicked_switch_button", false)
                                    && SharedPrefs.getInt("player_back_play", "show_new_label_count", 1) <= 3);
                            PlayerViewUtils.bindSpm(builder.switchView.getSwitchImage(), "fullplayer.backplay");
                            builder.switchView.setSelectedListener(new BackPlaySelectedListener(builder));
                            // The counter goes up every time the row is built. Starting from the
                            // default 1, the label shows on builds with counts 1, 2 and 3 and
                            // stops once the count reaches 4.
                            SharedPrefs.putInt("player_back_play", "show_new_label_count", SharedPrefs.getInt("player_back_play", "show_new_label_count", 1) + 1);
                            boolean backPlayOpen = SharedPrefs.getBoolean("player_back_play", "is_open_back_play", PlayerBizHelper.getBackPlayConfig().defaultOpen);
                            MorePlugin builderPresenter = builder.presenter;
                            if (builderPresenter != null) {
                                // Exposure reports backplay_open or backplay_close from the stored
                                // preference, not from the switch view.
                                if (backPlayOpen) {
                                    builderPresenter.trackExposure(builderPresenter.player, builderPresenter.getSpm("fullplayer", "backplay_open"));
                                } else {
                                    builderPresenter.trackExposure(builderPresenter.player, builderPresenter.getSpm("fullplayer", "backplay_close"));
                                }
                            }
                        }
                        settingView = builder.switchView;
                    } else {
                        settingView = null;
                    }
                    // Each row is tagged with its Integer type, stretched to full width and
                    // followed by a divider whose height is the resource_size_1 dimension.
                    if (settingView != null) {
                        settingView.setTag(Integer.valueOf(item2.type));
                        settingView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        this.bottomFuncPanel.addView(settingView);
                        LinearLayout linearLayout = this.bottomFuncPanel;
                        Context context = settingView.getContext();
                        View divider = new View(context);
                        divider.setBackgroundColor(436207615);
                        Context settingContext = settingView.getContext();
                        linearLayout.addView(divider, new LinearLayout.LayoutParams(-1, settingContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_1)));
                    }
                }
            } else if (AppLogger.debugEnabled) {
                AppLogger.logErrorWithTag(TAG, "bottom function list is empty!!!");
            }

            // Applies the current countdown to the newly inflated time-close row.
            updateTimeClose(ZenlaFenPlugin.countDownTime);
            // The tip banner shows only when tip info exists with non-empty text; otherwise the
            // panel is hidden.
            FeatureInfoParser tip = TipsInfoStore.getFeatureInfo(this.presenter.getPlayerSource());
            if (tip == null) {
                this.commonFunctionTipPanel.setVisibility(View.GONE);
            } else {
                FeatureInfoParser.FeatureTips featureTips = tip.tips;
                if (featureTips != null && !TextUtils.isEmpty(featureTips.text)) {
                    this.commonFunctionTipPanel.setVisibility(View.VISIBLE);
                    this.commonFunctionTipImg.setVisibility(View.GONE);
                    // The tip image is hidden first and left to the image request listeners, which
                    // start only when an image URL is present.
                    String tipImageUrl = featureTips.imageUrl;
                    if (!TextUtils.isEmpty(tipImageUrl)) {
                        ImageRequest request = ImageLoader.getInstance().load(tipImageUrl);
                        request.successListener = new TipImageSuccessListener(this);
                        request.failListener = new TipImageFailListener(this);
                        request.fetch();
                    }
                    this.commonFunctionTipText.setText(featureTips.text);
                    if (!TextUtils.isEmpty(featureTips.textColor)) {
                        int tipTextColor = -1;
                        try {
                            tipTextColor = Color.parseColor(featureTips.textColor);
                        } catch (IllegalArgumentException e) {
                            // an invalid colour keeps the default white
                        }
                        this.commonFunctionTipText.setTextColor(tipTextColor);
                    }
                    // Listeners are cleared before being set again, because the same views are
                    // reused on every show.
                    this.commonFunctionTipText.setOnClickListener(null);
                    FeatureInfoParser.FeatureAction featureAction = featureTips.action;
                    String trackSPM;
                    // A tip action supplies both the click target and the spm; exposure is tracked
                    // only when that spm is not null.
                    if (featureAction != null) {
                        trackSPM = FeatureInfoParser.FeatureAction.getSpm(featureAction);
                        this.commonFunctionTipText.setOnClickListener(new TipClickListener(this, trackSPM, featureAction));
                    } else {
                        trackSPM = null;
                    }
                    if (trackSPM != null) {
                        this.presenter.trackExposure(this.presenter.player, trackSPM);
                    }
                    this.commonFunctionTipActionImg.setOnClickListener(null);
                    this.commonFunctionTipActionImg.setVisibility(View.GONE);
                    FeatureInfoParser.SwitchAction switchAction = tip.switchAction;
                    // A switch action of type 1 takes priority and shows the action icon, replaced
                    // by a remote icon if iconUrl loads. Otherwise, a feature action with mark
                    // title and URL shows the mark icon. In every other case the action image
                    // stays hidden.
                    if (switchAction != null && switchAction.type == 1) {
                        this.commonFunctionTipActionImg.setVisibility(View.VISIBLE);
                        this.commonFunctionTipActionImg.setImageResource(R.drawable.common_function_tip_action_icon);
                        if (switchAction.iconUrl != null) {
                            ImageRequest request2 = ImageLoader.getInstance().load(switchAction.iconUrl);
                            request2.successListener = new TipActionImageSuccessListener(this);
                            request2.failListener = new TipActionImageFailListener(this);
                            request2.fetch();
                        }
                        this.commonFunctionTipActionImg.setOnClickListener(new TipActionClickListener(this, switchAction));
                    } else if (featureAction != null && featureAction.markTitle != null && featureAction.markUrl != null) {
                        this.commonFunctionTipActionImg.setVisibility(View.VISIBLE);
                        this.commonFunctionTipActionImg.setImageResource(R.drawable.common_function_tip_mark_icon);
                    }
                } else {
                    this.commonFunctionTipPanel.setVisibility(View.GONE);
                }
            }
            // Tells PlayerViewUtils that the panel became visible; hide() sends the matching
            // onViewHidden.
            PlayerViewUtils.onViewShown(this.mInflatedView, null);
            // Listen exposure is reported only when its cell is actually on screen, as open or
            // close according to its selected state.
            if (this.listenFuncView != null && this.listenFuncView.isShown()) {
                HashMap args = new HashMap<>();
                String state = this.listenFuncView.isSelected() ? "open" : "close";
                this.presenter.trackSpmExposure("fullplayer", "listen_" + state, args);
            }
        }
        // Runs on every show. Pads and foldables centre the content vertically; elsewhere full
        // screen uses 5 (Gravity.RIGHT) and other modes use 16 (Gravity.CENTER_VERTICAL).
        if (this.contentContainer != null && (DeviceUtils.isPad() || DeviceUtils.isFoldable())) {
            this.contentContainer.setGravity(Gravity.CENTER_VERTICAL);
        } else if (this.contentContainer != null) {
            this.contentContainer.setGravity(ModeManager.isFullScreen(this.playerContext) ? 5 : 16);
        }
        if (this.contentContainer != null) {
            RelativeLayout relativeLayout = this.contentContainer;
            // Outside full screen, a tap on the content container hides the panel; in full screen
            // the listener is cleared.
            relativeLayout.setOnClickListener(!ModeManager.isFullScreen(this.playerContext) ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreView.this.hide();
                }
            } : null);
        }
    }

    @Override
    public void hide() {
        // Does nothing before inflation. Visibility is sampled before super.hide, so onViewHidden
        // fires only when the panel was visible and not on repeated hide calls.
        if (this.isInflated) {
            boolean isDone = this.mInflatedView.getVisibility() == View.VISIBLE;
            super.hide();
            if (isDone) {
                PlayerViewUtils.onViewHidden(this.mInflatedView, null);
            }
        }
    }
}
