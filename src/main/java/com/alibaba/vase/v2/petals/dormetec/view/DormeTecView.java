/*
 * Holds the child views of a card with an image, a title, a multi-line subtitle, a reason list and
 * a favor/book button. The constructor finds each child by id and applies fixed setup. bindStyle
 * applies the Title and SubTitle styles and derives the button's theme colors from them.
 * updateFavorState and updateBookState switch the favorite icon and the button label from flags
 * supplied by the caller.
 */
package com.alibaba.vase.v2.petals.dormetec.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.style.PixelStyleParser;
import app.log3.ColorParser;
import app.core.resource.utils.ThemeManager2;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.customviews.reason.ReasonListView;
import com.alibaba.vase.v2.petals.dormetec.presenter.DormeTecPresenter;
import com.alibaba.vase.v2.petals.dormetec.widget.MultiTextView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.dto.Css;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;
import com.youku.widget.StateListButton;

public class DormeTecView extends AbsView<DormeTecPresenter> {


    public YKImageView imageView;
    public TextView titleView;
    public MultiTextView subtitleView;
    public StateListButton favorButton;
    public ReasonListView reasonListView;
    public TextView rankReasonView;
    public TextView actorRoleView;
    public ImageView favIcon;
    /**
     * Last canFavor value applied to favIcon, so the image resource is set again only when that
     * value changes.
     */
    public boolean favored;

    public View clickView;

    public DormeTecView(View view) {
        super(view);
        imageView = (YKImageView) view.findViewById(R.id.home_video_land_item_img);
        favIcon = (ImageView) view.findViewById(R.id.fav_icon);
        // Rounds favIcon's corners with the secondary medium radius.
        setViewRoundedCorner(favIcon, DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.radius_secondary_medium), 1.0F);
        titleView = (TextView) view.findViewById(R.id.home_video_land_item_title);
        subtitleView = (MultiTextView) view.findViewById(R.id.home_video_land_item_text);
        favorButton = (StateListButton) view.findViewById(R.id.home_video_land_item_favor_btn);
        // The LIGHT type is set once here, and bindStyle may later replace the button's theme
        // colors.
        favorButton.setType(StateListButton.Type.LIGHT);
        clickView = view.findViewById(R.id.click_view);
        reasonListView = (ReasonListView) view.findViewById(R.id.reason_list);
        rankReasonView = (TextView) view.findViewById(R.id.rank_reason_text);
        actorRoleView = (TextView) view.findViewById(R.id.actor_role_text);
        DebugModule.setMarginLeft(titleView, PixelStyleParser.getPixelValue("youku_module_margin_bottom"));
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(titleView,"Title");
        styleVisitor.bindStyle(subtitleView,"SubTitle");
        // Theme defaults, each replaced below by a non-empty CSS color when one exists.
        int subTitleColor = ThemeManager2.getColor("ykn_tertiaryInfo");
        int titleColor = ThemeManager2.getColor("ykn_primaryInfo");
        Css subTitleCss = styleVisitor.findStyle("SubTitle");
        if (subTitleCss != null && !TextUtils.isEmpty(subTitleCss.color)) {
            subTitleColor = ColorParser.parseColor(subTitleCss.color);
        }
        Css titleCss = styleVisitor.findStyle("Title");
        if (titleCss != null && !TextUtils.isEmpty(titleCss.color)) {
            titleColor = ColorParser.parseColor(titleCss.color);
        }
        // Button colors change only when both styles exist. For example, a Title color with an
        // empty SubTitle color gives the parsed title color plus the theme tertiary color.
        if (subTitleCss != null && titleCss != null) {
            favorButton.setThemeColors(titleColor, subTitleColor);
        }
    }

    public void updateFavorState(boolean favored, boolean canFavor) {
        // The first flag controls only visibility and the second picks the icon. Because the field
        // starts false, a first visible call with canFavor false keeps the icon's existing image.
        if (favored) {
            favIcon.setVisibility(View.VISIBLE);
            if(this.favored != canFavor){
                this.favored = canFavor;
                int resId = canFavor ? R.drawable.icon_rank_favored : R.drawable.icon_rank_favor;
                favIcon.setImageResource(resId);
            }
        } else {
            favIcon.setVisibility(View.GONE);
        }
    }

    public void updateBookState(boolean booked) {
        // Chooses the booked or unbooked label, and the selected state follows the same flag so
        // the button's state list matches the label.
        String str  = booked ? "已预约" : "预约";
        favorButton.setText(str);
        favorButton.setSelected(booked);
    }
}
