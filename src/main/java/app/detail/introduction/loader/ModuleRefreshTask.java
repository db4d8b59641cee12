/*
 * Rebuilds a host's modules when run. It optionally clears the existing modules, then notifies the
 * loader's response callback with a null response. If a node was given, it initialises host
 * properties from that node and creates modules from the property's children.
 */
package app.detail.introduction.loader;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.log3.Logger2;
import app.core.arch.page.PageHost;

import com.youku.arch.v2.core.Node;

/**
 * 模块刷新任务
 */
public class ModuleRefreshTask implements Runnable {
    public final boolean clearExisting;
    public final Node node;
    public final IntroductionPageLoader loader;

    public ModuleRefreshTask(IntroductionPageLoader mIntroductionPageLoader, boolean clearExisting, Node node) {
        loader = mIntroductionPageLoader;
        this.clearExisting = clearExisting;
        this.node = node;
    }

    @Override
    public void run() {
        if (clearExisting) {
            loader.mHost.clearModules();
        }
        ResponseListener responseListener = loader.mCallback;
        if (responseListener != null) {
            // The listener is passed null, so it must not dereference the response.
            responseListener.onResponse(null);
        }
        if (node != null) {
            if (Logger2.DEBUG) {
                Logger2.debug("RFL", MiscUtils.concat("createModules() - node:", node));
            }
            // getProperty is read only after initProperties(node) has run, so module creation has
            // to follow it.
            loader.mHost.initProperties(node);
            PageHost host = loader.mHost;
            host.createModules(host.getProperty().getChildren());
        }
    }
}
