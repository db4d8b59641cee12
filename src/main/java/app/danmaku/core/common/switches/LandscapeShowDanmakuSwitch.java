package app.danmaku.core.common.switches;

import java.util.HashSet;
import java.util.Set;

/**
 * The videos on which the user closed the danmaku of the landscape player during this run; their
 * bottom-area scripts are not shown.
 */
public class LandscapeShowDanmakuSwitch {
    public static final Set<String> closedVids = new HashSet<>();

    public static synchronized boolean isClosed(String vid) {
        return vid != null && closedVids.contains(vid);
    }
}
