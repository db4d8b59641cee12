/*
 * A plain view whose only behaviour is painting its background with the ykn_primary_background
 * colour resource. This is set once in the three-argument constructor, which the two-argument one
 * reaches with -1 as the style attribute.
 */
package com.youku.v2.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.youku.video.R;

/**
 * desc : 首页顶部的阴影
 */
public class HomeTabShadowView extends View {

    public HomeTabShadowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeTabShadowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, -1);
        setBackgroundResource(R.color.ykn_primary_background);
    }
}
