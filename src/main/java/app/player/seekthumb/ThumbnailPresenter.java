package app.player.seekthumb;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;

/**
 * The presenter behind the seek thumbnail layer: the player it serves and the skin's progress
 * colour.
 */
public interface ThumbnailPresenter extends BasePresenter {

    PlayerContext getHostPlayerContext();

    /** The progress bar colour of the skin; Integer.MAX_VALUE when the skin sets none. */
    int getProgressColor();
}
