/*
 * Declares what the native countdown view must accept from the presenter: its texts, images, the
 * action and the service to run it on, and an end time that starts a countdown. clearCountdown is
 * the matching teardown, which the presenter calls when the activity is destroyed.
 */
package com.youku.vip.dsp.component.interests;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

public interface DspNativeInterestsCountdownContract$View<P extends IContract$Presenter> extends IContract$View<P> {

    /**
     * 设置背景图片
     */
    void setBackgroundUrl(String backgroundUrl);

    /**
     * 设置标题
     */
    void setTitle(String title);

    /**
     * 设置副标题
     */
    void setSubtitle(String subtitle);

    /**
     * 设置按钮文案
     */
    void setButtonText(String buttonText);

    /**
     * 设置气泡文案
     */
    void setBubbleText(String bubbleText);

    /**
     * 设置动作
     */
    void bindAction(JSONObject action, IService service);

    /**
     * 设置icon地址
     */
    void setIconUrl(String iconUrl);

    /**
     * 设置时间
     */
    void setEndTime(Long endTime);

    /**
     * 清除时间倒计时
     */
    void clearCountdown();
}
