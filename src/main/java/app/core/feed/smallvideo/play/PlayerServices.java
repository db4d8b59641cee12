package app.core.feed.smallvideo.play;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.api.IPlayerService;

import java.util.HashMap;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.core.playkit.api.service.feed.FeedSpeedService;
import app.main.feature.smallvideo.immersion.delegate.ImmersionDelegate;
import app.player.pip.PlayerManager;
import app.preplay.api.PrePlayCallback;
import app.preplay.api.PrePlayHost;
import app.shortvideo.util.LikeEventSender;
import app.smallvideo.feedcard.FeedCardActions;

/**
 * The services a small-video feed page registers in its player context: each one answers the
 * player's plug-ins about the card being played (container) and the page it sits on. The page
 * fields are refreshed by the page before each use.
 */
public class PlayerServices {
    public final GenericFragment fragment;
    /** The card being played. */
    public FeedCardActions container;
    public String pageName;
    public String pageKey;
    /** One-based position of the first visible card, as text. */
    public String position;
    public String sourceFrom;

    public SpeedService speedService;
    public DownloadManager downloadManager;
    public DownloadCallback downloadCallback;
    public UserOperationManager userOperationManager;
    public FollowGuideService followGuideService;
    public SeriesVideoService seriesVideoService;
    public FullImmrService fullImmrService;

    public PlayerServices(GenericFragment fragment, FeedCardActions container) {
        this.fragment = fragment;
        this.container = container;
    }

    /** The page's tracking values for the card being played. */
    public Map<String, String> getReportParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageName", pageName);
        params.put("pageKey", pageKey);
        params.put("position", position);
        params.put("source_from", sourceFrom);
        return params;
    }

    /** "feed_player_speed_service": the card item the speed-up gesture works on. */
    public class SpeedService implements FeedSpeedService {
        @Override
        public ComponentItem getIItem() {
            return container != null ? container.getItem() : null;
        }

        @Override
        public FeedItemValue getFeedItemValue() {
            return container != null ? container.getFeedItem() : null;
        }

        @Override
        public Map<String, String> getReportParams() {
            return container != null ? PlayerServices.this.getReportParams() : null;
        }

        /** Posts the like click of the card to the page, as the card's like button does. */
        @Override
        public void sendLikeReport() {
            EventBus bus = fragment != null && fragment.getPageContext() != null ? fragment.getPageContext().getEventBus() : null;
            if (container != null) {
                LikeEventSender.sendLike(bus, container.getFeedItem());
            }
        }

        @Override
        public boolean isEnabled() {
            return container != null;
        }
    }

    /** "download_manager": the download entry of the player's plug-ins. */
    public class DownloadManager implements IPlayerService {
        public DownloadCallback callback;
    }

    /** Receives the outcome of downloads started from the player, for this page. */
    public class DownloadCallback {
        public PlayerServices getServices() {
            return PlayerServices.this;
        }
    }

    /** "user_operation_manager": what the player's plug-ins ask of the page playing the card. */
    public class UserOperationManager implements IPlayerService {
        public FeedCardActions getContainer() {
            return container;
        }
    }

    /** "feed_follow_guide_service": the card item and extras the follow guide works from. */
    public class FollowGuideService implements PrePlayCallback {
        @Override
        public FeedItemValue getFeedItem() {
            return container != null ? container.getFeedItem() : null;
        }

        @Override
        public Map<String, String> getExtras() {
            return PlayerServices.this.getReportParams();
        }

        @Override
        public void refresh() {
            if (container != null) {
                container.refreshData();
            }
        }
    }

    /** "svf_series_video_service": the series card being played. */
    public class SeriesVideoService implements IPlayerService {
        public FeedItemValue getSeriesItem() {
            return container != null ? container.getFeedItem() : null;
        }
    }

    /** "svf_full_immr_plugin_service": builds the card's immersion flow through the page listener. */
    public class FullImmrService implements PrePlayHost {
        public final PlayerManager.PlayerListener listener;

        public FullImmrService(PlayerManager.PlayerListener listener) {
            this.listener = listener;
        }

        @Override
        public ImmersionDelegate getCardController() {
            return listener != null ? listener.createImmersionDelegate() : null;
        }
    }
}
