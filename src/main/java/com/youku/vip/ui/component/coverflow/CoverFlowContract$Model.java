/*
 * Marker model contract for cover-flow component items; it adds no members.
 */
package com.youku.vip.ui.component.coverflow;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface CoverFlowContract$Model<D extends ComponentItem> extends IContract$Model<D> {


}
