package player.plugin.smallcontrol;

import android.view.View;

import app.common.helpers.MiscUtils;

/**
 * The watch-together host's series button: opens the room's episode list.
 */
public class SeriesClickListener implements View.OnClickListener {
    public final SmallScreenControlsPlugin controls;

    public SeriesClickListener(SmallScreenControlsPlugin controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View view) {
        if (controls.plugin != null && controls.plugin.getPlayerContext() != null
                && controls.plugin.getPlayerContext().getEventBus() != null) {
            MiscUtils.postEvent("kubus://seltenex_player/open_anthology", controls.plugin.getPlayerContext().getEventBus());
        }
    }
}
