package lib.core.landing.page.plugin;

import com.youku.arch.page.DelegateConfigure;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;

import java.util.ArrayList;
import java.util.List;

import app.log3.ClassLoaderUtils;
import common.app.arch.delegate.DelegateConfigLoader;

/**
 * A business plugin of the landing pages: the delegates a page of one node key gets instead of the
 * page's default ones, or null when the plugin has none for it (the page then keeps its defaults).
 */
public interface DelegateProvider {

    List<IDelegate<GenericFragment>> createDelegates(String nodeKey, GenericFragment fragment);

    /**
     * The enabled delegates of the raw delegate config "<configKey>_delegate_config", loaded with the
     * class loader of the page's bundle (as the home tab pages do), or null without such a config.
     */
    static List<IDelegate<GenericFragment>> loadDelegates(String configKey, GenericFragment fragment) {
        if (fragment == null || fragment.getContext() == null) {
            return null;
        }
        DelegateConfigure config = DelegateConfigLoader.getInstance().getConfigure(configKey, fragment.getContext());
        if (config == null || config.getDelegates() == null) {
            return null;
        }
        List<IDelegate<GenericFragment>> list = new ArrayList<>();
        String bundleLocation = fragment.getPageContext().getBundleLocation();
        for (DelegateConfigure.DelegatesBean it : config.getDelegates()) {
            if (!it.isEnable()) {
                continue;
            }
            Object delegate = ClassLoaderUtils.createDelegate(it.getClassX(), ClassLoaderUtils.getClassLoaderFor(bundleLocation));
            if (delegate instanceof IDelegate) {
                list.add((IDelegate<GenericFragment>) delegate);
            }
        }
        return list;
    }
}
