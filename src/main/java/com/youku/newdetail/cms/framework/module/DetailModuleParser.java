package com.youku.newdetail.cms.framework.module;

import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.newlist.NewListModuleValue;

import java.io.Serializable;

/**
 * Parses a module node of the detail page into the value its module reads: the related
 * recommendation lists (types 10005 and 10900) get a NewListModuleValue with their list settings,
 * every other module a DetailModuleValue with the session its next page is asked with.
 */
public class DetailModuleParser implements IParser<Node, DetailModuleValue>, Serializable {

    @Override
    public DetailModuleValue parseElement(Node node) {
        if (node == null) {
            return null;
        }
        int type = node.getType();
        if (type == DetailModuleCreator.TYPE_NEW_LIST || type == 10900) {
            return new NewListModuleValue(node);
        }
        return new DetailModuleValue(node);
    }
}
