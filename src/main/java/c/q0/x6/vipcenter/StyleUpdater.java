/*
 * Runnable that refreshes page styles. When run, it takes the fragment from the loader host's page
 * context and, only if one exists and is visible, updates the parent style and then the fragment's
 * own style.
 */
package c.q0.x6.vipcenter;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.vip.membercenter.VipCenterFragment;

public class StyleUpdater implements Runnable {

    public final VipCenterFragment.VipCenterPageLoader owner;

    public StyleUpdater (VipCenterFragment.VipCenterPageLoader loader) {
        this.owner = loader;
    }

    @Override
    public void run() {
        GenericFragment fragment = this.owner.mHost.getPageContext().getFragment();
        // A missing or hidden fragment is skipped, so running this late does nothing.
        if (fragment != null && fragment.isFragmentVisible()) {
            fragment.updateParentStyle();
            fragment.updateFragmentStyle();
        }
    }
}
