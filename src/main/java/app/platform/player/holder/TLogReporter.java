package app.platform.player.holder;

import android.view.ViewGroup;

import com.youku.newdetail.pageservice.property.DetailPageContextService;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.oneplayer.PlayerContext;

import app.detail.switches.DetailIntentParser;

/**
 * The player of a page, found by the page's code: its player context and the view its player
 * layers sit in. A page that is gone (or has no player yet) answers null.
 */
public class TLogReporter {

    public static PlayerHolder getPlayerHolder(String pageCode) {
        return new PlayerHolder(pageCode);
    }

    /** The player of one page. */
    public static class PlayerHolder {
        public final String pageCode;

        public PlayerHolder(String pageCode) {
            this.pageCode = pageCode;
        }

        public PlayerContext getPlayerContext() {
            DetailPageContextService service = DetailIntentParser.getDetailPageContextServiceByName(pageCode);
            IPropertyProvider provider = service == null ? null : service.getPropertyProvider();
            return provider == null ? null : provider.getPlayerContext();
        }

        /** The parent of the player's layers, or null without a player. */
        public ViewGroup getPlayerParent() {
            PlayerContext playerContext = getPlayerContext();
            if (playerContext == null || playerContext.getActivity() == null) {
                return null;
            }
            ViewGroup container = playerContext.getPlayerContainerView();
            return container.getParent() instanceof ViewGroup ? (ViewGroup) container.getParent() : container;
        }
    }
}
