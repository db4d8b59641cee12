/*
 * Drives the ad's bottom progress bar from player callbacks. A completed flag is set by the
 * completion event and cleared by the real-start event. While it is set, progress updates and
 * touch tracking are ignored, so the bar stays still after playback ends. Screen-mode changes read
 * the sticky control-visibility event: the bar is shown only while that flag is false, and it is
 * hidden in multi-window mode.
 */
package ad.detail.plugin;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayerbase.plugin.playcontrol.PlayControlContract;
import com.youku.oneplayerbase.plugin.playcontrol.PlayerControlPlugBase;

import app.plugin.config.PluginConfig;

/**
 * 广告底部进度条显示隐藏等
 */
public class AdControlPlugin extends PlayerControlPlugBase implements OnInflateListener {
    /**
     * True from a completion event until the next real video start; while true, progress and touch
     * callbacks return early.
     */
    public boolean completed = false;

    public AdControlPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        // view is the AdProgressBarView built by createView; this listener lets onInflate pick up
        // the inflated view.
        if (view != null) {
            //设置当view inflate时候回调
            ((AdProgressBarView) view).setOnInflateListener(this);
        }
    }

    @Override
    public void setControlVisible(boolean show) {
        if (!show) {
            super.setControlVisible(!show); //显示
        } else {
            //隐藏
            ((AdProgressBarView) view).hide();
        }
    }

    //根据控制蒙版显示状态切换进度条
    @Override
    public void handleScreenModeChange(int mode) {
        //读取控制蒙版是否显示的粘性事件
        final Event controlsEvent =
                mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        // Without a sticky event the control state is unknown, so the bar is left as it is.
        if (controlsEvent == null) {
            return;
        }
        // Unboxing assumes the sticky event carries a non-null Boolean.
        final boolean show = (Boolean) controlsEvent.data;
        //多窗口
        if (getPlayerContext().getActivity().isInMultiWindowMode()) {
            //无动画 隐藏
            ((AdProgressBarView) view).hideAnimated(false);
            return;
        }
        if (!show) { //无动画 显示
            ((AdProgressBarView) view).showAnimated(false);
        } else { //无动画 隐藏
            ((AdProgressBarView) view).hideAnimated(false);
        }
    }

    //创建底部进度条 view
    @Override
    public PlayControlContract.View createView(PlayerContext playerContext) {
        // Bound to the placeholder registered under this plugin's name, and inflated lazily from
        // the bottom progress-bar layout.
        AdProgressBarView ivProgressBar =
                new AdProgressBarView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId,
                        R.layout.ad_detail_player_plugin_layout_bottom_progressbar, playerContext.getPluginManager()
                        .getViewPlaceholder(mName));
        return ivProgressBar;
    }


    @Override
    public void onInflate() {
        if (view != null) {
            mHolderView = ((AdProgressBarView) view).getView(); //设置view
        }
    }

    //播放完成后不再更新进度
    @Override
    public void onProgressChanged(int progress, boolean fromUser, boolean triggerByUser) {
        if (completed) {
            return;
        }
        //更新ui进度条
        super.onProgressChanged(progress, fromUser, triggerByUser);
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onRealVideoStart(Event event) {
        // Clearing the flag first lets progress callbacks resume for the new playback. The bar's
        // max is taken from the player's duration at this moment.
        completed = false;
        //重置进度
        ((AdProgressBarView) view).setProgress(0);
        ((AdProgressBarView) view).setDuration(player.getDuration());
        ((AdProgressBarView) view).show();

    }

    @Override
    public void onStartTrackingTouch(int progress, boolean fromUser) {
        if (completed) {
            return;
        }
        super.onStartTrackingTouch(progress, fromUser);
    }

    @Override
    public void onStopTrackingTouch(int progress, boolean fromUser) {
        if (completed) {
            return;
        }
        super.onStopTrackingTouch(progress, fromUser);
        // The base class always sees the touch end, but the seek is skipped when the player has no
        // video info.
        if (player.getVideoInfo() != null) {
            player.seekTo(progress); //更新播放进度
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", threadMode = ThreadMode.POSTING, priority = 1)
    public void onVideoComplete(Event event) {
        completed = true;
    }
}
