package lib.core.discover.app.biz;

import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;

import java.util.List;

import lib.core.landing.page.plugin.DelegateProvider;

/**
 * The fun landing pages' plugin (bizConfig "fun"): a page takes the delegates of its raw config
 * "fun_<nodeKey>_delegate_config", or keeps its defaults when there is none.
 */
public class FunPlugin implements DelegateProvider {

    @Override
    public List<IDelegate<GenericFragment>> createDelegates(String nodeKey, GenericFragment fragment) {
        return DelegateProvider.loadDelegates(ModeRegistry.configKey("fun", nodeKey), fragment);
    }
}
