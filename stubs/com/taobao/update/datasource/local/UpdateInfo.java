// Stand-in for the Taobao update SDK's update info (com.taobao.update.datasource.local, outside
// SDK): what an update check found, one entry per update group ("main" is the app package itself).
package com.taobao.update.datasource.local;

import java.util.HashMap;
import java.util.Map;

public class UpdateInfo {
    public Map<String, UpdateData> updateList = new HashMap<>();

    /** One group's update: its name, whether it applies, and its data (a JSON-like object). */
    public static class UpdateData {
        public String name;
        public boolean valid;
        public Object value;
    }
}
