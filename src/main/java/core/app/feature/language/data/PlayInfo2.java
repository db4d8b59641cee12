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
}
