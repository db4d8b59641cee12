/*
 * Marker model contract for adornment components, fixing only the data type.
 */
package com.youku.social.dynamic.components.adornment;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface AdornmentContract$Model<D extends ComponentItem> extends IContract$Model<D> {

}
