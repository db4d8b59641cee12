/*
 * Applied to each pager fragment, it sets a GenericFragment as selected only when its position
 * equals the index given at construction, and unselected otherwise; other fragment types are
 * skipped.
 */
package app.node.pageview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.layer.view.BasePagerAdapter.FragmentConsumer;

import com.youku.arch.v2.page.GenericFragment;

public class PageSelectListener implements FragmentConsumer {

    public final int index;

    public PageSelectListener(BasePageView self, int index) {
        this.index = index;
    }

    @Override
    public void accept(@NonNull Fragment fragment, int position) {
        if (fragment instanceof GenericFragment) {
            ((GenericFragment) fragment).setPageSelected(position == index);
        }
    }

}
