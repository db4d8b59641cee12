/*
 * Lazily inflated pay-control layout with two buttons that post kubus events on the plugin's
 * player event bus: one opens the anthology, the other opens the movie list. The plugin field must
 * be set before any click, and PayControlPlugin sets it right after creating the view.
 */
package app.live.player.plugin.pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import app.layer.ViewProvider;

public class PayControlView extends LazyInflatedView {

    public PayControlPlugin plugin;

    public PayControlView(Context context, ViewProvider<ViewGroup> parent, String layerId, int layoutId, ViewPlaceholder placeholder) {
        super(context, parent, layerId, layoutId, placeholder);
    }

    @Override
    public void onInflate(View inflateView) {
        //初始化控件
        View anthologyView = inflateView.findViewById( R.id.control_anthology );
        anthologyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting is skipped when the plugin has no player context or that context has no
                // event bus; the movie-list button below uses the same guard.
                if ( plugin.mPlayerContext != null
                        && plugin.mPlayerContext.getEventBus() != null ) {
                    MiscUtils.postEvent("kubus://seltenex_player/open_anthology", plugin.mPlayerContext.getEventBus());
                }
            }
        });

        View selectFilmView = inflateView.findViewById( R.id.control_select_film);
        selectFilmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( plugin.mPlayerContext != null
                        && plugin.mPlayerContext.getEventBus() != null ) {
                    MiscUtils.postEvent("kubus://seltenex_player/open_movie_list", plugin.mPlayerContext.getEventBus());
                }
            }
        });
    }
}
