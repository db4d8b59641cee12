package common.search.base.style;

import android.content.Context;

import com.hihonor.youku.video.R;

import app.context.AppContext;

/**
 * Dimensions of the search pages, read once from the app's resources.
 */
public class SearchDimens {

    /** Right padding that spaces a filter item from the next: the filter bar's item padding. */
    public static int filterItemPaddingRight = dimen(R.dimen.soku_size_12);

    private static int dimen(int resId) {
        Context context = AppContext.getAppContext();
        return context == null ? 0 : context.getResources().getDimensionPixelOffset(resId);
    }
}
