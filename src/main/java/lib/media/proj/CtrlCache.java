package lib.media.proj;

import lib.helper.biz.support.api.ProjAudioInfo;

/**
 * The last control state (audio track) chosen for a cast and the url it was chosen for, kept so a
 * new cast of the same url can reuse it; emptied when the cast is stopped.
 */
public class CtrlCache {
    private static CtrlCache instance;

    public ProjAudioInfo ctrl;
    public String url = "";

    public static boolean hasCache() {
        return instance != null;
    }

    public static synchronized CtrlCache getInstance() {
        if (instance == null) {
            instance = new CtrlCache();
        }
        return instance;
    }
}
