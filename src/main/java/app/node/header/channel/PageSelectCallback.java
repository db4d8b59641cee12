/*
 * Marks pager fragments as selected or not: applied to each fragment, it sets a GenericFragment
 * selected only when its position equals the stored index, and unselected otherwise.
 */
package app.node.header.channel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.layer.view.BasePagerAdapter.FragmentConsumer;

import com.youku.arch.v2.page.GenericFragment;

public class PageSelectCallback implements FragmentConsumer {

    public final int index;

    public PageSelectCallback(PageViewController self, int index) {
        this.index = index;
    }

    @Override
    public void accept(@NonNull Fragment fragment, int position) {
        if (fragment instanceof GenericFragment) {
            ((GenericFragment) fragment).setPageSelected(position == index);
        }
    }

}
