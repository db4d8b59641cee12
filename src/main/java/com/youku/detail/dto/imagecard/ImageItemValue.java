package com.youku.detail.dto.imagecard;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

import core.platform.detail.data.image.ImageItemData;

/** One picture item of the detail page's image card: its image data, read from the node. */
public class ImageItemValue extends DetailBaseItemValue {
    private final ImageItemData imageItemData;

    public ImageItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        ImageItemData parsed = data == null ? null : data.toJavaObject(ImageItemData.class);
        if (parsed == null) {
            parsed = new ImageItemData();
        }
        if (parsed.imageSize == null) {
            parsed.imageSize = new ImageItemData.ImageSize();
        }
        imageItemData = parsed;
    }

    public ImageItemData getImageItemData() {
        return imageItemData;
    }
}
