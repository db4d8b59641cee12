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
public class EventDispatcher implements app.platform.expression.ExpressionEvaluator {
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
     * The params bound into the item at position of the list node id (a RecyclerView) in the
     * template bound for params; null when the list or the item is not laid out or has none.
     */
    public GaiaX.m_2 findNode(GaiaX.m_2 params, String id, int position) {
        View list = findView(params, id);
        if (!(list instanceof androidx.recyclerview.widget.RecyclerView)) {
            return null;
        }
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager =
                ((androidx.recyclerview.widget.RecyclerView) list).getLayoutManager();
        View item = layoutManager == null ? null : layoutManager.findViewByPosition(position);
        return GaiaX.i().getBoundParams(item);
    }

    /**
     * Sends a message ({"type": ..., "userData": ...}) to the templates' scripts; no script engine
     * is bundled, so none hears it.
     */
    public void dispatch(JSONObject message) {
        Log.d(TAG, "no template script to receive " + message);
    }

    /**
     * Evaluates a template condition against data: "a && b", "a || b", "!a", "x == y", "x != y",
     * where an operand is a path into data ("$playerInfo.state"), a quoted text, a number or
     * true/false. A path that leads nowhere reads as null. The result is a Boolean.
     */
    public Object evaluateCondition(String condition, JSONObject data) {
        String expr = condition == null ? "" : condition.trim();
        int or = expr.indexOf("||");
        if (or >= 0) {
            return isTrue(evaluateCondition(expr.substring(0, or), data))
                    || isTrue(evaluateCondition(expr.substring(or + 2), data));
        }
        int and = expr.indexOf("&&");
        if (and >= 0) {
            return isTrue(evaluateCondition(expr.substring(0, and), data))
                    && isTrue(evaluateCondition(expr.substring(and + 2), data));
        }
        int ne = expr.indexOf("!=");
        if (ne >= 0) {
            return !equalValues(operand(expr.substring(0, ne), data), operand(expr.substring(ne + 2), data));
        }
        int eq = expr.indexOf("==");
        if (eq >= 0) {
            return equalValues(operand(expr.substring(0, eq), data), operand(expr.substring(eq + 2), data));
        }
        if (expr.startsWith("!")) {
            return !isTrue(evaluateCondition(expr.substring(1), data));
        }
        return isTrue(operand(expr, data));
    }

    private static Object operand(String text, JSONObject data) {
        String t = text.trim();
        if (t.startsWith("$")) {
            String path = t.substring(1);
            return data == null || path.isEmpty() ? null : com.alibaba.fastjson.JSONPath.eval(data, "$." + path);
        }
        if (t.length() >= 2 && (t.startsWith("'") && t.endsWith("'") || t.startsWith("\"") && t.endsWith("\""))) {
            return t.substring(1, t.length() - 1);
        }
        if ("true".equals(t) || "false".equals(t)) {
            return Boolean.valueOf(t);
        }
        if ("null".equals(t)) {
            return null;
        }
        return t;
    }

    private static boolean equalValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && "true".equals(value.toString());
    }

    /** The config stored with a template, or null when the template store has none. */
    public Map loadTemplateConfig(String templateBiz, String templateId, JSONObject data) {
        return null;
    }

    /** Warms the template templateId of templateBiz before it is rendered (its stored config is read ahead). */
    public void loadTemplate(String templateBiz, String templateId) {
        loadTemplateConfig(templateBiz, templateId, null);
    }

    /** Whether the template store holds templateId of templateBiz (it has a stored config). */
    public boolean hasTemplate(String templateBiz, String templateId) {
        return loadTemplateConfig(templateBiz, templateId, null) != null;
    }

    /** The version stored with the template ("templateVersion" in its config), or -1 when there is none. */
    public int getTemplateVersion(String templateBiz, String templateId) {
        Map config = loadTemplateConfig(templateBiz, templateId, null);
        Object version = config == null ? null : config.get("templateVersion");
        if (version instanceof Number) {
            return ((Number) version).intValue();
        }
        try {
            return version == null ? -1 : Integer.parseInt(version.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The route (primary) config of the template for data, or null when the store has none. */
    public Map getPrimaryConfig(String templateBiz, String templateId, JSONObject data) {
        return loadTemplateConfig(templateBiz, templateId, data);
    }

    /** The config cached with the template, or null. */
    public Map getCachedConfig(String templateBiz, String templateId) {
        return loadTemplateConfig(templateBiz, templateId, null);
    }

    /** The latest stored config of the template, or null. */
    public Map getLatestConfig(String templateBiz, String templateId) {
        return loadTemplateConfig(templateBiz, templateId, null);
    }

    /** The remote version of the template's script; -1 when unknown. */
    public int getRemoteVersion(String templateBiz, String templateId) {
        return getTemplateVersion(templateBiz, templateId);
    }

    /** Reads expr (a path such as "$.a.b" or "a.b") from the data bound for params. */
    public Object queryData(GaiaX.m_2 params, String expr) {
        if (params == null || params.f == null || expr == null) {
            return null;
        }
        String path = expr.startsWith("$") ? expr : "$." + expr;
        return com.alibaba.fastjson.JSONPath.eval(params.f, path);
    }

    /** Evaluates a template condition against the card's data (see ExpressionEvaluator). */
    @Override
    public Object evaluate(String expression, JSONObject data) {
        return app.platform.expression.ExpressionEvaluator.Simple.evaluate(expression, data);
    }
}
