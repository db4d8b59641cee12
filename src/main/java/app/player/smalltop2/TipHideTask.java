/*
 * Hides the tip bubble through the plugin's ControlShowStatus and, if a player context was
 * captured, tells NewFunctionTipsManager the tip id is hidden; with no ControlShowStatus it does
 * nothing. TipShowTask posts it after the tip duration, hide with no delay.
 */
package app.player.smalltop2;

import app.player.helpers.ControlShowStatus;
import player.tips.manager.NewFunctionTipsManager;

import com.youku.oneplayer.PlayerContext;

public class TipHideTask implements Runnable {
    public final SmallPlayerTopPlugin2 plugin;
    public final PlayerContext playerContext;
    public final int tipId;

    public TipHideTask(SmallPlayerTopPlugin2 plugin, PlayerContext playerContext, int id) {
        this.plugin=plugin;
        this.playerContext = playerContext;
        this.tipId = id;
    }

    @Override
    public void run() {
        ControlShowStatus tipsView = plugin.mControlShowStatus;
        if(tipsView!=null) {
            tipsView.hideTip();
            PlayerContext playerContext = this.playerContext;
            if (playerContext != null) {
                NewFunctionTipsManager.getInstance(playerContext).hideTips(tipId);
            }
        }
    }
}
