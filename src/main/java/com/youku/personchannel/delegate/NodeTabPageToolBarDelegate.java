package com.youku.personchannel.delegate;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.personchannel.BaseContainerFragment;
import com.youku.personchannel.bar.NodeToolbar;

import java.util.Map;

/**
 * The toolbar of a personal page: its back icon takes the theme's colour when the views are made,
 * and its title is the page's title (the answer's "title"); the page shows it once the header is
 * scrolled away (NodeToolbar.onProgress).
 */
public class NodeTabPageToolBarDelegate implements IDelegate<BaseContainerFragment> {
    public BaseContainerFragment container;

    @Override
    public void setDelegatedContainer(BaseContainerFragment container) {
        this.container = container;
        container.pageContext.getEventBus().register(this);
    }

    @Subscribe(eventType = BaseContainerFragment.EVENT_VIEW_CREATED, threadMode = ThreadMode.MAIN)
    public void onViewCreated(Event event) {
        NodeToolbar toolbar = container.toolbar;
        if (toolbar != null) {
            toolbar.refreshBackIconColor();
            toolbar.getBackIcon().setContentDescription("返回");
        }
    }

    @Subscribe(eventType = BaseContainerFragment.EVENT_DATA_RESPONSE, threadMode = ThreadMode.MAIN)
    public void onResponse(Event event) {
        NodeToolbar toolbar = container.toolbar;
        Object node = event.data instanceof Map ? ((Map) event.data).get("node") : null;
        if (toolbar == null || !(node instanceof Node)) {
            return;
        }
        JSONObject data = ((Node) node).getData();
        String title = data == null ? null : data.getString("title");
        if (title != null) {
            toolbar.titleView.setText(title);
        }
    }
}
