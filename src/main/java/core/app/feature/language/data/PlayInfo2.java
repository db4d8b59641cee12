package core.app.feature.language.data;

import com.youku.oneplayer.PlayerContext;
import com.youku.phone.detail.data.CacheVideoLanguage;

import java.util.ArrayList;

/**
 * What the detail page's fragments (caching, languages) need of the page's player and its video:
 * the player context, the ids and name of what plays, and the languages it comes in.
 */
public interface PlayInfo2 {

    String getPlayListId();

    ArrayList<CacheVideoLanguage> getLanguages();

    String getNowPlayingShowId();

    String getNowPlayingVideoId();

    String getDetailShowId();

    String getNowPlayingName();

    PlayerContext getPlayerContext();

    /** The language code of what plays, as the player knows it; null without a player or video. */
    default String getLanguageCode() {
        PlayerContext context = getPlayerContext();
        if (context == null || context.getPlayer() == null || context.getPlayer().getMediaInfo() == null) {
            return null;
        }
        return context.getPlayer().getMediaInfo().getLanguageCode();
    }
}
