/*
 * Layer view that holds the surface background layout; it inflates lazily and binds nothing when
 * inflated, because SurfacePresenter looks up its children itself.
 */
package app.player.surface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;

import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class SurfaceBackgroundView extends LazyInflatedView {
    public SurfaceBackgroundView(Context context, ViewProvider<ViewGroup> layerManager, String name, int layerId, ViewPlaceholder viewPlaceholder) {
        super(context, layerManager, name, layerId, viewPlaceholder);
    }

    @Override
    public void onInflate(View view) {
    }
}
