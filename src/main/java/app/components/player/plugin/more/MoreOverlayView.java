package app.components.player.plugin.more;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.base.api.config.LoginHelper;
import app.player.detail.PlayerStateService;
import app.vip.VipUtils;
import app.player.func.FuncItem;
import app.plugin.config.PluginConfig;
import app.plugin3.BaseLazyView;
import app.util3.NetworkUtils;
import app.util3.PlayerPreferences;
import app.util3.config.ConfigUtil;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.newdetail.vo.VideoCacheConfig;
import com.youku.onepage.service.favorite.FavoriteResultInfo;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.layer.LayerManager;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.more.FullScreenSettingSwitchView;
import com.youku.player2.plugin.more.GestureRecogniseSettingView;
import com.youku.player2.plugin.more.MorePlugin;
import com.youku.player2.widget.FuncGridItemView;

/**
 * The full-screen "more" panel of {@link MorePlugin} (com.youku.player2.plugin.more): a side sheet
 * with a row of function items (favorite / binge watch, listen, cache, share, TV, small window,
 * assist settings), a column of switches (skip head and tail, smart tile, single-episode loop,
 * background auto small window, gesture recognition), the timed-close countdown and the report
 * entry. It is inflated on first show; every action goes through the plugin, which tracks it.
 */
public class MoreOverlayView extends BaseLazyView {

    public MorePlugin plugin;
    public final PlayerContext playerContext;

    public ScrollView scrollView;
    public LinearLayout topFuncPanel;
    public LinearLayout secondFuncPanel;
    public FuncGridItemView favoriteItemView;
    /** The listen (lock play, audio only) item; its FuncItem tag mirrors whether it is shown. */
    public FuncGridItemView lockItemView;
    public FullScreenSettingSwitchView autoPipSwitchView;
    public GestureRecogniseSettingView gestureRecogniseView;
    public TextView countdownView;

    /** Whether the current show is favorited (binge watched), as the plugin last reported. */
    public boolean bingeWatching;
    /** The play mode the panel chose: 0 continuous play, 1 single-episode loop. */
    public int playMode = 0;
    public boolean lockOpen;
    public boolean gestureRecognise;

    public MoreOverlayView(Context context, LayerManager layerManager, String layerId, int layoutId,
                           ViewPlaceholder placeholder, PlayerContext playerContext, PluginConfig config) {
        super(context, layerManager, layerId, layoutId, placeholder, config);
        this.playerContext = playerContext;
    }

    public void bindPlugin(MorePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    protected void onInflate(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.fun_scollview);
        topFuncPanel = (LinearLayout) view.findViewById(R.id.top_func_panel);
        secondFuncPanel = (LinearLayout) view.findViewById(R.id.second_func_panel);
        view.findViewById(R.id.func_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                plugin.onHide();
            }
        });
        view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline clicks are ignored, as the report page cannot load.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    hide();
                    plugin.requestReport();
                }
            }
        });

        favoriteItemView = addFuncItem(4, "追剧");
        favoriteItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plugin.toggleFavorite(!bingeWatching, favoriteCallback);
            }
        });
        lockItemView = addFuncItem(12, "听视频");
        lockItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plugin.reportSpmClick("fullplayer", lockOpen ? "listen_close" : "listen_open",
                        lockOpen ? "fullplayer.listen_close" : "fullplayer.listen_open");
                setLockState(!lockOpen, true);
                plugin.requestAudioChange();
                hide();
            }
        });
        lockItemView.setVisibility(View.GONE);
        addFuncItem(3, "缓存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCacheClick();
            }
        });
        addFuncItem(46, "分享").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plugin.showShare();
            }
        });
        FuncGridItemView tvItem = addFuncItem(33, "投屏");
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plugin.showDlnaFullscreen(false);
            }
        });
        // A long press differs from a click only in asking for the full-screen device panel.
        tvItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                plugin.showDlnaFullscreen(true);
                return true;
            }
        });
        // No small-window entry while the page already plays in one.
        if (!plugin.isInPip() && plugin.getPlayerContext().getActivity() != null) {
            addFuncItem(40, "小窗播放").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.reportSpmClick("liteplayer", "fp_enter", "liteplayer_fp_enter");
                    hide();
                    plugin.enterPictureInPicture();
                }
            });
        }
        addFuncItem(37, "辅助设置").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plugin.reportSpmClick("fullplayer", "ailabenter", "fullplayer_ailabenter");
                plugin.showAssistSetting();
            }
        });

        LayoutInflater inflater = LayoutInflater.from(mContext);
        addSwitch(inflater, "跳过片头片尾", ConfigUtil.isFeatureEnabled(), new FullScreenSettingSwitchView.OnSelectedListener() {
            @Override
            public void onSwitchChanged(boolean on) {
                ConfigUtil.skipHeadEnabled = on;
                PlayerPreferences.putBoolean("skip_head", on);
                plugin.reportClickWithState("fullplayer", on ? "tgpt_close" : "tgpt_open", "skip_start_ending", on ? "on" : "off");
            }
        });
        addSwitch(inflater, "智能平铺", PlayerPreferences.getIntWithDefault("screen_mode", 0) == 4, new FullScreenSettingSwitchView.OnSelectedListener() {
            @Override
            public void onSwitchChanged(boolean on) {
                int mode = on ? 4 : 0;
                plugin.changeCanvas(mode);
                plugin.trackPositionClick(mode);
            }
        });
        if (plugin.isLockFuncEnabled()) {
            addSwitch(inflater, "单集循环", playMode == 1, new FullScreenSettingSwitchView.OnSelectedListener() {
                @Override
                public void onSwitchChanged(boolean loop) {
                    playMode = loop ? 1 : 0;
                    plugin.setPlayStyle(playMode);
                }
            });
        }
        autoPipSwitchView = addSwitch(inflater, "后台自动小窗", isAutoPipOn(), new FullScreenSettingSwitchView.OnSelectedListener() {
            @Override
            public void onSwitchChanged(boolean open) {
                plugin.setBgAutoPipEnabled(open);
                if (!open) {
                    // The reopen tip waits a week after the user switched it off.
                    LoginHelper.putLong("detail_page_player", "enable_user_close_auto_pip_set", System.currentTimeMillis());
                }
            }
        });

        gestureRecogniseView = (GestureRecogniseSettingView) inflater.inflate(R.layout.full_func_gesture_recognise_item_view, secondFuncPanel, false);
        gestureRecogniseView.setSelectedListener(new GestureRecogniseSettingView.OnGestureListener() {
            @Override
            public void onGestureSwitched(boolean open) {
                gestureRecognise = open;
                plugin.requestGestureRecognise(open);
            }

            @Override
            public void onInfoClicked() {
                plugin.showGestureGuide();
            }
        });
        gestureRecogniseView.updateSwitchState(gestureRecognise);
        secondFuncPanel.addView(gestureRecogniseView);

        countdownView = new TextView(mContext);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setVisibility(View.GONE);
        secondFuncPanel.addView(countdownView);

        plugin.restoreBingeState();
        refresh();
    }

    /** Each opening re-reads the favorite state and the lock (listen) button. */
    @Override
    public void show() {
        super.show();
        if (plugin != null) {
            if (plugin.getPlayer() != null && plugin.getPlayer().getMediaInfo() != null && plugin.getActivity() != null) {
                plugin.queryFavoriteState(favoriteCallback);
            }
            plugin.updateLockPlayState();
        }
    }

    public final FavoriteService.FavoriteCallback favoriteCallback = new FavoriteService.FavoriteCallback() {
        @Override
        public void onFavoriteResult(final FavoriteResultInfo resultInfo) {
            if (resultInfo == null || !resultInfo.result || favoriteItemView == null) {
                return;
            }
            favoriteItemView.post(new Runnable() {
                @Override
                public void run() {
                    setBingeWatching(FavoriteResultInfo.TYPE_CHECK.equals(resultInfo.type)
                            ? resultInfo.isFavorite : FavoriteResultInfo.TYPE_ADD.equals(resultInfo.type));
                }
            });
        }
    };

    /**
     * The cache entry needs a network. A config that disables caching shows its tip; a VIP-only
     * cache asks non-VIP users to buy; without a config the download service must grant authority.
     */
    public final void onCacheClick() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return;
        }
        VideoCacheConfig cacheConfig = plugin.getVideoCacheConfig();
        if (cacheConfig != null) {
            if (cacheConfig.getCacheState() == VideoCacheConfig.CacheState.DISABLE) {
                if (!TextUtils.isEmpty(cacheConfig.tipText)) {
                    plugin.showTip(Html.fromHtml(cacheConfig.tipText), 3000);
                }
                return;
            }
            if (cacheConfig.getCacheState() == VideoCacheConfig.CacheState.VIP && !VipUtils.isVip()) {
                Event event = new Event("kubus://player/request/request_show_buy_vip_dialog");
                event.data = Boolean.FALSE;
                playerContext.getEventBus().request(event);
                return;
            }
        } else {
            PlayerStateService downloadService = (PlayerStateService) playerContext.getServices("download_manager");
            if (downloadService == null) {
                return;
            }
            if (!downloadService.hasDownloadAuthority()) {
                plugin.showTip(getContext().getString(R.string.no_download_authority), 3000);
                return;
            }
        }
        plugin.trackDownloadClick(1);
        plugin.onDownloadClick();
    }

    public final FuncGridItemView addFuncItem(int type, String title) {
        FuncGridItemView itemView = new FuncGridItemView(mContext);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(mContext);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(title);
        itemView.addView(titleView);
        itemView.titleView = titleView;
        itemView.setTag(new FuncItem(type, 0, title, null, true));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        topFuncPanel.addView(itemView, params);
        return itemView;
    }

    public final FullScreenSettingSwitchView addSwitch(LayoutInflater inflater, String title, boolean on,
                                                       FullScreenSettingSwitchView.OnSelectedListener listener) {
        FullScreenSettingSwitchView switchView = (FullScreenSettingSwitchView) inflater.inflate(R.layout.full_screen_setting_switch_view, secondFuncPanel, false);
        switchView.setTitle(title);
        switchView.setSwitchSelected(on);
        switchView.setSelectedListener(listener);
        secondFuncPanel.addView(switchView);
        return switchView;
    }

    public void showLockButton() {
        showLockItem(true);
    }

    public void hideLockButton() {
        showLockItem(false);
    }

    public final void showLockItem(boolean visible) {
        if (lockItemView == null) {
            return;
        }
        Object tag = lockItemView.getTag();
        if (tag instanceof FuncItem) {
            ((FuncItem) tag).visible = visible;
        }
        lockItemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** open marks listening as on; a disabled item (while casting) is greyed and takes no clicks. */
    public void setLockState(boolean open, boolean enable) {
        lockOpen = open;
        if (lockItemView == null) {
            return;
        }
        lockItemView.setSelected(open && enable);
        lockItemView.setEnabled(enable);
        if (enable) {
            lockItemView.enableIconColor();
        } else {
            lockItemView.disableIconColor();
        }
        lockItemView.titleView.setTextColor(enable ? (open ? mContext.getResources().getColor(R.color.player_icon_blue) : Color.WHITE)
                : mContext.getResources().getColor(R.color.player_icon_white_disable));
    }

    public void setBingeWatching(boolean bingeWatching) {
        this.bingeWatching = bingeWatching;
        if (favoriteItemView != null) {
            favoriteItemView.setSelected(bingeWatching);
            favoriteItemView.titleView.setText(bingeWatching ? "已追剧" : "追剧");
        }
    }

    /**
     * Whether background auto small window is already on for the user, so the plugin's "开启自动小窗"
     * reopen tip has nothing to offer (the user's choice when one was made, else whether the
     * feature is offered).
     */
    public boolean isBingeShowing() {
        return isAutoPipOn();
    }

    public final boolean isAutoPipOn() {
        if (LoginHelper.contains("detail_page_player", "enable_bg_auto_pip_set_by_user")) {
            return LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", false);
        }
        return LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_player", false);
    }

    /**
     * Re-reads the settings that change outside the panel: the auto small window row is offered
     * only while background auto small window is available ("enable_bg_auto_pip_player").
     */
    public void refresh() {
        if (autoPipSwitchView == null) {
            return;
        }
        boolean offered = LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_player", false);
        autoPipSwitchView.setVisibility(offered ? View.VISIBLE : View.GONE);
        autoPipSwitchView.setSwitchSelected(isAutoPipOn());
    }

    public void setGestureRecognise(boolean open) {
        gestureRecognise = open;
        if (gestureRecogniseView != null) {
            gestureRecogniseView.updateSwitchState(open);
        }
    }

    /** A volume key closed the panel: the next opening starts from the top again. */
    public void notifyVolumeKeyPressed() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /** Scrolls to the background auto small window switch at the bottom, once the panel is laid out. */
    public void scrollToBottom() {
        if (scrollView != null) {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }, 200);
        }
    }

    public void onZenlaFenFinish() {
        updateCountdown(-1L);
    }

    /** Shows the timed-close time left; a negative value (the countdown finished) hides it. */
    public void updateCountdown(Long millisUntilFinished) {
        if (countdownView == null || millisUntilFinished == null) {
            return;
        }
        if (millisUntilFinished < 0) {
            countdownView.setVisibility(View.GONE);
            return;
        }
        long seconds = millisUntilFinished / 1000;
        countdownView.setText(String.format("定时关闭 %02d:%02d 后", seconds / 60, seconds % 60));
        countdownView.setVisibility(View.VISIBLE);
    }

    /** The play mode answered to "request/play/type/mode": 0 continuous play, 1 single-episode loop. */
    public int getLockMode() {
        return playMode;
    }
}
