package player.interact.vip;

import com.youku.oneplayer.PlayerContext;

/**
 * The owner of the pay tip: the tip hands its clicks to it and reads its player context.
 */
public interface NlsEngine {
    void onTipClick();

    PlayerContext getPlayerContext();
}
