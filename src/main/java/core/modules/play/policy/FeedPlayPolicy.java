package core.modules.play.policy;

import com.taobao.orange.OrangeConfigImpl;

import app.core.arch.item.ComponentItem;
import feed.playback.controller.PlayConfigHelper;

/** Play rules of feed lists: which cards auto-play, and the remote switch against double reports. */
public class FeedPlayPolicy {

    /** The card auto-plays when scrolled to (see PlayConfigHelper.isAutoPlayItem). */
    public static boolean isAutoPlayItem(ComponentItem item) {
        return PlayConfigHelper.isAutoPlayItem(item);
    }

    /**
     * Remote switch (channel_config / fix_duplicate_report, on unless "0"): visibility toggles
     * right after a start are dropped and only a playing video is stopped, so a play is not
     * reported twice.
     */
    public static boolean shouldFixDuplicateReport() {
        return !"0".equals(OrangeConfigImpl.a.a("channel_config", "fix_duplicate_report", "1"));
    }
}
