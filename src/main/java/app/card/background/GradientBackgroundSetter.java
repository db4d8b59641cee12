/*
 * Turns one color into a top-to-bottom linear gradient background for the stored view. The
 * gradient runs from the color at partial alpha down to the same color fully transparent.
 */
package app.card.background;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.theme.ColorCallback;

import java.util.Arrays;

public final class GradientBackgroundSetter implements ColorCallback {
    public final View view;

    @Override
    public final void onColor(int i) {
        View view = this.view;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(0);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        Object[] objArr = new Object[3];
        objArr[0] = Integer.valueOf(Color.red(i));
        objArr[1] = Integer.valueOf(Color.green(i));
        objArr[2] = Integer.valueOf(Color.blue(i));
        // Rebuilds the RGB part as six lowercase hex digits and drops the input's alpha. For
        // 0xFF3366CC this gives "3366cc", so the gradient colors become #593366cc and #003366cc.
        String format = String.format("%02x%02x%02x", Arrays.copyOf(objArr, 3));
        gradientDrawable.setColors(new int[]{Color.parseColor("#59" + format),
            Color.parseColor("#00" + format)});
        view.setBackground(gradientDrawable);
    }

    public GradientBackgroundSetter(View view) {
        this.view = view;
    }
}
