// Stand-in for the PopLayer SDK (outside SDK): the page/view misc info files of the pop layers, kept by MiscInfoStore.
package com.alibaba.poplayer.info;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

import evnelor.storage.MiscInfoStore;

public class PopMiscInfoFileHelper extends MiscInfoStore {

    /** Holder of the shared instance. */
    public static class b_2 {
        public static final PopMiscInfoFileHelper a = new PopMiscInfoFileHelper();
    }

    /** Empties the page and view info and deletes their files. */
    public synchronized void f() {
        pageJson = new JSONObject();
        viewJson = new JSONObject();
        for (int domain = 2; domain <= 3; domain++) {
            String path = getFilePath(domain);
            if (path != null && !path.isEmpty()) {
                new File(path).delete();
            }
        }
    }
}
