package app.core.child.feature.page.base.host;

import app.core.arch.page.PageHost;

import com.youku.arch.v2.core.ModelValue;

/** The page host of a film-list tab page. */
public interface PlayListPageHost extends PageHost<ModelValue> {
}
