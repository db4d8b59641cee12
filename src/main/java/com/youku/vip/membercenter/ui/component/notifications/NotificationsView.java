/*
 * Looks up the three notification widgets in the inflated row and keeps the row itself as the
 * click and tracking target.
 */
package com.youku.vip.membercenter.ui.component.notifications;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$View;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class NotificationsView extends AbsView<NotificationsPresenter> implements IContract$View<NotificationsPresenter> {

    public YKImageView iconView;
    public YKTextView titleView;
    public YKTextView actionView;
    public View rootView;

    public NotificationsView(View view) {
        super(view);

        // The layout must provide these ids with these widget types. A missing id leaves the field
        // null, and a wrong type throws ClassCastException.
        iconView = (YKImageView) view.findViewById(R.id.vip_center_notifications_icon);
        titleView = (YKTextView) view.findViewById(R.id.vip_center_notifications_intro);
        actionView = (YKTextView) view.findViewById(R.id.vip_center_notifications_action);
        rootView = view;
    }
}
