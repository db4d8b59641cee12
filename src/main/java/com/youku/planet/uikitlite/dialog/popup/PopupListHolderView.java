/*
 * Base class for popup list rows that adds a selected flag. The dialog's selection listener sets
 * the flag, and subclasses read it when binding their content, so it must be set before that
 * binding to affect how the row is drawn.
 */
package com.youku.planet.uikitlite.dialog.popup;

import android.content.Context;
import android.view.View;

import app.flags.ui.list.ListHolderBase;

/**
 * 功能说明:
 * 列表对话框的 Holder 视图基类
 */
public abstract class PopupListHolderView extends ListHolderBase {
    /**
     * Starts false, so a row is unselected until setIsSelected is called.
     */
    public boolean selected = false;

    /**
     * 设置是否选中
     *
     * @param isSelected 是否选中
     */
    public void setIsSelected(boolean isSelected) {
        selected = isSelected;
    }

    public PopupListHolderView(Context context) {
        super(context);
    }

    public PopupListHolderView(Context context, int layoutId) {
        super(context, layoutId);
    }

    public PopupListHolderView(Context context, View itemView) {
        super(context, itemView);
    }
}
