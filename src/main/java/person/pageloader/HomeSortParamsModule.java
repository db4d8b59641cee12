/*
 * Page request for page "HUAIHAI_HOMEPAGEV2" that lets the parent fill its sort fields and then
 * sets or removes the "sortField" parameter from the target sort type of the hosting
 * ChildFragment.
 */
package person.pageloader;

import app.core.person.pageloader.request.BasePageRequest;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.personchannel.onearch.ChildFragment;

public final class HomeSortParamsModule extends BasePageRequest {

    public HomeSortParamsModule(String pageId, IContext context) {
        // The parent gets null instead of the pageId argument, and getPageId below supplies the
        // fixed id.
        super(null, context);
    }

    @Override
    public void fillSortField() {
        super.fillSortField();
        String str = null;
        IContext pageContext = this.context;
        GenericFragment fragment = pageContext == null ? null : pageContext.getFragment();
        // A missing context, a missing fragment or a fragment of any other type leaves str null,
        // which removes the key.
        ChildFragment childFragment = fragment instanceof ChildFragment ? (ChildFragment) fragment : null;
        if (childFragment != null) {
            str = childFragment.getmTargetSortType();
        }
        // 有排序方式时带上sortField,否则去掉
        if (str != null ? str.length() > 0 : false) {
            this.params.put("sortField", str);
        } else {
            this.params.remove("sortField");
        }
    }

    @Override
    public String getPageId() {
        return "HUAIHAI_HOMEPAGEV2";
    }
}
