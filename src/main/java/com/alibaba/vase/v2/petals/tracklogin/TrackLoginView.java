/*
 * Styles the login card's view: the login button gets a rounded background in the brand color, and
 * the card gets a background that depends on dark mode plus a rounded shadow. A tap on the button
 * opens the passport login screen.
 */
package com.alibaba.vase.v2.petals.tracklogin;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.platform.api.config.RemoteConfig;
import app.style.PixelStyleParser;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKTextView;
import com.youku.usercenter.passport.api.Passport;

public final class TrackLoginView extends AbsView<TrackLoginPresenter> implements View.OnClickListener {
    public YKTextView loginButton;

    public TrackLoginView(View view) {
        super(view);
        this.loginButton = (YKTextView) view.findViewById(R.id.yk_item_login);
        // The button background is built in code: the style helper fills it with the brand color,
        // then a corner radius comes from a dimension resource.
        GradientDrawable gradientDrawable = new GradientDrawable();
        MiscUtils.applyStyle("ykn_brandInfo", gradientDrawable);
        gradientDrawable.setCornerRadius(DimenUtils.getPixelSize(R.dimen.resource_size_100));
        this.loginButton.setBackground(gradientDrawable);
        // As an ARGB int, -1 is opaque white; the other constant is used only when dark mode is
        // on.
        view.setBackgroundColor(RemoteConfig.isDarkMode() ? -14342869 : -1);
        ViewUtils.applyRoundShadow(view, (Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "radius_secondary_medium"), 10.0f, 0.4f);
        this.loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Login is started with the root view's context; the view does not handle the login result
        // itself.
        Passport.startLogin(getRenderView().getContext());
    }
}
