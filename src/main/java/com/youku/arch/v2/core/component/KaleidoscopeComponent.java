/*
 * Component whose raw JSON is its node's data as text. A response reply rebuilds it from the new
 * tree, and a content-change message moves the adapter's render window forward by the number
 * shown.
 */
package com.youku.arch.v2.core.component;

import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.Map;

public class KaleidoscopeComponent extends GenericComponent<ComponentValue> implements ResponseListener {
    private static final String TAG = "KaleidoscopeComponent";
    public KaleidoscopeComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    @Override
    public String getRawJson() {
        String rawJson = null;
        // Returns null when the node carries no data.
        if (mNode.getData() != null) {
            rawJson = mNode.getData().toString();
        }
        return rawJson;
    }

    /** A reply to the component's request: the component is rebuilt from the reply's tree. */
    @Override
    public void onResponse(IResponse response) {
        JSONObject obj = response.getJsonObject();
        if (obj != null) {
            initProperties(DebugModule.buildNodeTree(obj));
            createItems();
        }
    }

    @Override
    public boolean onMessage(String action, Map<String, Object> params){
        switch (action){
            case "kubus://component/notification/change_content":{
                try{
                    // A missing or non-Integer displayNum, or null params, throws here and is
                    // caught below, so the adapter is left untouched.
                    int n = (int)params.get("displayNum");
                    getAdapter().setRenderCount(n);
                    // The start advances by the new count: with a start of 4 and a displayNum of
                    // 3, the count becomes 3 and the start becomes 7.
                    n += getAdapter().getRenderStart();
                    getAdapter().setRenderStart(n);
                    getAdapter().notifyItemRangeChanged(0, getAdapter().getItemCount());
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
            default:{
                // Other actions go to the parent, while the change action itself always reports
                // handled.
                return super.onMessage(action, params);
            }
        }
        return true;
    }
}
