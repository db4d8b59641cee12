/*
 * Stores schema removal rules, along with helpers that match strings against them and strip
 * matching entries from node JSON. Rules are held three ways: the raw list, a set for exact
 * lookup, and schemaRuleMap keyed by scheme and then by host-and-path. findMatchingRule ties
 * getScheme, getHostAndPath and matchesUrlPrefix together. filterJsonEntries reaches it through
 * removeMatchingFromObject and removeMatchingString.
 */
package app.ralsara.filter;

import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RuleDataProcessor extends BaseDataProcessor<Node> {

    public List<String> removedSchemas = new ArrayList<>();
    public Set<String> removedSchemaSet = new HashSet<>();
    // scheme -> host and path -> removal rules
    public HashMap<String, Map<String, List<String>>> schemaRuleMap = new HashMap<>();

    public RuleDataProcessor(IContext context) {
        super(context);
    }

    /**
     * Overridable hook; returning false here means nodes are judged only by their data.
     */
    public boolean isNodeFiltered(Node node) {
        return false;
    }

    public final void setNodeFiltered(Node node, boolean isFiltered) {
        if (node == null) {
            return;
        }
        // A rawJson that exists but lacks the flag is left unchanged, so such a node is judged
        // again on the next pass.
        if (node.rawJson != null && node.rawJson.containsKey("@app_node_filtered")) {
            node.rawJson.put("@app_node_filtered", isFiltered);
        } else if (node.rawJson == null) {
            JSONObject rawJson = new JSONObject();
            rawJson.put("@app_node_filtered", isFiltered);
            node.rawJson = rawJson;
        }
    }

    public final boolean hasKeyPath(JSONObject data, String keyPath) {
        if (data != null && keyPath != null) {
            if (keyPath.contains(".")) {
                String currPath = keyPath.split("\\.")[0];
                if (!data.containsKey(currPath)) {
                    return false;
                }
                // Example for "action.value": {"action":{"value":1}} and {"action":"x"} both give
                // true, because a non-object middle value counts as present; {} gives false.
                if (data.get(currPath) instanceof JSONObject) {
                    return hasKeyPath(data.get(currPath) instanceof JSONObject ? (JSONObject) data.get(currPath) : null, keyPath.substring(currPath.length() + 1));
                } else {
                    return true;
                }
            } else {
                return data.containsKey(keyPath);
            }
        }
        return false;
    }

    /**
     * A concurrent change during the walk logs the object and stops. Entries with a null value are
     * skipped.
     */
    public final synchronized void filterJsonEntries(JSONObject jsonObject, String path) {
        // Only top-level entries are walked. Object values and object array elements are tested at
        // path; strings, bare or in arrays, are tested only when path has no dot and the key
        // equals path.
        Iterator<Map.Entry<String, Object>> iterator = jsonObject.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = null;
            try {
                entry = iterator.next();
            } catch (ConcurrentModificationException e) {
                Log.e("dataProcessor", jsonObject.toJSONString());
                return;
            }
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof JSONObject) {
                removeMatchingFromObject(path, iterator, (JSONObject) value);
            } else if (value instanceof JSONArray) {
                Iterator<Object> sub = ((JSONArray) value).iterator();
                while (sub.hasNext()) {
                    Object obj = sub.next();
                    if (obj instanceof JSONObject) {
                        removeMatchingFromObject(path, sub, (JSONObject) obj);
                    } else if (!path.contains(".") && obj instanceof String) {
                        // A matching string removes the whole array entry from jsonObject, and the
                        // key check then ends the inner loop.
                        removeMatchingString(path, iterator, key, obj);
                        if (!jsonObject.containsKey(key)) {
                            break;
                        }
                    }
                }
                if (((JSONArray) value).size() == 0) {
                    iterator.remove();
                }
            } else {
                if (!path.contains(".")) {
                    removeMatchingString(path, iterator, key, value);
                }
            }
        }
    }

    public final void removeMatchingFromObject(String path, Iterator iterator, JSONObject jsonObject) {
        // An empty object is removed outright; otherwise it is removed when its value at path is a
        // string matching a rule.
        if (jsonObject != null && jsonObject.entrySet().size() == 0) {
            iterator.remove();
        }
        Object schema = DebugModule.getJsonPath(jsonObject, path);
        if (schema instanceof String) {
            String s = findMatchingRule(String.valueOf(schema));
            if (s != null) {
                String schemaValue = String.valueOf(schema);
                iterator.remove();
            }
        }
    }

    public final void removeMatchingString(String path, Iterator iterator, String key, Object schema) {
        if (schema instanceof String) {
            String schemaRemoved = findMatchingRule((String) schema);
            // Removes the entry only when its key equals path and the string matches a rule.
            if (TextUtils.equals(path, key) && schemaRemoved != null) {
                iterator.remove();
            }
        }
    }

    // returns the removal rule matching the schema, or null
    public final String findMatchingRule(String schema) {
        String hap = "";
        String scheme = getScheme(schema);
        String currentSchema = getHostAndPath(schema);
        if (schema.contains("://")) {
            hap = MiscUtils.joinWithSeparator(scheme, "://", currentSchema);
        } else {
            hap = currentSchema;
        }
        if (removedSchemaSet.contains(hap)) {
            if (matchesUrlPrefix(schema, hap)) {
                return hap;
            }
        } else if (schemaRuleMap.keySet().contains(scheme) && schemaRuleMap.get(scheme).keySet().contains(currentSchema)) {
            List<String> removeItemList = schemaRuleMap.get(scheme).get(currentSchema);
            for (String s : removeItemList) {
                if (matchesUrlPrefix(schema, s)) {
                    return s;
                }
            }
        }
        return null;
    }

    public final boolean matchesUrlPrefix(String url, String filter) {
        if (filter == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (filter.contains("?")) {
            return url.startsWith(filter);
        }
        if (url.startsWith(filter + "/")) {
            return false;
        }
        return url.startsWith(filter) || url.startsWith(filter + "?");
    }

    public final String getHostAndPath(String schema) {
        if (schema.contains("://")) {
            String host = schema.split("://")[1];
            return host.split("\\?")[0];
        }
        return schema.split("\\?")[0];
    }

    public final String getScheme(String schema) {
        // Text before the first "://", or the whole string when there is none, so "video/play" is
        // its own scheme.
        return schema.split("://")[0];
    }

}
