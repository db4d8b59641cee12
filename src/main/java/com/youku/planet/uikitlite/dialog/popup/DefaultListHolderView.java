/*
 * Draws one popup list row. A text item's text goes into a single title view. Its color is the
 * highlight color when the row is selected, otherwise textColor when it is nonzero, otherwise a
 * default color. bindViews must run before onBind, because onBind writes to the view that
 * bindViews looks up.
 */
package com.youku.planet.uikitlite.dialog.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.core.flags.ui.dialog.popup.TextListItem;
import app.flags.ui.list.ListItem;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;

/**
 * 功能说明:
 * 默认的列表样式视图
 */
public class DefaultListHolderView extends PopupListHolderView {
    /**
     * Null until bindViews assigns it.
     */
    public TextView titleView;

    /**
     * 文字颜色
     */
    public int textColor;

    public DefaultListHolderView(Context context) {
        super(context, R.layout.youku_planet_uikit_popup_dialog_default_list_item);
    }

    @Override
    public void onBind(ListItem data, int position) {
        // A bound item that is not a TextListItem leaves the row as it was, including text and
        // color from an earlier bind.
        if (data instanceof TextListItem) {
            titleView.setText(((TextListItem) data).getText());
            // The selected check comes first, so a selected row ignores any custom textColor.
            if (selected) {
                titleView.setTextColor(CollectionUtils.getColor(R.color.ykcard_c10));
            } else if (textColor != 0) {
                titleView.setTextColor(textColor);
            } else {
                titleView.setTextColor(CollectionUtils.getColor(R.color.ykn_primary_info));
            }
        }
    }

    @Override
    public void bindViews(View rootView) {
        titleView = (TextView) findViewById(R.id.popup_list_item_text);
    }
}
