/*
 * Pull-to-refresh listener for a tab-with-header activity. On each refresh it either asks the
 * current fragment to reissue its request or closes the refresh right away.
 */
package upgc.ui;

import androidx.fragment.app.Fragment;

import anet.channel.status.NetworkStatusHelper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.youku.upgc.onearch.UPGCTabWithHeaderActivity;
import com.youku.upgc.onearch.base.fragment.UPGCFragment;

public class UpgcRefreshHandler implements OnRefreshListener {

    public final UPGCTabWithHeaderActivity activity;

    public UpgcRefreshHandler(UPGCTabWithHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When NetworkStatusHelper.e() is false, no request is made, so o() and g() are called on
        // the activity's refresh layout; on the other branch nothing here closes the refresh.
        if (NetworkStatusHelper.e()) {
            Fragment fragment = activity.getCurrentFragment();
            // A current fragment of any other type, or null, gets no request, and the refresh is
            // not closed here in that case.
            if (fragment instanceof UPGCFragment) {
                ((UPGCFragment) fragment).doRequest();
            }
        } else {
            activity.refreshLayout.o();
            activity.refreshLayout.g();
        }
    }
}
