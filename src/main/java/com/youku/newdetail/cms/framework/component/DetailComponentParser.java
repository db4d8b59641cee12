/*
 * Turns a component node into its value object. It first asks the registry for a value factory
 * registered for the node's type. It falls back to the default parser when no factory exists or
 * the factory returns null. The registry's shared context is passed to the factory, not a context
 * taken from the node.
 */
package com.youku.newdetail.cms.framework.component;

import app.common.helpers.MiscUtils;
import lib.app.detail.registry.ComponentParserRegistry;
import app.detail.factory.BaseComponentFactory;
import detail.util.CommonUtil;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.DefaultComponentParser;

import java.io.Serializable;

public class DetailComponentParser extends DefaultComponentParser implements Serializable {

    @Override
    public ComponentValue parseElement(Node componentData) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("detail.oneArchdetail.component", MiscUtils.stringBuilder("parseElement() - type:").append(componentData.getType()).toString());
        }
        int type = componentData.getType();
        ComponentParserRegistry componentParserFactory = ComponentParserRegistry.getInstance();
        // The lookup uses the node's integer type; unregistered types go straight to the fallback.
        BaseComponentFactory valueFactory = componentParserFactory.valueFactories.get(type);
        ComponentValue componentValue;
        if (valueFactory != null) {
            if (ComponentParserRegistry.sReadRawJson) {
                JSONObject rawJson = componentData.rawJson;
                if (rawJson != null && !rawJson.isEmpty()) {
                    CommonUtil.getStringOrDefault(componentData.rawJson, "type", "");
                    CommonUtil.getStringOrDefault(componentData.rawJson, "typeName", "");
                    CommonUtil.getStringOrDefault(componentData.rawJson, "traceId", "");
                }
            }
            componentValue = valueFactory.onCreateComponentValue(componentParserFactory.context, type, componentData);
        } else {
            componentValue = null;
        }
        if (componentValue != null) {
            return componentValue;
        } else {
            if (DebugConfig.isDebug()) {
                Logger2.logDebug("detail.oneArchdetail.component", MiscUtils.stringBuilder("componentValue ==null, use default component parser:").append(componentData.getType()).append("  data:").append(componentData).toString());
            }

            // A factory that returns null is treated the same as no factory, so the default parser
            // still produces a value.
            return super.parseElement(componentData);
        }
    }
}
