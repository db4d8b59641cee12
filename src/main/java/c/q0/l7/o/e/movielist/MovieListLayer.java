/*
 * Hosts a lazily inflated full-screen movie list panel that slides in from the right on show and
 * out to the right on hide. show() either adopts the MovieListView the host activity already holds
 * or builds a new one, then places it alone in the movie_list_container frame of the inflated
 * layout. hide() clears the plugin's cached tab and movie data and releases the view's data. The
 * plugin field must be set before show() runs, since show() reaches the player context and host
 * activity through it.
 */
package c.q0.l7.o.e.movielist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.player.util3.PlayerUtils;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.ykletuslook.SelteNexActivity;
import com.youku.ykletuslook.chat.movielist.MovieListView;

public class MovieListLayer extends LazyInflatedView {

    public MovieListPlugin plugin;
    public MovieListView movieListView;
    /**
     * Null until onInflate runs; while null, show() attaches nothing and the plugin answers
     * get_movie_list_view with null.
     */
    public View containerView;

    public MovieListLayer(Context context, ViewProvider<ViewGroup> layerManager, String layerId, int layRes, ViewPlaceholder placeHolder) {
        super(context, layerManager, layerId, layRes, placeHolder);
    }

    @Override
    public void hide() {
        if (this.isInflated) {

            // Visibility is read before super.hide() changes it, so the slide-out runs only when
            // the panel was actually showing.
            boolean isShow = this.isShow();

            super.hide();
            if (isShow) {
                PlayerUtils.slideOutToRight(mInflatedView, null);
            }
            if (plugin != null) {
                if (plugin.tabDataList != null) {
                    plugin.tabDataList.clear();
                    plugin.tabDataList = null;
                }

                if (plugin.moviesDataList != null) {
                    plugin.moviesDataList.clear();
                    plugin.moviesDataList = null;
                }
            }

            if (movieListView != null) {
                movieListView.releaseData();
            }
        }

    }

    @Override
    public void onInflate(View view) {
        containerView = view;
        PlayerUtils.restoreTouchArea(view);
    }

    @Override
    public void show() {
        // Read before super.show(), so the slide-in runs only on a hidden-to-shown change and not
        // on repeated shows.
        boolean isShow = this.isShow();

        super.show();
        if (!isShow) {
            PlayerUtils.slideInFromRight(mInflatedView, null);
        }
        if (containerView == null) return;

        FrameLayout container = containerView.findViewById(R.id.movie_list_container);
        // First show: reuse the activity's view if it has one, else build a new one bound to this
        // player context.
        if (movieListView == null) {
            // The cast assumes the player runs inside SelteNexActivity.
            View lookMovieListView = ((SelteNexActivity)plugin.getPlayerContext().getActivity()).getMovieListView();
            if (lookMovieListView instanceof MovieListView) {
                // Clearing first keeps the container holding exactly one child across repeated
                // shows.
                container.removeAllViews();
                movieListView = (MovieListView)lookMovieListView;
                container.addView(movieListView);

                movieListView.setIsFullScreen(true);
                movieListView.refreshTabs();
            } else {
                movieListView = new MovieListView(plugin.getHostActivity(), null);
                movieListView.setIsFullScreen(true);
                movieListView.setPlayerContext(plugin.getPlayerContext());
                movieListView.setContext(plugin.getHostActivity());
                container.removeAllViews();
                container.addView(movieListView);
            }
        } else {
            ((SelteNexActivity)plugin.getPlayerContext().getActivity()).getMovieListView();
            movieListView.setIsFullScreen(true);
            container.removeAllViews();
            container.addView(movieListView);
            movieListView.refreshTabs();
        }

    }
}
