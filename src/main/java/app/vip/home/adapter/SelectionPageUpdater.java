/*
 * Runnable that applyChannels posts to the DOM thread after a refresh, asking the current page
 * fragment to update its selection-page data.
 */
package app.vip.home.adapter;

import androidx.fragment.app.Fragment;

import com.youku.vip.ui.home.v2.main.VipMainFragment;
import com.youku.vip.ui.home.v2.page.VipPageFragment;

public class SelectionPageUpdater implements Runnable {
    public final Fragment pageFragment;
    public final VipMainFragment fragment;

    public SelectionPageUpdater(VipMainFragment vipMainFragment, Fragment fragment) {
        this.fragment = vipMainFragment;
        this.pageFragment = fragment;
    }

    @Override
    public void run() {
        Fragment fragment = this.pageFragment;
        // The cast relies on applyChannels posting this only after an instanceof VipPageFragment
        // check; nothing runs while the main fragment's basePresenters is null.
        if (fragment != null && this.fragment.basePresenters != null) {
            ((VipPageFragment) fragment).notifySelectionPageInitResponseUpdate();
        }
    }
}
