package game.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Builds a Player for an activity and container layout.
 */
public interface PlayerFactory {
    Player createPlayer(Activity activity, FrameLayout frameLayout);
}
