/*
 * Fragment visitor that tells each GenericFragment whether its index is the selected position,
 * e.g. with position 2 only the fragment at index 2 gets true.
 */
package app.channel.page.impl;

import androidx.fragment.app.Fragment;

import com.youku.arch.v2.page.GenericFragment;

import app.fragment.request.FragmentRequestBuilder;

public class PageSelectedListener implements FragmentRequestBuilder.FragmentConsumer {

    public final int position;

    public PageSelectedListener(NodePageView pageView, int position) {
        this.position = position;
    }

    @Override
    public void accept(Fragment fragment, int index) {
        // Fragments that are not GenericFragment are skipped and keep their previous selected
        // state.
        if (fragment instanceof GenericFragment) {
            ((GenericFragment)fragment).setPageSelected(index == position);
        }
    }

}
