/*
 * Supplies a rerank service only on the PUGV page, and only when a remote config switch is on and
 * the user is in one specific experiment group. The service is created lazily and reused
 * afterwards, and the page id it is built with comes from onServiceAttached, not from the caller.
 */
package com.youku.newdetail.edgeai;

import detail.rank.RankServiceImpl;
import app.core.detail.rank.RankService;
import app.detail.switches.DetailIntentParser;
import app.core.abtest.ABTestManager;
import app.config.ConfigCenter;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;
import app.util3.Logger2;

import com.youku.detail.constant.PageMode;

public class EdgeAIServiceImpl implements EdgeAIService {

    private String pageId;
    private RankService rerank4PugvFeed = null;

    @Override
    public RankService getRankService(String pageId) {
        boolean supportExp = false;

        Object[] args = new Object[3];
        args[0] = "pugvpage_opt_config";
        args[1] = "enable_rerank_4_pugv_feed";
        args[2] = "0";
        Logger2.info("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", args);
        // pugv的信息流重排序服务是否可用
        String orangeValue = ConfigCenter.getInstance() != null ? ConfigCenter.getInstance().getConfig("pugvpage_opt_config", "enable_rerank_4_pugv_feed", "0") : "0";
        //如果是OFF，则直接返回，不评估后续条件
        if ("1".equals(orangeValue)) {
            // 抽中特定实验
            supportExp = "4649".equals((String) ABTestManager.getInstance().experimentGroups.get("1908"));
            // Experimental debug mode forces the feature off even for users in the group.
            if (DetailIntentParser.isExperimentalDebug()) {
                supportExp = false;
            }
        }
        //如果不是PUGV页面，则直接返回
        if (!supportExp || !PageMode.PUGV.getPageMode().equals(pageId)) {
            // Reached when the switch is not "1" (a null ConfigCenter falls back to "0"), when the
            // experiment group does not match, or when the page is not PUGV.
            return null;
        }
        // Built once with the attached page id, then returned to every later call that passes the
        // checks.
        if (rerank4PugvFeed == null) {
            rerank4PugvFeed = new RankServiceImpl(this.pageId);
        }
        return rerank4PugvFeed;
    }

    @Override
    public String getServiceName() {
        return EdgeAIService.class.getName();
    }

    @Override
    public void onServiceAttached(ServiceHost serviceHost, ServiceAttachParams serviceAttachParams) {
        this.pageId = serviceHost.getPageCode();
    }

    @Override
    public void onServiceWillDetach() {

    }
}
