/*
 * Looks up the button label, icon and clickable content area in the inflated layout and exposes
 * them as fields for ChangePresenter. On tall-aspect screens the icon is also scaled by the
 * current font scale.
 */
package com.alibaba.vase.v2.petals.child.change;

import android.view.View;
import android.widget.TextView;

import c.q0.g4.util.AppUtils2;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.vase.base.CView;

public class ChangeView extends CView<ChangePresenter> {
    public TextView buttonTextView;
    public TUrlImageView iconView;
    public View contentLayout;

    public ChangeView(View view) {
        super(view);
        buttonTextView = (TextView) view.findViewById(R.id.tv_btn);
        iconView = (TUrlImageView) view.findViewById(R.id.icon);
        contentLayout = view.findViewById(R.id.layout_content);
        if (AppUtils2.isAspectRatioTall()) {
            AppUtils2.scaleViewLayout(iconView, ServiceFacade.getFontScale());
        }

    }


    @Override
    public int res() {
        // This is the layout inflated for the component, so the ids looked up in the constructor
        // must exist in it.
        return R.layout.child_component_vase_one_change;
    }
}
