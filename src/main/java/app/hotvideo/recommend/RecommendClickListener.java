package app.hotvideo.recommend;

import android.view.View;

/**
 * Attached to the intercept view, which is visible only while the volume popup is shown.
 */
public class RecommendClickListener implements View.OnClickListener {
    public RecommendClickListener(SingleRecommendView view) {
    }

    @Override
    public void onClick(View v) {
        // Consumes the click so it does not reach the views underneath.
    }
}
