package interact.map.view;

import android.content.res.Resources;

import com.hihonor.youku.video.R;

/**
 * How the map's nodes are laid out for an orientation: in portrait (1) nodes go in rows of
 * two, in landscape in rows of four, with a fixed spacing.
 */
public class MapLayout {
    public final int orientation;
    public final int spanCount;
    public final int spacing;

    public MapLayout(int orientation, Resources resources) {
        this.orientation = orientation;
        this.spanCount = orientation == 1 ? 2 : 4;
        this.spacing = resources.getDimensionPixelOffset(R.dimen.ie_std_160px) / 8;
    }
}
