package shared.extra.ui.res.density;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Keeps a page's display metrics in step with its configuration: after a density change (window
 * resize, display size setting) the metrics may still carry the old density, and layouts would
 * then be measured with it.
 */
public class ContextHolder {

    public static void updateResources(Context context, Resources resources) {
        if (resources == null) {
            return;
        }
        Configuration config = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (config == null || metrics == null || config.densityDpi == 0 || metrics.densityDpi == config.densityDpi) {
            return;
        }
        metrics.densityDpi = config.densityDpi;
        metrics.density = config.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        metrics.scaledDensity = metrics.density * (config.fontScale == 0 ? 1f : config.fontScale);
    }
}
