package app.ad.bid2;

import android.view.View;

/**
 * The back button asks the player to go back, as its own back button does.
 */
public class CloseClickListener implements View.OnClickListener {
    public final PasterView view;

    public CloseClickListener(PasterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.playerContext.playerControl != null) {
            view.playerContext.playerControl.setProperty("kubus://player/notification/on_player_back_click", null);
        }
    }
}
