package app.channel.loader;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.ModelValue;

/**
 * Page container of the channel pages. When the page comes back to the front near its top, the
 * list is bound again to the modules' current adapters (unless auto checking is off), so data the
 * modules changed while the page was hidden shows.
 */
public class BasePageContainer<VALUE extends ModelValue> extends PageContainer<VALUE> {

    public BasePageContainer(IContext pageContext) {
        super(pageContext);
    }

    public void onBackToFront() {
        if (!mNeedAutoCheckUpdate || mContentAdapter == null) {
            return;
        }
        mPageContext.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                updateContentAdapter();
                mContentAdapter.notifyDataSetChanged();
            }
        });
    }
}
