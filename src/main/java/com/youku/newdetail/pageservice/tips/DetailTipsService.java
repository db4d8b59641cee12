/*
 * Declares the detail-page bubble service a host attaches. Callers ask canShowTips before showing
 * a bubble, report it with setTipsShowing, and call setTipsHasShown afterwards so that a later
 * bubble is judged against an empty slot.
 */
package com.youku.newdetail.pageservice.tips;

import app.core.service.base.ServiceComponent;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;

public interface DetailTipsService extends ServiceComponent {
    /**
     * 判断当前气泡是否满足显示条件（具体逻辑）
     * @param newTipsType 待显示的气泡类型
     * @return true 满足显示条件，可显示气泡，false，不满足显示条件，不可显示气泡
     */
    boolean canShowTips(DetailTipsConfig.TipsType newTipsType);

    @Override
    String getServiceName();

    @Override
    void onServiceAttached(ServiceHost host, ServiceAttachParams params);

    @Override
    void onServiceWillDetach();

    /**
     * 通知详情页正在显示气泡
     * @param tipsType 气泡类型
     */
    void setTipsShowing(DetailTipsConfig.TipsType tipsType);

    /**
     * 设置气泡已经展示过了
     * @param tipsType 气泡类型
     */
    void setTipsHasShown(DetailTipsConfig.TipsType tipsType);

}
