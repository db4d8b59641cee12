package common.search.base.view.text;

import android.util.TypedValue;
import android.widget.TextView;

import com.hihonor.youku.video.R;

/**
 * Text styles of the search pages.
 */
public class TextStyleUtils {

    /** Gives a filter item title the filter bar's font size. */
    public static void applyTitleStyle(TextView title) {
        if (title == null) {
            return;
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                title.getResources().getDimensionPixelOffset(R.dimen.font_size_middle4));
    }
}
