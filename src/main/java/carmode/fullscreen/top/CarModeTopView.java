/*
 * Lazily inflated top bar with a back button, a title and a download button. A back click reports
 * a custom event carrying vid and sid, then posts a player back click. A download click needs the
 * network and storage permission, then branches on the plugin's cached VideoCacheConfig: disabled
 * shows a tip, VIP either proceeds or requests a buy-VIP dialog, and any other state proceeds.
 * Without a config it falls back to the download_manager service's authority check. HiCar mode
 * enlarges the icons and text, and showView slides the bar in only when it changes from hidden to
 * shown.
 */
package carmode.fullscreen.top;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.hicar.HiCarHelper;
import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import app.format.PlanetUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.util3.NetworkUtils;
import app.plugin3.BaseLazyView;
import app.player.detail.PlayerStateService;
import app.player.util3.PlayerUtils;
import app.core.player.plugin.storage.permission.StoragePermissionHelper;
import app.player.helpers.PlayerUtils3;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.newdetail.vo.VideoCacheConfig;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

public class CarModeTopView extends BaseLazyView {

    /**
     * 返回ICON
     */
    public ImageView backButton;

    /**
     * 标题ICON
     */
    public YKTextView titleView;

    /**
     * 下载ICON
     */
    public PlayerIconTextView downloadButton;

    /**
     * plugin
     */
    public CarModeTopPlugin plugin;

    public CarModeTopView(Context context, ViewProvider<ViewGroup> root, String layer, int resource, ViewPlaceholder placeholder) {
        super(context, root, layer, resource, placeholder);
    }

    @Override
    public void onInflate(View view) {
        // These fields are only assigned here, so they stay null until the view inflates; the
        // plugin's updateTitle reads titleView.
        backButton = view.findViewById(R.id.player_top_back_btn_id);
        titleView = view.findViewById(R.id.player_top_title_id);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarModeTopPlugin plugin = CarModeTopView.this.plugin;
                HashMap<String, String> map = new HashMap<>();
                String vid = plugin.safeGetVid();
                // A null vid or sid is left out of the map rather than stored as null.
                if (vid != null) {
                    map.put("vid", vid);
                }
                String sid = plugin.safeGetSid();
                if (sid != null) {
                    map.put("sid", sid);
                }
                map.put("fh", "0");
                map.put("spm", plugin.getSpm("fullplayer.back"));
                ServiceFacade.sendCustomEvent(plugin.getPageName(), 19999, "back", "", "", map);
                PlayerUtils3.postPlayerBackClick(plugin.getPlayerContext());
            }
        });

        downloadButton = view.findViewById(R.id.player_top_download_id);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network, or when checkPermission returns false, this handler does
                // nothing further.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    Activity activity = plugin.getActivity();
                    if (StoragePermissionHelper.checkPermission(activity, null)) {

                        // Null until the plugin's loader fills it for the current video, because
                        // the plugin clears it on each real video start.
                        VideoCacheConfig cacheConfig = plugin.cacheInfo != null ? plugin.cacheInfo.videoCacheConfig : null;
                        if (cacheConfig != null) {
                            if (cacheConfig.getCacheState() == VideoCacheConfig.CacheState.DISABLE) {
                                String disableText = cacheConfig.disableText;
                                // An empty disableText shows the generic no-authority string with
                                // code 29; otherwise disableText is parsed as HTML and shown with
                                // code -100.
                                if (TextUtils.isEmpty(disableText)) {
                                    plugin.showMoreTip(getContext().getString(R.string.no_download_authority), 29);
                                } else {
                                    plugin.showMoreTip(Html.fromHtml(disableText), -100);
                                }
                            } else if (cacheConfig.getCacheState() == VideoCacheConfig.CacheState.VIP) {
                                // VIP users proceed the same way as unrestricted videos: track
                                // with popup 1, then post cache-show. Other users get a buy-VIP
                                // dialog request whose data is FALSE; the tip branch is reached
                                // only when there is no player context.
                                if (PlanetUtils.isVip()) {
                                    plugin.trackDownloadClick(1);
                                    plugin.onDownloadClick();
                                } else if (plugin.getPlayerContext() != null) {
                                    Event event = new Event("kubus://player/request/request_show_buy_vip_dialog");
                                    event.data = Boolean.FALSE;
                                    plugin.getPlayerContext().getEventBus().request(event); // 弹出开通会员弹框
                                } else {
                                    String disableText = cacheConfig.disableText;
                                    if (TextUtils.isEmpty(disableText)) {
                                        plugin.showMoreTip(Html.fromHtml(disableText), 29);
                                    } else {
                                        plugin.showMoreTip(Html.fromHtml(disableText), -100);
                                    }
                                }
                            } else {
                                plugin.trackDownloadClick(1);
                                plugin.onDownloadClick();
                            }
                        } else {
                            // Without a config, the download_manager service decides, and if that
                            // service is absent the click does nothing. The download also proceeds
                            // when getContext() is null, since the tip string cannot be loaded
                            // without a context.
                            PlayerStateService detailService = plugin.getPlayerContext() != null ? (PlayerStateService) plugin.getPlayerContext().getServices("download_manager") : null;
                            if (detailService != null) {
                                if (detailService.hasDownloadAuthority() || getContext() == null) {
                                    plugin.trackDownloadClick(1);
                                    plugin.onDownloadClick();
                                } else {
                                    plugin.showMoreTip(getContext().getString(R.string.no_download_authority), -100);
                                }
                            }
                        }
                    }
                }
            }
        });

        // In HiCar mode the back icon's width and height are set to the same dimension, and the
        // text sizes are taken in pixels from dimension resources.
        if (HiCarHelper.isHiCarMode()) {
            ViewGroup.LayoutParams layoutParams = backButton.getLayoutParams();
            layoutParams.width = layoutParams.height = view.getResources().getDimensionPixelOffset(R.dimen.yk_car_mode_fs_top_plugin_back_icon_hw_hicar_size);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimensionPixelOffset(R.dimen.yk_car_mode_fs_top_plugin_title_icon_hw_hicar_size));
            downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimensionPixelOffset(R.dimen.yk_car_mode_fs_top_plugin_download_icon_hw_hicar_size));
        }
    }

    @Override
    public void show() {
        showView(true);
    }

    public void showView(boolean animator) {
        // Visibility is captured before super.show(), so the slide-in runs only on a
        // hidden-to-shown change with animator true. If the animation throws, the exception is
        // printed and the bar still stays shown.
        boolean show = isShow();
        super.show();
        if (DebugConfig.isDebug()) {
            MiscUtils.logFlag("show: isShow = ", show, "CMFSTopPluginView");
        }
        if (!show && animator) {
            try {
                PlayerUtils.slideInFromTop(mInflatedView, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
