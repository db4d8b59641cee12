/*
 * Handles back presses for the full-screen slot. goBack asks the controller to remove any fragment
 * shown. If the fragment had paused playback, it restarts the player and updates the detail page's
 * playing state.
 */
package app.player.fullscreen;

import app.log3.Logger2;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageActions;
import detail.playerbridge.DetailPageComponents;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import app.player2.Player;

/***
 * 全屏位Fragment展示的管理
 */
public class FullScreenPresenter implements FullScreenContract {
    public ActivityData2 playerContext;

    //关闭弹层时是否需要恢复播放
    public boolean pausedByFullScreen = false;

    public FullScreenController controller;

    public FullScreenPresenter(final ActivityData2 playerContext) {
        this.playerContext = playerContext;
        controller = new FullScreenController(playerContext);
    }

    /***
     * 返回逻辑
     * @return true 处理了返回键
     */
    public boolean goBack() {
        if (Logger2.DEBUG) {
            Logger2.logVerbose("FullScreenPresenter", "goBack");
        }
        // Removal starts here even when the method later returns false at the availability check.
        boolean isDispatchKeyEvent =  controller != null && controller.removeFragment();

        DetailPageActions chatPlayPageActions = (DetailPageActions) playerContext.getMethodProvider();
        // When the method provider reports it is available, this returns false whether or not a
        // fragment was removed, and playback is not restarted.
        if (chatPlayPageActions.isAvailable()) {
            return false;
        }

        // 暂停后返回，恢复播放
        Player player = this.playerContext.getPropertyProvider().getPlayer();
        if (isDispatchKeyEvent && player != null && pausedByFullScreen) {
            // The flag is cleared first so that a later back press does not start the player
            // again.
            pausedByFullScreen = false;
            player.start();
            ((DetailMainPresenter) ((DetailPageComponents) this.playerContext.getPresenterProvider()).getDetailStateHolder()).setPlayingState(false, false);
        }

        return isDispatchKeyEvent;
    }
}
