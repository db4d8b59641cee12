package app.video.comment.player.scroll.core.component;

import app.format.PlanetUtils;

import com.taobao.tao.log.TLog;

import java.util.Map;

/**
 * Run when every stage of a video's auto scroll is ready and the comment cards start to scroll by
 * themselves: reports the exposure of the scrolling comment list with the card's tracking params.
 */
public class CardActionListener implements Runnable {
    public final ScrollPausableHost host;
    public final Map<String, String> utParams;

    public CardActionListener(ScrollPausableHost host, Map<String, String> utParams) {
        this.host = host;
        this.utParams = utParams;
    }

    @Override
    public void run() {
        if (host.released.get()) {
            return;
        }
        TLog.logd("SCD", host.tag + "::autoScroll start vid = " + host.videoId);
        PlanetUtils.reportWithPosition(utParams, "scrollcomment", false);
    }
}
