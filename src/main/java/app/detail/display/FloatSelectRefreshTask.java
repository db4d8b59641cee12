/*
 * When run with visible set and the fragment not hidden, resets the float-select container's
 * background from the detail float-select drawable and tells its adapter that its data changed.
 * Otherwise it does nothing.
 */
package app.detail.display;

import detail.playerbridge.DetailPageComponents;
import com.hihonor.youku.video.R;
import com.youku.newdetail.cms.card.floatselect.DetailFloatSelectView;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

public class FloatSelectRefreshTask implements Runnable {
    public final DetailPlayerFragment fragment;
    public final boolean visible;

    public FloatSelectRefreshTask(DetailPlayerFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (fragment.isHidden) {
            return;
        }

        if (visible) {
            // The view, its container and its adapter are null-checked separately, so a missing
            // container still lets the adapter refresh.
            DetailFloatSelectView floatSelectView = ((DetailPageComponents) fragment.getPresenterProvider()).getBridgeController().floatSelectView;
            if (floatSelectView != null) {
                if (floatSelectView.container != null)
                    floatSelectView.container.setBackground(floatSelectView.context.getResources().getDrawable(R.drawable.detail_float_select_bg));
                if (floatSelectView.adapter != null)
                    floatSelectView.adapter.notifyDataSetChanged();
            }

        }
    }
}
