/*
 * Owns a CacheView and acts as its presenter, opening and closing the cache panel in response to
 * event-bus messages. A show request opens it; a switch to screen mode 0 or a true
 * control-visibility notification closes it; the player destroy event unregisters the plugin from
 * the bus. Video info comes from the detail service, and closing the panel brings back the
 * half-screen controls.
 */
package app.cache.series;

import androidx.fragment.app.FragmentActivity;

import app.detail.data.DetailVideoInfo;
import app.player.detail.DetailService;
import app.player.helpers.PlayerUtils3;
import app.plugin3.BasePlugin2;
import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;

public class SeriesCachePlugin extends BasePlugin2 implements CacheViewPresenter, InflateListener {

    public CacheView cacheView;
    public FragmentActivity activity;

    public SeriesCachePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {

        super(playerContext, pluginConfig);
        this.activity = (FragmentActivity) this.mPlayerContext.getActivity();

        // The presenter and activity are assigned directly instead of through setPresenter, and
        // inflation is reported back so the plugin can record the holder view.
        this.cacheView = new CacheView(this.mPlayerContext, this.mPlayerContext.getLayerManager(), this.mLayerId, R.layout.cache_view_series_layout, this.mPlayerContext.getPluginManager().getViewPlaceholder(this.mName), this.getPluginConfig());
        this.cacheView.presenter = this;
        this.cacheView.activity = this.activity;
        this.cacheView.setOnInflateListener(this);

        this.mAttachToParent = true;

        // Registration is undone only by the player destroy event.
        this.mPlayerContext.getEventBus().register(this);
    }

    @Override
    public FragmentActivity getActivity() {
        return this.activity;
    }

    @Override
    public DetailVideoInfo getDetailVideoInfo() {
        // Returns null when no DetailService is registered under user_operation_manager, which
        // makes CacheView.show() return without opening.
        DetailVideoInfo videoInfo = null;
        IPlayerService buyService = this.mPlayerContext.getServices("user_operation_manager");
        if (buyService != null && buyService instanceof DetailService) {
            videoInfo = ((DetailService)buyService).getDetailVideoInfo();
        }
        return videoInfo;
    }

    @Override
    public void onHide() {
        PlayerUtils3.showControlHalf(this.mPlayerContext);
    }

    @Override
    public void onInflate() {
        // mHolderView stays unset until the lazy view has been inflated.
        this.mHolderView = this.cacheView.getInflatedView();
    }

    @Override
    public void onPresenterShow() {
        this.onViewShow();
    }

    @Override
    public void onPresenterHide() {
        this.onViewHide();
    }


    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // Only mode 0 closes the panel; other modes and a null payload leave it open.
        Integer mode = (Integer)event.data;
        if (mode!=null && mode == 0) {
            this.cacheView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://cache/request/request_cache_show"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void showBuy(Event event) {
        this.cacheView.show();
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        // Only a true payload closes the panel.
        Boolean isDismissed = (Boolean)event.data;
        if (isDismissed) {
            this.cacheView.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        this.mPlayerContext.getEventBus().unregister(this);
    }

}
