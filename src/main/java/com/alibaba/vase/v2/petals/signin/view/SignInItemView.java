/*
 * Renders one day cell of a sign-in strip. The constructor rounds the cell's corners, finds its
 * child views and gives the title a bold typeface loaded from assets. The presenter then sizes the
 * cell through setItemSize, sets its text through setTitle and switches its look through
 * updateSignState. updateSignState keeps one rounded GradientDrawable in backgroundDrawable and
 * reuses it on every later call, so each call must reset every property it set before.
 */
package com.alibaba.vase.v2.petals.signin.view;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.petals.signin.contract.SignInItemContract$Presenter;
import com.alibaba.vase.v2.petals.signin.contract.SignInItemContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class SignInItemView extends AbsView<SignInItemContract$Presenter> implements SignInItemContract$View<SignInItemContract$Presenter> {
    public Typeface typeface;
    public GradientDrawable backgroundDrawable;
    public TUrlImageView dayBackgroundImg;
    public TUrlImageView iconImg;
    public AppCompatTextView signInText;
    public TUrlImageView redRightImg;
    public View rootView;
    public TextView titleView;

    public SignInItemView(View view) {
        super(view);
        this.rootView = view;
        ViewUtils.setRoundCorner(view, DimenUtils.getDimen(view.getContext(), R.dimen.radius_small));
        this.titleView = (TextView) view.findViewById(R.id.title);
        if (typeface == null) {
            typeface = FontUtils.loadTypeface(view.getResources().getAssets(), "Akrobat-Bold.ttf");
        }
        this.titleView.setTypeface(typeface);
        // Fake bold is drawn by the text paint on top of the loaded typeface.
        this.titleView.getPaint().setFakeBoldText(true);
        this.dayBackgroundImg = (TUrlImageView) view.findViewById(R.id.day_background_img);
        this.signInText = (AppCompatTextView) view.findViewById(R.id.sign_in_text);
        this.iconImg = (TUrlImageView) view.findViewById(R.id.icon);
        this.redRightImg = (TUrlImageView) view.findViewById(R.id.red_right);
        // A zero error id, a zero placeholder id and a null foreground leave the icon blank until
        // a real image arrives.
        this.iconImg.setErrorImageResId(0);
        this.iconImg.setPlaceHoldImageResId(0);
        this.iconImg.setPlaceHoldForeground(null);
    }

    @Override
    public void setItemSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = this.rootView.getLayoutParams();
        // Layout params are written only when the size differs, because setLayoutParams requests a
        // new layout pass. If the view has no layout params yet, the size is left unchanged.
        if (layoutParams != null && (layoutParams.width != width || layoutParams.height != height)) {
            layoutParams.width = width;
            layoutParams.height = height;
            this.rootView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
    }

    @Override
    public void updateViews(ComponentItem item) {
    }

    @Override
    public void updateSignState(boolean isSigned, boolean canSignIn, String iconUrl) {
        // Visibility and colors are reset on every call because the cell may be rebound in another
        // state. There are three states: signed (primary title, filled background, mark shown),
        // signable (outlined, only the sign-in text) and neither (tertiary title, filled
        // background, no mark).
        this.redRightImg.setImageResource(R.drawable.vase_sign_in);
        if (isSigned) {
            MiscUtils.setTextColor("ykn_primaryInfo", this.titleView);
        } else {
            MiscUtils.setTextColor("ykn_tertiaryInfo", this.titleView);
        }
        this.dayBackgroundImg.setVisibility(View.VISIBLE);
        this.titleView.setVisibility(View.VISIBLE);
        this.signInText.setVisibility(View.GONE);
        // The drawable is created on the first call and kept, with the same small corner radius
        // the constructor gave the view.
        if (this.backgroundDrawable == null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            this.backgroundDrawable = gradientDrawable;
            gradientDrawable.setCornerRadius(DimenUtils.getDimen(getRenderView().getContext(), R.dimen.radius_small));
        }
        if (!canSignIn || isSigned) {
            MiscUtils.applyStyle("ykn_secondaryBackground", this.backgroundDrawable);
            // A zero-width stroke clears any brand outline left from the last time this drawable
            // was used in the signable state.
            this.backgroundDrawable.setStroke(0, 0);
        } else {
            // Not yet signed but signable: outlined item showing only the sign-in text
            this.backgroundDrawable.setColor(0);
            // The fill above is transparent, so this brand-colored stroke is the only visible
            // background.
            this.backgroundDrawable.setStroke(DimenUtils.getDimen(getRenderView().getContext(), R.dimen.resource_size_1), ThemeManager2.getThemeColor("ykn_brandInfo").intValue());
            this.dayBackgroundImg.setVisibility(View.GONE);
            this.titleView.setVisibility(View.GONE);
            this.signInText.setVisibility(View.VISIBLE);
        }
        this.rootView.setBackground(this.backgroundDrawable);
        if (isSigned) {
            this.redRightImg.setVisibility(View.VISIBLE);
        } else {
            this.redRightImg.setVisibility(View.GONE);
        }
        // The icon is hidden first and shown only for a non-empty URL, so a null or empty iconUrl
        // leaves no stale icon from an earlier binding.
        this.iconImg.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.loadImage(this.iconImg, iconUrl, false);
            this.iconImg.setVisibility(View.VISIBLE);
        }
    }
}
