/*
 * Builds a vertical tile in code, with no XML layout: a 52 dp square remote image centered above a
 * bold gray caption. Callers create the tile once and then call bind with an image URL, caption
 * text and a flag. The flag picks between two image strategy configs that differ only in the
 * boolean set on the builder before it is built.
 */
package com.youku.android.smallvideo.petals.svchild.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.log3.ViewUtils;

import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKTextView;

public class SVChildPlayerFunctionItemView extends LinearLayout {

    /**
     * Public so owners can reach the child views directly; both are created and added in the
     * three-argument constructor, which the other two constructors chain to.
     */
    public TUrlImageView imageView;
    public YKTextView titleView;

    public SVChildPlayerFunctionItemView(Context context) {
        this(context, null);
    }

    public SVChildPlayerFunctionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SVChildPlayerFunctionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        imageView = new TUrlImageView(getContext());
        int imageSize = ViewUtils.dpToPx(getContext(), 52.0f);
        LinearLayout.LayoutParams imageviewParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        imageviewParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setBackgroundColor(Color.TRANSPARENT);
        addView(imageView, imageviewParams);

        titleView = new YKTextView(getContext());
        // The 12 dp size is turned into pixels here and passed as COMPLEX_UNIT_PX, so the caption
        // does not follow the system font scale the way an sp size would.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(getContext(), 12f));
        titleView.setTextColor(Color.parseColor("#5b5b5b"));
        TextPaint textPaint = titleView.getPaint();
        // Fake bold thickens the stroke on the paint itself, giving bold-looking text without
        // needing a bold typeface.
        textPaint.setFakeBoldText(true);
        LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textviewParams.topMargin = ViewUtils.dpToPx(getContext(), 2.0f);
        textviewParams.bottomMargin = ViewUtils.dpToPx(getContext(), 6.0f);
        textviewParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(titleView, textviewParams);
    }

    /**
     * The strategy config is set before the URL so the load starts with it; image and title are
     * passed through as given.
     */
    public void bind(String image, String title, boolean noStrategy) {
        ImageStrategyConfig strategyConfig;
        if (noStrategy) {
            ImageStrategyConfig.b_2 builder = ImageStrategyConfig.a("default");
            builder.a = true;
            strategyConfig = builder.a();
        } else {
            ImageStrategyConfig.b_2 builder = ImageStrategyConfig.a("default");
            builder.a = false;
            strategyConfig = builder.a();
        }
        imageView.setStrategyConfig(strategyConfig);
        imageView.setImageUrl(image);
        titleView.setText(title);
    }
}
