package app.core.dynamic.template.js.bridge;

import com.alibaba.fastjson.JSONObject;

/**
 * The view side of a template's script bridge (bound as "ScriptViewBridge"): the script changes the
 * template data and has the template drawn again.
 */
public interface ScriptViewContract {

    /** Merges params into the template data and draws the template again. */
    void updateTemplateData(JSONObject params);
}
