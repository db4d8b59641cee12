package player.plugin.smallcontrol;

import android.view.View;

import app.common.helpers.MiscUtils;

/**
 * The watch-together host's movie list button: opens the list of videos to switch to.
 */
public class MovieListClickListener implements View.OnClickListener {
    public final SmallScreenControlsPlugin controls;

    public MovieListClickListener(SmallScreenControlsPlugin controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View view) {
        if (controls.plugin != null && controls.plugin.getPlayerContext() != null
                && controls.plugin.getPlayerContext().getEventBus() != null) {
            MiscUtils.postEvent("kubus://seltenex_player/open_movie_list", controls.plugin.getPlayerContext().getEventBus());
        }
    }
}
