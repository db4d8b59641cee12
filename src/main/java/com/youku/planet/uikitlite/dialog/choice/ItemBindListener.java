/*
 * Links every bound multi-select row back to its dialog by giving it a new ItemBindCallback that
 * wraps this listener.
 */
package com.youku.planet.uikitlite.dialog.choice;

import app.flags.ui.list.BaseActivity2;
import app.flags.ui.list.ListHolderBase;

/**
 * 为多选列表的每一项设置回调
 */
public class ItemBindListener implements BaseActivity2.OnItemBindListener {

    public final ChoiceDialog dialog;

    public ItemBindListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBind(ListHolderBase holder, int position) {

        // A null holder is skipped. Any other holder is cast to MultiItemHolderView, so the
        // adapter may build only that row type.
        if (null != holder) {
            ((MultiItemHolderView) holder).setCallback(new ItemBindCallback(this));
        }
    }
}
