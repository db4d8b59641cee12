/*
 * Handles a tap on a reaction-pay point. For a valid point, it posts an event on the player bus
 * asking to open the multi-screen reaction. Then it hides the point view and its popup.
 */
package app.player.cluster;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.plugin3.BasePlugin2;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.player.goplay.Point;
import com.youku.player2.plugin.fullscreenplaycontorl.ClusterScreenPointView;

import java.util.HashMap;

public class ReactionPayClickListener implements View.OnClickListener {

    public final ClusterScreenPointView view;
    public final Point point;

    public ReactionPayClickListener(ClusterScreenPointView view, Point point) {
        this.view = view;
        this.point = point;
    }

    @Override
    public void onClick(View v) {
        BasePlugin2 plugin = view.playerPlugin;
        // Posting needs the plugin, the point, a player context, type reaction_pay and a non-empty
        // vid. If any is missing, only the hiding below happens.
        if (plugin != null && point != null && plugin.getPlayerContext() != null && "reaction_pay".equals(point.type)
                && !TextUtils.isEmpty(point.vid)) {
            PlayerContext playerContext = view.playerPlugin.getPlayerContext();
            Event event = new Event("kubus://player/notification/open_multi_screen_reaction");
            // The payload carries enterType active, the reaction-pay business type, the point's
            // vid as reactionVid and reactionFrom 1.
            HashMap map = MiscUtils.newHashMap(4, "enterType", "active", "businessType", "multi_screen_reaction_pay");
            map.put("reactionVid", point.vid);
            map.put("reactionFrom", "1");
            event.data = map;
            playerContext.getEventBus().post(event);
        }
        // Hiding runs on every tap, whether or not the event was posted.
        view.setVisibility(View.GONE);
        view.hidePopup();
    }

}
