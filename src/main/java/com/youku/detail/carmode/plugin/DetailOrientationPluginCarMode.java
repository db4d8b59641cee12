package com.youku.detail.carmode.plugin;

import android.view.View;
import android.view.ViewGroup;

import app.carmode.orientation.OrientationRetryTask;
import app.plugin.config.PluginConfig;

import com.youku.newdetail.business.player.plugin.orientation.DetailOrientationPlugin;
import com.youku.oneplayer.PlayerContext;

/**
 * The detail page's orientation plugin in car mode: the head-unit screen is landscape only, so the
 * player's content view keeps the height its layout gives it (match or wrap), re-applied to the
 * view and its parents once the view is attached (OrientationRetryTask).
 */
public class DetailOrientationPluginCarMode extends DetailOrientationPlugin {
    /** The player's container, whose height this plugin keeps. */
    public View contentView;

    public DetailOrientationPluginCarMode(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        this.contentView = this.containerView;
        if (this.contentView != null) {
            this.contentView.post(new OrientationRetryTask(this));
        }
    }

    /** Gives the view and its parents (up to the head panel) the height (-1 match, -2 wrap). */
    public void applyHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            setParentsHeight(view, height);
            view.requestLayout();
        }
    }
}
