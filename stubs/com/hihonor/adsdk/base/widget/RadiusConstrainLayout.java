// Stand-in for the Honor ad SDK's rounded layout (com.hihonor.adsdk.base.widget): a ConstraintLayout
// whose content is clipped to rounded corners of the given radius.
package com.hihonor.adsdk.base.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;

public class RadiusConstrainLayout extends ConstraintLayout {
    private float radius;

    public RadiusConstrainLayout(Context context) {
        super(context);
    }

    public RadiusConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), RadiusConstrainLayout.this.radius);
            }
        });
        setClipToOutline(radius > 0);
        invalidateOutline();
    }
}
