/*
 * Lazily inflated wrapper around the player core layout that asks to be shown right after
 * construction. Once inflated, it keeps the root as the PlayerView and the child with id
 * player_view_1 as the ResizeView.
 */
package app.player.axp.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.layer.ViewProvider;
import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player.plugins.playercore.view.PlayerView;
import com.youku.playerservice.axp.resize.ResizeView;

public class LazyPlayerView extends LazyInflatedView {
    public PlayerView playerView;
    public ResizeView resizeView;
    public LazyPlayerView(Context context, ViewProvider<ViewGroup> vp, String tag, ViewPlaceholder placeholder, PluginConfig pluginConfig) {
        super(context, vp, tag, R.layout.player_core_view, placeholder, pluginConfig);
        show();
    }

    @Override
    public void onInflate(View view) {
        // The layout's root view must be a PlayerView, or this cast throws ClassCastException.
        playerView = (PlayerView) view;
        resizeView = view.findViewById(R.id.player_view_1);
        TextView viewText = view.findViewById(R.id.player_view_text);
    }

}
