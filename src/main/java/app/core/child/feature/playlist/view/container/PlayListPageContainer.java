package app.core.child.feature.playlist.view.container;

import app.core.child.feature.page.base.host.PlayListPageHost;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ModelValue;
import com.youku.arch.v2.core.PageContainer;

/** Page container of a film-list tab page. */
public class PlayListPageContainer extends PageContainer<ModelValue> implements PlayListPageHost {

    public PlayListPageContainer(IContext pageContext) {
        super(pageContext);
    }
}
