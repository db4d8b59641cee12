/*
 * A frame view that shows movie categories as a tab strip over a ViewPager, with one
 * MoviesFragment page per MovieTag. The caller sets the tags, the page data map, the player
 * context, an activity context and the full-screen flag, then calls setupTabs; refreshTabs
 * restyles existing tabs after the mode changes, and turning the view GONE releases all data and
 * pages. The full-screen flag picks tab layouts, font sizes, padding and whether the top title bar
 * with its back button is shown. tabSelectionPending is raised during setup and restyling, so the
 * selections those cause are not reported as user clicks.
 */
package com.youku.ykletuslook.chat.movielist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentActivity;
import app.seltenex.util.SelteNexUtils;
import app.movielist.view.MovieTag;
import app.movielist.view.MoviesPage;
import app.movielist.view.MoviesPagerAdapter;
import app.movielist.view.PageChangeListener;
import app.core.room.ui.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.view.SimpleTabLayout;
import com.youku.oneplayer.PlayerContext;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.SelteNexActivity;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MovieListView extends FrameLayout implements SimpleTabLayout.OnTabSelectedListener {
    public List<MovieTag> tabItems;
    public Map<String, MoviesPage> moviesDataMap;
    public PlayerContext playerContext;
    public boolean isFullScreen = true;
    public MoviesPagerAdapter pagerAdapter;
    public View rootView;
    public Context context;
    public List<MoviesFragment> fragments;
    public ViewPager viewPager;
    public SimpleTabLayout tabLayout;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Starts true so the first selection, made while the tabs are built, is not counted as a
     * click.
     */
    public boolean tabSelectionPending = true;

    public MovieListView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MovieListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflating with this view as root attaches the layout to it and returns this view, so
        // rootView is this same view.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_movie_list_ly, this);
        tabLayout = (SimpleTabLayout) rootView.findViewById(R.id.movie_tab_layout_view);
        viewPager = (ViewPager) rootView.findViewById(R.id.movie_list_viewpager);
    }

    public void setMoviesDataList(Map<String, MoviesPage> moviesDataMap) {
        this.moviesDataMap = moviesDataMap;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged also fires when an ancestor's visibility changes, so hiding a parent
        // to GONE also releases the data; INVISIBLE keeps it.
        if(visibility == View.GONE) {
            releaseData();
        }
    }

    public void setPlayerContext(PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    /**
     * Tears down everything setupTabs built; a later setupTabs needs new tab items and data,
     * because both references are nulled here.
     */
    public void releaseData() {
        if (tabItems != null) {
            tabItems.clear();
            tabItems = null;
        }

        if(moviesDataMap != null) {
            // The map is the one passed to setMoviesDataList, so clearing it empties the caller's
            // map as well.
            moviesDataMap.clear();
            moviesDataMap = null;
        }

        if(pagerAdapter != null) {
            ViewPager vp = viewPager;
            // Each page drops its movie list and is marked detached and loading; every page is
            // passed to destroyItem with the pager's current index, and any exception from that
            // call is ignored.
            for (MoviesFragment fragment : pagerAdapter.fragments) {
                if (fragment != null) {
                    if (fragment.movies != null) {
                        fragment.movies.clear();
                        fragment.movies = null;
                    }
                    fragment.detached = true;
                    fragment.loading = true;
                    if(vp != null) {
                        try {
                            pagerAdapter.destroyItem(vp, vp.getCurrentItem(), fragment);
                        } catch (Exception e) {}
                    }
                }
            }
            pagerAdapter = null;
        }
        if(viewPager != null) {
            viewPager.setAdapter(null);
        }
        // Reset so that the selections made by the next setup are not reported as clicks.
        tabSelectionPending = true;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setTabItems(List<MovieTag> tabItems) {
        this.tabItems = tabItems;
    }

    public void setupTabs() {
        // Pages are built only when there are both tags and data; the tab views below are built
        // whenever there are tags.
        if(this.tabItems != null && this.tabItems.size() != 0 && moviesDataMap != null && moviesDataMap.size() != 0) {
            fragments = new ArrayList<>();
            List<MovieTag> tabs = new ArrayList<>(tabItems);
            for(int i = 0; i < tabs.size(); i++) {
                MovieTag tag = tabs.get(i);
                MoviesFragment fragment = new MoviesFragment();
                fragment.playerContext = playerContext;
                // For the first page this key is then replaced by the page's session in
                // applyMovieData.
                fragment.pageKey = tag.key;
                fragment.index = i;
                // The fragment's isPortrait flag receives this view's isFullScreen value.
                fragment.isPortrait = isFullScreen;
                // Only the first page gets its data here; the other pages keep their empty lists.
                if(i == 0) {
                    fragment.applyMovieData(moviesDataMap.get(tag.key));
                }
                fragments.add(fragment);
            }
            // context must be a FragmentActivity, or this cast throws.
            pagerAdapter = new MoviesPagerAdapter(((FragmentActivity)context).getSupportFragmentManager(), fragments);
            // Raised before setAdapter, because attaching the adapter can select the first tab.
            tabSelectionPending = true;
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(1);
            if (pageChangeListener == null) {
                pageChangeListener = new PageChangeListener(this);
            }
            // Removing the listener first keeps a repeated setupTabs from registering it twice.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        if(this.tabItems != null && this.tabItems.size() != 0) {
            tabSelectionPending = true;
            tabLayout.setupWithViewPager(viewPager, false);
            List<MovieTag> tabItems = new ArrayList<>(this.tabItems);
            int layoutId = isFullScreen ? R.layout.full_movie_list_tab_item : R.layout.movie_list_tab_item;
            for (int i = 0; i < tabItems.size(); i++) {
                SimpleTabLayout.Tab tab = tabLayout.getTabAt(i);
                if(tab == null) {
                    continue;
                }
                MovieTag movieTag = tabItems.get(i);
                // Inflating with a null root means the item layout's own root layout params are
                // not applied.
                View view = LayoutInflater.from(context).inflate(layoutId, null);
                TextView itemTextView = (TextView) view.findViewById(R.id.item_text);
                itemTextView.setText(movieTag.key);
                tab.customView = view;
                if (tab.view != null) {
                    tab.view.update();
                }
                // Applies the selected or unselected text style to match the tab's current state.
                updateTabStyle(tab);

                // One exposure event per tab, with the tab index in the spm, for example tab_2 for
                // the third tab.
                StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room_changevideo")
                        .withSpm("a2h8d.27982258.changevideo.tab_" + i)
                        .withArgsRoomId(RoomInfoManager.getInstance().getRoomId()));
            }
            tabLayout.addOnTabSelectedListener(this);
        }
        updateTopTitleVisibility();
        updatePadding();
    }

    /**
     * Re-applies sizes and styles to the tab views setupTabs created, for example after
     * setIsFullScreen; tabs with no custom view are skipped.
     */
    public void refreshTabs() {
        if(tabItems == null) {
            return;
        }
        for (int i = 0; i < tabItems.size(); i++) {
            SimpleTabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab == null) {
                continue;
            }
            View itemView = tab.customView;
            if (itemView == null) {
                continue;
            }
            TextView itemTextView = (TextView) itemView.findViewById(R.id.item_text);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemTextView.getLayoutParams();
            // Text height is 21 dp in full screen and 30 dp otherwise; the right padding is 24 dp
            // on tablets and 15 dp elsewhere.
            params.height = SelteNexUtils.dpToPx(context, isFullScreen ? 21 : 30);
            itemTextView.setLayoutParams(params);

            int padding = SelteNexUtils.isTablet(getContext()) ? 24 : 15;
            itemTextView.setPadding(0, 0, SelteNexUtils.dpToPx(getContext(), padding), 0);

            updateTabStyle(tab);

            if(tab.isSelected()) {
                // Needs pagerAdapter to be set, with its fragment list in tab order, whenever a
                // tab is selected.
                MoviesFragment movies = pagerAdapter.fragments.get(i);
                // The grid is redrawn only when the page has data and has already created its
                // adapter in onCreateView.
                if(movies.movies != null && movies.adapter != null) {
                    movies.adapter.notifyDataSetChanged();
                }
            }

            StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room_changevideo")
                    .withSpm("a2h8d.27982258.changevideo.tab_" + i)
                    .withArgsRoomId(RoomInfoManager.getInstance().getRoomId()));
        }
        updateTopTitleVisibility();
        updatePadding();
    }

    public final void updateTopTitleVisibility() {
        if(!isFullScreen) {
            rootView.findViewById(R.id.top_title_layout).setVisibility(View.VISIBLE);
            // The back button hides this list only when the context is a SelteNexActivity;
            // otherwise a tap does nothing.
            rootView.findViewById(R.id.back_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context instanceof SelteNexActivity) {
                        ((SelteNexActivity) context).hideMovieListView();
                    }
                }
            });
        } else {
            rootView.findViewById(R.id.top_title_layout).setVisibility(View.GONE);
        }
    }

    public final void updatePadding() {
        // 36 dp on a tablet outside full screen, 15 dp in every other case; this view's own top
        // and bottom padding are kept.
        int leftAndRight = (SelteNexUtils.isTablet(getContext()) && !isFullScreen) ? 36 : 15;
        int padding = SelteNexUtils.dpToPx(getContext(), leftAndRight);
        rootView.findViewById(R.id.top_title_layout).setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        viewPager.setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        tabLayout.setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
    }

    @Override
    public void onTabReselected(SimpleTabLayout.Tab tab) {}

    @Override
    public void onTabSelected(SimpleTabLayout.Tab tab) {
        if(tab.customView != null) {
            TextView itemTextView = (TextView) tab.customView.findViewById(R.id.item_text);
            itemTextView.setTextColor(Color.parseColor("#eaeaea"));
            // Selected tabs are bold and light, 15 dp in full screen and 22 dp otherwise.
            float fontSize = isFullScreen ? 15 : 22;
            itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            itemTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Selections applied while the tabs are being set up are not reported
        if (!tabSelectionPending) {
            StatsReporter.reportClick(new StatisticsParam("page_cyvano_room_changevideo")
                    .withSpm("a2h8d.27982258.changevideo.tab_" + tab.position)
                    .withArgsRoomId(RoomInfoManager.getInstance().getRoomId()));
        }
        // Cleared after every selection. For example, setupTabs raises the flag, its restyle of
        // tab 0 clears it without reporting, and a later tap on tab 1 reports tab_1.
        tabSelectionPending = false;
    }

    @Override
    public void onTabUnselected(SimpleTabLayout.Tab tab) {
        if(tab.customView != null) {
            TextView itemTextView = (TextView) tab.customView.findViewById(R.id.item_text);
            // Unselected tabs are normal weight and grey, 14 dp in full screen and 17 dp
            // otherwise.
            float fontSize = isFullScreen ? 14 : 17;
            itemTextView.setTextColor(Color.parseColor("#999999"));
            itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            itemTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public final void updateTabStyle(SimpleTabLayout.Tab tab) {
        if(tab.isSelected()) {
            // Raised so that restyling an already selected tab is not reported as a click.
            tabSelectionPending = true;
            onTabSelected(tab);
        } else {
            onTabUnselected(tab);
        }
    }
}
