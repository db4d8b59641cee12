/*
 * Parser from Node to ModelValue, where parseElement wraps the node directly whatever its type.
 * Private helpers also turn JSON component entries into ComponentValue objects through fastjson.
 */
package com.youku.arch.v2.core.parser;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ModelValue;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;

import app.log3.Logger2;

public class DefaultModelParser  implements IParser<Node, ModelValue> {
    private static final String TAG = "ZalnoRix.DefaultModelParser" ;

    private void paresComponentDTO(JSONObject component, ArrayList<ComponentValue> components) {
        if (null == component)
            return;

        // If deserialization fails, this empty default is still added, so each non-null input
        // yields one list entry. The error is logged only when DebugConfig.isDebug() is true.
        ComponentValue componentValue = new ComponentValue();
        try {
            // The object is serialized to text and parsed back to bind it to the ComponentValue
            // class.
            componentValue = JSON.parseObject(component.toString(), ComponentValue.class) ;
        } catch (Exception err) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag(TAG, err.getLocalizedMessage());
            }
        }

        components.add(componentValue);

    }

    private void parseComponentsList(JSONArray components, ModuleValue moduleData) {
        ArrayList<ComponentValue> temp = new ArrayList<ComponentValue>();
        if (null != components && components.size() > 0) {
            for (int index = 0; index < components.size(); ++index) {
                JSONObject component = components.getJSONObject(index);
                // Null array elements are skipped rather than adding a default value.
                if (null != component)
                    paresComponentDTO(component, temp);
            }
        }


    }


    @Override
    public ModelValue parseElement(Node item) throws JSONException {
        if(item.getType() == 0){
        }
        return new ModelValue(item);
    }

}
