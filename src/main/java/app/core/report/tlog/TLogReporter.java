package app.core.report.tlog;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.detail.switches.DetailIntentParser;
import app.player2.Player;

import com.youku.newdetail.pageservice.property.DetailPageContextService;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.onepage.service.detail.log.LogReportService;
import com.youku.oneplayer.PlayerContext;

/**
 * The tiny window service's reach into its page, found by the page's code: the remote log, the
 * page's activity and player (its context, its view and the view that holds it) and whether the
 * page's play list goes on after the playing video. A page that is gone answers null (false).
 */
public class TLogReporter {

    public static LogReportService getInstance() {
        return tlog.report.TLogReporter.getInstance();
    }

    public static PageProvider getPageProvider(String pageCode) {
        return new PageProvider(pageCode);
    }

    public static PlaylistProvider getPlaylistProvider(String pageCode) {
        return new PlaylistProvider(pageCode);
    }

    private static IPropertyProvider propertyProvider(String pageCode) {
        DetailPageContextService service = DetailIntentParser.getDetailPageContextServiceByName(pageCode);
        return service == null ? null : service.getPropertyProvider();
    }

    /** The page's activity and player. */
    public static class PageProvider {
        public final String pageCode;

        public PageProvider(String pageCode) {
            this.pageCode = pageCode;
        }

        public Context getContext() {
            IPropertyProvider provider = propertyProvider(pageCode);
            return provider == null ? null : provider.getActivity();
        }

        public PlayerContext getPlayerContext() {
            IPropertyProvider provider = propertyProvider(pageCode);
            return provider == null ? null : provider.getPlayerContext();
        }

        public Player getPlayer() {
            IPropertyProvider provider = propertyProvider(pageCode);
            return provider == null ? null : provider.getPlayer();
        }

        /** The view the player's layers sit in. */
        public ViewGroup getPlayerView() {
            PlayerContext playerContext = getPlayerContext();
            return playerContext == null ? null : playerContext.getPlayerContainerView();
        }

        /** The page's view that holds the player's view. */
        public ViewGroup getPlayerParent() {
            ViewGroup playerView = getPlayerView();
            return playerView != null && playerView.getParent() instanceof ViewGroup
                    ? (ViewGroup) playerView.getParent() : null;
        }
    }

    /** The page's play list. */
    public static class PlaylistProvider {
        public final String pageCode;

        public PlaylistProvider(String pageCode) {
            this.pageCode = pageCode;
        }

        /** Whether the continuous-play list has a video after the playing one. */
        public boolean hasNextVideo() {
            IPropertyProvider provider = propertyProvider(pageCode);
            Activity activity = provider == null ? null : provider.getActivity();
            return activity != null && app.core.service.lookup.TLogReporter.getSession(activity).hasNextVideo();
        }
    }
}
