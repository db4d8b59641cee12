/*
 * Clips a view to a rounded rectangle covering its full width and height. The radius is given in
 * dp and converted to pixels through AdUtil.dpToPx on each outline query, so the view's current
 * size is used each time.
 */
package app.ad.negfeedback;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import ad.util.AdUtil;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final Context context;
    public final int radius;

    public RoundOutlineProvider(Context context, int radius) {
        this.context = context;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = AdUtil.dpToPx(context, this.radius);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
