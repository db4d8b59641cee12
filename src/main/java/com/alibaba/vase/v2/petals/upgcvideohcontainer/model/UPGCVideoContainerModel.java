package com.alibaba.vase.v2.petals.upgcvideohcontainer.model;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.core.arch.item.ComponentItem;
import app.rank.util.SharedPrefsHelper;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.upgcvideohcontainer.contract.UPGCVideoContainerContract$Model;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModel;

public class UPGCVideoContainerModel extends AbsModel<ComponentItem<FeedItemValue>> implements UPGCVideoContainerContract$Model<ComponentItem<FeedItemValue>> {
    public JSONObject mAlveNiaData;

    @Override // com.alibaba.vase.v2.petals.upgcvideohcontainer.contract.UPGCVideoContainerContract$Model
    public boolean isAlveNiaRender() {
        // The "enablePostVideoAlveNia" preference set to "1" forces AlveNia whatever the data says; it
        // defaults to "0".
        if ("1".equals(SharedPrefsHelper.getEggString(DebugConfig.getAppContext(), "enablePostVideoAlveNia", "0"))) {
            return true;
        }
        JSONObject alveNiaData = this.mAlveNiaData;
        // Otherwise "renderType" must equal "alvenia", ignoring case; with no data the answer is
        // false.
        if (alveNiaData != null) {
            return "alvenia".equalsIgnoreCase(alveNiaData.getString("renderType"));
        }
        return false;
    }

    @Override
    public void parseModel(ComponentItem<FeedItemValue> componentItem) {
        try {
            // The "alvenia" field is a JSON string parsed a second time; on a parse failure
            // mAlveNiaData keeps its previous value.
            JSONObject parseObject = JSON.parseObject(componentItem.getComponent().getRawJson());
            if (parseObject != null) {
                this.mAlveNiaData = JSON.parseObject(parseObject.getString("alvenia"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppContextHolder.debug) {
            MiscUtils.newBuilder("parseModel() called with: mAlveNiaData = [").append(this.mAlveNiaData).append("]").toString();
        }
    }
}
