/*
 * Runs when the baby info request completes and refreshes what the presenter shows, chosen by the
 * request's refreshModule flag. When the flag is true, ModuleReloader reloads the presenter's
 * module. When it is false, the page fragment is asked to auto-refresh.
 */
package vase.child.agetitle;

import com.alibaba.vase.v2.petals.child.age_title.AgeTitlePresenter;

import app.main.phone.child.entry.param.ChannelEnterRequest;
import app.child.callback.SimpleCallback;
import app.child.module.ModuleReloader;
import app.core.arch.item.ComponentItem;

public class AgeTitleRefresher implements SimpleCallback {

    public final AgeTitlePresenter presenter;
    public final ChannelEnterRequest request;

    public AgeTitleRefresher(AgeTitlePresenter presenter, ChannelEnterRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void onComplete() {
        if (request.refreshModule) {
            ModuleReloader.reload(presenter.mData.getModule(), presenter.mData);
        } else {
            ComponentItem mData = presenter.mData;
            // If the item, its page context or its fragment is absent, nothing is refreshed.
            if (mData == null || mData.getPageContext() == null || presenter.mData.getPageContext().getFragment() == null)
                return;
            presenter.mData.getPageContext().getFragment().autoRefresh();
        }
    }

}
