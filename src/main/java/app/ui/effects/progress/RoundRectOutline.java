/*
 * Supplies a rounded-rectangle outline with the given radius that matches the view's current size,
 * so a clipping view gets rounded corners.
 */
package app.ui.effects.progress;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.youku.resource.widget.progress.YKCommonProgressDialog;

/**
 * @名称：RoundRectOutline
 * @描述: 圆角裁剪视图
 */
public class RoundRectOutline extends ViewOutlineProvider {
    public final int radius;

    public RoundRectOutline(YKCommonProgressDialog dialog, int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Outline alpha 0 makes the outline cast no shadow, so it only shapes the view and does
        // not add elevation shading.
        outline.setAlpha(0.0f);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
    }
}
