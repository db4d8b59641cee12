/*
 * Service contract for the detail page's feed-guide tip: it takes guide config and feed nodes,
 * schedules or dismisses the tip as screen state changes, and triggers delayed feed loading.
 */
package com.youku.newdetail.business.feed.guide;

import app.platform.detail.business.feed.guide.card.FeedGuideListener;
import app.core.service.base.ServiceComponent;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;
import app.core.arch.page.PageHost;

import com.youku.arch.v2.core.Node;
import com.youku.newdetail.data.dto.DetailFeedGuideData;

public interface IFeedGuideTipsService extends ServiceComponent {
    void change2SmallScreen();

    @Override
    String getServiceName();

    void halfScreenClose();

    boolean ignoringByConditionCheck();

    boolean isTipsEnable();

    void markFeedHasShown();

    @Override
    void onServiceAttached(ServiceHost serviceHost, ServiceAttachParams serviceAttachParams);

    @Override
    void onServiceWillDetach();

    void parseTipsData(Node node);

    void setDetailFeedGuideData(DetailFeedGuideData detailFeedGuideData);

    void setFeedHasExposed();

    void tryDismissTips();

    /**
     * The listener passed here is kept and later used to bind and show the tip.
     */
    void tryLoadNextForFeed(PageHost pageHost, boolean withDelay, FeedGuideListener feedGuideListener);
}
