/*
 * Posted 200 ms after updateDlnaTips picks the cast tip, it rechecks the tip rules and the
 * new-function limit for its id, then runs the listener, shows the bubble anchored to the given
 * view, records the tip as shown and schedules a TipHideTask after delayMs.
 */
package app.player.smalltop2;

import android.graphics.Color;
import android.view.View;

import app.player.overlay2.PopShowListener;
import player.tips.manager.NewFunctionTipsManager;
import player.tips.manager.PlayerTipsRules;

import com.youku.oneplayer.PlayerContext;

public class TipShowTask implements Runnable {
    public final SmallPlayerTopPlugin2 plugin;
    public final int tipId;
    public final PopShowListener callback;
    public final View anchorView;
    public final CharSequence tipText;
    public final int delayMs;

    public TipShowTask(SmallPlayerTopPlugin2 plugin, int id, PopShowListener cb,
                View anchor, CharSequence text, int delay) {
        this.plugin = plugin;
        this.tipId = id;
        this.callback = cb;
        this.anchorView = anchor;
        this.tipText = text;
        this.delayMs = delay;
    }

    @Override
    public void run() {
        try {
            PlayerContext playerContext = plugin.hostPlugin == null ? null : plugin.hostPlugin.getPlayerContext();
            // With no player context both checks are skipped and the tip is shown.
            if(null != playerContext){
                //显示检查
                if (!PlayerTipsRules.getInstance(playerContext).shouldShow(0)){
                    return;
                }
            }

            if (playerContext != null && !NewFunctionTipsManager.getInstance(playerContext).canShow(tipId)) {
                return;
            }
            // The listener runs before the bubble, so the show time and count are saved even if
            // showTip throws.
            this.callback.onShow();
            plugin.mControlShowStatus.showTip( anchorView, 2, tipText, Color.parseColor("#ffffff"),0.3f, 0, 0, 0, 0);
            if (playerContext != null) {
                NewFunctionTipsManager.getInstance(playerContext).showTips(tipId);
            }

            // The hide reuses this context and id, so the manager's shown and hidden records
            // match.
            plugin.handler.postDelayed(new TipHideTask(plugin, playerContext, tipId), delayMs);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
