/*
 * Positions a native pop layer at the screen center and covers the page with a background view
 * that consumes every touch on it. initPosition sets the screen center as the anchors, and
 * computeX and computeY subtract half the configured size and add the deviation before clamping.
 * setupLayer applies an optional background color from the material.
 */
package com.youku.evnelor.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.evnelor.util.EvneLorUtils;
import app.home.util.HomeUtils;

import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

@PLViewInfo(type = "nativeFullScreen")
public class EvneLorFullScreenView extends CustomBaseView {

    public EvneLorFullScreenView(Context context) {
        super(context);
    }

    @Override
    public int computeX(RelativeLayout.LayoutParams layoutParams, XspaceConfigBaseItem.MaterialInfo.CustomEvent customEvent) {
        int width = EvneLorUtils.dpToScaledPx(context, customEvent.width);
        int deviationWidth = EvneLorUtils.dpToScaledPx(context, customEvent.deviationX);
        // Centers the layer horizontally: on a 1080 px screen anchorOffset is 540, so a layer
        // scaled to 600 px with no deviation gets x 240 before clamping.
        int width_ = anchorOffset - width / 2 + deviationWidth;
        return EvneLorUtils.clampWidth(getContext(), width_, getRightOffet(), getLeftOffet());
    }

    @Override
    public int computeY(RelativeLayout.LayoutParams layoutParams, XspaceConfigBaseItem.MaterialInfo.CustomEvent customEvent) {
        int height = EvneLorUtils.dpToScaledPx(context, customEvent.height);
        int deviationHeight = EvneLorUtils.dpToScaledPx(context, customEvent.deviationY);
        int y = baseOffset - height / 2 + deviationHeight;
        // The top clamp here is the status bar height plus 80 px, not getUpOffet.
        return EvneLorUtils.clampHeight(getContext(), y, getBottomOffet(), app.evnelor.util2.EvneLorUtils.getStatusBarHeight(context) + 80);
    }

    @Override
    public void initPosition(HuDongPopRequest request) {
        anchorOffset = app.evnelor.util2.EvneLorUtils.getScreenWidth((Activity) context) / 2;
        // Vertical center of the area below the status bar; getUpOffet is 0 on MIUI.
        baseOffset = (app.evnelor.util2.EvneLorUtils.getScreenHeight((Activity) context) - getUpOffet()) / 2;
    }

    @Override
    public void setupLayer(View view, XspaceConfigBaseItem xspaceConfigItem) {
        View backgroundView = view.findViewById(R.id.backgroundView);
        String background = xspaceConfigItem.materialInfo.formatMaterialValue.background;
        // An empty value keeps the layout's background; Color.parseColor throws
        // IllegalArgumentException for strings it cannot read.
        if (!TextUtils.isEmpty(background)) {
            try {
                backgroundView.setBackgroundColor(Color.parseColor(background));
            } catch (IllegalArgumentException e) {
                // Leave the layout's own background in place.
            }
        }

        backgroundView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the background, so no touch reaches the
                // page below the layer.
                return true;
            }
        });
    }

    @Override
    public int getLeftOffet() {
        // The left offset is 30 raw pixels, while the right and bottom offsets are 45dp converted
        // to pixels.
        return 30;
    }

    @Override
    public int getRightOffet() {
        return HomeUtils.dpToPx(context, 45.0F);
    }

    @Override
    public int getUpOffet() {
        return app.evnelor.util2.EvneLorUtils.isMiui() ? 0 : app.evnelor.util2.EvneLorUtils.getStatusBarHeight(context);
    }

    @Override
    public int getBottomOffet() {
        return HomeUtils.dpToPx(context, 45.0F);
    }

    @Override
    public int getLayerResources() {
        return R.layout.layer_type_full_screen;
    }
}
