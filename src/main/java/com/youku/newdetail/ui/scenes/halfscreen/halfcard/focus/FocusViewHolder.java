/*
 * Fills a landscape show row from a component item that wraps focus data. Text and badge come from
 * the focus data, and the selected look follows whether the item's video id equals selectedId. A
 * mark is then drawn onto the badge view, and a click report is attached when the item has an
 * action.
 */
package com.youku.newdetail.ui.scenes.halfscreen.halfcard.focus;

import android.view.View;

import app.core.arch.item.ComponentItem;
import base.app.data.model.focus.FocusItemData;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;

import com.youku.detail.dto.focus.FocusItemValue;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.LandShowViewHolder;
import com.youku.onepage.service.detail.action.bean.ReportBean;

public class FocusViewHolder extends LandShowViewHolder {
    public FocusViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object data, String selectedId) {
        FocusItemValue itemValue = (FocusItemValue) ((ComponentItem) data).getProperty();
        FocusItemData itemData = itemValue.getFocusItemData();
        landShow.setTitle(itemData.getTitle());
        landShow.setSubtitle(itemData.subtitle);
        landShow.setTag(itemData.tag);
        // Clears badges from an earlier bind before this item's badge and mark are added.
        landShow.badgeView.hideAll();
        landShow.setBadge(itemData.badgeText, itemData.badgeStyle);

        // A null selectedId leaves the row unselected; both views are set in either branch, so an
        // earlier selected state is cleared.
        if (selectedId != null && selectedId.equals(itemValue.getVideoId())) {
            landShow.setSelectedState(true);
            landShow.selectedView.setSelected(true);
        } else {
            landShow.setSelectedState(false);
            landShow.selectedView.setSelected(false);
        }
        MarkRenderer.render(itemData.getMark(), landShow.badgeView);
        if (itemValue.getActionBean() != null) {
            ReportBean reportBean = itemValue.getActionBean().getReport();
            DetailViewUtils.trackClickReport(landShow.clickView, reportBean, "all_tracker");
        }
    }
}
