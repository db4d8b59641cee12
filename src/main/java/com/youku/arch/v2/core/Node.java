package com.youku.arch.v2.core;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * One node of a page tree as the server sends it: page (level 0), module, component, item. It
 * keeps its raw JSON, the "data" part of it, style, config and render hints, and its children.
 */
public class Node implements Serializable {
    public long id;
    public int type;
    public int level;
    public boolean more;
    public JSONObject data;
    public JSONObject rawJson;
    public JSONObject config;
    public JSONObject layout;
    public Style style;
    /** Styles when the server sends "style" as an array; {@link #style} is then null. */
    public List<Style> styleList;
    public List<Render> render;
    public Node header;
    public List<Node> children;
    public transient Node parent;

    public Node() {
    }

    /**
     * A copy of other with its own child list (holding the same children), so the copy's children
     * can be changed without changing other's.
     */
    public Node(Node other) {
        id = other.id;
        type = other.type;
        level = other.level;
        more = other.more;
        data = other.data;
        rawJson = other.rawJson;
        config = other.config;
        layout = other.layout;
        style = other.style;
        styleList = other.styleList;
        render = other.render;
        header = other.header;
        children = other.children == null ? null : new java.util.ArrayList<>(other.children);
        parent = other.parent;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public void setRawJson(JSONObject rawJson) {
        this.rawJson = rawJson;
    }

    public JSONObject getConfig() {
        return config;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public JSONObject getLayout() {
        return layout;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public List<Render> getRender() {
        return render;
    }

    public void setRender(List<Render> render) {
        this.render = render;
    }

    public Node getHeader() {
        return header;
    }

    public void setHeader(Node header) {
        this.header = header;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
        this.children = children;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }
}
