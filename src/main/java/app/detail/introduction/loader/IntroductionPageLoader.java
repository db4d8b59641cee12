/*
 * Page loader for the introduction half screen. Its load does nothing, and its next-page answer
 * comes straight from the host's hasNext.
 */
package app.detail.introduction.loader;

import app.core.arch.page.PageHost;
import app.core.arch.page.loader.BaseLoader;

import java.util.Map;

/**
 * 专门给简介半屏的页面加载器
 */
public class IntroductionPageLoader extends BaseLoader<PageHost> {

    public IntroductionPageLoader(PageHost host) {
        super(host);
    }

    @Override
    public void load(Map<String, Object> params) {
    }

    @Override
    public boolean hasNextPage() {
        return mHost.hasNext();
    }
}
