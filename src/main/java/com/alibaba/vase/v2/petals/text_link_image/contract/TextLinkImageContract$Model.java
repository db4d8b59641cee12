/*
 * Read-only contract for the text-link-image card's data: title, subtitle, the click action, an
 * extension map that may carry colours, and the reservation info the presenter reads.
 */
package com.alibaba.vase.v2.petals.text_link_image.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;
import java.util.Map;

public interface TextLinkImageContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    /**
     * 获取预定信息
     */
    ReserveDTO getReserve();


    Action getAction();

    Map<String, Serializable> getExtraExtend();

    String getSubTitle();

    String getTitle();
}
