package com.youku.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.resource.utils.ThemeManager2;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A pill-shaped relation (reserve / follow) button: an optional icon, the action text and a
 * smaller secondary line (a count, for instance). Unselected it invites the action in the brand
 * colour; selected (done) it shows in the quiet secondary colour. Parts without content are hidden.
 */
public class RelationButton extends LinearLayout {
    public final TUrlImageView iconView;
    public final TextView primaryView;
    public final TextView secondaryView;
    /** Colour of the unselected (action) state. */
    public int tintColor;
    /** Colour of the selected (done) state. */
    public int secondaryColor;

    public RelationButton(Context context) {
        this(context, null);
    }

    public RelationButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RelationButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tintColor = ThemeManager2.resolveColor("ykn_brandInfo", Color.BLUE);
        secondaryColor = ThemeManager2.resolveColor("ykn_tertiaryInfo", Color.GRAY);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        iconView = new TUrlImageView(context);
        iconView.setVisibility(View.GONE);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        primaryView = new TextView(context);
        primaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        primaryView.setSingleLine(true);
        addView(primaryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        secondaryView = new TextView(context);
        secondaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        secondaryView.setSingleLine(true);
        secondaryView.setVisibility(View.GONE);
        LayoutParams secondaryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondaryParams.leftMargin = iconSize / 3;
        addView(secondaryView, secondaryParams);
        applyStyle();
    }

    public void setPrimaryText(String text) {
        primaryView.setText(text);
        primaryView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setSecondaryText(String text) {
        secondaryView.setText(text);
        secondaryView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** The icon's image url; none hides the icon. */
    public void setIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            iconView.setVisibility(View.GONE);
            return;
        }
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageUrl(url);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyStyle();
    }

    /** Text in the state's colour on a faint fill of the same colour, fully rounded. */
    public void applyStyle() {
        int color = isSelected() ? secondaryColor : tintColor;
        primaryView.setTextColor(color);
        secondaryView.setTextColor(color);
        GradientDrawable background = new GradientDrawable();
        background.setColor((color & 0x00FFFFFF) | 0x1A000000);
        background.setCornerRadius(1000f);
        setBackground(background);
    }
}
