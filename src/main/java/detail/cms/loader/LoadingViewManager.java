/*
 * Page-load callback that hides the detail page's loading frame when a load starts, fails or
 * succeeds, and posts a QualityAdapter to the UI thread when there is no data. Each hide runs on
 * the UI thread, finds the frame by id in the fragment's root view once and keeps it for later
 * calls.
 */
package detail.cms.loader;

import android.view.View;

import app.page.callback.CompositePageCallback;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.IContext;
import com.youku.resource.widget.YKPageErrorView;

public class LoadingViewManager extends CompositePageCallback {
    public View loadingView = null;
    public YKPageErrorView errorView = null;
    public IContext context;

    public LoadingViewManager(IContext context) {
        this.context = context;
    }

    public final void refreshLoadingView() {
        // Without a context nothing can be posted, so the call is ignored.
        if (null == context) {
            return;
        }

        context.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because the fragment may be gone by the time the
                // task runs.
                if (null == context || null == context.getFragment()) {
                    return;
                }
                if (null != loadingView) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    View v = context.getFragment().getRootView();
                    // If the root view or the frame is missing, nothing is kept and the next call
                    // looks it up again.
                    v = (v == null) ? null : v.findViewById(R.id.detail_cms_loading_frame_layout);
                    if (null != v) {
                        loadingView = v;
                        loadingView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);
        refreshLoadingView();
    }

    @Override
    public void onLoading() {
        super.onLoading();
        refreshLoadingView();
    }

    @Override
    public void onNoData() {
        super.onNoData();
        if (null == context) {
            return;
        }
        context.runOnUIThread(new QualityAdapter(this));
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        refreshLoadingView();
    }
}
