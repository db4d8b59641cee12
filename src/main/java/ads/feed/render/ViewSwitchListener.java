/*
 * On a dislike-dialog choice with index 0 or 1, shows the first view and hides the second; other
 * indexes, cancel and show change nothing.
 */
package ads.feed.render;

import android.view.View;

import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

public class ViewSwitchListener implements DislikeItemClickListener {
    public final View showView;
    public final View hideView;

    /**
     * view1 is the view to show and view2 the one to hide.
     */
    public ViewSwitchListener(View view1, View view2) {
        this.showView = view1;
        this.hideView = view2;
    }

    @Override
    public void onFeedItemClick(int i, DislikeInfo dislikeInfo, View view) {
        if (i == 0 || i == 1) {
            showView.setVisibility(View.VISIBLE);
            hideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {
    }
}
