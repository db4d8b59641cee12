package app.core.onepage.service.interact;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.youku.onepage.service.interactscreen.Interact2Config;
import com.youku.oneplayer.PlayerContext;

/**
 * The business of an interact screen (second form): it supplies the views and the config of the
 * screen, and hears the screen's steps: entering (will enter, entered with the player's rect),
 * leaving (will exit, exited), its status and its end.
 */
public interface InteractScreenListener {

    /** The view over the player while the screen shows. */
    View createCoverView(Context context, PlayerContext playerContext);

    /** The screen's own view. */
    View createInteractView(Context context, PlayerContext playerContext);

    Interact2Config createInteractConfig();

    /** The view beside the shrunk player; null for none. */
    View getRightView();

    void onWillEnterInteract();

    /** The screen shows; rect is where the player is now. */
    void onEnteredInteract(Rect rect);

    void onWillExitInteract();

    void onExitedInteract();

    void onInteractViewAdded();

    void onInteractStatus(Integer status);

    void onInteractScreenDestroy();
}
