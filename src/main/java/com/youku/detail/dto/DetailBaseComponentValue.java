package com.youku.detail.dto;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;

/**
 * The base of a detail page card: whether tapping its items rebuilds the page, and whether the
 * page mode changed since the card was bound. Subclasses parse their own data and may return it
 * from getBaseComponentData.
 */
public class DetailBaseComponentValue extends ComponentValue {
    private boolean refreshPage;
    private boolean currentModeChanged;

    public DetailBaseComponentValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            refreshPage = data.getBooleanValue("refreshPage");
        }
    }

    /** The card's own parsed data; subclasses return theirs. */
    public Object getBaseComponentData() {
        return null;
    }

    public boolean isRefreshPage() {
        return refreshPage;
    }

    public boolean isCurrentModeChange() {
        return currentModeChanged;
    }

    public void setCurrentModeChanged(boolean changed) {
        this.currentModeChanged = changed;
    }
}
