/*
 * Inspects the module list that the playback controller's CMS fragment holds, and re-issues the
 * main module request on demand. getPageModules walks the chain from presenter to playback
 * controller, CMS fragment and page container; findListModule builds on it. isPoliticalPage reads
 * a flag from the same container's property data. fixMainRequest creates a ModuleReloadTask and a
 * RequestProxy once, taking the retry count from remote config, and reuses both on later calls.
 */
package app.detail.display;

import android.util.Log;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.config.remote.core.ConfigCenter;
import app.request.proxy.RequestProxy;
import detail.feed.ModuleReloadTask;
import detail.playerbridge.DetailPageComponents;
import app.detail.activity.PresenterProvider;
import detail.scenes.cmsfragment.ActivityStateController;
import app.logging.LogProxy;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.newdetail.cms.framework.fragment.CmsFragment;
import com.youku.newdetail.cms.framework.module.DetailNewListModule;
import com.youku.newdetail.data.dto.PlayerIntentData;

import java.util.List;

/**
 * 页面检查器
 */
public class DetailPageChecker {
    /**
     * Reload task built on the first fixMainRequest call and passed to requestDomain on every
     * call.
     */
    public ModuleReloadTask moduleRequest;
    /**
     * Stays null until the first fixMainRequest; once it is set, the task and proxy are never
     * rebuilt.
     */
    public RequestProxy requestDomain;
    /**
     * Used by the page query methods; fixMainRequest uses its own presenter argument instead.
     */
    public PresenterProvider presenter;
    public PlayerIntentData intentData;

    public DetailPageChecker(PresenterProvider presenter, PlayerIntentData intentData) {
        this.presenter = presenter;
        this.intentData = intentData;
    }

    /**
     * 修复主模块请求不正常问题
     */
    public final void fixMainRequest(IModule module, PresenterProvider presenter) {
        Log.e("DetailPageChecker", "start to fix main request exception");
        // Only the first call builds the task, so later calls send the stored task and do not use
        // their module and presenter arguments.
        if (requestDomain == null) {
            moduleRequest = new ModuleReloadTask(presenter, module);
            LogProxy.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                    new Object[]{"pugvpage_opt_config", "retry_times_when_feed_module_is_empty", "1"});
            // Falls back to "1" when there is no config center instance, the same default that
            // getConfig is given.
            String config = ConfigCenter.getInstance() != null
                    ? ConfigCenter.getInstance().getConfig("pugvpage_opt_config", "retry_times_when_feed_module_is_empty", "1")
                    : "1";
            // The retry count stays 1 if the config is not an integer: "abc" fails parseInt and
            // leaves 1, while "3" gives 3.
            int ret = 1;
            try {
                ret = Integer.parseInt(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestDomain = new RequestProxy(ret, "DetailModuleRequestDomain", moduleRequest);
        }
        requestDomain.request(null, moduleRequest);
    }

    /**
     * 判断页面数据是否标记为 isPolitical
     */
    public final boolean isPoliticalPage() {
        // Returns false unless every link in the chain exists and the data carries an isPolitical
        // key, which is then read with getBooleanValue.
        boolean isPolitical = false;
        if (presenter != null && ((DetailPageComponents) presenter).getPlaybackController() != null &&
            (((ActivityStateController) ((DetailPageComponents) presenter).getPlaybackController()).cmsFragment != null) &&
                ((ActivityStateController) ((DetailPageComponents) presenter).getPlaybackController()).cmsFragment.getPageContainer() != null &&
                ((ActivityStateController) ((DetailPageComponents) presenter).getPlaybackController()).cmsFragment.getPageContainer().getProperty().getData() != null) {
            JSONObject data = ((ActivityStateController) ((DetailPageComponents) presenter).getPlaybackController()).cmsFragment.getPageContainer().getProperty().getData();
            if (data.containsKey("isPolitical")) {
                isPolitical = data.getBooleanValue("isPolitical");
            }
        }
        return isPolitical;
    }

    /**
     * 是否只有类型为 100997 的卡片
     */
    public final boolean hasOnlyValidItems(IModule module) {
        // An absent or empty module counts as valid, so there is nothing to reject.
        if (module == null || module.getComponents() == null || module.getComponents().isEmpty())
            return true;

        for (ModuleComponent component : (List<ModuleComponent>) module.getComponents()) {
            List componentItems = null;
            if (component != null) {
                componentItems = component.getItems();
            }
            // Only each component's first item is checked, and components with no items or a null
            // first item pass. For example, first items of types 100997 and 100997 return true,
            // while any other type returns false at once.
            if (componentItems != null && componentItems.size() > 0) {
                ComponentItem componentItem = (ComponentItem) componentItems.get(0);
                if (componentItem != null && componentItem.getType() != 100997) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns null rather than an empty list when the chain breaks or the container has no
     * modules, so callers need only a null check.
     */
    public final List<IModule> getPageModules() {
        List<IModule> modules = null;
        if (presenter != null
                && ((DetailPageComponents) presenter).getPlaybackController() != null
                && (((ActivityStateController) ((DetailPageComponents) presenter).getPlaybackController()).cmsFragment != null)) {
            CmsFragment fragment = null;
            fragment = ((ActivityStateController) ((DetailPageComponents) presenter).getPlaybackController()).cmsFragment;
            modules = fragment.getPageContainer().getModules();
            if (modules != null && modules.size() > 0) {
                return modules;
            }
        }
        return null;
    }

    public final IModule findListModule() {
        List<IModule> modules = getPageModules();
        if (modules != null) {
            for (IModule module : modules) {
                // Matches on type 11012 or on being a DetailNewListModule; the first match in
                // container order wins.
                if (module.getType() == 11012 || module instanceof DetailNewListModule) {
                    return module;
                }
            }
        }
        return null;
    }
}
