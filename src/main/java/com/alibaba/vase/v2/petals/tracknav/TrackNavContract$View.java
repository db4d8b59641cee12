/*
 * View contract: showItems fills the entries from the model's list, and clearRedPoint hides a
 * tapped entry's badge after its action runs.
 */
package com.alibaba.vase.v2.petals.tracknav;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface TrackNavContract$View<P extends TrackNavContract$Presenter> extends IContract$View<P> {
        void clearRedPoint(View view);

        void showItems(List<ComponentItem> list);
    }
