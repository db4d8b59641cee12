/*
 * Ties one watermark view to its config and the display rect chosen for it, and positions that
 * view in a FrameLayout during construction.
 */
package app.watermark;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.player.detail.utils.DetailPlayerUtils;
import app.core.device.api.util.DeviceUtils;

public class WatermarkItem {
    public View view;
    public WaterMarkConfig data;
    public WaterMarkConfig.DisplayRect position;

    public WatermarkItem(View view, WaterMarkConfig data, WaterMarkConfig.DisplayRect position, int offsetX, int offsetY) {
        this.view = view;
        this.data = data;
        this.position = position;

        // Only configs with rsType 0 get the fixed content description, and these become focusable
        // when accessibility is on.
        if(data.rsType == 0) {
            this.view.setContentDescription("星辰水印");
            if (DeviceUtils.isAccessibilityEnabled()) {
                this.view.setFocusable(true);
            }
        }
        // Wrap-content params are placed by applyLayoutParams from the config's reference window
        // and coordinate, the rect and the offsets, and then replace the view's current params.
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DetailPlayerUtils.applyLayoutParams(this.view.getContext(), vlp, data.refWindow, data.refCoordinate, position, offsetX, offsetY);
        this.view.setLayoutParams(vlp);
    }

    public void hide() {
        if (this.view.getVisibility() != View.GONE) {
            this.view.setVisibility(View.GONE);
        }
    }
}
