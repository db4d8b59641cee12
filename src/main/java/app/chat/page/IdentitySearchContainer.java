/*
 * Page container that returns the pending URI entity map itself, the same object and unchanged, as
 * its search parameters.
 */
package app.chat.page;

import com.youku.arch.v2.core.IContext;

import java.util.Map;

public class IdentitySearchContainer extends SearchResultPageContainer {
    public IdentitySearchContainer(IContext pageContext) {
        super(pageContext);
    }

    @Override
    public Map<String, Object> generateSearchParams(Map pendingURIEntity) {
        return pendingURIEntity;
    }
}
