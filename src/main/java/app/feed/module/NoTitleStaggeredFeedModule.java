/*
 * Staggered feed module whose title node is always created with fixed type 14906 whatever type is
 * asked for, and whose data is never treated as lacking a module title.
 */
package app.feed.module;

import app.module.title.TitleModule;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;

public class NoTitleStaggeredFeedModule extends TitleModule {

    public NoTitleStaggeredFeedModule(IContext context, Node node) {
        super(context, node);
    }

    @Override
    public Node createTitleNodeByType(int type, String title) {
        return super.createTitleNodeByType(14906, title);
    }

    @Override
    public boolean isNoModuleTitle(BasicModuleValue data) {
        return false;
    }
}
