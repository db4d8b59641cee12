/*
 * Supplies a module's data as a fastjson JSONObject to callers.
 */
package app.alvenia.player;

import com.alibaba.fastjson.JSONObject;

public interface ModuleDataProvider {
    JSONObject getModuleData();
}
