package com.youku.comment.archv2.parser;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.parser.item.AbsItemParser;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.arch.v2.pom.BasicItemValue;

/**
 * Item parser of the comment pages (level 3). Items are parsed into the same values the shared
 * BasicItemParser builds.
 */
public class CommentItemParser extends AbsItemParser<BasicItemValue> {

    public final BasicItemParser basicItemParser = new BasicItemParser();

    @Override
    public BasicItemValue parse(Node item) {
        return basicItemParser.parse(item);
    }
}
