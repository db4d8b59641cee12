/*
 * Runnable that holds a player context, a play request and extra parameters, and when run pushes
 * the episode list through DlnaUtils.pushEpisodeList.
 */
package app.dlna.proj;

import com.youku.oneplayer.PlayerContext;

import app.dlna.proj.model.DlnaPlayInfo;
import app.youku.dlna.proj.DlnaUtils;

import java.util.HashMap;

public final class ProjVodTask implements Runnable {
    public final PlayerContext playerContext;
    public final DlnaPlayInfo request;
    /**
     * A raw map passed unchanged to pushEpisodeList.
     */
    public final HashMap extraParams;

    public ProjVodTask(PlayerContext playerContext, DlnaPlayInfo request, HashMap extraParams) {
        this.playerContext = playerContext;
        this.request = request;
        this.extraParams = extraParams;
    }

    @Override
    public void run() {
        DlnaUtils.pushEpisodeList(this.playerContext, request, extraParams);
    }
}
