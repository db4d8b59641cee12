package com.youku.arch.v2.parser.component;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.NodeCopier;
import com.youku.arch.v2.core.Render;
import com.youku.arch.v2.core.parser.ComponentParser;
import com.youku.arch.v2.pom.BasicComponentValue;

import java.io.Serializable;

/**
 * Parses a component node into a {@link BasicComponentValue}: the node's data is bound by
 * fastjson, then the node's tree fields (id, type, data, raw JSON, style, children...) are copied
 * on. The render config is the node's first render entry.
 */
public class BasicComponentParser implements ComponentParser<Node, BasicComponentValue>, Serializable {
    @Override
    public BasicComponentValue parseElement(Node node) {
        if (node == null) {
            return null;
        }
        BasicComponentValue value = null;
        if (node.getData() != null) {
            try {
                value = node.getData().toJavaObject(BasicComponentValue.class);
            } catch (RuntimeException e) {
                // Some data only binds through its text form.
                value = JSON.parseObject(node.getData().toJSONString(), BasicComponentValue.class);
            }
        }
        if (value == null) {
            value = new BasicComponentValue();
        }
        NodeCopier.copy(node, value);
        return value;
    }

    @Override
    public Render parseConfig(Node node) {
        if (node == null || node.getRender() == null || node.getRender().isEmpty()) {
            return null;
        }
        return node.getRender().get(0);
    }
}
