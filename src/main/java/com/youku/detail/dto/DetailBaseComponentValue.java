package com.youku.detail.dto;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;
import com.youku.newdetail.cms.framework.IDetailProperty;

/**
 * The base of a detail page card: whether tapping its items rebuilds the page, and whether the
 * page mode changed since the card was bound. Subclasses parse their own data and may return it
 * from getBaseComponentData.
 */
public class DetailBaseComponentValue extends ComponentValue implements IDetailProperty {
    private boolean refreshPage;
    /** The paging session and scene the card's next request carries. */
    private String session;
    private String scene;
    private boolean currentModeChanged;

    /** The node the value was read from. */
    private Node mComponentNode;

    public DetailBaseComponentValue(Node node) {
        super(node);
        mComponentNode = node;
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            refreshPage = data.getBooleanValue("refreshPage");
            session = data.getString("session");
            scene = data.getString("scene");
        }
    }

    /** The card's own parsed data; subclasses return theirs. */
    public Object getBaseComponentData() {
        return null;
    }

    @Override
    public String getSession() {
        return session;
    }

    @Override
    public String getScene() {
        return scene;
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

    public Node getmComponentNode() {
        return mComponentNode;
    }
}
