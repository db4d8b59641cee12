package template.layout;

import android.content.Context;

import app.fold.state.ResponsiveStateManager;

/**
 * Sizes for template layouts: the width, in px, that a page of the given context lays out in
 * (its window width, which on a fold screen follows the folded or unfolded state).
 */
public class LayoutHelper {
    public static final LayoutHelper instance = new LayoutHelper();

    public int getWidth(Context context) {
        return ResponsiveStateManager.getInstance().getWindowWidth(context);
    }
}
