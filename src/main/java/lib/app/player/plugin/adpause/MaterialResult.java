package lib.app.player.plugin.adpause;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;

import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

/**
 * The container of the full-screen pause ad, inflated into its layer on first show; the plug-in
 * binds the children when told of the inflation.
 */
public class MaterialResult extends LazyInflatedView {

    public MaterialResult(Context context, ViewProvider<ViewGroup> layerProvider, String layerId, int layoutId,
            ViewPlaceholder viewPlaceholder) {
        super(context, layerProvider, layerId, layoutId, viewPlaceholder);
    }

    @Override
    protected void onInflate(View view) {
        view.setClickable(true);
    }
}
