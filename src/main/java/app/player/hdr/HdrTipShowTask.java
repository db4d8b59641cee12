/*
 * Runnable that first removes every pending callback and message on the plugin's handler. It then
 * asks the cover layer to show the HDR tip, but only while the activity exists and is not
 * finishing and the saved video quality is a known stream code.
 */
package app.player.hdr;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerHelper;
import video.prefs.VideoPreferences;

/**
 * 显示hdr提示
 *
 */
public class HdrTipShowTask implements Runnable{

    public final HdrPlugin host;

    public HdrTipShowTask(HdrPlugin host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.handler != null) {
            host.handler.removeCallbacksAndMessages(null);
        }
        if((host.getPlayerContext().getActivity() != null) && !host.getPlayerContext().getActivity().isFinishing()) {
            if (PlayerHelper.isKnownStreamCode(VideoPreferences.getVideoQuality())) {
                MiscUtils.postEvent("kubus://cover/request/request_hdr_tip_show", host.mPlayerContext.getEventBus());
            }
        }
    }
}
