/*
 * Read-only data a scene B model gives its presenter: the click action, title, subtitle, image
 * url, and an extra map from string keys to serializable values.
 */
package com.alibaba.vasecommon.petals.sceneb.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;
import java.util.Map;

public interface PhoneSceneBContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    Map<String, Serializable> getExtraExtend();

    String getImg();

    String getSubTitle();

    String getTitle();
}
