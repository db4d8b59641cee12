/*
 * Keeps the raw JSON data of a component item, which NoticePresenter reads.
 */
package com.youku.vip.ui.component.notice;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;

public class NoticeModel extends AbsModel<ComponentItem> implements NoticeContract$Model<ComponentItem> {

    public JSONObject data;

    @Override
    public void parseModel(ComponentItem item) {
        // A null item returns early, leaving data as it was.
        if (item == null){
            return;
        }

        // Any failure along the getter chain is printed and leaves data unchanged, possibly null.
        try {
            data = item.getComponent().getProperty().getData();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
