package app.player.more2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.base.api.config.LoginHelper;
import app.core.service.lookup.TLogReporter;
import app.player.func.FuncItem;
import app.player.helpers.PlayerHelper;
import app.plugin.config.PluginConfig;
import app.plugin3.BaseLazyView;
import app.util3.PlayerPreferences;
import app.util3.config.ConfigUtil;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.onepage.service.favorite.FavoriteResultInfo;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.layer.LayerManager;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.more.FullScreenSettingSwitchView;
import com.youku.player2.plugin.more.GestureRecogniseSettingView;
import com.youku.player2.widget.FuncGridItemView;

import java.util.HashMap;

/**
 * The full-screen player's "more" panel: a side sheet with a row of function items (favorite,
 * listen) and a column of settings (skip head and tail, smart tile, single-episode loop,
 * background auto small window, gesture recognition, the timed-close countdown), plus the report
 * entry. The panel is inflated on first show; {@link MorePlugin} is its presenter.
 */
public class MoreView extends BaseLazyView {

    public MorePlugin presenter;
    public final PlayerContext playerContext;

    public ScrollView scrollView;
    public ImageView tipImage;
    public ImageView tipActionImage;
    public LinearLayout topFuncPanel;
    public LinearLayout secondFuncPanel;
    /** The listen (audio only) item; its FuncItem tag mirrors whether it is shown. */
    public FuncGridItemView listenItemView;
    public FuncGridItemView favoriteItemView;
    public GestureRecogniseSettingView gestureRecogniseView;
    public FullScreenSettingSwitchView autoPipSwitchView;
    public TextView countdownView;

    /** 0: continuous play, 1: single-episode loop. */
    public int playModeIndex = 0;
    public boolean favorite;

    public MoreView(Context context, LayerManager layerManager, String layerId, int layoutId,
                    ViewPlaceholder placeholder, PlayerContext playerContext, PluginConfig config) {
        super(context, layerManager, layerId, layoutId, placeholder, config);
        this.playerContext = playerContext;
    }

    @Override
    protected void onInflate(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.fun_scollview);
        tipImage = (ImageView) view.findViewById(R.id.common_function_tip_img);
        tipActionImage = (ImageView) view.findViewById(R.id.common_function_tip_action_img);
        topFuncPanel = (LinearLayout) view.findViewById(R.id.top_func_panel);
        secondFuncPanel = (LinearLayout) view.findViewById(R.id.second_func_panel);
        view.findViewById(R.id.func_content_view).setOnClickListener(new HideClickListener(this));
        view.findViewById(R.id.tv_report).setOnClickListener(new ReportClickListener(this));

        favoriteItemView = addFuncItem(4, "收藏");
        favoriteItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleFavorite(!favorite, favoriteCallback);
            }
        });
        listenItemView = addFuncItem(12, "听视频");
        listenItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListenClick();
            }
        });

        LayoutInflater inflater = LayoutInflater.from(mContext);
        boolean skipHead = ConfigUtil.isFeatureEnabled();
        addSwitch(inflater, "跳过片头片尾", skipHead, new SkipHeadListener(this));
        boolean smartTile = PlayerPreferences.getIntWithDefault("screen_mode", 0) == 4;
        addSwitch(inflater, "智能平铺", smartTile, new SwitchVisibilityListener(this));
        final PlayModeListener playModeListener = new PlayModeListener(this);
        addSwitch(inflater, "单集循环", playModeIndex == 1, new FullScreenSettingSwitchView.OnSelectedListener() {
            @Override
            public void onSwitchChanged(boolean loop) {
                playModeListener.onPlayModeSelected(loop ? 1 : 0);
            }
        });
        autoPipSwitchView = addSwitch(inflater, "后台自动小窗", isAutoPipOn(), new FullScreenSettingSwitchView.OnSelectedListener() {
            @Override
            public void onSwitchChanged(boolean open) {
                setAutoPipOn(open);
            }
        });

        gestureRecogniseView = (GestureRecogniseSettingView) inflater.inflate(R.layout.full_func_gesture_recognise_item_view, secondFuncPanel, false);
        gestureRecogniseView.setSelectedListener(new GestureRecogniseSettingView.OnGestureListener() {
            @Override
            public void onGestureSwitched(boolean open) {
                Event event = new Event("kubus://function/notification/request_gesture_recognise");
                HashMap<String, Object> data = new HashMap<>();
                data.put("value", open);
                event.data = data;
                presenter.mPlayerContext.getEventBus().post(event);
            }

            @Override
            public void onInfoClicked() {
                hide();
            }
        });
        secondFuncPanel.addView(gestureRecogniseView);

        countdownView = new TextView(mContext);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setVisibility(View.GONE);
        secondFuncPanel.addView(countdownView);

        updateAutoPipInfo();
    }

    /** Refreshes the favorite state from the service each time the panel opens. */
    @Override
    public void show() {
        super.show();
        if (presenter != null && presenter.getHostActivity() != null) {
            FavoriteService service = TLogReporter.getFavoriteService(presenter.getHostActivity());
            if (service != null) {
                service.checkFavorite(presenter.getHostActivity(), presenter.safeGetSid(), presenter.safeGetVid(), null, "PLAY", favoriteCallback);
            }
        }
        presenter.updateLockPlayState();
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
                    setFavoriteState(FavoriteResultInfo.TYPE_CHECK.equals(resultInfo.type)
                            ? resultInfo.isFavorite : FavoriteResultInfo.TYPE_ADD.equals(resultInfo.type));
                }
            });
        }
    };

    public final FuncGridItemView addFuncItem(int type, String title) {
        FuncGridItemView itemView = new FuncGridItemView(mContext);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(mContext);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(title);
        itemView.addView(titleView);
        itemView.titleView = titleView;
        FuncItem item = new FuncItem(type, 0, title, null, true);
        itemView.setTag(item);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        topFuncPanel.addView(itemView, params);
        return itemView;
    }

    public final FullScreenSettingSwitchView addSwitch(LayoutInflater inflater, String title, boolean on,
                                                       FullScreenSettingSwitchView.OnSelectedListener listener) {
        SwitchSettingHolder holder = new SwitchSettingHolder(inflater);
        holder.plugin = presenter;
        holder.switchView.setTitle(title);
        holder.switchView.setSwitchSelected(on);
        holder.switchView.setSelectedListener(listener);
        secondFuncPanel.addView(holder.switchView);
        return holder.switchView;
    }

    /** Switches between video and audio only, then closes the panel. */
    public final void onListenClick() {
        boolean audio = PlayerHelper.isAudioMode(presenter.mPlayerContext);
        presenter.trackClick(presenter.player, presenter.getSpm("fullplayer", audio ? "listen_close" : "listen_open"),
                audio ? "fullplayer.listen_close" : "fullplayer.listen_open");
        updateListenItem(!audio, true);
        presenter.mPlayerContext.getEventBus().post(new Event("kubus://audio/request/change"));
        hide();
    }

    /** open marks the listen item as on; a disabled item is greyed and takes no clicks. */
    public void updateListenItem(boolean open, boolean enable) {
        if (listenItemView == null) {
            return;
        }
        listenItemView.setSelected(open && enable);
        listenItemView.setEnabled(enable);
        if (enable) {
            listenItemView.enableIconColor();
        } else {
            listenItemView.disableIconColor();
        }
        listenItemView.titleView.setTextColor(enable ? (open ? mContext.getResources().getColor(R.color.player_icon_blue) : Color.WHITE)
                : mContext.getResources().getColor(R.color.player_icon_white_disable));
    }

    public void setFavoriteState(boolean favorite) {
        this.favorite = favorite;
        if (favoriteItemView != null) {
            favoriteItemView.setSelected(favorite);
            favoriteItemView.titleView.setText(favorite ? "已收藏" : "收藏");
        }
    }

    /**
     * The auto small-window row is offered only while background auto small window is available
     * ("enable_bg_auto_pip_player"); its switch follows the user's choice.
     */
    public void updateAutoPipInfo() {
        if (autoPipSwitchView == null) {
            return;
        }
        boolean offered = LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_player", false);
        autoPipSwitchView.setVisibility(offered ? View.VISIBLE : View.GONE);
        autoPipSwitchView.setSwitchSelected(isAutoPipOn());
    }

    /** The user's choice when one was made, else whether the feature is offered. */
    public boolean isAutoPipOn() {
        if (LoginHelper.contains("detail_page_player", "enable_bg_auto_pip_set_by_user")) {
            return LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", false);
        }
        return LoginHelper.getBoolean("detail_page_player", "enable_bg_auto_pip_player", false);
    }

    /** Stores the choice; switching off also stores when, so the reopen tip waits a week. */
    public final void setAutoPipOn(boolean open) {
        LoginHelper.putBoolean("detail_page_player", "enable_bg_auto_pip_set_by_user", open);
        if (!open) {
            LoginHelper.putLong("detail_page_player", "enable_user_close_auto_pip_set", System.currentTimeMillis());
        }
    }

    /** Shows the timed-close time left; -1 (the countdown finished) hides it. */
    public void updateCountdown(long millisUntilFinished) {
        if (countdownView == null) {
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

    /**
     * Applies a canvas mode (0: fit, 1: stretch, 4: smart tile). The smart-tile tip shows only the
     * first time that mode is chosen.
     */
    public static void applyCanvasMode(MoreView view, int mode) {
        view.presenter.changeCanvas(mode);
        if (mode == 4 && !PlayerPreferences.getBoolean("has_set_center_corp_mode")) {
            PlayerHelper.showTopTipWithId(view.playerContext, "center_crop_tip",
                    view.getContext().getResources().getString(R.string.player_more_plugin_center_crop_tip), 0);
            PlayerPreferences.putBoolean("has_set_center_corp_mode", Boolean.TRUE);
        }
        view.presenter.trackQpmsClick(mode);
    }
}
