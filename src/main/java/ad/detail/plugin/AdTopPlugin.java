/*
 * Full-screen top bar plugin that keeps the bar and its title in step with the screen mode. S4 is
 * the single refresh path, run on inflation, on multi-window changes and on orientation changes.
 * Outside small screen it shows the bar and fills the title from the player's video info. Back
 * clicks come from the view and are posted as a notification on the event bus.
 */
package ad.detail.plugin;

import android.text.TextUtils;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.player2.Player;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayerbase.plugin.playertop.PlayerTopPluginBase;

import app.plugin.config.PluginConfig;

/**
 * 全屏顶部栏插件，显示标题并处理返回点击
 */
public class AdTopPlugin extends PlayerTopPluginBase implements OnInflateListener, AdTopPresenter<AdTopView> {
    public Player player;
    public AdTopView topView;

    public AdTopPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // Read once here; if the context has no player at this point, S4 never sets a title.
        this.player = playerContext.getPlayer(); //获取播放器
        topView = new AdTopView(this.mPlayerContext.getContext(), this.mPlayerContext.getLayerManager(), mLayerId);
        topView.presenter = this;
        topView.setOnInflateListener(this);
        this.mPlayerContext = playerContext;
        playerContext.getEventBus().register(this);
        mAttachToParent = true;
    }

    //多窗口状态变化时刷新标题
    @Override
    public void K4(boolean isInMultiWindowMode) {
        S4();
    }

    //刷新标题
    @Override
    public void N4(int orientation) {
        S4();
    }

    //全屏状态更新标题
    public final void S4() {
        if (!ModeManager.isSmallScreen(getPlayerContext())) {
            //非小屏状态显示
            topView.show();
            //有视频信息时设置标题
            if (player != null && player.getVideoInfo() != null) {
                // A null or empty title is written as an empty string, which clears any earlier
                // title.
                String title = player.getVideoInfo().getTitle();
                TextView titleView = topView.titleView;
                if (titleView != null) {
                    titleView.setText(TextUtils.isEmpty(title) ? "" : title);
                }
            }
        } else {   //小屏隐藏
            topView.hide();
        }
    }

    //点击返回
    @Override
    public void goBack() {
        MiscUtils.postEvent("kubus://player/notification/on_player_back_click", getPlayerContext().getEventBus());
    }

    @Override
    public void onInflate() {
        LazyInflatedView view = topView;
        if (null != view) {
            mHolderView = view.getView();
        }
        // Refreshing here applies the current screen mode to a view that inflated after earlier
        // mode changes.
        S4(); //显示标题
    }
}
