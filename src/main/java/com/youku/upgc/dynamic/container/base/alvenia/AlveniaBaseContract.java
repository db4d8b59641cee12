package com.youku.upgc.dynamic.container.base.alvenia;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonContract;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

import app.core.arch.item.ComponentItem;

/** The GaiaX card presenter's contract: a common alvenia presenter that routes actions and takes data changes. */
public interface AlveniaBaseContract {

    interface Presenter extends AlveNiaCommonContract.Presenter<AlveNiaCommonModel, ComponentItem> {
        /** Routes data as an Action (a jump). */
        void handleAction(JSONObject data);

        /** Sets key of the first node's data to value and binds again. */
        void updateData(String key, Object value);
    }
}
