package app.core.child.feature.page.base.loader;

import app.core.arch.page.PageHost;

import com.youku.arch.io.IResponse;
import com.youku.arch.v2.page.GenericFragment;

import java.util.Map;

import shared.platform.arch.core.loader.BasePageLoader;

/** Loader of a film-list tab page's list. */
public class PlayListPageLoader extends BasePageLoader {

    public final GenericFragment fragment;

    public PlayListPageLoader(GenericFragment fragment, PageHost host) {
        super(host);
        this.fragment = fragment;
    }

    /** Ends a successful load as every page does (see completeLoad). */
    public void handleDefaultLoadFinish(IResponse response, int page, Map<String, Object> extra) {
        completeLoad(response, page, extra);
    }
}
