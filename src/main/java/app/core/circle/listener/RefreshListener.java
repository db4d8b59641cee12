package app.core.circle.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youku.socialcircle.fragment.CircleContentFragment;

/** Pull to refresh on the circle page: reloads the circle's config, and with it every tab's feed. */
public class RefreshListener implements OnRefreshListener {
    public final CircleContentFragment fragment;

    public RefreshListener(CircleContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.requestCircleData(false);
    }
}
