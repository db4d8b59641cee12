package app.core.engine;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;

import java.util.Map;

/**
 * The template engine's helper for bound templates: finds the view of a template node (node ids are
 * view tags) and carries messages and configs to the template's scripts.
 */
public class EventDispatcher {
    private static final String TAG = "GaiaX";

    /** The view of node id in the template bound for params, or null when it has none. */
    public View findView(GaiaX.m_2 params, String id) {
        if (params == null || params.e == null || id == null) {
            return null;
        }
        return params.e.findViewWithTag(id);
    }

    public View i(GaiaX.m_2 params, String id) {
        return findView(params, id);
    }

    /**
     * Sends a message ({"type": ..., "userData": ...}) to the templates' scripts; no script engine
     * is bundled, so none hears it.
     */
    public void dispatch(JSONObject message) {
        Log.d(TAG, "no template script to receive " + message);
    }

    /** The config stored with a template, or null when the template store has none. */
    public Map loadTemplateConfig(String templateBiz, String templateId, JSONObject data) {
        return null;
    }
}
