/*
 * Loads a tab's first page the first time it is selected and redraws its grid whenever it is
 * shown. Tab 0 is never fetched here. Other tabs fetch page 1 with their stored pageKey only while
 * detached is true. That flag is cleared at once, so later selections do not fetch again.
 */
package app.movielist.view;

import androidx.viewpager.widget.ViewPager;

import app.seltenex.request.mtop.SelteNexRequests;

import com.youku.ykletuslook.chat.movielist.MovieListView;
import com.youku.ykletuslook.chat.movielist.MoviesFragment;

public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MovieListView movieListView;

    public PageChangeListener(MovieListView movieListView) {
        this.movieListView = movieListView;
    }

    @Override
    public void onPageSelected(int position) {
        if (position != 0) {
            // the first selection of this tab loads its first page
            MoviesFragment fragment = movieListView.fragments.get(position);
            if (fragment.detached) {
                SelteNexRequests.fetchSearch(fragment.getContext(), 1,
                        fragment.pageKey, new FirstPageCallback(fragment));
                fragment.detached = false;
            }
        }
        // Any selected tab that holds a movie list has its adapter redrawn, tab 0 included.
        MoviesFragment fragment = movieListView.fragments.get(position);
        if (fragment.movies != null) {
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
