/*
 * Shows the finished-ad overlay only in full-screen modes. On completion the overlay is shown in
 * full or vertical full screen and hidden in small screen. Later, mode 0 hides it, and modes 1 and
 * 2 show it again only if the ad has already completed.
 */
package ad.detail.plugin;

import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;

/**
 * 全屏播放完毕蒙版插件，含封面、重播和点击按钮
 */
public class AdFullScreenPlugin extends AdBasePlugin {
    public AdFullScreenPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        overView = new AdFullOverView(mPlayerContext.getContext(), mPlayerContext.getLayerManager(), mLayerId);
        ((AdFullOverView) overView).presenter = this;
        overView.setOnInflateListener(this);
    }

    @Override
    public void onScreenModeChange(Event event) {
        Integer mode = (Integer) event.data;
        // A null mode leaves the overlay unchanged; mode values other than 0, 1 and 2 are ignored.
        if (mode == null) {
            return;
        }
        switch (mode) {
            case 0:
                overView.hide();
                break;
            case 1:
            case 2:
                if (completed) {
                    overView.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 广告播放完后的操作
     */
    @Override
    public void onVideoCompleted(Event event) {
        // The inherited completion handling runs before the overlay is shown or hidden.
        super.onVideoCompleted(event);
        if (ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext)) {
            //广告播放完后如果是全屏，显示 全屏播放完毕蒙版【含重播、点击按钮】
            overView.show();
        } else {
            // 小屏 隐藏
            overView.hide();
        }
    }
}
