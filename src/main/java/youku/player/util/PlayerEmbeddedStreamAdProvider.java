package youku.player.util;

import com.youku.oneplayer.PlayerContext;

/**
 * Maps play positions around the ads embedded in the video stream.
 */
public interface PlayerEmbeddedStreamAdProvider {

    /** The position the user sees, with the embedded ads taken out. */
    int getCurrentPosition(PlayerContext playerContext, int currpos);

    /** The position in the stream, ads included. */
    int getRealPosition(PlayerContext playerContext, int currpos, boolean has_ever_sticked);

    /** Whether the current video has mid-roll (cut) ads. */
    boolean hasCutAd(PlayerContext playerContext);
}
