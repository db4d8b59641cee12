/*
 * Drives the tail "more" cell of the list. Taps go to the action carried by the item's
 * BasicItemValue. The footer title switches between a release-to-jump label and a view-more label
 * as the list reports over-scroll, then falls back to view-more when the over-scroll is released.
 */
package com.alibaba.vase.v2.petals.verticalshortlistitem;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.more_tail.DefaultMoreItemPresenter;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;

import java.util.Map;

public class VerticalShortListItemMorePresenter extends DefaultMoreItemPresenter {
    public VerticalShortListItemMorePresenter(String modelName, String viewName, View view, IService service, String config) {
        super(modelName, viewName, view, service, config);
    }

    /**
     * Overridden without calling super, so the base presenter's layout step does not run for this
     * cell.
     */
    @Override
    public void applyLayout(ComponentItem componentItem) {
    }

    @Override
    public void performAction() {
        // getAction2 checks the property type first, so the cast on the next line only runs on a
        // BasicItemValue.
        if (getAction2() != null) {
            ActionRouter2.doAction(this.mService, ((BasicItemValue) this.mData.getProperty()).action);
        }
    }

    @Override
    public Action getAction2() {
        ComponentItem componentItem = this.mData;
        if (componentItem == null || !(componentItem.getProperty() instanceof BasicItemValue)) {
            return null;
        }
        return ((BasicItemValue) this.mData.getProperty()).action;
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // The boolean under "over" picks the label. A message without that key fails when the
        // value is unboxed.
        if ("LIST_OVER_SCROLL".equalsIgnoreCase(type)) {
            ((VerticalShortListItemMoreView) this.mView).titleView.setText(((Boolean) map.get("over")).booleanValue() ? "释放跳转" : "查看更多");
        } else if ("LIST_OVER_SCROLL_RELEASE".equalsIgnoreCase(type)) {
            ((VerticalShortListItemMoreView) this.mView).titleView.setText("查看更多");
        }
        return super.onMessage(type, map);
    }
}
