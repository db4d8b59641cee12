package app.core.style.adapt;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pip.state.ResponsiveLayout;

/**
 * Fits inflated controls to responsive (wide) screens: text and icon sizes grow with the window
 * as ResponsiveLayout scales them; on other screens nothing changes.
 */
public class ViewStyleUtils {

    /** Scales the text size of the text views among the views; null views are skipped. */
    public static void adjustViews(View... views) {
        for (View view : views) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ResponsiveLayout.scaleFloat(view.getContext(), textView.getTextSize()));
            }
        }
    }

    /** Scales the fixed width and height of icon views; null views and wrap/match sizes are left. */
    public static void adjustIconViews(View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
            if (params == null) {
                continue;
            }
            if (params.width > 0) {
                params.width = ResponsiveLayout.scaleInt(view.getContext(), params.width);
            }
            if (params.height > 0) {
                params.height = ResponsiveLayout.scaleInt(view.getContext(), params.height);
            }
            view.setLayoutParams(params);
        }
    }
}
