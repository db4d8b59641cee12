/*
 * Turns a layout code into its final value in two steps. First, a rule registered under the code
 * may replace it when its matches accepts the node and data. Then the fold manager's PipConfig,
 * when set, maps the result.
 */
package layout.rule;

import android.util.SparseArray;

import c.a.foldscreen.FoldManager;
import app.platform.responsive.config.PipConfig;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

public class RuleRegistry {
    public static SparseArray<LayoutRule> rules = new SparseArray<>();

    // Applies the rule registered for the code, then the global code mapping if present.
    public static int resolveCode(int code, Node node, JSONObject data) {
        if (rules.get(code) != null && rules.get(code).matches(node, data)) {
            code = rules.get(code).getCode(node, data);
        }
        PipConfig pipConfig = FoldManager.getInstance().pipConfig;
        // Example: if a RatioLayoutRule were registered under 12013, ratio "3:4" would turn that
        // code into 12014, which PipConfig may then map again.
        return pipConfig != null ? pipConfig.apply(Integer.valueOf(code)).intValue() : code;
    }
}
