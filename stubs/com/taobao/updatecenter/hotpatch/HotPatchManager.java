// Stand-in for the Taobao update center's hot-patch SDK (com.taobao.updatecenter.hotpatch): keeps
// the app's identity it was given; no patch server is reachable, so a query finds no patch and
// nothing is downloaded.
package com.taobao.updatecenter.hotpatch;

import android.app.Application;
import android.util.Log;

public class HotPatchManager {
    private static final HotPatchManager INSTANCE = new HotPatchManager();

    public Application application;
    public String appVersion;
    public String ttid;
    public String groupName;
    public DownloadResultListener listener;

    public static HotPatchManager getInstance() {
        return INSTANCE;
    }

    /** Remembers the app, its version and ttid (extra is unused here). */
    public void appendInit(Application application, String appVersion, String ttid, Object extra) {
        this.application = application;
        this.appVersion = appVersion;
        this.ttid = ttid;
    }

    /** Looks for a patch of the group; none is available in this build. */
    public void queryNewHotPatch(String groupName) {
        this.groupName = groupName;
        Log.i("HotPatchManager", "no hot patch for " + groupName + " " + appVersion);
    }

    public void setDownloadResultListener(DownloadResultListener listener) {
        this.listener = listener;
    }
}
