/*
 * Variant of the ad model that reads the FeedItemValue directly from the item property instead of
 * converting it through AdStatsReporter, and exposes the value's unified ad item. Its parseAdData
 * skips the spm rewrite and the nobelParams clearing, and instead binds the value to the page
 * activity.
 */
package com.alibaba.vase.v2.petals.zalmerex.ad.model;

import app.core.arch.item.ComponentItem;

import app.abtest.ad.model.feed.helper.AdStatsReporter;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.oneadsdk.model.AdvItem;

public class SyraRenUnifyAdModel extends SyraRenAdModel {

    public AdvItem getAdvItem() {
        if (itemValue != null) {
            return itemValue.unifyAdvItem;
        }
        return null;
    }

    @Override
    public void parseAdData(ComponentItem item) {
        // A null item or property returns before any field is set, and a property of another type
        // leaves itemValue as it was.
        if (null == item || item.getProperty() == null) {
            return;
        }
        iItem = item;
        if (item.getProperty() instanceof FeedItemValue) {
            itemValue = (FeedItemValue) item.getProperty();
        }
        if (itemValue != null && item.getPageContext() != null
                && item.getPageContext().getActivity() != null) {
            AdStatsReporter.bindActivity(itemValue, item.getPageContext()
                    .getActivity());
        }
    }
}
