/*
 * Defines the header card's contract. The model supplies the image URL, title, subtitle and raw
 * DTO, and the view loads the image, sets the texts and controls its own visibility.
 */
package com.renvomex.searchsdk.new_arch.cards.node_header;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.NodePageHeaderDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public interface NodePageHeaderContract {
  interface Model<D extends ComponentItem> extends IContract$Model<D> {
    String getImageUrl();
    /**
     * Returns the whole parsed DTO, which the presenter passes on for tracking rather than for
     * display.
     */
    NodePageHeaderDTO getItemData();
    String getTitle();
    String getSubTitle();
  }

  interface View<P extends Presenter> extends IContract$View<P> {
    void loadImage(String img);
    void setTitle(String title);
    void setSubTitle(String subtitle);
    void setVisibility(int visibility);
    void adapterNotchScreen();
  }

  interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
  }
}
