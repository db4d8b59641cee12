package com.youku.comment.archv2.parser;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.parser.item.AbsItemParser;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.planet.v2.CommentItemValue;

/**
 * Item parser of the comment pages (level 3). Items are parsed into the CommentItemValue that the
 * comment cards' models read, with their node's raw JSON.
 */
public class CommentItemParser extends AbsItemParser<BasicItemValue> {

    @Override
    public BasicItemValue parse(Node item) {
        CommentItemValue value = item.getData() == null ? new CommentItemValue() : item.getData().toJavaObject(CommentItemValue.class);
        value.setRawJson(item.rawJson);
        return value;
    }
}
