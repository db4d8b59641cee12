/*
 * Small-screen controller overlay for the ad detail player. Controls are shown only in full-screen
 * or vertical full-screen modes and are hidden in multi-window mode. Visibility requests are
 * ignored while the screen is locked. Seeks from dragging are applied here only in small screen
 * outside DLNA mode. After each visibility request and on inflation, the lock state is reset to
 * unlocked.
 */
package ad.detail.plugin;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayerbase.plugin.playcontrol.PlayControlContract;

import app.plugin.config.PluginConfig;

/**
 * 广告详情页小屏控制蒙版插件
 */
public class AdControllerPlugin extends AdControlPlugBase implements OnInflateListener, PlayControlContract.Presenter {
    public AdControllerPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        //设置监听 inFlate 事件 -> onInflate
        ((AdControllerView) controlView).setOnInflateListener(this);
    }

    //控制器的显示与隐藏
    @Override
    public void J4(boolean show) {
        //锁屏 不显示
        if (ModeManager.isLockScreen(getPlayerContext())) {
            return;
        }
        //多窗口 直接隐藏
        if (getPlayerContext().getActivity().isInMultiWindowMode()) {
            ((AdControllerView) controlView).hide();
            return;
        }
        //全屏时 show 交给父类处理，否则隐藏
        if (ModeManager.isFullScreen(getPlayerContext()) ||
                ModeManager.isVerticalFullScreen(getPlayerContext())) {
            // In small screen neither branch runs, so a show or hide request only resets the lock
            // state below.
            if (show) {
                super.J4(show);
            } else {
                ((AdControllerView) controlView).hide();
            }
        }
        ((AdControllerView) controlView).updateLockState(false);
    }

    @Override
    public void O4(int mode) {
        //读取控制蒙版是否显示的粘性事件
        final Event controlsEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        // A missing sticky event or a false value leaves the controls unchanged; the cast assumes
        // the data is a Boolean.
        if (controlsEvent == null || !(Boolean) controlsEvent.data) {
            return; //不显示直接返回
        }
        //多窗口 直接隐藏
        if (getPlayerContext().getActivity().isInMultiWindowMode()) {
            ((AdControllerView) controlView).hide();
            return;
        }
        // Outside the full-screen modes the controls are hidden without animation.
        if (ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext)) {
            ((AdControllerView) controlView).showControls(false);  //显示
            S4();
        } else {
            ((AdControllerView) controlView).hideControls(false); //隐藏
        }
    }

    @Override
    public AdControlView R4(PlayerContext playerContext) {
        AdControllerView view = new AdControllerView(viewContext, playerContext.getLayerManager(), mLayerId, R.layout.ad_detail_player_plugin_layout_controller_small,
                playerContext.getPluginManager().getViewPlaceholder(mName));
        // The view stays invisible after inflation until a show request arrives.
        view.visibleOnInflate = false;
        return view;
    }

    /**
     * 当以上创建的视图执行inflate后，回调该方法
     */
    @Override
    public void onInflate() {
        ((AdControllerView) controlView).updateLockState(false);
    }

    //拖拽停止时 seekTo
    @Override
    public void onStopTrackingTouch(int progress, boolean triggerByUser) {
        super.onStopTrackingTouch(progress, triggerByUser);
        // The base handler runs first. The seek then happens only if video info exists, DLNA mode
        // is off and the screen is small.
        if (player.getVideoInfo() != null && !ModeManager.isDlna(mPlayerContext) && ModeManager.isSmallScreen(getPlayerContext())) {
            player.seekTo(progress); //更新播放进度
        }
    }
}
