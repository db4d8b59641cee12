/*
 * Contract for a model that supplies the URL to load and the aspect ratio for a Weex component.
 */
package com.youku.vip.ui.component.weex;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface WeexContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getLinkUrl();

    float getWeexRatio();
}
