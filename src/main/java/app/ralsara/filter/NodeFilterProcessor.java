/*
 * Prunes a tree of page nodes before DOM creation, using schema removal rules held in a
 * RuleDataProcessor. The rules are loaded only by setCustomDataProcessor, which swaps in the given
 * processor and fills it from the "schemaRemoved" config. It must therefore run before
 * beforeDOMCreate, or the empty rule list skips filtering. filterNodes walks the tree depth first
 * and marks each node with the "@app_node_filtered" flag. It strips matching entries from kept
 * nodes' data and removes nodes both from the Node lists and from their parent's raw "nodes"
 * array.
 */
package app.ralsara.filter;


import app.main.base.common.switches.TaskScheduler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NodeFilterProcessor implements DataProcessor {

    /**
     * Replaced by setCustomDataProcessor; the one built in the constructor starts with empty
     * rules.
     */
    public RuleDataProcessor ruleProcessor;

    public NodeFilterProcessor(IContext context) {
        this.ruleProcessor = new RuleDataProcessor(context);
    }

    // removes filtered nodes, and nodes whose children were all removed
    public final void filterNodes(List<Node> nodes) {
        // A null processor or a null or empty list returns at once; null entries are skipped and
        // stay in the list.
        if (ruleProcessor == null || nodes == null || nodes.size() == 0) {
            return;
        }
        Iterator<Node> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            Node node = iterator.next();
            if (node == null) {
                continue;
            }
            boolean isFiltered = false;
            // A stored flag wins, so a node is judged only once; setNodeFiltered stores the flag
            // only when rawJson is null or already has it.
            if (node.rawJson != null && node.rawJson.containsKey("@app_node_filtered")) {
                // already decided earlier
                isFiltered = node.rawJson.getBoolean("@app_node_filtered");
            } else if (ruleProcessor.isNodeFiltered(node)) {
                ruleProcessor.setNodeFiltered(node, true);
                isFiltered = true;
            } else {
                // Only "action.value" is checked. A node whose action value matches a rule is
                // filtered whole; otherwise matching nested entries are stripped from its data.
                String[] appdata = {"action.value"};
                if (node.data != null && ruleProcessor.removedSchemas.size() > 0 && ruleProcessor.schemaRuleMap.size() > 0 && appdata.length > 0) {
                    // Locks the data object so the read and the in-place edits happen together;
                    // filterJsonEntries also locks the processor.
                    synchronized (node.data) {
                        ArrayList<String> currentKeyPath = new ArrayList<>();
                        for (String s : appdata) {
                            if (ruleProcessor.hasKeyPath(node.data, s)) {
                                currentKeyPath.add(s);
                            }
                        }
                        for (String s : currentKeyPath) {
                            Object schema = DebugModule.getJsonPath(node.data, s);
                            if (schema instanceof String && ruleProcessor.findMatchingRule((String) schema) != null) {
                                isFiltered = true;
                                break;
                            }
                            ruleProcessor.filterJsonEntries(node.data, s);
                        }
                    }
                }
                ruleProcessor.setNodeFiltered(node, isFiltered);
            }
            // Children are pruned first, and a parent whose children are all removed is removed
            // too, even if it was not filtered itself. Example: two children that are both
            // filtered leave an empty list, so canDel stays true.
            boolean canDel = true;
            boolean hasChild = node.children != null && node.children.size() > 0;
            if (hasChild) {
                filterNodes(node.children);
                if (node.children != null && node.children.size() != 0) {
                    canDel = isFiltered;
                }
            } else {
                canDel = isFiltered;
            }
            if (canDel) {
                // RuleDataProcessor keeps BaseDataProcessor's empty process, so this does nothing
                // unless a subclass overrides it.
                ruleProcessor.process(node);
                iterator.remove();
                // The raw JSON is also taken out of the parent's "nodes" array, so the parent's
                // raw tree matches its child list.
                if (node.parent != null && node.parent.getRawJson() != null) {
                    JSONObject child = node.getRawJson();
                    JSONArray children = node.parent.getRawJson().getJSONArray("nodes");
                    if (children != null && child != null) {
                        children.remove(child);
                    }
                }
            }
        }

    }

    @Override
    public void beforeDOMCreate(List<Node> nodes, Object obj) {
        boolean hasData = false;
        if (ruleProcessor != null && ruleProcessor.removedSchemas.size() > 0) {
            hasData = true;
        }
        // only filter when removal rules are configured
        if (hasData) {
            filterNodes(nodes);
        }
    }

    @Override
    public void afterDOMCreate(List<?> pageData, Object obj) {

    }

    @Override
    public void setCustomDataProcessor(BaseDataProcessor dataProcessor) {
        if (dataProcessor instanceof RuleDataProcessor) {
            RuleDataProcessor processor = (RuleDataProcessor) dataProcessor;
            ruleProcessor = processor;
            String[] removedSchemas = TaskScheduler.getStringArrayConfig("schemaRemoved", new String[0]);
            if (removedSchemas != null && removedSchemas.length > 0) {
                for (String schema : Arrays.asList(removedSchemas)) {
                    String scheme = processor.getScheme(schema);
                    String currentSchema = processor.getHostAndPath(schema);
                    processor.removedSchemas.add(schema);
                    processor.removedSchemaSet.add(schema);
                    if (processor.schemaRuleMap.get(scheme) == null) {
                        HashMap<String, List<String>> itemMap = new HashMap<>();
                        itemMap.put(currentSchema, new ArrayList<>());
                        processor.schemaRuleMap.put(scheme, itemMap);
                    }
                    if (processor.schemaRuleMap.get(scheme).get(currentSchema) == null) {
                        processor.schemaRuleMap.get(scheme).put(currentSchema, new ArrayList<>());
                    }
                    processor.schemaRuleMap.get(scheme).get(currentSchema).add(schema);
                }
            }
            List<String> recommendSchemaList = new ArrayList<>();
            if (recommendSchemaList.size() > 0) {
                for (String schema : recommendSchemaList) {
                    String scheme = processor.getScheme(schema);
                    String currentSchema = processor.getHostAndPath(schema);
                    processor.removedSchemas.add(schema);
                    processor.removedSchemaSet.add(schema);
                    if (processor.schemaRuleMap.get(scheme) == null) {
                        HashMap<String, List<String>> itemMap = new HashMap<>();
                        itemMap.put(currentSchema, new ArrayList<>());
                        processor.schemaRuleMap.put(scheme, itemMap);
                    }
                    if (processor.schemaRuleMap.get(scheme).get(currentSchema) == null) {
                        processor.schemaRuleMap.get(scheme).put(currentSchema, new ArrayList<>());
                    }
                    processor.schemaRuleMap.get(scheme).get(currentSchema).add(schema);
                }
            }
        }
    }


}
