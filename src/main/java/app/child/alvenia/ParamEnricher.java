/*
 * Contract for adding extra entries to a request's JSON params in place.
 */
package app.child.alvenia;

import com.alibaba.fastjson.JSONObject;

public interface ParamEnricher {
    void enrich(JSONObject params);
}
