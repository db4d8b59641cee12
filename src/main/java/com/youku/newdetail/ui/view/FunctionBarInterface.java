/*
 * Contract for the bottom function bar. setItems and setClickListener supply data, bindData builds
 * the views from it, and refreshCommentInfo and updateSpecialItem update single items in place
 * afterwards.
 */
package com.youku.newdetail.ui.view;

import app.detail.bottombar.praise.ActionListener;
import app.main.detail.page.holder.ActivityDataHolder;
import app.lib.model.component.bottombar.BottomBarItem;

import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.ArrayList;

public interface FunctionBarInterface {

    enum VideoStatus {
        FIRST_HALF,
        ALREADY_HALF_BUT_NOT_SHOW_ANMI,
        ALREADY_SHOWING_ANMI
    }

    /**
     * Implementations read the items and listener set earlier, so those setters should be called
     * before this.
     */
    void bindData(ActivityDataHolder pageData);

    void refreshCommentInfo();

    void setClickListener(ActionListener clickListener);

    void setItems(ArrayList<BottomBarItem> itemList,ReportBean reportBean);

    void updateSpecialItem();

    /** The screen's layout (phone, pad, split) changed: the bar binds the page's data again for it. */
    default void updateResponsive(ActivityDataHolder pageData) {
        bindData(pageData);
    }
}
