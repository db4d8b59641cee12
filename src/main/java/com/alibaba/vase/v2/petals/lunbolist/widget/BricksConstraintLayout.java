/*
 * A ResponsiveConstraintLayout that always gets a rounded-corner radius. The one- and two-argument
 * constructors pass null attributes and a zero style down to the three-argument constructor, so
 * every construction path applies the radius.
 */
package com.alibaba.vase.v2.petals.lunbolist.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.log3.ViewUtils;
import app.style.DimenStyleParser;

import com.youku.responsive.widget.ResponsiveConstraintLayout;

public class BricksConstraintLayout extends ResponsiveConstraintLayout {
    public BricksConstraintLayout(Context context) {
        this(context, null);
    }

    /**
     * Android layout inflation calls this constructor; a defStyleAttr of 0 means no default style
     * attribute is applied.
     */
    public BricksConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BricksConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Rounds the corners with the theme's medium secondary radius
        ViewUtils.setCornerRadius(this, DimenStyleParser.getDimenValue("radius_secondary_medium"));
    }
}
