/*
 * Holds the parsed data of a single-program component built from a Node. The constructor parses
 * the node's JSON through SingleProgramComponentData.parse, and the result is returned both as the
 * base DetailComponentBean and as its own type. The SingleProgramComponent id and type are taken
 * straight from the base value's getId and getType.
 */
package com.youku.singleprogram.dto;

import c.q0.g3.d.c.SingleProgramComponent;
import c.q0.k5.a.SingleProgramComponentData;
import app.core.bean.detail.DetailComponentBean;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

public class FeedSingleProgramComponentValue extends DetailBaseComponentValue implements SingleProgramComponent {
    private SingleProgramComponentData mFeedSingleProgramComponentData;

    public FeedSingleProgramComponentValue(Node node) {
        super(node);
        normalJsonParser(node);
    }

    /** 普通Json解析 */
    private void normalJsonParser(Node node) {
        SingleProgramComponentData singleProgramComponentData = null;
        // Without node data the stored value is set to null explicitly, so both data getters
        // return null.
        if (node.getData() != null) {
            singleProgramComponentData = SingleProgramComponentData.parse(node.getData());
        }
        setSingleProgramComponentData(singleProgramComponentData);
    }

    private void setSingleProgramComponentData(SingleProgramComponentData mFeedSingleProgramComponentData) {
        this.mFeedSingleProgramComponentData = mFeedSingleProgramComponentData;
    }

    @Override
    public DetailComponentBean getBaseComponentData() {
        return mFeedSingleProgramComponentData;
    }

    @Override
    public long getComponentId() {
        // Bridges the SingleProgramComponent interface to the id already held by the base
        // component value.
        return getId();
    }

    @Override
    public int getComponentType() {
        return getType();
    }

    public SingleProgramComponentData getSingleProgramComponentData() {
        return mFeedSingleProgramComponentData;
    }
}
