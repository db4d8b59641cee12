/*
 * Lazily inflated overlay for the mask layout; once inflated, its root is made visible and its two
 * child views are cached for MaskPlugin to toggle.
 */
package app.player.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class MaskView extends LazyInflatedView {
    public View controlView;
    public View halfView;


    public MaskView(Context context, ViewProvider<ViewGroup> layer, String viewName,
                    ViewPlaceholder viewPlaceholder) {
        super(context, layer, viewName, R.layout.player_layout_overll_mask, viewPlaceholder);
    }

    @Override
    public void onInflate(View view) {
        // The root is forced visible, so which mask shows depends only on the visibility of the
        // two children.
        mInflatedView.setVisibility(View.VISIBLE);
        controlView = view.findViewById(R.id.view_overall_mask_control);
        halfView = view.findViewById(R.id.view_overall_mask_half);
    }

}
