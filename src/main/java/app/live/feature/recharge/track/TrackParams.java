package app.live.feature.recharge.track;

import java.util.HashMap;
import java.util.Map;

/**
 * One tracking event of the recharge panel. The caller sets the spm parts, module, control and
 * page, then prepare() derives the control and event names and starts params with the spm
 * (prefix.suffix.module.control); the caller may add more params before toMap().
 */
public class TrackParams {
    public String configPrefix = "";
    public String configSuffix = "";
    public String module = "";
    public String control = "";
    public String pageName = "";
    public String controlName;
    public String eventName;
    public HashMap<String, String> params;

    public void prepare() {
        controlName = module + "_" + control;
        eventName = pageName + "_" + controlName;
        params = new HashMap<>();
        params.put("spm", configPrefix + "." + configSuffix + "." + module + "." + control);
    }

    public Map<String, String> toMap() {
        return params == null ? new HashMap<String, String>() : new HashMap<>(params);
    }
}
