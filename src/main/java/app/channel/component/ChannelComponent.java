/*
 * A paged list component whose more-data state comes from its module. hasNext reads the module's
 * flag, and loadMore asks its VideoPageLoader for the next page only when that flag is set. The
 * constructor installs a ModuleRequestBuilder for requests and subscribes the component to the
 * page event bus. The fragment-destroy event removes that subscription again.
 */
package app.channel.component;

import app.page.callback.PageLoader;

import person.pageloader.VideoPageLoader;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.KaleidoscopeComponent;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

public class ChannelComponent extends KaleidoscopeComponent {
    public VideoPageLoader loader;
    public ChannelComponent(IContext pageContext, Node module) {
        super(pageContext, module);
        loader = new VideoPageLoader(this);
        setRequestBuilder(new ModuleRequestBuilder(this, getPageContext()));
        // The isRegistered check stops a second registration of the same component; without a
        // context or bus nothing is registered.
        if (getPageContext() != null && getPageContext().getEventBus() != null && !getPageContext().getEventBus().isRegistered(this)) {
            getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public boolean hasNext() {
        return getModule() != null && getModule().hasNext();
    }

    @Override
    public boolean loadMore() {
        boolean loading = false;
        if (hasNext()) {
            loader.loadNextPage();
            loading = true;
        }
        return loading;
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        try {
            getPageContext().getEventBus().unregister(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
