package app.media.arch.core.loader;

import java.util.List;

import app.core.arch.page.PageHost;
import app.core.arch.page.loader.BaseLoader;
import app.page.callback.CompositePageCallback;
import app.page.callback.PageLoader;
import app.page.core.request.RequestCallback;
import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

/**
 * Loads the further pages of one module: each page's components are appended to the module (the
 * first page replaces them), and the module's "more" flag follows the answer. Loading views are
 * shared with the page's loader.
 */
public class BaseModuleLoader extends BaseLoader<IModule> implements PageLoader {

    public BaseModuleLoader(IModule module) {
        super(module);
        PageHost container = module.getContainer();
        if (container != null && container.getPageLoader() != null) {
            mLoadingViewManager = container.getPageLoader().getLoadingViewManager();
        } else {
            mLoadingViewManager = new CompositePageCallback();
        }
    }

    @Override
    public CompositePageCallback getLoadingViewManager() {
        return mLoadingViewManager;
    }

    @Override
    public boolean canLoadNextPage() {
        return !isLoading();
    }

    @Override
    public boolean hasNextPage() {
        return super.hasNextPage() && mHost.hasNext();
    }

    @Override
    public void setCallBack(RequestCallback callback) {
        mCallback = callback instanceof ResponseListener ? (ResponseListener) callback : null;
    }

    @Override
    public void handleLoadSuccess(IResponse response, int page) {
        JSONObject json = response.getJsonObject();
        if (json != null && json.containsKey("data")) {
            json = json.getJSONObject("data");
        }
        Node node = DebugModule.buildNode(null, json);
        if (node != null) {
            if (mHost.getProperty() != null) {
                mHost.getProperty().setMore(node.isMore());
            }
            List<Node> children = node.getChildren();
            if (children != null && !children.isEmpty()) {
                if (page <= mStartPage) {
                    mHost.clearComponents();
                }
                mHost.createComponents(children);
                final PageHost container = mHost.getContainer();
                if (container != null) {
                    mHost.getPageContext().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            container.updateContentAdapter();
                        }
                    });
                }
            }
            if (!node.isMore()) {
                mLoadingSate = 3;
            }
        }
        super.handleLoadSuccess(response, page);
    }
}
