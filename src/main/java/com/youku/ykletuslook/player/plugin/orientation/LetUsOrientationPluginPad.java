package com.youku.ykletuslook.player.plugin.orientation;

import android.view.View;
import android.view.ViewGroup;

import app.plugin.config.PluginConfig;

import com.youku.newdetail.business.player.plugin.orientation.DetailOrientationPlugin;
import com.youku.oneplayer.PlayerContext;

/**
 * Orientation plugin of the watch-together room on pads and large screens. It is the player's
 * orientation plugin (DetailOrientationPlugin); on these devices the room page has no orientation
 * handling of its own beyond it.
 */
public class LetUsOrientationPluginPad extends DetailOrientationPlugin {
    /** The player's container view (the plugin's containerView). */
    public final ViewGroup playerContainer;

    public LetUsOrientationPluginPad(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        this.playerContainer = containerView;
    }

    /**
     * Gives the view and its parents up to the head panel the height (-1 fills the parent, -2 wraps
     * the content) and lays the view out again.
     */
    public void applyLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
        setParentsHeight(view, height);
    }
}
