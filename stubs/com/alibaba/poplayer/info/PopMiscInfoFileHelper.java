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

    /**
     * Keeps the misc info of exactly these configs (by index id) in the domain's info, under the
     * incremental or the full key; other configs' info is dropped, theirs carries over. The info is
     * then written to the domain's file off the calling thread.
     */
    public synchronized void h(java.util.List<? extends com.alibaba.poplayer.trigger.BaseConfigItem> items, int domain, boolean isIncremental) {
        com.alibaba.fastjson.JSONObject json = getJsonByDomain(domain);
        if (json == null || items == null) {
            return;
        }
        String key = buildKey("config_misc_info", isIncremental);
        com.alibaba.fastjson.JSONObject old = json.getJSONObject(key);
        com.alibaba.fastjson.JSONObject target = new com.alibaba.fastjson.JSONObject();
        for (com.alibaba.poplayer.trigger.BaseConfigItem item : items) {
            if (item == null || android.text.TextUtils.isEmpty(item.indexID)) {
                continue;
            }
            Object info = old != null ? old.get(item.indexID) : null;
            target.put(item.indexID, info != null ? info : new com.alibaba.fastjson.JSONObject());
        }
        json.put(key, target);
        new Thread(new evnelor.storage.WriteJsonTask(this, domain), "PopMiscInfo.write").start();
    }
}
