package app.core.child.feature.playlist.detail;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.youku.phone.child.modules.play_list.ChildPlaylistDetailActivity;

/**
 * As the detail page's header collapses, the title bar's title fades in over it; the separator
 * under the title bar shows once the header is fully collapsed.
 */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final ChildPlaylistDetailActivity activity;

    public AppBarOffsetListener(ChildPlaylistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        float ratio = range > 0 ? Math.min(1f, Math.abs(verticalOffset) / (float) range) : 0f;
        if (activity.getTitleText() != null) {
            activity.getTitleText().setAlpha(ratio);
        }
        if (activity.getTitleBottomSeparator() != null) {
            activity.getTitleBottomSeparator().setVisibility(ratio >= 1f ? View.VISIBLE : View.GONE);
        }
    }
}
