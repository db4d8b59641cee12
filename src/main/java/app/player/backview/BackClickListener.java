/*
 * Relays a back-view click to the player event bus as a back-click notification, using the error
 * view's player context.
 */
package app.player.backview;

import app.common.helpers.MiscUtils;

import com.youku.oneplayerbase.view.BackView;
import com.youku.player2.plugin.playerror.talkback.TalkBackVideoErrorView;

public class BackClickListener implements BackView.OnBackClickListener {
    public final TalkBackVideoErrorView errorView;

    public BackClickListener(TalkBackVideoErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick() {
        // Does nothing when the context or its bus is null.
        if (errorView.playerContext != null && errorView.playerContext.getEventBus() != null) {
            MiscUtils.postEvent("kubus://player/notification/on_player_back_click", errorView.playerContext.getEventBus());
        }
    }
}
