/*
 * Builds the small player's bottom-anchored "more" dialog: a grid of option buttons chosen from
 * the controller plugin's state and config switches, a grid of share platforms, and a cancel
 * button, each grid laid out in rows of five. onCreateDialog fills the option list, pads it,
 * inflates the rows and keeps references to certain buttons by item code, then asks the controller
 * to refresh those buttons. The setter methods restyle the remembered buttons later, for example
 * from the controller. Favorite-check results arrive through favoriteCallback and are posted to
 * the handler that onCreateDialog creates. Theme colors come from ThemeConfig2 when its map is
 * non-empty, otherwise from ThemeManager2.
 */
package app.player.smallmore;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.base.api.config.LoginHelper;
import app.common.helpers.MiscUtils;
import app.discover.util.DiscoverUtil;
import app.format.PlanetUtils;
import app.log3.Logger2;
import app.detail.data.DetailVideoInfo;
import app.core.service.lookup.TLogReporter;
import app.share.model.platform.OpenPlatformInfo;
import ad.weex.share.sdk.action.ShareClickGuard;
import app.main.resource.theme.ThemeConfig2;
import app.core.resource.utils.ThemeManager2;
import app.vip.center.TimeFormatter;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.player.func.FuncItem;
import app.player.util.PlayerUtils;
import app.player2.Player;
import app.plugin3.BasePlugin2;
import app.util.PlayerConfigUtils;
import app.util3.PlayerPreferences;
import app.core.player.arch.config.switches.ConfigSwitch;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.onepage.service.favorite.FavoriteResultInfo;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.zenlaFen.ZenlaFenPlugin;
import com.youku.player2.widget.SmallMoreGridFunctionView;
import com.youku.player2.widget.SmallMoreGridItemView;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallMoreDialog extends DialogFragment implements SmallMoreGridFunctionView.ItemClickListener {
    public static final int NO_VALUE = 0;
    /**
     * Null until onCreateDialog creates it; favoriteCallback drops any result that arrives while
     * it is still null.
     */
    public Handler handler;
    public LinearLayout dialogLayout;
    public LinearLayout functionHolder;
    public LinearLayout sharePanel;
    /**
     * Total rows of option buttons plus rows of share buttons; onCreateDialog resets it and uses
     * it to decide whether the scroll view is height-capped.
     */
    public int rowCount;
    /**
     * Holds the ShareClickGuard created when the share panel is built; stays null when sharing is
     * hidden or switched off.
     */
    public IShareManager shareManager;
    /**
     * Source of player state, config and tracking; several paths, including the whole option list
     * build in onCreateDialog, skip their work when it is null.
     */
    public SmallMorePlugin controller;
    public ScrollView scrollView;
    /**
     * Option entries for the function grid, rebuilt on each onCreateDialog and padded with code -1
     * entries to a multiple of five.
     */
    public List<OptionItem> items = new ArrayList<>();
    /**
     * Each button reference below is assigned in onCreateDialog when an item with the matching
     * code is inflated (1, 8, 2, 3, 4, 5, 6); the matching setter returns early while its
     * reference is null.
     */
    public SmallMoreGridFunctionView favoriteView;
    public SmallMoreGridFunctionView addZhuiView;
    public SmallMoreGridFunctionView zenlaFenView;
    public SmallMoreGridFunctionView speedView;
    public SmallMoreGridFunctionView pipView;
    public SmallMoreGridFunctionView danmuView;
    public SmallMoreGridFunctionView reportView;
    /**
     * Receives favorite results, possibly off the UI thread, and re-posts them to the handler, so
     * view changes run on the thread that built the dialog.
     */
    public FavoriteService.FavoriteCallback favoriteCallback = new FavoriteService.FavoriteCallback() {
        @Override
        public void onFavoriteResult(final FavoriteResultInfo favoriteResultInfo) {
            Logger2.logVerbose("PlayerSmallMoreDialog", MiscUtils.newStringBuilder("onFavoriteResult")
                    .append(favoriteResultInfo.type).append(" result ").append(favoriteResultInfo.result).toString());
            // When the dialog has not been built yet there is no handler, and the result is
            // discarded.
            if (SmallMoreDialog.this.handler != null) {
                SmallMoreDialog.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SmallMoreDialog smallMore = SmallMoreDialog.this;
                        FavoriteResultInfo info = favoriteResultInfo;
                        // With isCheck() false the result only triggers dismissal; on success the
                        // current isPendingShow flag is applied to the button first, and because
                        // setKandanSelected writes that same flag back it stays unchanged.
                        if (!info.isCheck()) {
                            if (info.result) {
                                SmallMorePlugin controller = SmallMoreDialog.this.controller;
                                if (controller != null && controller.isPendingShow) {
                                    SmallMoreDialog.this.setKandanSelected(true);
                                    SmallMoreDialog.this.dismissAllowingStateLoss();
                                    return;
                                }
                                SmallMoreDialog.this.setKandanSelected(false);
                                SmallMoreDialog.this.dismissAllowingStateLoss();
                                return;
                            }
                            SmallMoreDialog.this.dismissAllowingStateLoss();
                            return;
                        }
                        // isCheck() is true from here: the button follows the result, and a show
                        // event is tracked only while the favorite button is visible.
                        int noValue = SmallMoreDialog.NO_VALUE;
                        // A successful result that is not a favorite still falls back to the
                        // detail video info, so a favorite recorded there keeps the button
                        // selected.
                        if (info.result) {
                            if (info.isFavorite) {
                                smallMore.setKandanSelected(true);
                                SmallMorePlugin controller2 = smallMore.controller;
                                if (controller2 != null) {
                                    SmallMoreGridFunctionView favoriteView = smallMore.favoriteView;
                                    if (favoriteView != null && favoriteView.getVisibility() == View.VISIBLE) {
                                        smallMore.controller.trackShowEvent(
                                                "more_favorite_add", null, "more_favorite_add");
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            DetailVideoInfo detailVideoInfo = smallMore.controller.moreHelper.getDetailVideoInfo();
                            if (detailVideoInfo != null && detailVideoInfo.isFavorited()) {
                                smallMore.setKandanSelected(true);
                                SmallMorePlugin controller3 = smallMore.controller;
                                if (controller3 != null) {
                                    SmallMoreGridFunctionView favoriteView2 = smallMore.favoriteView;
                                    if (favoriteView2 != null && favoriteView2.getVisibility() == View.VISIBLE) {
                                        smallMore.controller.trackShowEvent(
                                                "more_favorite_add", null, "more_favorite_add");
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            // Neither the result nor the detail info reports a favorite, so the
                            // button is cleared; the cancel show event is tracked only under the
                            // controller and visibility checks below.
                            smallMore.setKandanSelected(false);
                            SmallMorePlugin controller4 = smallMore.controller;
                            if (controller4 == null || !controller4.isVideoInfoAvailable()) {
                                SmallMoreGridFunctionView favoriteView3 = smallMore.favoriteView;
                                if (favoriteView3 != null && favoriteView3.getVisibility() == View.VISIBLE) {
                                    smallMore.controller.trackShowEvent("more_favorite_cancel", null,
                                            "more_favorite_cancel");
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        // A failed result clears the button and, with a visible favorite button,
                        // tracks the cancel show event.
                        smallMore.setKandanSelected(false);
                        SmallMorePlugin controller5 = smallMore.controller;
                        if (controller5 != null) {
                            SmallMoreGridFunctionView favoriteView4 = smallMore.favoriteView;
                            if (favoriteView4 != null && favoriteView4.getVisibility() == View.VISIBLE) {
                                smallMore.controller.trackShowEvent("more_favorite_cancel", null,
                                        "more_favorite_cancel");
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Looks up the "ykn_secondaryInfo" color. ThemeConfig2's map is used only when
     * ThemeConfig2.current is set and the map is non-empty; otherwise ThemeManager2's map is used.
     * A missing key gives -1, which as an ARGB int is opaque white. The same lookup is repeated
     * inline in onCreateDialog for other color keys.
     */
    public final int getSecondaryColor() {
        Map<String, Integer> colorMap;
        if (ThemeConfig2.current != null) {
            ThemeConfig2 themeConfig = ThemeConfig2.instance;
            HashMap<String, Integer> configColors = themeConfig.colorMap;
            if (configColors != null && configColors.size() != 0) {
                colorMap = themeConfig.colorMap;
            } else {
                colorMap = ThemeManager2.getInstance().colorMap;
            }
        } else {
            colorMap = ThemeManager2.getInstance().colorMap;
        }
        Integer color = colorMap.get("ykn_secondaryInfo");
        if (color == null) {
            return -1;
        }
        return color;
    }

    /**
     * On a pad only the page's style type decides; elsewhere the style type must hold and either
     * the intro must carry binge-watch data or the bottom bar must be showing it.
     */
    public boolean isBingeWatchMode() {
        if (DeviceUtils.isPad()) {
            return TLogReporter.getPageConfig(getActivity()).isBingeWatchStyleType();
        }
        return TLogReporter.getPageConfig(getActivity()).isBingeWatchStyleType()
                && (TLogReporter.getPageConfig(getActivity()).hasBingeWatchDataInIntro()
                || TLogReporter.getPageConfig(getActivity()).isBingeWatchShowingInBottomBar());
    }

    /**
     * Restyles the binge-watch button: selected uses the selected icon, the "already" label and
     * the brand color; unselected uses the normal icon, the add label and the secondary theme
     * color.
     */
    public void setZhuiSelected(boolean selected) {
        int iconRes;
        int textColor;
        if (this.addZhuiView == null) {
            return;
        }
        // getResources on a detached android.app.Fragment throws, so restyling is skipped until
        // the fragment is added.
        if (isAdded()) {
            SmallMoreGridFunctionView smallMoreGridFunctionView = this.addZhuiView;
            if (selected) {
                iconRes = R.drawable.small_more_zhui_selected;
            } else {
                iconRes = R.drawable.small_more_zhui_normal;
            }
            smallMoreGridFunctionView.setIconImage(iconRes);
            this.addZhuiView.setText(getResources().getString(selected ? R.string.player_func_already_zhui : R.string.player_func_add_zhui));
            SmallMoreGridFunctionView smallMoreGridFunctionView2 = this.addZhuiView;
            if (selected) {
                textColor = getResources().getColor(R.color.ykn_brand_info);
            } else {
                textColor = getSecondaryColor();
            }
            smallMoreGridFunctionView2.setTextColor(textColor);
        }
    }

    /**
     * Besides restyling the favorite button, this stores the state in the controller's
     * isPendingShow, and that write happens even when the fragment is detached, so the state
     * outlives the views.
     */
    public final void setKandanSelected(boolean selected) {
        int iconRes;
        int textColor;
        if (this.favoriteView == null) {
            return;
        }
        SmallMorePlugin smallMorePlugin = this.controller;
        if (smallMorePlugin != null) {
            smallMorePlugin.isPendingShow = selected;
        }
        if (isAdded()) {
            SmallMoreGridFunctionView smallMoreGridFunctionView = this.favoriteView;
            if (selected) {
                iconRes = R.drawable.small_more_kandan_selected;
            } else {
                iconRes = R.drawable.small_more_kandan_normal;
            }
            smallMoreGridFunctionView.setIconImage(iconRes);
            this.favoriteView.setText(getResources().getString(selected ? R.string.func_yijiarukandan : R.string.func_kandan));
            SmallMoreGridFunctionView smallMoreGridFunctionView2 = this.favoriteView;
            if (selected) {
                textColor = getResources().getColor(R.color.ykn_brand_info);
            } else {
                textColor = getSecondaryColor();
            }
            smallMoreGridFunctionView2.setTextColor(textColor);
        }
    }

    /**
     * str must be non-null. Matching the default speed label means normal playback: normal icon,
     * unselected, secondary color. Any other label, such as a chosen speed, gets the selected
     * icon, selected state and brand color. The button shows str as given.
     */
    public void setSpeedText(String str) {
        SmallMoreGridFunctionView smallMoreGridFunctionView = this.speedView;
        if (smallMoreGridFunctionView != null) {
            boolean equals = str.equals(getResources().getString(R.string.func_speed_play));
            this.speedView.setIconImage(equals ? R.drawable.small_more_speed_normal : R.drawable.small_more_speed_selected);
            this.speedView.setSelected(!equals);
            this.speedView.setText(str);
            this.speedView.setTextColor(equals ? getSecondaryColor() : getResources().getColor(R.color.ykn_brand_info));
        }
    }

    /**
     * visibility is a View constant; when config switch "21" is off the danmu button is forced to
     * GONE (8) whatever the caller asks.
     */
    public void updateDanmuVisibility(int visibility) {
        BasePlugin2 basePlugin = this.controller;
        if (basePlugin != null) {
            if (ConfigSwitch.isEnabled("21", basePlugin.getPlayerSource())) {
                setViewVisibility(this.danmuView, visibility);
            } else {
                setViewVisibility(this.danmuView, 8);
            }
        }
    }

    /**
     * Visible maps to VISIBLE (0) and hidden to GONE (8); switch "18" off always hides the speed
     * button.
     */
    public void updateSpeedVisibility(boolean visible) {
        BasePlugin2 basePlugin = this.controller;
        if (basePlugin != null) {
            if (ConfigSwitch.isEnabled("18", basePlugin.getPlayerSource())) {
                setViewVisibility(this.speedView, visible ? 0 : 8);
            } else {
                setViewVisibility(this.speedView, 8);
            }
        }
    }

    /**
     * Ignores null views and only calls setVisibility when the value actually changes.
     */
    public void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Mirrors setKandanSelected for the picture-in-picture button, but it also sets the view's
     * selected state and has no isAdded check before reading resources.
     */
    public void setPipSelected(boolean selected) {
        int iconRes;
        int textColor;
        SmallMoreGridFunctionView smallMoreGridFunctionView = this.pipView;
        if (smallMoreGridFunctionView != null) {
            smallMoreGridFunctionView.setSelected(selected);
            SmallMoreGridFunctionView smallMoreGridFunctionView2 = this.pipView;
            if (selected) {
                iconRes = R.drawable.youkuplayer_auto_pip_on;
            } else {
                iconRes = R.drawable.youkuplayer_auto_pip_off;
            }
            smallMoreGridFunctionView2.setIconImage(iconRes);
            this.pipView.setText(getResources().getString(selected ? R.string.youkuplayer_func_pip_on : R.string.youkuplayer_func_pip_off));
            SmallMoreGridFunctionView smallMoreGridFunctionView3 = this.pipView;
            if (selected) {
                textColor = getResources().getColor(R.color.ykn_brand_info);
            } else {
                textColor = getSecondaryColor();
            }
            smallMoreGridFunctionView3.setTextColor(textColor);
        }
    }

    /**
     * The stored closure mode picks the look: 0 shows the plain label unselected; 1, 2 and 3 show
     * the selected icon with the brand color. In modes 1 to 3 a positive remaining value is shown
     * through TimeFormatter, and otherwise a fixed text per mode. Any other mode leaves the button
     * unchanged. For example, mode 3 with remaining 0 shows the time_closure_60 string.
     */
    public void updateZenlaFen(long remaining) {
        String text;
        // The preference is read before the null check, so it is read even when there is no button
        // to update.
        int closureMode = PlayerPreferences.getIntWithDefault("time_closure_mode", 0);
        if (this.zenlaFenView == null) {
            return;
        }
        if (closureMode == 0) {
            this.zenlaFenView.setIconImage(R.drawable.small_more_time_closure_normal);
            this.zenlaFenView.setText("\u5b9a\u65f6\u5173\u95ed");
            this.zenlaFenView.setTextColor(getSecondaryColor());
            this.zenlaFenView.setSelected(false);
        } else if (closureMode != 1) {
            if (closureMode == 2) {
                this.zenlaFenView.setIconImage(R.drawable.small_more_time_closure_selected);
                if (remaining > 0) {
                    text = TimeFormatter.formatTime(remaining);
                } else {
                    text = getResources().getString(R.string.time_closure_30);
                }
                this.zenlaFenView.setText(text);
                this.zenlaFenView.setTextColor(getResources().getColor(R.color.ykn_brand_info));
                this.zenlaFenView.setSelected(true);
            } else if (closureMode == 3) {
                this.zenlaFenView.setIconImage(R.drawable.small_more_time_closure_selected);
                if (remaining > 0) {
                    text = TimeFormatter.formatTime(remaining);
                } else {
                    text = getResources().getString(R.string.time_closure_60);
                }
                this.zenlaFenView.setText(text);
                this.zenlaFenView.setTextColor(getResources().getColor(R.color.ykn_brand_info));
                this.zenlaFenView.setSelected(true);
            }
        } else {
            this.zenlaFenView.setIconImage(R.drawable.small_more_time_closure_selected);
            if (remaining > 0) {
                text = TimeFormatter.formatTime(remaining);
            } else {
                text = "播完当前";
            }
            this.zenlaFenView.setText(text);
            this.zenlaFenView.setTextColor(getResources().getColor(R.color.ykn_brand_info));
            this.zenlaFenView.setSelected(true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Inflated with a null parent, so the root's XML layout params are not applied; the dialog
        // window attributes set at the end control size and position.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.player_small_more_opt_dialog_ly, (ViewGroup) null);
        // A no-argument Handler binds to the current thread's looper, here the thread building the
        // dialog; favoriteCallback relies on it to get back onto that thread.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
            }
        };
        this.dialogLayout = (LinearLayout) inflate.findViewById(R.id.collection_dialog_layout);
        this.dialogLayout.setBackground(getResources().getDrawable(R.drawable.player_small_more_dialog_bg));
        this.scrollView = (ScrollView) inflate.findViewById(R.id.collection_scroll_view);
        // index walks the option list five at a time; rowCount starts at zero and accumulates
        // function rows and then share rows.
        int index = 0;
        this.rowCount = 0;
        SmallMorePlugin smallMorePlugin = this.controller;
        if (smallMorePlugin != null) {
            // items is a field, so it is cleared to keep a rebuilt dialog from repeating entries.
            this.items.clear();
            // The favorite slot needs isVideoInfoAvailable() false, switch "28" on and no DLNA
            // mode. In binge-watch mode with an activity and no special network it becomes the
            // binge-watch item (code 8); otherwise it becomes the favorite item (code 1), which is
            // added only for an empty or "default" detail style when the player context has video
            // info.
            if (!this.controller.isVideoInfoAvailable() && ConfigSwitch.isEnabled("28", this.controller.getPlayerSource()) && !ModeManager.isDlna(this.controller.mPlayerContext)) {
                String kandanText = getResources().getString(R.string.func_kandan);
                int kandanIcon = R.drawable.small_more_kandan_normal;
                if (!isBingeWatchMode() || getActivity() == null || DiscoverUtil.isSpecialNetworkType(getActivity())) {
                    String detailStyle = TLogReporter.getPageConfig(getActivity()).getDetailStyle();
                    boolean showKandan = false;
                    if (TextUtils.isEmpty(detailStyle) || "default".equals(detailStyle)) {
                        AbsPlugin plugin = this.controller;
                        if (plugin != null) {
                            PlayerContext playerContext = plugin.mPlayerContext;
                            String tag = PlayerConfigUtils.TAG;
                            if (PlayerUtils2.hasVideoInfo(playerContext)) {
                                showKandan = true;
                            }
                        }
                    } else {
                        showKandan = false;
                    }
                    if (showKandan) {
                        this.items.add(new OptionItem(1, kandanText, kandanIcon));
                    }
                } else {
                    this.items.add(new OptionItem(8, getResources().getString(R.string.player_func_add_zhui), R.drawable.small_more_zhui_normal));
                }
            }
            // The timed-closure item (code 2) uses the same video-info check plus switch "32".
            if (!this.controller.isVideoInfoAvailable() && ConfigSwitch.isEnabled("32", this.controller.getPlayerSource())) {
                boolean hideZenlaFen = false;
                // hideZenlaFen can only become true while DebugConfig is enabled. Otherwise the
                // item depends only on the two checks above.
                if (DebugConfig.isEnabled()) {
                    PlayerContext playerContext2 = this.controller.mPlayerContext;
                    String tag = PlayerConfigUtils.TAG;
                    hideZenlaFen = PlayerUtils2.hasVideoInfo(playerContext2);
                }
                if (!hideZenlaFen) {
                    this.items.add(new OptionItem(2, getResources().getString(R.string.func_time_closure), R.drawable.small_more_time_closure_normal));
                }
            }
            // Speed is hidden for live media, a muted player, vertical full screen or when beisu
            // is not supported. In DLNA mode a sticky event's Boolean data decides, and a missing
            // event or null data counts as shown; all other cases show it, subject to switch "18".
            SmallMorePlugin speedPlugin = this.controller;
            boolean showSpeed;
            if ((speedPlugin.player.getMediaInfo() != null && speedPlugin.player.getMediaInfo().isLive()) || speedPlugin.player.isMuted()
                    || ModeManager.isVerticalFullScreen(speedPlugin.mPlayerContext) || !speedPlugin.supportsBeisu()) {
                showSpeed = false;
            } else if (ModeManager.isDlna(speedPlugin.mPlayerContext)) {
                Event stickyEvent = speedPlugin.mPlayerContext.getEventBus()
                        .getStickyEvent("kubus://notify/dlna/on_beisu_visible");
                if (stickyEvent != null) {
                    Object data = stickyEvent.data;
                    if (data != null) {
                        showSpeed = (Boolean) data;
                    } else {
                        showSpeed = true;
                    }
                } else {
                    showSpeed = true;
                }
            } else {
                showSpeed = true;
            }
            if (showSpeed && ConfigSwitch.isEnabled("18", this.controller.getPlayerSource())) {
                this.items.add(new OptionItem(3, getResources().getString(R.string.func_speed_play), R.drawable.small_more_speed_normal));
            }
            SmallMorePlugin smallMorePlugin2 = this.controller;
            // Refreshes the controller's picture-in-picture config so canShowAutoPip is current
            // before it is read.
            smallMorePlugin2.updatePipConfig();
            if (smallMorePlugin2.canShowAutoPip) {
                this.items.add(new OptionItem(4, getResources().getString(R.string.youkuplayer_func_pip_on), R.drawable.youkuplayer_auto_pip_on));
            }
            AbsPlugin reportPlugin = this.controller;
            PlayerContext reportContext = reportPlugin.mPlayerContext;
            // The report item (code 6) needs a player that is present and not muted.
            if (reportContext != null && reportContext.getPlayer() != null && !reportPlugin.mPlayerContext.getPlayer().isMuted()) {
                this.items.add(new OptionItem(6, getResources().getString(R.string.func_report), R.drawable.small_more_report_normal));
            }
            PlayerContext autoPayContext = this.controller.mPlayerContext;
            String tag = PlayerConfigUtils.TAG;
            // The auto-pay item (code 7) depends on PlayerConfigUtils given whether the player
            // context has video info.
            if (PlayerConfigUtils.isAutoPayEntryEnabled(PlayerUtils2.hasVideoInfo(autoPayContext))) {
                this.items.add(new OptionItem(7, getResources().getString(R.string.func_autopay), R.drawable.small_more_auto_pay));
            }
        }
        this.functionHolder = (LinearLayout) inflate.findViewById(R.id.function_holder);
        // Clears rows left from an earlier build before new rows are added.
        this.functionHolder.removeAllViews();
        // Pad the options up to full rows of five.
        int remainder = this.items.size() % 5;
        // Example: 7 items gives remainder 2 and padding 3, so the list grows to 10 items, which
        // is two full rows.
        int padding = remainder == 0 ? 0 : 5 - remainder;
        for (int i = 0; i < padding; i++) {
            this.items.add(new OptionItem(-1));
        }
        // size is taken after padding, so it is always a multiple of five and size / 5 is the
        // exact row count.
        int size = this.items.size();
        while (index < size) {
            List<OptionItem> list = this.items;
            LinearLayout rowLayout;
            // rowLayout stays null for an empty list or an index outside it, and such a row is not
            // added.
            if (list == null || list.size() == 0 || index < 0 || index >= list.size()) {
                rowLayout = null;
            } else {
                rowLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.detailplayer_small_more_share_row_view, null);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the weight of 1 shares the holder's
                // height between rows.
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0f));
                LinearLayout rowLine = (LinearLayout) rowLayout.findViewById(R.id.collection_more_share_row_line);
                // Fills at most five buttons per row, stopping early at the end of the list.
                for (int position = index; position < list.size() && position < index + 5; position++) {
                    OptionItem optionItem = list.get(position);
                    SmallMoreGridFunctionView smallMoreGridFunctionView = (SmallMoreGridFunctionView) LayoutInflater.from(getActivity()).inflate(R.layout.youkuplayer_small_more_opt_dialog_funtion_item_ly, null);
                    // The item is set before updateViews so the view renders from it; padding
                    // items with code -1 get a view too, which keeps the five columns aligned.
                    smallMoreGridFunctionView.gridItem = optionItem;
                    smallMoreGridFunctionView.updateViews();
                    smallMoreGridFunctionView.setOnItemClickListener(this);
                    // The code decides which field remembers this button, so the setters and the
                    // controller can restyle it later, and which test tag it gets; codes 4, 5 and
                    // padding items keep an empty tag.
                    int code = optionItem.code;
                    String spm = "";
                    if (code == 1) {
                        this.favoriteView = smallMoreGridFunctionView;
                        spm = "smallplayer.clickthreefav";
                    } else if (code == 2) {
                        this.zenlaFenView = smallMoreGridFunctionView;
                        spm = "smallplayer.night";
                    } else if (code == 3) {
                        this.speedView = smallMoreGridFunctionView;
                        spm = "smallplayer.speed";
                    } else if (code == 4) {
                        this.pipView = smallMoreGridFunctionView;
                    } else if (code == 5) {
                        this.danmuView = smallMoreGridFunctionView;
                    } else if (code == 6) {
                        this.reportView = smallMoreGridFunctionView;
                        spm = "smallplayer.report";
                    } else if (code == 7) {
                        spm = "smallplayer.autobuy";
                    } else if (code == 8) {
                        this.addZhuiView = smallMoreGridFunctionView;
                        spm = "smallplayer.clickthreefav";
                    }
                    PlayerUtils.setViewAutoTestTag(smallMoreGridFunctionView, spm);
                    // Equal weights split the row's width evenly across its five cells.
                    smallMoreGridFunctionView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 1.0f));
                    rowLine.addView(smallMoreGridFunctionView);
                }
            }
            if (rowLayout != null) {
                this.functionHolder.addView(rowLayout);
            }
            index += 5;
        }
        // Counts the option rows; with 10 padded items this adds 2.
        this.rowCount += size / 5;
        int reportVisibility = 0;
        // When sharing is not hidden, a null controller leaves shareEnabled true, while a
        // controller with switch "12" off turns it false; with the switch on, the panel's show
        // event is tracked.
        if (!LoginHelper.isShareHidden()) {
            boolean shareEnabled = true;
            BasePlugin2 sharePlugin = this.controller;
            if (sharePlugin != null) {
                if (ConfigSwitch.isEnabled("12", sharePlugin.getPlayerSource())) {
                    this.controller.trackShowEvent("morelayer", null, "morelayer");
                } else {
                    shareEnabled = false;
                }
            }
            if (shareEnabled) {
                this.sharePanel = (LinearLayout) inflate.findViewById(R.id.collection_more_share_panel_id);
                this.sharePanel.removeAllViews();
                ShareClickGuard shareClickGuard = new ShareClickGuard();
                this.shareManager = shareClickGuard;
                List openPlatformInfoList = shareClickGuard.getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_VIDEO, ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_DetailV);
                SmallMorePlugin smallMorePlugin3 = this.controller;
                // The platform list is filtered unless the controller's helper has a dialogue
                // poster; a null controller also leads to filtering.
                if (smallMorePlugin3 == null || !PlayerUtils.hasDialoguePoster(smallMorePlugin3.moreHelper)) {
                    openPlatformInfoList = PlayerUtils.filterPlatformList(openPlatformInfoList);
                }
                if (openPlatformInfoList != null && !openPlatformInfoList.isEmpty()) {
                    AbsPlugin absPlugin4 = this.controller;
                    // Local videos get no share rows, and in that case rowCount is not increased.
                    if (absPlugin4 == null || !PlayerUtils2.isLocalVideo(absPlugin4.mPlayerContext)) {
                        ArrayList<FuncItem> funcItems = new ArrayList<>();
                        for (OpenPlatformInfo openPlatformInfo : (List<OpenPlatformInfo>) openPlatformInfoList) {
                            funcItems.add(new FuncItem(openPlatformInfo.getPlatformId(), 0, openPlatformInfo.icon, openPlatformInfo.label));
                        }
                        int realSize = funcItems.size();
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("PlayerSmallMoreDialog", MiscUtils.concat("realSize: ", realSize));
                        }
                        // Example: 6 platforms gives remainder 1, so 4 blank entries make 10,
                        // which is two rows.
                        int shareRemainder = realSize % 5;
                        if (shareRemainder != 0) {
                            for (int i = 1; i <= 5 - shareRemainder; i++) {
                                funcItems.add(new FuncItem(null, -1, -1, ""));
                            }
                        }
                        int shareRows = funcItems.size() / 5;
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("PlayerSmallMoreDialog", MiscUtils.concat("row: ", shareRows));
                        }
                        LayoutInflater from = LayoutInflater.from(getActivity());
                        for (int row = 1; row <= shareRows; row++) {
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose("PlayerSmallMoreDialog", MiscUtils.concat("j: ", row));
                            }
                            LinearLayout shareRowLayout = (LinearLayout) from.inflate(R.layout.detailplayer_small_more_share_row_view, null);
                            shareRowLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0f));
                            LinearLayout shareRowLine = (LinearLayout) shareRowLayout.findViewById(R.id.collection_more_share_row_line);
                            for (int column = 1; column <= 5; column++) {
                                boolean debugEnabled = Logger2.debugEnabled;
                                if (debugEnabled) {
                                    Logger2.logVerbose("PlayerSmallMoreDialog", MiscUtils.concat("i: ", column));
                                }
                                // Converts the 1-based row and column to a list index: row 2,
                                // column 3 gives (2-1)*5+3-1 = 7.
                                FuncItem funcItem = funcItems.get((row - 1) * 5 + column - 1);
                                SmallMoreGridItemView smallMoreGridItemView = (SmallMoreGridItemView) from.inflate(R.layout.player_small_more_opt_dialog_share_item_ly, null);
                                smallMoreGridItemView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 1.0f));
                                // Padding entries have a null platformId, so their cell is added
                                // blank, with no tag, click listener or label.
                                if (funcItem.platformId != null) {
                                    if (debugEnabled) {
                                        Logger2.logVerbose("PlayerSmallMoreDialog", MiscUtils.newStringBuilder("funcItem.title: ").append(funcItem.title)
                                                .append(", funcItem.iconfont_id: ").append(funcItem.iconFontId)
                                                .append(", funcItem.img_id: ").append(funcItem.iconRes)
                                                .append(", funcItem.platformId: ").append(funcItem.platformId).toString());
                                    }
                                    // A positive icon-font id shows a circled font glyph tinted
                                    // with the tertiary theme color (-1 if missing); otherwise the
                                    // image resource is shown and the font view is hidden.
                                    if (funcItem.iconFontId > 0) {
                                        smallMoreGridItemView.getIconImg().setVisibility(View.GONE);
                                        smallMoreGridItemView.getIconFontView().setVisibility(View.VISIBLE);
                                        smallMoreGridItemView.getIconFontView().setText(funcItem.iconFontId);
                                        smallMoreGridItemView.getIconFontView().setBackground(getResources().getDrawable(R.drawable.share_button_circle_bg));
                                        TextView iconFontView = smallMoreGridItemView.getIconFontView();
                                        Map<String, Integer> iconColors;
                                        if (ThemeConfig2.current != null) {
                                            ThemeConfig2 themeConfig = ThemeConfig2.instance;
                                            HashMap<String, Integer> configColors = themeConfig.colorMap;
                                            if (configColors != null && configColors.size() != 0) {
                                                iconColors = themeConfig.colorMap;
                                            } else {
                                                iconColors = ThemeManager2.getInstance().colorMap;
                                            }
                                        } else {
                                            iconColors = ThemeManager2.getInstance().colorMap;
                                        }
                                        Integer tertiaryColor = iconColors.get("ykn_tertiaryInfo");
                                        iconFontView.setTextColor(tertiaryColor == null ? -1 : tertiaryColor.intValue());
                                    } else {
                                        smallMoreGridItemView.getIconImg().setImageResource(funcItem.iconRes);
                                        smallMoreGridItemView.getIconImg().setVisibility(View.VISIBLE);
                                        smallMoreGridItemView.getIconFontView().setVisibility(View.GONE);
                                    }
                                    smallMoreGridItemView.getTitleView().setText(funcItem.title);
                                    smallMoreGridItemView.getTitleView().setTextColor(getSecondaryColor());
                                    MultiScreenUtils.setAccessibilityLabel(smallMoreGridItemView.getTitleView(), funcItem.title);
                                    // The FuncItem is stored as the view's tag so the shared click
                                    // listener can read which platform was tapped.
                                    smallMoreGridItemView.setTag(funcItem);
                                    smallMoreGridItemView.setOnClickListener(new ShareItemClickListener(this));
                                    PlayerUtils.setViewAutoTestTag(smallMoreGridItemView, "smallplayer.sharetype_" + funcItem.platformId);
                                }
                                shareRowLine.addView(smallMoreGridItemView);
                            }
                            this.sharePanel.addView(shareRowLayout);
                        }
                        // Adds the share rows to rowCount for the height decision below.
                        this.rowCount += shareRows;
                    }
                }
            }
        }
        // The cancel button takes the elevated background and primary text theme colors, each
        // falling back to -1, and dismisses through DismissClickListener.
        TextView textView = (TextView) inflate.findViewById(R.id.cancel_btn_id);
        Map<String, Integer> backgroundColors;
        if (ThemeConfig2.current != null) {
            ThemeConfig2 themeConfig = ThemeConfig2.instance;
            HashMap<String, Integer> configColors = themeConfig.colorMap;
            if (configColors != null && configColors.size() != 0) {
                backgroundColors = themeConfig.colorMap;
            } else {
                backgroundColors = ThemeManager2.getInstance().colorMap;
            }
        } else {
            backgroundColors = ThemeManager2.getInstance().colorMap;
        }
        Integer backgroundColor = backgroundColors.get("ykn_elevatedPrimaryBackground");
        textView.setBackgroundColor(backgroundColor == null ? -1 : backgroundColor.intValue());
        Map<String, Integer> textColors;
        if (ThemeConfig2.current != null) {
            ThemeConfig2 themeConfig = ThemeConfig2.instance;
            HashMap<String, Integer> configColors = themeConfig.colorMap;
            if (configColors != null && configColors.size() != 0) {
                textColors = themeConfig.colorMap;
            } else {
                textColors = ThemeManager2.getInstance().colorMap;
            }
        } else {
            textColors = ThemeManager2.getInstance().colorMap;
        }
        Integer primaryColor = textColors.get("ykn_primaryInfo");
        textView.setTextColor(primaryColor == null ? -1 : primaryColor.intValue());
        textView.setOnClickListener(new DismissClickListener(this));
        MultiScreenUtils.setAccessibilityLabel(textView, "取消");
        if (this.controller != null) {
            // In binge-watch mode the state comes from a sticky event whose data is a Map with a
            // "binge_watching" entry; a bad cast is caught and printed, and the old value stays.
            // The controller's moreFragment, not necessarily this instance, is then restyled.
            if (isBingeWatchMode()) {
                SmallMorePlugin smallMorePlugin4 = this.controller;
                Event stickyEvent = smallMorePlugin4.mPlayerContext.getEventBus().getStickyEvent("kubus://player/request/request_binge_watching_result");
                if (stickyEvent != null) {
                    try {
                        Object obj = stickyEvent.data;
                        if (obj instanceof Map) {
                            smallMorePlugin4.isBingeWatching = (Boolean) ((Map) obj).get("binge_watching");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SmallMoreDialog smallMoreDialog2 = smallMorePlugin4.moreFragment;
                if (smallMoreDialog2 != null) {
                    smallMoreDialog2.setZhuiSelected(smallMorePlugin4.isBingeWatching);
                }
            } else {
                // Otherwise an asynchronous favorite check is started for the current show and
                // video, and its answer comes back through favoriteCallback and the handler.
                SmallMorePlugin smallMorePlugin5 = this.controller;
                FavoriteService.FavoriteCallback callback = this.favoriteCallback;
                TLogReporter.getFavoriteService(smallMorePlugin5.activity).checkFavorite(smallMorePlugin5.mContext, smallMorePlugin5.player.getVideoInfo().getShowId(), smallMorePlugin5.player.getVideoInfo().getVid(), null, "", callback);
            }
        }
        SmallMorePlugin timePlugin = this.controller;
        if (timePlugin != null) {
            // The remaining time is read from ZenlaFenPlugin's static countDownTime and applied
            // only when the controller's dialog is added.
            long countDown = ZenlaFenPlugin.countDownTime;
            SmallMoreDialog smallMoreDialog3 = timePlugin.moreFragment;
            if (smallMoreDialog3 != null && smallMoreDialog3.isAdded()) {
                timePlugin.moreFragment.updateZenlaFen(countDown);
            }
        }
        SmallMorePlugin smallMorePlugin6 = this.controller;
        if (smallMorePlugin6 != null) {
            smallMorePlugin6.updateSpeedButton();
        }
        SmallMorePlugin smallMorePlugin7 = this.controller;
        if (smallMorePlugin7 != null) {
            smallMorePlugin7.updateDanmakuButton();
        }
        SmallMorePlugin smallMorePlugin8 = this.controller;
        if (smallMorePlugin8 != null) {
            SmallMoreDialog smallMoreDialog4 = smallMorePlugin8.moreFragment;
            if (smallMoreDialog4 != null && smallMoreDialog4.isAdded()) {
                // The report button is GONE (8) when the player is muted and is forced GONE when
                // switch "36" is off; otherwise it is VISIBLE (0).
                boolean reportVisible = !smallMorePlugin8.mPlayerContext.getPlayer().isMuted();
                SmallMoreDialog smallMoreDialog5 = smallMorePlugin8.moreFragment;
                if (!reportVisible) {
                    reportVisibility = 8;
                }
                BasePlugin2 basePlugin = smallMoreDialog5.controller;
                if (basePlugin != null) {
                    if (ConfigSwitch.isEnabled("36", basePlugin.getPlayerSource())) {
                        smallMoreDialog5.setViewVisibility(smallMoreDialog5.reportView, reportVisibility);
                    } else {
                        smallMoreDialog5.setViewVisibility(smallMoreDialog5.reportView, 8);
                    }
                }
            }
        }
        SmallMorePlugin smallMorePlugin9 = this.controller;
        if (smallMorePlugin9 != null) {
            // The config is refreshed again before enableAutoPip is read, so the button shows the
            // current auto picture-in-picture state.
            smallMorePlugin9.updatePipConfig();
            SmallMoreDialog smallMoreDialog6 = smallMorePlugin9.moreFragment;
            if (smallMoreDialog6 != null && smallMoreDialog6.isAdded()) {
                smallMorePlugin9.moreFragment.setPipSelected(smallMorePlugin9.enableAutoPip);
            }
        }
        // More than three rows caps the scroll view at the max-height dimension so the rest
        // scrolls; otherwise -1 (MATCH_PARENT). Example: 2 option rows plus 2 share rows gives 4,
        // which is capped.
        if (this.rowCount > 3) {
            this.scrollView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.palyer_small_more_dialog_max_height);
        } else {
            this.scrollView.getLayoutParams().height = -1;
        }
        SmallMorePlugin smallMorePlugin10 = this.controller;
        if (smallMorePlugin10 != null) {
            // Show events for report and speed are always tracked here; the danmu, timed-closure
            // and picture-in-picture events depend on those buttons existing and being visible.
            smallMorePlugin10.trackShowEvent("report", null, "report");
            this.controller.trackShowEvent("speed_entry", null, "speed_entry");
            SmallMoreGridFunctionView smallMoreGridFunctionView2 = this.danmuView;
            if (smallMoreGridFunctionView2 != null && smallMoreGridFunctionView2.getVisibility() == View.VISIBLE && this.danmuView != null) {
                // The danmu event carries its on/off state plus vid, sid and uid, each falling
                // back to an empty string when unavailable.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("state", this.danmuView.isSelected() ? "on" : "off");
                Player player = this.controller.player;
                hashMap.put("vid", player != null && player.getVideoInfo() != null ? this.controller.player.getVideoInfo().getVid() : "");
                Player player2 = this.controller.player;
                hashMap.put("sid", player2 != null && player2.getVideoInfo() != null ? this.controller.player.getVideoInfo().getShowId() : "");
                hashMap.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils.getYoukuUid() : "");
                this.controller.trackSmallPlayerEvent(this.danmuView.isSelected() ? "danmu_open" : "danmu_close", null, !this.danmuView.isSelected() ? "danmu_close" : "danmu_open", hashMap);
                PlayerUtHelper.trackShowContentSpmAlt("smallplayer.danmuswitchshow", "page_playpage_danmuswitchshow", hashMap);
            }
            SmallMoreGridFunctionView smallMoreGridFunctionView3 = this.zenlaFenView;
            if (smallMoreGridFunctionView3 != null && smallMoreGridFunctionView3.getVisibility() == View.VISIBLE) {
                this.controller.trackShowEvent("dsgb_entry", null, "dsgb_entry");
            }
            SmallMoreGridFunctionView smallMoreGridFunctionView4 = this.pipView;
            if (smallMoreGridFunctionView4 != null && smallMoreGridFunctionView4.getVisibility() == View.VISIBLE) {
                HashMap<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("autoliter_state", this.pipView.isSelected() ? "1" : "0");
                this.controller.trackSmallPlayerEvent("autoliter", null, "autoliter", hashMap2);
            }
        }
        View findViewById = inflate.findViewById(R.id.collection_more_line_id);
        Map<String, Integer> separatorColors;
        if (ThemeConfig2.current != null) {
            ThemeConfig2 themeConfig = ThemeConfig2.instance;
            HashMap<String, Integer> configColors = themeConfig.colorMap;
            if (configColors != null && configColors.size() != 0) {
                separatorColors = themeConfig.colorMap;
            } else {
                separatorColors = ThemeManager2.getInstance().colorMap;
            }
        } else {
            separatorColors = ThemeManager2.getInstance().colorMap;
        }
        Integer separatorColor = separatorColors.get("ykn_separator");
        findViewById.setBackgroundColor(separatorColor == null ? -1 : separatorColor.intValue());
        Dialog dialog = new Dialog(getActivity(), R.style.YoukuDialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Gravity 80 is Gravity.BOTTOM, so the dialog sits at the bottom of the screen.
        attributes.gravity = 80;
        PlayerConfigUtils.applyDialogLayout(getActivity(), attributes);
        // Set after applyDialogLayout, so WRAP_CONTENT height always wins over anything that call
        // set.
        attributes.height = -2;
        // Only a pad with a large screen gets a full-width (MATCH_PARENT) window.
        if (DeviceUtils.isPad()) {
            BasePlugin2 layoutPlugin = this.controller;
            if (layoutPlugin != null && layoutPlugin.getActivity() != null && LoginHelper.isLargeScreen(this.controller.getActivity())) {
                attributes.width = -1;
            }
        }
        // Dims the content behind the dialog to 60 percent and uses the bottom slide animation
        // style.
        attributes.dimAmount = 0.6f;
        attributes.windowAnimations = R.style.AnimBottom;
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Fragment's default returns null, so DialogFragment keeps the content view set on the
        // dialog in onCreateDialog.
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        // Sets the shown flags on a fresh androidx DialogFragment instance via reflection.
        try {
            Class<?> cls = Class.forName("androidx.fragment.app.DialogFragment");
            Object newInstance = cls.getConstructor(new Class[0]).newInstance(new Object[0]);
            Field declaredField = cls.getDeclaredField("mDismissed");
            declaredField.setAccessible(true);
            declaredField.set(newInstance, Boolean.FALSE);
            Field declaredField2 = cls.getDeclaredField("mShownByMe");
            declaredField2.setAccessible(true);
            declaredField2.set(newInstance, Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adds the fragment directly with commitAllowingStateLoss, so showing after the activity
        // saved its state does not throw, but the transaction is not part of saved state.
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(this, str);
        beginTransaction.commitAllowingStateLoss();
    }
}
