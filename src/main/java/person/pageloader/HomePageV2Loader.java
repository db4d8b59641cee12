/*
 * Page request whose page id is always "HUAIHAI_HOMEPAGEV2", whatever id is passed to the
 * constructor and on to the parent.
 */
package person.pageloader;

import app.core.person.pageloader.request.BasePageRequest;

import com.youku.arch.v2.core.IContext;

public final class HomePageV2Loader extends BasePageRequest {

  public HomePageV2Loader(String pageId, IContext pageContext) {
    super(pageId, pageContext);
  }

  @Override
  public String getPageId() {
    return "HUAIHAI_HOMEPAGEV2";
  }
}
