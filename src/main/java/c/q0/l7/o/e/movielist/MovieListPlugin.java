/*
 * Connects the movie list panel to the player event bus: the constructor creates the layer, links
 * it back to this plugin and registers for events. A movie-list-show event displays the panel and
 * then calls requestMovieListData on the host activity, and the data event stores a tab list and a
 * movie map in two static fields shared by every instance, pushing them into the view if one
 * exists. Taps, scroll starts, flips, the control bar appearing, screen mode value 0,
 * hide-all-panel and a movie click all close the panel. Another party can take the panel's view
 * through get_movie_list_view, and the next show() re-attaches it.
 */
package c.q0.l7.o.e.movielist;

import android.view.View;
import android.widget.FrameLayout;

import app.movielist.view.MovieTag;
import app.movielist.view.MoviesPage;
import app.plugin3.BasePlugin2;
import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.ykletuslook.SelteNexActivity;
import com.youku.ykletuslook.chat.movielist.MovieListView;

import java.util.List;
import java.util.Map;

public class MovieListPlugin extends BasePlugin2 implements OnInflateListener {

    public MovieListLayer movieListLayer;

    /**
     * Static, so every plugin instance shares these; hide() and activity destroy both clear and
     * null them.
     */
    public static List<MovieTag> tabDataList;
    public static Map<String, MoviesPage> moviesDataList;

    public MovieListPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);

        this.movieListLayer = new MovieListLayer(
                playerContext.getContext(),
                playerContext.getLayerManager(),
                mLayerId,
                R.layout.player_full_movie_list_ly,
                playerContext.getPluginManager().getViewPlaceholder(this.mName));
        this.movieListLayer.setOnInflateListener(this);
        // Set before any event can reach show(), which dereferences plugin.
        this.movieListLayer.plugin = this;
        this.mAttachToParent = true;
        // Registered here and unregistered only on the player-destroy event below.
        playerContext.getEventBus().register(this);
    }

    /**
     * An Android view can have only one parent, so the view is detached from the panel's container
     * before it is handed to the requester. The layer keeps its reference, and show() later
     * re-adds it. The reply is null when the layer has not been inflated.
     */
    @Subscribe(eventType = {"get_movie_list_view"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void getMovieListView(Event event) {
        View containerView = this.movieListLayer.containerView;
        MovieListView view;
        if (containerView == null) {
            view = null;
        } else {
            ((FrameLayout)containerView.findViewById(R.id.movie_list_container)).removeAllViews();
            view = this.movieListLayer.movieListView;
        }
        this.mPlayerContext.getEventBus().response(event, view);
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event event) {
        if (tabDataList != null) {
            tabDataList.clear();
            tabDataList = null;
        }

        if (moviesDataList != null) {
            moviesDataList.clear();
            moviesDataList = null;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        // The event data is unboxed as a Boolean; true (controls shown) closes the panel, false
        // leaves it as is.
        if ((Boolean)event.data) {
            this.movieListLayer.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        this.mPlayerContext.getEventBus().unregister(this);
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap", "kubus://gesture/notification/on_gesture_double_tap", "kubus://gesture/notification/on_gesture_scroll_start", "kubus://gesture/notification/request/on_touch_flip_next", "kubus://gesture/notification/request/on_touch_flip_pre"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetCloseGesture(Event event) {
        if (this.movieListLayer != null && this.movieListLayer.isShow()) {
            this.movieListLayer.hide();
        }

    }

    @Subscribe(eventType = {"kubus://seltenex/room/on_get_movie_list_data"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetMovieListData(Event event) {
        if (event != null) {
            try {
                Object data = event.data;
                // The map must carry "tab_data_list" and "movies_data_list". The casts are
                // unchecked, and a wrong value type raises ClassCastException, which the catch
                // below logs.
                if (data instanceof Map) {
                    tabDataList = (List)((Map)data).get("tab_data_list");
                    Map moviesData = moviesDataList = (Map)((Map)data).get("movies_data_list");
                    MovieListView movieListView = this.movieListLayer.movieListView;
                    // Without a view yet, the data is only kept in the static fields.
                    if (movieListView != null) {
                        movieListView.setTabItems(tabDataList);
                        this.movieListLayer.movieListView.setMoviesDataList(moviesData);
                        this.movieListLayer.movieListView.setupTabs();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Subscribe(eventType = {"kubus://player/request/hide_all_panel"}, priority = 1,threadMode = ThreadMode.MAIN)
    public void onHideAllPanel(Event event) {
        if (this.movieListLayer.isShow()) {
            this.movieListLayer.hide();
        }
    }

    @Override
    public void onInflate() {
        // Once the layer inflates, its view becomes this plugin's holder view.
        this.mHolderView = this.movieListLayer.getInflatedView();
    }

    @Subscribe(eventType = {"let_us_look_on_movie_click"}, priority = 1,threadMode = ThreadMode.MAIN)
    public void onMovieClick(Event event) {
        if (this.movieListLayer.isShow()) {
            this.movieListLayer.hide();
        }

    }

    @Subscribe(eventType = {"kubus://seltenex/room/on_movie_list_show"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onMovieListShow(Event event) {
        // Acts only inside SelteNexActivity: shows the layer first, then asks the activity for
        // the list data.
        if (this.movieListLayer != null && getHostActivity() instanceof SelteNexActivity) {
            this.movieListLayer.show();
            ((SelteNexActivity)getHostActivity()).requestMovieListData(null);
        }
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1,threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        Integer mode = (Integer)event.data;
        // A null mode is ignored; only the value 0 closes the panel.
        if (mode != null && mode == 0) {
            this.movieListLayer.hide();
        }

    }
}
