package com.youku.arch.v2.core;

/**
 * Copies the tree fields of one node onto a typed property node (one built by a constructor, or
 * bound by fastjson from the node's data).
 */
public final class NodeCopier {
    private NodeCopier() {
    }

    public static void copy(Node from, Node to) {
        if (from == null) {
            return;
        }
        to.id = from.id;
        to.type = from.type;
        to.level = from.level;
        to.more = from.more;
        to.data = from.data;
        to.rawJson = from.rawJson;
        to.config = from.config;
        to.layout = from.layout;
        to.style = from.style;
        to.styleList = from.styleList;
        to.render = from.render;
        to.header = from.header;
        to.children = from.children;
        to.parent = from.parent;
    }
}
