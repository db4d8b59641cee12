/*
 * One page of the movie list: a grid of MovieItem cells whose column count and cell width depend
 * on device type and the isPortrait flag. Data is appended through applyMovieData, usually before
 * the view exists, and onCreateView hands the list to a new adapter. While its view exists the
 * fragment is registered on the player event bus, and it recomputes the cell width when the screen
 * mode changes. Registration and unregistration are paired between onCreateView and onDestroyView.
 */
package com.youku.ykletuslook.chat.movielist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.seltenex.util.SelteNexUtils;
import app.movielist.view.GridScrollListener;
import app.movielist.view.MovieClickListener;
import app.movielist.view.MovieItem;
import app.movielist.view.MovieItemDecoration;
import app.movielist.view.MovieListAdapter;
import app.movielist.view.MoviesPage;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.resource.widget.YKPageErrorView;

import detail.util.DetailUtil;

import java.util.ArrayList;
import java.util.List;

public class MoviesFragment extends Fragment implements MovieClickListener {
    public List<MovieItem> movies = new ArrayList<>();

    public boolean isPortrait = true;
    public boolean hasMore;
    public String pageKey;

    public int page = 1;
    public int index;
    public boolean loading = false;
    /**
     * MovieListView sets detached and loading to true when it releases the pages.
     */
    public boolean detached = true;
    public boolean selected = false;
    public PlayerContext playerContext;

    public MovieListAdapter adapter;
    public RecyclerView recyclerView;
    public View rootView;
    public YKPageErrorView errorView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_movies_ly, container, false);
        // Registration is checked first because the view can be created again for the same
        // fragment; without a player context the fragment never receives screen-mode events.
        if(playerContext != null && !playerContext.getEventBus().isRegistered(this)) {
            playerContext.getEventBus().register(this);
        }
        this.rootView = fragmentView;
        recyclerView = fragmentView.findViewById(R.id.movies_recyclerview);

        errorView = (YKPageErrorView) rootView.findViewById(R.id.error_page);

        // A tablet outside portrait gets 6 columns and loses 120 dp; every other case gets 3
        // columns and loses 42 dp. At density 3 in portrait, (1050 - 126) / 3 gives 308 px per
        // cell, with integer division truncating.
        int spanCount = SelteNexUtils.isTablet(getContext()) && !isPortrait ? 6 : 3;
        int deltaDp = SelteNexUtils.isTablet(getContext()) && !isPortrait ? 120 : 42;
        int dw = isPortrait ? SelteNexUtils.dpToPx(getContext(), 350) : DetailUtil.cacheScreenSize(getContext());
        int itemWidth = (dw - SelteNexUtils.dpToPx(getContext(), deltaDp)) / spanCount;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MovieListAdapter(itemWidth);
        adapter.tabIndex = index;
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        // releaseData can null the list, so a fresh one is made and the adapter never gets null.
        if(movies == null) {
            movies = new ArrayList<>();
        }
        adapter.setData(movies);

        recyclerView.addItemDecoration(new MovieItemDecoration(this));
        recyclerView.addOnScrollListener(new GridScrollListener(this, gridLayoutManager));
        return fragmentView;
    }

    /**
     * Appends the page's movies rather than replacing them, so applying the same page twice
     * duplicates its entries; the adapter is not notified here.
     */
    public void applyMovieData(MoviesPage moviePage) {
        if (moviePage == null) {
            return;
        }

        if (this.movies == null) {
            this.movies = new ArrayList<>();
        }
        this.movies.addAll(moviePage.movies);
        this.hasMore = moviePage.hasMore;
        // The session replaces the tag key that MovieListView stored as pageKey.
        this.pageKey = moviePage.session;
        this.loading = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the registration in onCreateView.
        if(playerContext != null && playerContext.getEventBus().isRegistered(this)) {
            playerContext.getEventBus().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main thread. isPortrait is not changed here, so the column count stays the same;
     * only the adapter's full-screen flag and cell width are updated.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        // The adapter is null before the view is created, and getContext is null once the fragment
        // is detached; both cases skip the update.
        if(this.adapter != null && getContext() != null) {
            int spanCount = SelteNexUtils.isTablet(getContext()) && !isPortrait ? 6 : 3;
            int deltaDp = SelteNexUtils.isTablet(getContext()) && !isPortrait ? 120 : 42;
            int dw = isPortrait ? SelteNexUtils.dpToPx(getContext(), 350) : DetailUtil.cacheScreenSize(getContext());
            int itemWidth = (dw - SelteNexUtils.dpToPx(getContext(), deltaDp)) / spanCount;
            adapter.fullScreen = ModeManager.isFullScreen(playerContext);
            adapter.itemWidth = itemWidth;
            adapter.notifyDataSetChanged();
        }
    }
}
