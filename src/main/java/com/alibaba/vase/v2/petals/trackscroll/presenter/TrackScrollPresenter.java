/*
 * Shows a horizontal list of items and, when new data arrives, anchors the list at an item by its
 * publish time. Unless the model disables the time anchor, items are scanned in order. The first
 * item whose publishTimeDesc parses to a millisecond value not before System.currentTimeMillis()
 * wins. The scroll to that position is posted with a 100 ms delay and offset 0. When no item
 * qualifies, the list position is left unchanged.
 */
package com.alibaba.vase.v2.petals.trackscroll.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.trackscroll.contract.TrackScrollContract$Model;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

public class TrackScrollPresenter extends HorizontalBasePresenter<TrackScrollContract$Model, HorizontalBaseContract$View> implements HorizontalBaseContract$Presenter<TrackScrollContract$Model, ComponentItem> {
    public TrackScrollPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        // Compared by reference, so re-binding the same item neither re-inits nor re-anchors the
        // list.
        if (this.mData != componentItem) {
            super.init(componentItem);
            int i = 0;
            // Scroll to the first item whose publish time has not passed yet
            if (!this.mModel.isTimeAnchorDisabled() && componentItem != null && componentItem.getComponent() != null && componentItem.getComponent().getItems() != null) {
                while (true) {
                    // The bound is re-read through MiscUtils.getItemCount on every pass, and the
                    // loop ends once i reaches it.
                    if (i >= MiscUtils.getItemCount(componentItem)) {
                        break;
                    } else if (!(MiscUtils.getItemAt(componentItem, i) == null || ((ComponentItem) MiscUtils.getItemAt(componentItem, i)).getProperty() == null)) {
                        BasicItemValue basicItemValue = (BasicItemValue) ((ComponentItem) MiscUtils.getItemAt(componentItem, i)).getProperty();
                        if (basicItemValue != null && !TextUtils.isEmpty(basicItemValue.publishTimeDesc)) {
                            try {
                                // The text is read as epoch milliseconds. Example: a value 5000
                                // above the current time qualifies, while one 1 below it does not.
                                // Non-numeric text throws, the stack trace is printed, and the
                                // scan continues with the next item.
                                if (Long.parseLong(basicItemValue.publishTimeDesc) >= System.currentTimeMillis()) {
                                    final int position = i;
                                    // The scroll runs 100 ms later on the RecyclerView's message
                                    // queue, using the position captured in this final local.
                                    this.mView.getRecyclerView().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only a LinearLayoutManager is scrolled; any other
                                            // layout manager leaves the list where it is. Offset 0
                                            // aligns the item with the list's start edge.
                                            if (TrackScrollPresenter.this.mView.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                                                ((LinearLayoutManager) TrackScrollPresenter.this.mView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
                                            }
                                        }
                                    }, 100L);
                                    // Returning here stops the scan, so only the first qualifying
                                    // item is anchored.
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    i++;
                }
            }
        }
    }
}
