package com.alibaba.vase.v2.petals.lunbolist.view;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The carousel's container on a fold screen: besides the list it keeps the background colour
 * taken from the selected item's palette and the gradient drawn from it.
 */
public class LunboFoldListView extends LunboListView {
    /** Background colour of the selected item (its palette colour or the fallback). */
    public int internalBackgroundColor;
    /** True while the card keeps its default background, so no gradient is drawn. */
    public boolean defaultSetColor;
    /** The gradient last set as the render view's background. */
    public GradientDrawable gradientBackground;

    public LunboFoldListView(View view) {
        super(view);
    }
}
