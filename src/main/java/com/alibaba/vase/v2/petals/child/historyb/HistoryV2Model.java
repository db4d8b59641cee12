/*
 * Adds the item's dataType, read after the base parse from the node in the inherited item field;
 * the presenter uses it to pick the subtitle color.
 */
package com.alibaba.vase.v2.petals.child.historyb;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.phone.child.vase.base.CModel;

public class HistoryV2Model extends CModel {

    public String dataType;

    @Override
    public void parseModel(ComponentItem item) {
        super.parseModel(item);

        Node node0 = this.item;
        // A missing node or missing data leaves dataType null, which the presenter treats as not
        // playlog.
        if(node0!=null){
            JSONObject jsonObject0 = node0.getData();
            if(jsonObject0!=null){
                dataType = jsonObject0.getString("dataType");
            }
        }

    }
}
