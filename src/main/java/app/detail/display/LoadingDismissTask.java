/*
 * Logs the event and dismisses the loading view after the first data load. For pugv or push intent
 * data, it then makes the detail_base_bone_full view inside the load-state root visible, but only
 * when no cached data is ready to render.
 */
package app.detail.display;

import android.view.View;

import detail.util.DetailUtil;
import detail.util.PlayArouseTracker;
import detail.playerbridge.DetailPageComponents;
import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.choreographer.DetailPageChoreographer;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.newdetail.ui.scenes.loadstate.LoadStatePresenter;
import com.youku.newdetail.ui.scenes.loadstate.LoadStateView;

public class LoadingDismissTask implements Runnable {
    public final DetailPlayerFragment fragment;

    public LoadingDismissTask(DetailPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PlayArouseTracker.reportEvent("[LoadingView]#dismiss()，play first loadData dismiss loadingView");
        ((LoadStatePresenter) ((DetailPageComponents) fragment.getPresenterProvider()).getLoadStatePresenter()).dismissLoading();
        if (DetailUtil.isPugvOrPushData(fragment.playerIntentData)) {
            DetailPageChoreographer choreographer = fragment.choreographer;
            // A null choreographer counts as having no cache, so the view is shown in that case
            // too.
            if (choreographer == null || !choreographer.hasCacheDataToRender()) {
                LoadStateView loadStateView = ((LoadStatePresenter) ((DetailPageComponents) fragment.getPresenterProvider()).getLoadStatePresenter()).loadStateView;
                if (loadStateView != null) {
                    View rootView = loadStateView.rootView;
                    // If either the load-state view or its root view is missing, the visibility
                    // change is skipped.
                    if (rootView != null) {
                        loadStateView.setViewVisibility(rootView.findViewById(R.id.detail_base_bone_full), true);
                    }
                }
            }
        }
    }
}
