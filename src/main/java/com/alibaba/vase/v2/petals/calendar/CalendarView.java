/*
 * Looks up the calendar card's child views once and holds them in final fields for
 * CalendarPresenter to fill. The only styling done here is the custom typeface on the date number.
 */
package com.alibaba.vase.v2.petals.calendar;

import android.view.View;
import android.widget.TextView;

import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

public class CalendarView extends AbsView<CalendarPresenter> {
    public final YKImageView itemImage;
    public final TextView itemTitle;
    public final TextView itemSubtitle;
    public final TextView itemDesc;
    public final TextView signDate;
    public final TextView signMonth;
    /**
     * The presenter registers its click listener on this view and compares clicks against it to
     * choose between playing and the calendar pop-up.
     */
    public final TextView playButton;

    public CalendarView(View view) {
        super(view);
        this.itemImage = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.itemTitle = (TextView) view.findViewById(R.id.yk_item_title);
        this.itemSubtitle = (TextView) view.findViewById(R.id.yk_item_subtitle);
        this.itemDesc = (TextView) view.findViewById(R.id.yk_item_desc);
        this.signDate = (TextView) view.findViewById(R.id.sign_date);
        // The typeface is set once at construction, so every later date text drawn here uses it.
        this.signDate.setTypeface(FontUtils.getTypeface());
        this.signMonth = (TextView) view.findViewById(R.id.sign_month);
        this.playButton = (TextView) view.findViewById(R.id.play_button);
    }
}
