/*
 * The read contract the countdown banner's presenter uses to get prices, text, countdown state and
 * the action JSON from its model, plus setBenefits to replace the data those getters read.
 */
package com.youku.vip.dsp.component.banner;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;

public interface CountdownBannerContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    JSONObject getAction();

    String getButtonText();

    String getCornerDesc();

    Long getRemainingTimeMs();

    String getTouchPointCode();

    String getTitlePrice();

    String getTitle();

    String getSubtitle();

    String getOriginalPrice();

    String getUnit();

    boolean isAutoOpenCashier();

    boolean isCountdownActive();

    void setBenefits(JSONObject benefits);
}
