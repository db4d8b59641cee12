package detail.cms.loader;

import com.youku.newdetail.data.dto.DetailPageParams;

import java.util.Map;

/**
 * Requests the loader's next page off the calling thread (the async-request switch path of
 * CmsFragmentLoader.loadPage).
 */
public class LoadNextPageTask implements Runnable {
    private final CmsFragmentLoader loader;
    private final DetailPageParams pageParams;
    private final Map<String, Object> params;
    private final CmsFragmentLoader.LoadCallback callback;

    public LoadNextPageTask(CmsFragmentLoader loader, DetailPageParams pageParams, Map<String, Object> params,
                            CmsFragmentLoader.LoadCallback callback) {
        this.loader = loader;
        this.pageParams = pageParams;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        loader.requestNextPage(pageParams, params, callback);
    }
}
