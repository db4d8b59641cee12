package com.youku.detail.dto.moduletitle;

import app.main.dto.base.title.ModuleTitleItemData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/** The item of a detail page module title: its title data, read from the node. */
public class ModuleTitleItemValue extends DetailBaseItemValue {
    private final ModuleTitleItemData titleItemData;

    public ModuleTitleItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        ModuleTitleItemData parsed = data == null ? null : data.toJavaObject(ModuleTitleItemData.class);
        titleItemData = parsed == null ? new ModuleTitleItemData() : parsed;
    }

    public ModuleTitleItemData getTitleItemData() {
        return titleItemData;
    }

    public String getTitle() {
        return titleItemData.getTitle();
    }

    public String getSubtitle() {
        return titleItemData.getSubtitle();
    }

    /** The type of the component this title heads. */
    public int getRealComponentType() {
        return titleItemData.realComponentType;
    }
}
