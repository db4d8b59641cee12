// Stand-in for the Taobao dynamic update SDK (com.taobao.update.datasource, outside SDK): takes the
// url of a dynamically deployed patch; the stand-in only records it, no patch is fetched.
package com.taobao.update.datasource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateDataSource {
    private static final UpdateDataSource INSTANCE = new UpdateDataSource();

    private final List<String> updateInfos = new CopyOnWriteArrayList<>();

    public static UpdateDataSource getInstance() {
        return INSTANCE;
    }

    public void addUpdateInfo(String info) {
        if (info != null) {
            updateInfos.add(info);
        }
    }
}
