package lib.core.discover.app.biz;

import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;

import java.util.List;

import lib.core.landing.page.plugin.DelegateProvider;

/**
 * The short-video landing pages' plugin (bizConfig "shortvideo"): a page takes the delegates of its raw config
 * "shortvideo_<nodeKey>_delegate_config", or keeps its defaults when there is none.
 */
public class ShortVideoPlugin implements DelegateProvider {

    @Override
    public List<IDelegate<GenericFragment>> createDelegates(String nodeKey, GenericFragment fragment) {
        return DelegateProvider.loadDelegates(ModeRegistry.configKey("shortvideo", nodeKey), fragment);
    }
}
