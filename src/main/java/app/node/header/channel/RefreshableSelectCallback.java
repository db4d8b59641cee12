/*
 * Applied to each pager fragment, it lets a NodeFragment refresh itself only while the style store
 * has no header node; when a header node exists, the page's swipe-refresh layout handles
 * refreshing instead.
 */
package app.node.header.channel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.layer.view.BasePagerAdapter.FragmentConsumer;

import com.youku.node.app.NodeFragment;

public class RefreshableSelectCallback implements FragmentConsumer {

    public final PageViewController presenter;

    public RefreshableSelectCallback(PageViewController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Fragment fragment, int position) {
        if (fragment instanceof NodeFragment) {
            ((NodeFragment) fragment).setRefreshable(this.presenter.styleStore.getHeaderNode() == null);
        }
    }

}
