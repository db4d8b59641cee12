/*
 * Sizes and styles the magazine-more card's root view once, at construction, and lets the
 * presenter set its title text. Width and height come from the screen width, the title's
 * right-hand drawable is tinted, and a rounded filled background is installed.
 */
package com.alibaba.vase.v2.petals.headermagazinemore.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.live.ui.ScreenUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.headermagazinemore.contract.HeaderMagazineMoreContract$Presenter;
import com.alibaba.vase.v2.petals.headermagazinemore.contract.HeaderMagazineMoreContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class HeaderMagazineMoreView extends AbsView<HeaderMagazineMoreContract$Presenter> implements HeaderMagazineMoreContract$View<HeaderMagazineMoreContract$Presenter> {
    public TextView titleView;

    public HeaderMagazineMoreView(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.magazine_more_title);
        int screenWidth = ScreenUtils.getScreenWidth(view.getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int spanScreenWidth = ScreenUtils.getScreenWidth(view.getContext());
        // Width is the computed two-column item width, minus twice the right margin, minus 268/375
        // of the screen width; on a 375 px wide screen that last term is 268 px. The root view
        // must already have layout params here.
        layoutParams.width = MiscUtils.computeItemWidth(view.getContext(), R.dimen.dim_6, 2, spanScreenWidth) - (DimenUtils.getDimen(view.getContext(), R.dimen.youku_margin_right) * 2) - ((int) (screenWidth * 268 * 1.0f / 375.0f));
        // Height keeps a 242:375 ratio to the screen width, so a 750 px wide screen gives 484 px.
        layoutParams.height = (int) (screenWidth * 242 * 1.0f / 375.0f);
        view.setLayoutParams(layoutParams);
        Drawable[] compoundDrawables = this.titleView.getCompoundDrawables();
        // Index 2 of the compound drawables is the right-hand one, and it is tinted only when set.
        if (compoundDrawables[2] != null) {
            compoundDrawables[2].setTint(-1);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DimenUtils.getDimen(getRenderView().getContext(), R.dimen.radius_secondary_medium));
        gradientDrawable.setColor(855638016);
        view.setBackground(gradientDrawable);
    }

    @Override // com.alibaba.vase.v2.petals.headermagazinemore.contract.HeaderMagazineMoreContract$View
    public void setTitle(String str) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(str);
        }
    }
}
