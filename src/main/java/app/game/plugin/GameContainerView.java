/*
 * Lazily inflated layer view for the game plugin container. It always uses the
 * game_plugin_container layout and does no extra setup once inflated.
 */
package app.game.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class GameContainerView extends LazyInflatedView {
    public GameContainerView(Context context, ViewProvider<ViewGroup> viewProvider, String key, ViewPlaceholder pluginViewPlaceholder) {
        super(context, viewProvider, key, R.layout.game_plugin_container, pluginViewPlaceholder);
    }

    @Override
    public void onInflate(View view) {
        // 加载页面view后如果需要做一些设置，可以在这里开始
    }
}
