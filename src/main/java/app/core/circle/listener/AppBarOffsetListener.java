package app.core.circle.listener;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.youku.socialcircle.fragment.CircleContentFragment;

/**
 * The circle page's header collapsing: pull to refresh works only with the header fully expanded;
 * the toolbar title fades in as the header collapses (scrollOffset 0..1), and once it is collapsed
 * the toolbar shows the snapshot of the tab bar (toolBarDrawCache).
 */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final CircleContentFragment fragment;

    public AppBarOffsetListener(CircleContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setEnableRefresh(verticalOffset >= 0);
        }
        int range = appBarLayout.getTotalScrollRange();
        float offset = range <= 0 ? 0f : Math.min(1f, -verticalOffset / (float) range);
        if (offset == fragment.scrollOffset) {
            return;
        }
        fragment.scrollOffset = offset;
        if (fragment.toolBarTitle != null) {
            fragment.toolBarTitle.setAlpha(offset);
        }
        if (fragment.toolBarDrawCache != null) {
            int visibility = offset >= 1f ? View.VISIBLE : View.GONE;
            if (fragment.toolBarDrawCache.getVisibility() != visibility) {
                fragment.toolBarDrawCache.setVisibility(visibility);
            }
        }
    }
}
