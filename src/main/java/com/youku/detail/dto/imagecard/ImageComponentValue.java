package com.youku.detail.dto.imagecard;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

import core.platform.detail.data.image.ImageComponentData;

/** The detail page's image card: its component data, read from the node's data. */
public class ImageComponentValue extends DetailBaseComponentValue {
    private ImageComponentData imageComponentData;
    /** Whether the card's images start folded (node data "foldContent"). */
    public boolean foldContent;

    public ImageComponentValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            imageComponentData = data.toJavaObject(ImageComponentData.class);
            foldContent = data.getBooleanValue("foldContent");
        }
        if (imageComponentData == null) {
            imageComponentData = new ImageComponentData();
        }
    }

    public ImageComponentData getImageComponentData() {
        return imageComponentData;
    }

    @Override
    public Object getBaseComponentData() {
        return imageComponentData;
    }
}
