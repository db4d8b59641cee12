package com.youku.socialcircle.arch;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.parser.item.AbsItemParser;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.arch.v2.pom.BasicItemValue;

/**
 * Item parser of the social circle page (registered by SocialConfigTable). Items are parsed into
 * the same values the shared BasicItemParser builds.
 */
public class SocialItemParser extends AbsItemParser<BasicItemValue> {

    public final BasicItemParser basicItemParser = new BasicItemParser();

    @Override
    public BasicItemValue parse(Node item) {
        return basicItemParser.parse(item);
    }
}
