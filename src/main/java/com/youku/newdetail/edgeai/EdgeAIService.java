package com.youku.newdetail.edgeai;

import app.core.detail.rank.RankService;
import app.core.service.api.ServiceAttachParams;
import app.core.service.api.ServiceHost;
import app.core.service.api.ServiceLifecycle;

/**
 * Page-scoped service that hands out rerank services. Attach and detach come from
 * ServiceLifecycle.
 */
public interface EdgeAIService extends ServiceLifecycle {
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
