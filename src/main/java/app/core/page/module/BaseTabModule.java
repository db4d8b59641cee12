package app.core.page.module;

import app.core.page.event.EventFeedHolder;
import app.module.title.TitleModule;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

/**
 * A titled module that hosts tabs, each shown as a module of its own right after it; eventHolder
 * names the feed event its tab items report under.
 */
public class BaseTabModule extends TitleModule {
    public EventFeedHolder<?> eventHolder;

    public BaseTabModule(IContext pageContext, Node data) {
        super(pageContext, data);
    }
}
