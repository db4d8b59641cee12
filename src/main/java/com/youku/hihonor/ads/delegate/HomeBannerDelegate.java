/*
 * Page delegate that attaches to a fragment's event bus. When banner items are created, it changes
 * the type of the second item in lists of more than two. It unregisters itself when the fragment
 * is destroyed.
 */
package com.youku.hihonor.ads.delegate;

import com.youku.arch.page.BaseFragment;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.List;

public class HomeBannerDelegate implements IDelegate {
    public BaseFragment fragment;

    @Override
    public void setDelegatedContainer(Object delegatedObject) {
        // setDelegatedContainer must run before any event arrives, since each handler reaches the
        // bus through fragment.
        fragment = (BaseFragment) delegatedObject;

        fragment.getPageContext().getEventBus().register(this);
    }

    /**
     * 条目多于两个时，将第二个条目的类型设为14314
     */
    @Subscribe(eventType = "kubus://homepage_banner/notification/on_create_items", threadMode = ThreadMode.POSTING)
    public void onBannerItemsCreate(Event event) {
        // The event payload must be a List of Node; any other payload throws a ClassCastException
        // here.
        final List<Node> list = (List<Node>) event.data;
        final int size = list.size();
        // Only lists of three or more items are changed; a two-item list keeps its second item's
        // type.
        if (size > 2) {
            final Node node = list.get(1);
            node.setType(14314);
        }

    }

    /**
     * 页面视图被创建
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_view_created", threadMode = ThreadMode.MAIN)
    public void onViewCreated(Event event) {

    }

    /**
     * 页面被销毁
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // The guard means a repeated destroy event does not unregister again.
        if (fragment.getPageContext().getEventBus().isRegistered(this)) {
            fragment.getPageContext().getEventBus().unregister(this);
        }
    }
}
