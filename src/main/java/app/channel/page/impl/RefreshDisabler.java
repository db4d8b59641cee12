/*
 * Fragment visitor run by onPageSelected that turns off refresh on every NodeFragment; other
 * fragment types are left as they are.
 */
package app.channel.page.impl;

import androidx.fragment.app.Fragment;

import com.youku.node.app.NodeFragment;

import app.fragment.request.FragmentRequestBuilder;

public class RefreshDisabler implements FragmentRequestBuilder.FragmentConsumer {

    public RefreshDisabler(NodePageView pageView) {

    }

    @Override
    public void accept(Fragment fragment, int index) {
        if (fragment instanceof NodeFragment) {
            ((NodeFragment)fragment).setRefreshable(false);
        }
    }

}
