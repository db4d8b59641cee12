package detail.scenes.bottombar;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.scenes.bottombar.DetailBottomBarView;

import app.core.data.detail.item.TipsData;
import app.core.detail.scene.bottom.bar.BottomBarPublishState;
import app.detail.activity.ActivityData2;

/**
 * The detail page's bottom comment bar: made in the page's bottom bar panel the first time the
 * page data asks for a visible bar, then shown, hidden and given its tips as the data says.
 */
public class DetailBottomBarHolder {
    public final ActivityData2 host;
    public DetailBottomBarView bottomBarView;
    /** The bar config of the latest page data; null before any. */
    public TipsData tipsData;

    public DetailBottomBarHolder(ActivityData2 host) {
        this.host = host;
    }

    /** Applies the page data's bar config: hidden (or null) hides the bar, else it shows its tips. */
    public void updateBottomBarConfig(TipsData config) {
        tipsData = config;
        if (config == null || config.isHidden()) {
            if (bottomBarView != null) {
                bottomBarView.setVisibility(View.GONE);
            }
            return;
        }
        if (bottomBarView == null && !createView()) {
            return;
        }
        bottomBarView.setVisibility(View.VISIBLE);
        refresh();
    }

    /** Shows the current tips again (after a small refresh of the page). */
    public void refresh() {
        if (bottomBarView == null) {
            return;
        }
        bottomBarView.tipsData = tipsData;
        bottomBarView.animateTips();
    }

    private boolean createView() {
        View rootView = host.getPropertyProvider() == null ? null : host.getPropertyProvider().getRootView();
        View panel = rootView == null ? null : rootView.findViewById(R.id.bottom_bar_panel_id);
        if (!(panel instanceof ViewGroup)) {
            return false;
        }
        bottomBarView = new DetailBottomBarView(panel.getContext(), null);
        bottomBarView.commentHelper = new BottomBarPublishState();
        bottomBarView.commentHelper.activityData = host;
        ((ViewGroup) panel).addView(bottomBarView);
        return true;
    }
}
