/*
 * Interface for setting up a continuous-play context from the player context, player, Android
 * context, root view and detail content parent, and for passing in a CMS event bus.
 */
package play.continuous.context;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.player2.Player;

import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;

public interface ContextInitializer {
    void init(PlayerContext playerContext, Player player, final Context context, final View root, ViewGroup detailContentParent);

    void  updateCmsEventBus(EventBus event);
}
