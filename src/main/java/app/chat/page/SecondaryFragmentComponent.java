/*
 * Search component that keeps the page context's fragment in a field when that fragment is a
 * SearchFragment; otherwise the field stays null.
 */
package app.chat.page;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import app.search.sdk.arch.page.SearchFragment;

public class SecondaryFragmentComponent extends SupplySearchComponent {
    public SearchFragment fragment;

    public SecondaryFragmentComponent(IContext iContext, Node node) {
        super(iContext, node);
        if (this.mPageContext.getFragment() instanceof SearchFragment) {
            this.fragment = (SearchFragment) this.mPageContext.getFragment();
        }
    }
}
