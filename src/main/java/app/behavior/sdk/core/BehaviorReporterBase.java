package app.behavior.sdk.core;

import app.action.model.BaseModel2;

import com.youku.aibehavior.reporter.action.ActionType;

import java.util.HashMap;
import java.util.Map;

/** A sink for the behaviour SDK's actions (expose, tap, scroll, play, page, custom, request). */
public abstract class BehaviorReporterBase {

    public abstract void report(ActionType actionType, ActionType.SubActionType subActionType, BaseModel2 model);

    /** The params without null keys or values (an empty map for null), in a new map. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Map normalizeParams(Map params) {
        HashMap result = new HashMap();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (e.getKey() != null && e.getValue() != null) {
                    result.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        }
        return result;
    }
}
