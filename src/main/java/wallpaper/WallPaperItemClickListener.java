/*
 * Opens the full-screen wallpaper viewer when a wallpaper thumbnail is clicked. It reaches the
 * fragment and the wallpaper list through the adapter's listener, which it treats as the presenter
 * holder. It then inflates a new pager layout into the fragment's reused detail view, starts the
 * pager at the clicked position with a one-based counter, and wires the close and page-change
 * listeners. Finally it places that view in the half-detail container, dims the list behind it,
 * and reports the clicked item's action.
 */
package wallpaper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.player.detail.utils.DetailPlayerUtils;
import app.aisearch.result.RetryClickListener;
import wallpaper.ui.WallPaperCloseClickListener;
import wallpaper.ui.WallPaperDetailClickListener;
import wallpaper.ui.WallPaperPageChangeListener;
import wallpaper.ui.WallPaperPagerAdapter;
import player.multiscreen.wallpaper.WallPaperPresenter.WallPaperControllerHolder;
import app.player.util.PlayerHelper;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.WallPagerAdapter;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.detail.WallPaperDetailView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.mvp.WallPaperModel;

import java.util.List;

public class WallPaperItemClickListener implements View.OnClickListener {

    public final WallPagerAdapter adapter;
    public final int position;

    public WallPaperItemClickListener(final WallPagerAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final WallPagerAdapter.OnItemClickListener listener = adapter.listener;
        int position = this.position;
        // The adapter's listener is cast to the holder type to reach the presenter's fragment and
        // model.
        AiSearchFragment fragment = ((WallPaperControllerHolder) listener).presenter.fragment;
        if (fragment != null && ((WallPaperControllerHolder) listener).presenter.model != null) {
            List<WallPaperModel.WallPaperItem> wallPapers = ((WallPaperControllerHolder) listener).presenter.model.wallPapers;
            // The viewer opens only when the fragment has a detail container and at least one
            // wallpaper exists.
            if (fragment.wallpaperHalfDetail != null && wallPapers.size() != 0) {
                fragment.wallpaperHalfDetail.setVisibility(View.VISIBLE);
                // The detail view object is created once and reused, but its root layout and pager
                // are inflated again on every click.
                if (fragment.wallpaperDetailView == null) {
                    fragment.wallpaperDetailView = new WallPaperDetailView(fragment.wallpaperHalfDetail.getContext());
                }
                fragment.wallpaperDetailView.setFragment(fragment);
                WallPaperDetailView detailView = fragment.wallpaperDetailView;
                detailView.rootView = LayoutInflater.from(detailView.context).inflate(R.layout.ais_wallpaper_deail, null);
                detailView.viewPager = detailView.rootView.findViewById(R.id.wallpager_detail_viewpager);
                TextView currentText = detailView.rootView.findViewById(R.id.current_text);
                // The counter is one-based, so a click at position 2 in a list of 5 shows "3/5".
                currentText.setText((position + 1) + "/" + wallPapers.size());
                WallPaperPagerAdapter adapter = new WallPaperPagerAdapter(detailView.context, wallPapers, detailView.fragment);
                detailView.viewPager.setAdapter(adapter);
                // Keeping up to three pages on each side of the current page saves reloading
                // images on short swipes.
                detailView.viewPager.setOffscreenPageLimit(3);
                // This is called after the adapter is set, so the pager opens on the clicked
                // wallpaper instead of the first.
                detailView.viewPager.setCurrentItem(position);
                detailView.viewPager.setOnClickListener(new WallPaperDetailClickListener(detailView));
                // The page-change listener keeps the counter in step as the user swipes, using the
                // same list as the adapter.
                detailView.viewPager.addOnPageChangeListener(new WallPaperPageChangeListener(detailView, currentText, wallPapers));
                detailView.rootView.setOnClickListener(new WallPaperCloseClickListener(detailView));
                fragment.wallpaperDetailView.getRootView().setOnClickListener(new RetryClickListener(fragment));
                // Clearing the container first makes sure only the new detail layout is shown.
                fragment.wallpaperHalfDetail.removeAllViews();
                fragment.wallpaperHalfDetail.addView(fragment.wallpaperDetailView.getRootView());
                // The list behind the viewer is dimmed to 15% opacity, not hidden.
                fragment.recyclerView.setAlpha(0.15f);
            }
            // The action is reported only when the list is non-empty and the clicked entry is
            // non-null.
            if (!DetailPlayerUtils.isCollectionEmpty(((WallPaperControllerHolder) listener).presenter.model.wallPapers)
                    && ((WallPaperControllerHolder) listener).presenter.model.wallPapers.get(position) != null) {
                PlayerHelper.reportAction(((WallPaperControllerHolder) listener).presenter.model.wallPapers.get(position).action);
            }
        }
    }
}
