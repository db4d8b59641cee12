package app.core.dynamic.template.js.bridge;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.tinyscript.Value;

/**
 * The data side of a template's script bridge (bound as "ScriptDataBridge"): the script reads the
 * template data, merges changes into it, and sets single values.
 */
public interface ScriptDataContract {

    /** The template's current data. */
    JSONObject fetchData();

    /** Merges data into the template data without drawing again. */
    void syncData(JSONObject data);

    /** Sets one value of the template data (typed script value) and refreshes the renderer. */
    void updateData(String name, Value value);
}
