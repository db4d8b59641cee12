package app.feed.module;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

public class GridFeedModule extends GridModule implements FeedModule {
    /**
     * apiName and msCode are cached here by GridFeedRequestBuilder when found on the property.
     */
    public String apiName;
    public String msCode;

    public GridFeedModule(final IContext baseContext, final Node node) {
        super(baseContext, node);
        setRequestBuilder(new GridFeedRequestBuilder(this));
    }

    @Override
    public void initLoader() {
        mModuleLoader = new FeedModuleLoader(this);
    }

    /** The ms code GridFeedRequestBuilder found for this module; its responses sit under it. */
    @Override
    public String getNodeKey() {
        return msCode;
    }
}
