/*
 * Observer that applies a pending follow-tab refresh through its FollowTabRefreshDelegate. It
 * ignores changes while the fragment is gone or its activity is finishing. It defers while a
 * VideoPageLoader reports not ready. Every path past the activity check calls
 * DebugConfig.reportState.
 */
package app.discover.refresh;

import androidx.fragment.app.Fragment;

import app.page.callback.PageLoader;
import app.core.debug.api.config.DebugConfig;
import app.core.pgc.business.base.loader.RefreshParams;
import app.core.shortvideo.common.page.VideoPageLoader;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.discover.presentation.sub.onearch.support.FollowTabRefreshDelegate;

import androidx.lifecycle.Observer;

/**
 * 收到变更通知后刷新关注 Tab
 */
public class RefreshAfterSubscribeListener implements Observer<Object> {

    public final FollowTabRefreshDelegate delegate;

    public RefreshAfterSubscribeListener(FollowTabRefreshDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onChanged(Object o) {
        final Fragment fragment = delegate.fragment;
        // A null fragment, a missing activity or a finishing activity means there is no page to
        // refresh.
        final boolean noActive = fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing();
        if (noActive) {
            return;
        }
        if (delegate.pendingRefresh) {
            boolean noReady = false;
            GenericFragment generic = delegate.fragment;
            PageLoader loader = generic != null ? generic.getPageLoader() : null;
            // Only a VideoPageLoader is checked for readiness; any other loader, or none, counts
            // as ready.
            VideoPageLoader pageLoader = loader instanceof VideoPageLoader ? (VideoPageLoader) loader : null;
            if (pageLoader != null) {
                boolean ready = pageLoader.isReady();
                noReady = !ready;
            }
            // pendingRefresh is not cleared here, so a later change can try again once the loader
            // is ready.
            if (noReady) {
                DebugConfig.reportState();
                return;
            }
            // The params from getPlayManager are passed straight back to the delegate's
            // applyPlayInfo.
            final RefreshParams params = delegate.getPlayManager();
            delegate.applyPlayInfo(params);
            DebugConfig.reportState();
        } else {
            DebugConfig.reportState();
        }
    }
}
