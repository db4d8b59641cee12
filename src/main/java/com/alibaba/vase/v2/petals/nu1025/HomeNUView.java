/*
 * Builds the card's styling in code and exposes its text views as public fields that
 * HomeNUPresenter fills directly.
 */
package com.alibaba.vase.v2.petals.nu1025;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class HomeNUView extends AbsView<HomeNUContract$Presenter> implements HomeNUContract$View<HomeNUContract$Presenter> {

    public TextView title;
    public TextView subtitle;
    public TextView priceUnit;
    public TextView price;
    public TextView button;
    public TextView countDown;
    public View cutLine;

    public GradientDrawable background;

    public View infoBg;
    public GradientDrawable infoBgDrawable;

    public HomeNUView(View view) {
        super(view);
        // The root background is a solid fill with the resource_size_7 corner radius.
        background = new GradientDrawable();
        background.setColor(Color.parseColor("#f2cba7"));
        int cornerRadius = DimenUtils.getPixelSize(R.dimen.resource_size_7);
        background.setCornerRadius(cornerRadius);
        view.setBackground(background);

        this.infoBg = view.findViewById(R.id.info_bg);
        this.infoBgDrawable = new GradientDrawable();
        this.infoBgDrawable.setColor(Color.parseColor("#fcdfc4"));
        int cornerRadiusBus = DimenUtils.getPixelSize(R.dimen.resource_size_40);
        // setCornerRadii takes x and y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. The left corners therefore use the small card radius and the right
        // corners the larger resource_size_40 radius.
        this.infoBgDrawable.setCornerRadii(new float[] { cornerRadius, cornerRadius, cornerRadiusBus, cornerRadiusBus, cornerRadiusBus, cornerRadiusBus, cornerRadius, cornerRadius });
        this.infoBg.setBackground(infoBgDrawable);

        // button 样式
        this.button = (TextView) view.findViewById(R.id.btn);
        // The button background has resource_size_15 corners; the presenter sets the button text
        // later.
        GradientDrawable btnBackground = new GradientDrawable();
        btnBackground.setColor(Color.parseColor("#2f3037"));
        btnBackground.setCornerRadius(DimenUtils.getPixelSize(R.dimen.resource_size_15));
        this.button.setBackground(btnBackground);

        title = (TextView) view.findViewById(R.id.title);
        subtitle = (TextView) view.findViewById(R.id.subtitle);
        priceUnit = (TextView) view.findViewById(R.id.price_unit);
        price = (TextView) view.findViewById(R.id.price);
        // The price uses the typeface returned by FontUtils.
        price.setTypeface(FontUtils.getTypeface());
        countDown = (TextView) view.findViewById(R.id.count_down);
        // The presenter shows or hides cutLine together with price and priceUnit.
        cutLine = view.findViewById(R.id.cut_line);
    }
}
