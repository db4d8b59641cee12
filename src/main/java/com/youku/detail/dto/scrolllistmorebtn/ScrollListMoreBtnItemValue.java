package com.youku.detail.dto.scrolllistmorebtn;

import app.data.ActionBean2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The "more" button at the end of a detail card's horizontal list (item type 10134): its title and
 * action, read from the node.
 */
public class ScrollListMoreBtnItemValue extends DetailBaseItemValue {
    private ActionBean2 scrollListMoreBtnItemData;

    public ScrollListMoreBtnItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        scrollListMoreBtnItemData = data == null ? new ActionBean2() : data.toJavaObject(ActionBean2.class);
    }

    public ActionBean2 getScrollListMoreBtnItemData() {
        return scrollListMoreBtnItemData;
    }
}
