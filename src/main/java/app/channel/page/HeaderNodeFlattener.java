/*
 * Lifts a page's header items into its body. If any header sub-item has a type in removedTypes,
 * nothing changes. Otherwise each header item keeps only the sub-items whose type is in keptTypes.
 * Items left non-empty are tagged with extraExtend.displayInChannel = "1", and the header is
 * cleared. The tagged items are then prepended to the page's root container. Both type sets are
 * public, static and mutable, so any change to them affects every later call.
 */
package app.channel.page;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Moves the header's item nodes into the page's single root container.
 */
public class HeaderNodeFlattener {
    /**
     * Whitelist for pruning: each header sub-item whose type is not listed here is removed from
     * its item.
     */
    public static Set<Integer> keptTypes;
    /**
     * Veto list: one match anywhere in the header makes flattenHeader return before anything is
     * changed.
     */
    public static Set<Integer> removedTypes;

    static {
        keptTypes = new HashSet<>(4);
        keptTypes.add(14139);

        removedTypes = new HashSet<>(4);
        removedTypes.add(12004);
        removedTypes.add(1301);
        removedTypes.add(14014);
        removedTypes.add(31910);
        removedTypes.add(14102);
        removedTypes.add(14010);
        removedTypes.add(14012);
        removedTypes.add(14148);
        removedTypes.add(14157);
        removedTypes.add(14199);
        removedTypes.add(14211);
    }

    public static void flattenHeader(Node pageNode) {
        if (pageNode != null) {
            Node headerNode = pageNode.header;
            // A null pageNode, a missing header or a header with no items returns early, leaving
            // the header in place.
            if (headerNode == null || headerNode.getChildren() == null || headerNode.getChildren().size() == 0) {
                return;
            }
            // One of the removed types anywhere in the header leaves the whole page untouched.
            for (Node itemNode : headerNode.getChildren()) {
                if (itemNode.getChildren() == null) {
                    continue;
                }
                for (Node subItemNode : itemNode.getChildren()) {
                    if (removedTypes.contains(subItemNode.getType())) {
                        return;
                    }
                }
            }
            List<Node> removableNodeList = null;
            // Caching the size holds because this loop changes only each item's own children,
            // never the header's list.
            int size = headerNode.getChildren().size();
            for (int i = 0; i < size; i++) {
                Node itemNode = headerNode.getChildren().get(i);
                if (itemNode.getChildren() == null || itemNode.getChildren().size() == 0) {
                    continue;
                }
                List<Node> subRemovableList = null;
                // Matches are gathered here and removed after the loop, because removing by index
                // inside it would shift later sub-items and skip them. Example: sub-items typed
                // 14139, 500 and 600 leave only the 14139 one.
                for (int j = 0, len = itemNode.getChildren().size(); j < len; j++) {
                    Node subItemNode = itemNode.getChildren().get(j);
                    // The removed types were rejected above, before any item is pruned or marked.
                    if (!keptTypes.contains(subItemNode.getType())) {
                        if (subRemovableList == null) {
                            subRemovableList = new ArrayList<>();
                        }
                        subRemovableList.add(subItemNode);
                    }
                }

                if (subRemovableList != null && !subRemovableList.isEmpty()) {
                    itemNode.getChildren().removeAll(subRemovableList);
                }
                // An item whose sub-items were all pruned is not collected, so it disappears along
                // with the header.
                if (!itemNode.getChildren().isEmpty()) {
                    JSONObject data = itemNode.getData();
                    if (data == null) {
                        data = new JSONObject();
                        itemNode.setData(data);
                    }
                    // fastjson returns null for a missing key, so the nested object is created and
                    // attached on first use; keys already in it are kept.
                    JSONObject extraExtend = data.getJSONObject("extraExtend");
                    if (extraExtend == null) {
                        extraExtend = new JSONObject();
                        data.put("extraExtend", extraExtend);
                    }
                    extraExtend.put("displayInChannel", "1");
                    if (removableNodeList == null) {
                        removableNodeList = new ArrayList<>();
                    }
                    removableNodeList.add(itemNode);
                }
            }

            // The header is cleared even when no item was collected or the page shape below
            // prevents the move; in those cases the pruned items end up nowhere.
            pageNode.setHeader(null);

            // The move happens only when the page has exactly one top-level child; zero or several
            // children skip it.
            if (removableNodeList != null && !removableNodeList.isEmpty() && pageNode.getChildren() != null
                    && pageNode.getChildren().size() == 1) {
                Node rootContainerNode = pageNode.getChildren().get(0);
                List<Node> rootContainerChildren = rootContainerNode.getChildren();
                if (rootContainerChildren == null) {
                    // With no existing children, the collected list itself becomes the container's
                    // child list.
                    rootContainerNode.setChildren(removableNodeList);
                } else {
                    // Inserting at index 0 places the header items, in header order, ahead of the
                    // container's existing children.
                    rootContainerChildren.addAll(0,removableNodeList);
                }
            }
        }
    }
}
