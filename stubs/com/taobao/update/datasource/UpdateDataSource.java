// Stand-in for the Taobao dynamic update SDK (com.taobao.update.datasource, outside SDK): takes the
// url of a dynamically deployed patch; the stand-in only records it, no patch is fetched. An apk
// update check answers that nothing new was found (an UpdateInfo without entries).
package com.taobao.update.datasource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateDataSource {
    private static final UpdateDataSource INSTANCE = new UpdateDataSource();

    private final List<String> updateInfos = new CopyOnWriteArrayList<>();

    public static UpdateDataSource getInstance() {
        return INSTANCE;
    }

    /** Hears the answer of an apk update check. */
    public interface h_2 {
        void onUpdateInfoReceive(com.taobao.update.datasource.local.UpdateInfo updateInfo);
    }

    /** Checks for a new apk; the stand-in has no update server and answers with no entries. */
    public void checkApkUpdate(h_2 callback) {
        if (callback != null) {
            callback.onUpdateInfoReceive(new com.taobao.update.datasource.local.UpdateInfo());
        }
    }

    public void addUpdateInfo(String info) {
        if (info != null) {
            updateInfos.add(info);
        }
    }
}
