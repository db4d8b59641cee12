/*
 * Marker presenter contract pairing an adornment model with its component data type.
 */
package com.youku.social.dynamic.components.adornment;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface AdornmentContract$Presenter<M extends AdornmentContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
