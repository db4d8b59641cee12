/*
 * Live-room queries and tracking: blacklist and jump checks by live id, play-info preloading, a
 * tiny-window switch, and click, show and custom events keyed by page name.
 */
package c.q0.u2.api.live;

import java.util.Map;

public interface LiveRoomService {
    boolean isInLivePrefetchBlackList(String liveId);

    boolean isJumpToLiveRoom(String liveId);

    void preloadLivePlayInfo(String liveId, String scene, String extraInfo);

    boolean tinyWindowOpt();

    void track4Click(String pageName, String spm, Map<String, String> args);

    void track4Show(String pageName, String spm, Map<String, String> args);

    void trackCustom(String pageName, String eventName, Map<String, String> args);
}
