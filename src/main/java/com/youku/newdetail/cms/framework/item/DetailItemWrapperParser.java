/*
 * Routes each node to one of three item parsers based on its type, and wraps a null result in a
 * plain ItemValue so callers always get a value. Detail types go to a DetailItemParser, whose
 * listener is set through this wrapper. Special feed cards go to a FeedItemParser, which exists
 * only if the DISCOVER feature was enabled when the wrapper was constructed. Types 14000–15499 go
 * to a BasicItemParser.
 */
package com.youku.newdetail.cms.framework.item;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.main.base.common.switches.TaskScheduler;
import app.main.feed.common.util.FeedUtils;
import app.common.helpers.MiscUtils;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.onefeed.detail.parser.FeedItemParser;

import java.io.Serializable;

public class DetailItemWrapperParser implements IParser<Node, ItemValue>, Serializable {
    private static final String TAG = "DetailItemWrapperParser";
    private DetailItemParser mDetailItemParser = new DetailItemParser();
    private BasicItemParser mBasicItemParser = new BasicItemParser();
    private FeedItemParser mFeedItemParser = null;

    public DetailItemWrapperParser() {
        if (TaskScheduler.isFeatureEnabled("DISCOVER")) {
            this.mFeedItemParser = new FeedItemParser();
        }
    }

    /**
     * Only the detail parser uses the listener, so it is forwarded there.
     */
    public void setDetailItemParserListener(DetailItemParser.DetailItemParserListener detailItemParserListener) {
        this.mDetailItemParser.setDetailItemParserListener(detailItemParserListener);
    }

    @Override
    public ItemValue parseElement(Node node) {
        ItemValue itemValue;
        int type = node.getType();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("detail.oneArchdetail.item", MiscUtils.concatInt("WrapperParser parseElement() - type:", type));
        }
        boolean isDetailType = true;
        // The listed types always count as detail types; any other type counts only if it lies in
        // 10000–10999. For example, 10500 and 12731 go to the detail parser, while 14200 does not.
        if (type != 1096 && type != 1095 && type != 100998 && type != 100999 && type != 100997 && type != 12731
                && type != 12730 && type != 12732 && type != 12733 && type != 12734
                ? (type < 10000 || type > 10999) ? false : isDetailType : true) {
            itemValue = this.mDetailItemParser.parseElement(node);
        } else {
            FeedItemParser feedItemParser;
            if (FeedUtils.isSpecialCardType(type) && (feedItemParser = this.mFeedItemParser) != null) {
                itemValue = feedItemParser.parseElement(node);
            } else if (type < 14000 || type > 15499) {
                itemValue = null;
            } else {
                itemValue = this.mBasicItemParser.parseElement(node);
            }
        }
        if (DebugConfig.isDebug() && itemValue == null) {
            Logger2.logDebug("detail.oneArchdetail.item", "WrapperParser itemValue ==null, use default item parser:" + type + "  data:" + node);
        }
        if (itemValue == null) {
            return new ItemValue(node);
        }
        return itemValue;
    }
}
