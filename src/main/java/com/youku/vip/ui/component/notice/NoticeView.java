/*
 * Holds the notice bar's root view, title text and icon-font view, looked up once in the
 * constructor for NoticePresenter to fill.
 */
package com.youku.vip.ui.component.notice;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;

public class NoticeView extends AbsView<NoticeContract$Presenter> implements NoticeContract$View<NoticeContract$Presenter> {

    public View rootView;
    public TextView titleText;
    public YKIconFontTextView iconView;

    public NoticeView(View view) {
        super(view);
        // rootView is the item view itself, so clicks and visibility set on it apply to the whole
        // bar.
        this.rootView = view;

        titleText = (TextView) view.findViewById(R.id.vip_notice_text);
        iconView = (YKIconFontTextView) rootView.findViewById(R.id.vip_notice_icon_font);
    }
}
