/*
 * The commands a countdown banner view must accept to show prices, title, unit, corner text and
 * button state, to bind the click action to a service, and to run, hide or end its countdown.
 */
package com.youku.vip.dsp.component.banner;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

public interface CountdownBannerContract$View<P extends IContract$Presenter> extends IContract$View<P> {
    void bindAction(JSONObject action, IService service);

    void hideCountdown();

    void setButtonEnabled(boolean enabled);

    void setButtonText(String text);

    void setCornerDesc(String desc);

    void setCountdownType(int type);

    void setOriginalPrice(String price);

    void setPrices(String titlePrice, String originalPrice);

    /**
     * The remaining time is in milliseconds, as the model's getRemainingTimeMs supplies it.
     */
    void setRemainingTime(Long remainingMs);

    void setTitle(String title);

    void setUnit(String unit);

    void showCountdownEnd();
}
