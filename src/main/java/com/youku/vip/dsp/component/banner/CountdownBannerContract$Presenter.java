/*
 * A marker contract that binds a countdown banner presenter to its model and item types.
 */
package com.youku.vip.dsp.component.banner;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

public interface CountdownBannerContract$Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
