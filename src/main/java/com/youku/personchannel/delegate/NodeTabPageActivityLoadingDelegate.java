package com.youku.personchannel.delegate;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.arch.page.IDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.personchannel.BaseContainerFragment;
import com.youku.resource.widget.YKPageErrorView;

import java.util.Map;

/**
 * The loading state of a personal page: its loading view shows from the time its views are made
 * until its answer comes; a failed load shows the error view, whose refresh loads again.
 */
public class NodeTabPageActivityLoadingDelegate implements IDelegate<BaseContainerFragment> {
    public BaseContainerFragment container;

    @Override
    public void setDelegatedContainer(BaseContainerFragment container) {
        this.container = container;
        container.pageContext.getEventBus().register(this);
    }

    @Subscribe(eventType = BaseContainerFragment.EVENT_VIEW_CREATED, threadMode = ThreadMode.MAIN)
    public void onViewCreated(Event event) {
        if (container.rootNode == null) {
            setVisible(R.id.pc_page_loading, true);
        }
    }

    @Subscribe(eventType = BaseContainerFragment.EVENT_DATA_RESPONSE, threadMode = ThreadMode.MAIN)
    public void onResponse(Event event) {
        setVisible(R.id.pc_page_loading, false);
        boolean success = event.data instanceof Map && Boolean.TRUE.equals(((Map) event.data).get("success"));
        View root = container.rootView;
        YKPageErrorView errorView = root == null ? null : (YKPageErrorView) root.findViewById(R.id.pc_page_error);
        if (errorView == null) {
            return;
        }
        if (success) {
            errorView.setVisibility(View.GONE);
            return;
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.showError(container.getString(R.string.person_channel_no_data), 2);
        errorView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {
            @Override
            public void clickRefresh(int errType) {
                setVisible(R.id.pc_page_error, false);
                setVisible(R.id.pc_page_loading, true);
                container.reload();
            }
        });
    }

    private void setVisible(int id, boolean visible) {
        View view = container.rootView == null ? null : container.rootView.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
