/*
 * Model contract for the navigation row: it exposes the list of child items that the view renders
 * into its entries.
 */
package com.alibaba.vase.v2.petals.tracknav;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface TrackNavContract$Model<D extends ComponentItem> extends IContract$Model<D> {
        List<ComponentItem> getItems();
    }
