/*
 * Holds the state that the scaling pieces share: the RecyclerView, a snap helper, the visible
 * width and a cached left margin, which ScaleScrollListener reads on every scroll. It also
 * computes the card width so that three cards fit in a row.
 */
package channel.cinema.scale;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;

/**
 * CinemaScaleHelper
 * <p/>
 * 频道页，电影卡片缩放效果。
 *
 */
public class CinemaScaleHelper {

    public RecyclerView recyclerView;
    public CinemaSnapHelper snapHelper = new CinemaSnapHelper();
    public int width;
    public int cachedLeftMargin;

    /**
     * Loads the margin on first use and caches it; 0 marks "not loaded", so a margin that really
     * is 0 is looked up again on every call. recyclerView must be set first.
     */
    public static int getLeftMargin(CinemaScaleHelper helper) {
        if (helper.cachedLeftMargin == 0) {
            helper.cachedLeftMargin = DimenUtils.getPixelSize(helper.recyclerView.getContext(), R.dimen.youku_margin_left);
        }
        return helper.cachedLeftMargin;
    }

    public interface ScaleCallback {

        void onScaleChanged(boolean entered, float scaleRatio);
    }

    public static int calculateItemWidth(Context context) {
        // Takes the width from MiscUtils, subtracts two column gaps and splits the rest three
        // ways: for 1000 px and a 20 px gap this gives (1000 - 40) / 3 = 320.
        return (MiscUtils.computeItemWidth(context, R.dimen.youku_margin_left, 2, context.getResources().getDisplayMetrics().widthPixels) - DimenUtils.getPixelSize(context, R.dimen.youku_column_spacing) * 2) / 3;
    }
}
