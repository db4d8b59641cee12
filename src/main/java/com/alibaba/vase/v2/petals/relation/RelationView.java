/*
 * Holds the relation card's child views, found once by id in the constructor, and draws the
 * edit-mode check state. The image gets a background of 0 and rounded corners: a fixed dimension
 * on pads and a style radius elsewhere.
 */
package com.alibaba.vase.v2.petals.relation;

import android.view.View;
import android.widget.TextView;

import app.log3.ViewUtils;
import app.core.device.api.util.DeviceUtils;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.customviews.reason.ReasonListView;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;

public class RelationView extends AbsView<RelationPresenter> {

    public YKIconFontTextView editIcon;
    public YKImageView image;
    public TextView title;
    public TextView subtitle;
    public ReasonListView reasonList;


    public RelationView(View view) {
        super(view);
        editIcon = (YKIconFontTextView) view.findViewById(R.id.yk_item_edit_view);
        this.image = (YKImageView)view.findViewById(R.id.yk_item_img);
        // Styling is skipped when the image id is not found in the layout.
        if (this.image != null) {
            this.image.setBgColor(0);
            ViewUtils.setCornerRadius(this.image, DeviceUtils.isPad(view.getContext())
                    ? DimenUtils.getDimen(R.dimen.resource_size_8)
                    : PixelStyleParser.getPixelValue("radius_secondary_medium"));
        }
        this.title = (TextView)view.findViewById(R.id.yk_item_title);
        this.subtitle = (TextView)view.findViewById(R.id.yk_item_subtitle);
        this.reasonList = (ReasonListView) view.findViewById(R.id.yk_item_reason_list);
    }

    /**
     * Picks one of two icon-font glyphs and a theme color, "cr_2" when selected and "cg_4"
     * otherwise; editIcon must exist in the layout, since it is used without a null check.
     */
    public void setSelectedState(boolean selected) {
        editIcon.setText(selected ? "\ue671" : "\ue6ea");
        int color = (selected
                ? ThemeManager2.getColor("cr_2")
                : ThemeManager2.getColor("cg_4")
        );
        editIcon.setTextColor(color);
    }
}
