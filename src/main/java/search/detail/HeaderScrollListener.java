/*
 * Fades the detail screen's title bar in as the header image scrolls up. It uses the image and
 * title heights that PreDrawHeightListener stores in scrollDeltaY and scrollDeltaX, and it does
 * nothing until both are positive.
 */
package search.detail;

import android.view.View;
import android.widget.ImageView;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.DataDetailActivity;
import com.renvomex.searchsdk.view.ScrollRecyclerView;

public class HeaderScrollListener implements ScrollRecyclerView.RecyclerMoveListener {
    public final DataDetailActivity activity;
    public int[] windowLocation;

    public HeaderScrollListener(DataDetailActivity activity) {
        this.activity = activity;
        // One reused array receives the window position on each scroll, so no array is allocated
        // per event.
        windowLocation = new int[2];
    }


    @Override
    public void onScroll(int dy) {
        if (activity.scrollDeltaX <= 0 || activity.scrollDeltaY <= 0) {
            return;
        }
        ImageView backgroundImage = activity.backgroundImage;
        if (backgroundImage == null) {
            return;
        }
        // A view with no window token is not attached, so its window position would be
        // meaningless.
        if (backgroundImage.getWindowToken() == null) {
            return;
        }
        activity.titleBg.setBackgroundResource(R.color.ykn_black_navigation_bar);
        activity.backgroundImage.getLocationInWindow(windowLocation);
        // backgroundTop plus the image height is the image's bottom edge in the window. With a
        // title height of 100 and an image height of 500, an edge at 500 gives alpha 0, at 300
        // gives 1 − 200/400 = 0.5, and at 100 gives 1.
        int backgroundTop = windowLocation[1];
        if (activity.scrollDeltaX <= backgroundTop + activity.scrollDeltaY && backgroundTop + activity.scrollDeltaY <= activity.scrollDeltaY) {
            float top = backgroundTop + activity.scrollDeltaY;
            float bottom = activity.scrollDeltaY;
            float diff = bottom - activity.scrollDeltaX;
            activity.titleBg.setAlpha(1 - (top - activity.scrollDeltaX) / diff);
        } else if (backgroundTop + activity.scrollDeltaY < activity.scrollDeltaX) {
            View titleBg = activity.titleBg;
            if (titleBg != null) {
                titleBg.setAlpha(1);
            }
        } else if (backgroundTop + activity.scrollDeltaY > activity.scrollDeltaY) {
            View titleBg = activity.titleBg;
            if (titleBg != null) {
                titleBg.setAlpha(0);
            }
        }
    }

    @Override
    public void onMove() {
    }
}
