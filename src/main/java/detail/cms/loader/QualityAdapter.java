package detail.cms.loader;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKPageErrorView;

/**
 * Run on the UI thread when the detail page has no data: hides the loading frame and shows the
 * page's error view in its empty state.
 */
public class QualityAdapter implements Runnable {
    public final LoadingViewManager manager;

    public QualityAdapter(LoadingViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The fragment may be gone by the time this runs on the UI thread.
        if (manager.context == null || manager.context.getFragment() == null) {
            return;
        }
        View root = manager.context.getFragment().getRootView();
        if (root == null) {
            return;
        }
        if (manager.loadingView == null) {
            manager.loadingView = root.findViewById(R.id.detail_cms_loading_frame_layout);
        }
        if (manager.loadingView != null) {
            manager.loadingView.setVisibility(View.GONE);
        }
        if (manager.errorView == null) {
            View v = root.findViewById(R.id.error_view);
            if (v instanceof YKPageErrorView) {
                manager.errorView = (YKPageErrorView) v;
            }
        }
        if (manager.errorView != null) {
            manager.errorView.setVisibility(View.VISIBLE);
            manager.errorView.showError(root.getContext().getString(R.string.channel_sub_no_data), 2);
        }
    }
}
