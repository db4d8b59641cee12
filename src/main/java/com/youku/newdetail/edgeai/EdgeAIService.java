package com.youku.newdetail.edgeai;

import app.core.detail.rank.RankService;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceComponent;
import app.core.service.base.ServiceHost;

/**
 * Page-scoped service that hands out rerank services. Attach and detach come from
 * ServiceComponent.
 */
public interface EdgeAIService extends ServiceComponent {
    /**
     * 获取重排服务
     */
    RankService getRankService(String pageId);

    @Override
    String getServiceName();

    @Override
    void onServiceAttached(ServiceHost serviceHost, ServiceAttachParams serviceAttachParams);

    @Override
    void onServiceWillDetach();
}
