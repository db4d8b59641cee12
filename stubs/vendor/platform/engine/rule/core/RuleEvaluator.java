// Stand-in for the on-device rule engine (vendor.platform.engine.rule.core): evaluates a rule
// group against input values. Each rule is {"conditions": {key: value, ...}, "result": any}; a
// rule matches when every condition equals the input's value (compared as strings), and the
// results of the matching rules are returned, in order, under "result".
package vendor.platform.engine.rule.core;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RuleEvaluator {
    public static final RuleEvaluator INSTANCE = new RuleEvaluator();

    public JSONObject evaluate(Map<String, Object> input, JSONArray ruleGroup) {
        JSONArray results = new JSONArray();
        if (ruleGroup != null) {
            for (int i = 0; i < ruleGroup.length(); i++) {
                JSONObject rule = ruleGroup.optJSONObject(i);
                if (rule != null && matches(input, rule.optJSONObject("conditions")) && rule.has("result")) {
                    results.put(rule.opt("result"));
                }
            }
        }
        JSONObject out = new JSONObject();
        try {
            out.put("result", results);
        } catch (org.json.JSONException e) {
            // cannot happen for a non-null array
        }
        return out;
    }

    private static boolean matches(Map<String, Object> input, JSONObject conditions) {
        if (conditions == null) {
            return true;
        }
        Iterator<String> keys = conditions.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object actual = input == null ? null : input.get(key);
            if (actual == null || !String.valueOf(actual).equals(conditions.optString(key))) {
                return false;
            }
        }
        return true;
    }
}
