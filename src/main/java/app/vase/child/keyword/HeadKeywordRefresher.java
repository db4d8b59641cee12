/*
 * Runs when the English dialog's request completes and refreshes content according to the
 * request's refreshModule flag: reloading the presenter's module, or auto-refreshing the page
 * fragment.
 */
package app.vase.child.keyword;

import android.util.Log;

import app.child.callback.SimpleCallback;
import app.main.phone.child.entry.param.ChannelEnterRequest;
import app.child.module.ModuleReloader;

import com.alibaba.vase.v2.petals.child.head_keyword.ChildHeadKeywordPresenter;

public class HeadKeywordRefresher implements SimpleCallback {
    public final ChildHeadKeywordPresenter presenter;
    public final ChannelEnterRequest item;

    public HeadKeywordRefresher(ChildHeadKeywordPresenter presenter, ChannelEnterRequest item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onComplete() {
        if (item.refreshModule) {
            ModuleReloader.reload(presenter.mData.getModule(), presenter.mData);
        } else {
            // An exception anywhere along the module, page context and fragment chain is logged
            // under HeadKeyword and swallowed, leaving the page as it was.
            try {
                presenter.mData.getModule().getPageContext().getFragment().autoRefresh();
            } catch (Exception e) { Log.e("HeadKeyword", String.valueOf(e.getMessage()), e); }
        }
    }
}
