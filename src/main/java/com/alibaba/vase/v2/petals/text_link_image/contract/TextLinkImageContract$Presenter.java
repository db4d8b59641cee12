/*
 * Presenter contract for the text-link-image card; beyond the base presenter contract it only adds
 * a source of click listeners for the card's views.
 */
package com.alibaba.vase.v2.petals.text_link_image.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TextLinkImageContract$Presenter<M extends TextLinkImageContract$Model, V extends TextLinkImageContract$View, D extends ComponentItem> extends IContract$Presenter<M, D> {
    View.OnClickListener getOnClickListener();
}
