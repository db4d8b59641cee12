package com.youku.arch.v2.parser.module;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.NodeCopier;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.pom.BasicModuleValue;

import java.io.Serializable;

/**
 * Parses a module node into a {@link BasicModuleValue}: the node's data is bound by fastjson, then
 * the node's tree fields (id, type, data, raw JSON, style, children...) are copied on.
 */
public class BasicModuleParser implements IParser<Node, BasicModuleValue>, Serializable {
    @Override
    public BasicModuleValue parseElement(Node node) {
        if (node == null) {
            return null;
        }
        BasicModuleValue value = null;
        if (node.getData() != null) {
            try {
                value = node.getData().toJavaObject(BasicModuleValue.class);
            } catch (RuntimeException e) {
                // Some data only binds through its text form.
                value = JSON.parseObject(node.getData().toJSONString(), BasicModuleValue.class);
            }
        }
        if (value == null) {
            value = new BasicModuleValue();
        }
        NodeCopier.copy(node, value);
        return value;
    }
}
