/*
 * Runnable that holds a play-info object and the player intent data and, when run, passes both to
 * DetailUtils.sendPrePlayRequest, so the request can be deferred or run elsewhere.
 */
package detail.util;

import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.playerservice.PlayVideoInfo;

public final class PlayVideoInfoTask implements Runnable {
    public final PlayVideoInfo info;
    public final PlayerIntentData intentData;

    public PlayVideoInfoTask(PlayVideoInfo info, PlayerIntentData intentData) {
        this.info = info;
        this.intentData = intentData;
    }

    @Override
    public void run() {
        DetailUtils.sendPrePlayRequest(this.info, this.intentData);
    }
}
