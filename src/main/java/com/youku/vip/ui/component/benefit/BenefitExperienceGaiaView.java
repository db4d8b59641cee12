/*
 * Finds the header icon, title and close views once in the constructor, and styles the title with
 * the "Title" key after the parent styling. It points the AlveNia content at a child container
 * inside the parent container.
 */
package com.youku.vip.ui.component.benefit;

import android.view.View;
import android.widget.TextView;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.style.StyleVisitor;
import com.youku.vip.view.dialog.CardCommonDialog;

/**
 * Native header (icon, title, close) wrapped around a AlveNia container. The dialog field is left
 * for the close flow to set.
 */
public class BenefitExperienceGaiaView extends AlveNiaCommonView {

    public final View rootView;
    public final TUrlImageView icon;
    public final TextView title;
    public final View closeButton;

    public CardCommonDialog dialog;

    public BenefitExperienceGaiaView(View rootView) {
        super(rootView);

        this.rootView = rootView;
        this.icon = (TUrlImageView) rootView.findViewById(R.id.vip_header_icon);
        this.title = (TextView) rootView.findViewById(R.id.vip_header_title);
        this.closeButton = rootView.findViewById(R.id.vip_header_close);

    }

    @Override
    public void bindStyle(StyleVisitor visitor) {
        super.bindStyle(visitor);
        visitor.bindStyle(this.title, "Title");
    }

    @Override
    public View getAlveNiaContainer() {
        // Standard findViewById, so this returns null when the parent container has no child with
        // that id.
        return super.getAlveNiaContainer().findViewById(R.id.vip_benefit_gaia_container);
    }
}
