/*
 * Declares what the more-menu panel asks of its presenter, which MoreMenuPlugin implements:
 * favorite checks and toggles answered through a FavoriteService callback, detail and player
 * context lookups, casting, orientation and report requests, hiding and event tracking.
 */
package app.fullplayer.more;

import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;

import app.detail.data.DetailVideoInfo;

import java.util.HashMap;

public interface MoreMenuContract extends BasePresenter {

    void checkFavorite2(FavoriteService.FavoriteCallback listener);

    void addOrCancelFavorite2(boolean isAdd, FavoriteService.FavoriteCallback listener);

    DetailVideoInfo getDetailVideoInfo();

    PlayerContext getPlayerContext();

    void requestDlnaFullscreen(boolean isFullscreen);

    void toggleOrientation();

    void showReportDialog();

    void onHide();

    void reportPlayEvent(String spm, String controlName, HashMap<String, String> properties);
}
