/*
 * Click listener that forwards a click as a gesture single-tap notification on the player's event
 * bus.
 */
package detail.util;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerHelper;
import player.setup.plugin.PlayerWrapper;

public final class GestureSingleTapListener implements View.OnClickListener {
    public final PlayerWrapper holder;

    public GestureSingleTapListener(PlayerWrapper holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A null holder, context or bus, or a showing ad, drops the click, so nothing is posted
        // before the player is ready.
        if (this.holder == null || this.holder.playerContext == null || this.holder.playerContext.getEventBus() == null || PlayerHelper.isAdShowing(this.holder.playerContext)) return;
        MiscUtils.postEvent("kubus://gesture/notification/on_gesture_single_tap", this.holder.playerContext.getEventBus());
    }
}
