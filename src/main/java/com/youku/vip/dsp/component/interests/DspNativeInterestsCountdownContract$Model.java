/*
 * Declares what the native countdown card reads from its model: its texts, two image addresses, an
 * end time, the action to fire and whether the cashier should open automatically. The countdown
 * presenter reads these and pushes them into the matching view contract.
 */
package com.youku.vip.dsp.component.interests;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;

public interface DspNativeInterestsCountdownContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    /**
     * 获取按钮文案
     */
    String getButtonText();

    /**
     * 获取标题
     */
    String getTitle();

    /**
     * 获取副标题
     */
    String getSubtitle();

    /**
     * 获取气泡文案
     */
    String getBubbleText();

    /**
     * 获取背景图片地址
     */
    String getBackgroundUrl();

    /**
     * 获取icon地址
     */
    String getIconUrl();

    /**
     * 获取结束时间
     */
    Long getEndTime();

    /**
     * 获取触发动作
     */
    JSONObject getAction();

    /**
     * 是否自动打开收银台
     */
    boolean isAutoOpenCashier();
}
