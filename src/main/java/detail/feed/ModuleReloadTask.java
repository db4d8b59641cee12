/*
 * Recovers when the feed module comes back empty. With no module, the first strongRequest forces a
 * full page reload through the fragment's page data loader. Later calls, or any call once a module
 * exists, send a retry message to the module with the caller's callback. onResponse either builds
 * a module of type 10005 from a response and then retries, or hands a response to the existing
 * module as cached data. CacheReloadTask saves a response to the cache when a config switch is on.
 * The fields module, firstRequest and retryCallback carry state between these calls.
 */
package detail.feed;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.cms.framework.module.DetailNewListModule;
import com.youku.newdetail.data.DetailPageDataLoader;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

import app.core.debug.api.config.DebugConfig;
import app.config.ConfigCenter;
import app.detail.switches.DetailIntentParser;
import app.logging.LogProxy;
import app.core.net.util.NetworkUtils;
import app.core.onepage.page.ActivityPage;
import app.request.proxy.ResponseListener;
import app.request.proxy.StrongRequester;
import app.home.arch.request.cache.ResponseCacheManager;
import app.core.arch.page.PageHost;
import app.media.arch.core.create.ModuleCreateInfo;
import detail.playerbridge.DetailPageComponents;
import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//模块为空时重新请求：首次强刷页面，之后通过模块消息重试
public class ModuleReloadTask implements StrongRequester, ResponseListener {

    public PresenterProvider pageHolder;
    public IModule module;
    public PageHost pageContainer;
    /**
     * Cleared on the first forced reload, so every later strongRequest takes the retry path.
     */
    public boolean firstRequest = true;
    /**
     * Kept so onResponse can pass it to retryRequest after it creates the module.
     */
    public ResponseListener retryCallback;

    public ModuleReloadTask(PresenterProvider pageHolder, IModule module) {
        // Resolves the page container once. If any link in the chain is null, the container is
        // null and strongRequest does nothing.
        this.pageContainer = pageHolder != null && ((DetailPageComponents) pageHolder).getPlaybackController() != null
                && ((ActivityStateController) ((DetailPageComponents) pageHolder).getPlaybackController()).cmsFragment != null ?
                ((ActivityStateController) ((DetailPageComponents) pageHolder).getPlaybackController()).cmsFragment.getPageContainer() : null;
        this.pageHolder = pageHolder;
        this.module = module;
    }

    public static class CacheReloadTask {
        public void scheduleCacheReload(IResponse response) {
            LogProxy.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "pugvpage_opt_config",
                    "enable_use_cache_when_feed_module_is_empty", "0");
            // Only the value "1" enables saving. A missing config provider counts as "0".
            if (!"1".equals(ConfigCenter.getConfigProvider() != null
                    ? ConfigCenter.getConfigProvider().getConfig("pugvpage_opt_config", "enable_use_cache_when_feed_module_is_empty", "0")
                    : "0")) {
                return;
            }
            //缓存
            DetailTaskExecutor.submitTask("reloadWithCache", TaskType.IO, Priority.IMMEDIATE, new Runnable() {
                @Override
                public void run() {
                    ResponseCacheManager.getInstance(DebugConfig.getAppContext()).saveResponse(response, 597003510);
                }
            });

        }
    }

    @Override
    public void strongRequest(Map<String, Object> extra, ResponseListener l) {
        if (pageContainer == null) {
            return;
        }

        // With a module present, or after the first request, the callback is stored and the retry
        // message is sent instead.
        if (module != null || !firstRequest) {
            this.retryCallback = l;
            retryRequest(extra, l);
            return;
        }

        // Cleared before the reload starts, so even a call that finds no fragment or no network
        // still takes the retry path next time.
        firstRequest = false;
        if (pageHolder instanceof DetailPageComponents) {
            ActivityData2 host = ((DetailPageComponents) pageHolder).pageHost;
            if (host != null && host.getFragment() instanceof DetailPlayerFragment) {
                DetailPlayerFragment fragment = (DetailPlayerFragment) host.getFragment();
                //发送一个强刷的请求（无论module有没有数据）
                if (fragment.pageDataLoader != null && fragment.pageDataLoader.isLoading()) {
                    // An ongoing load is cancelled so it does not run alongside the forced one.
                    fragment.pageDataLoader.cancel();
                }

                if (NetworkUtils.isNetworkOk()) {
                    // The loaded flag is reset before a new loader replaces the old one.
                    fragment.isCmsLoaded = false;
                    fragment.pageDataLoader = DetailPageDataLoader.getPageDataLoader(fragment.getPageParams(false),
                            fragment.new PageDataCallback(null), ActivityPage.resolvePageCode(fragment.getActivity()));
                    if (fragment.pageDataLoader != null) {
                        if (fragment.choreographer != null) {
                            fragment.choreographer.onRequestingPageData(fragment.pageDataLoader.getPageId(), false);
                        }
                        fragment.pageDataLoader.load(2);
                    }
                }
            }

        }
        // The "remote" report is sent on each call that reaches this branch, whether or not a
        // reload was started.
        DetailIntentParser.reportPugvRetrySuccess("remote");
    }

    //请求完成
    @Override
    public void onResponse(IResponse response) {
        if (module == null) {//说明是没有模块
            if (response != null && response.isSuccess()) {
                JSONObject bizData = DetailUtil.parseBusinessData(response.getRawData());
                if (bizData != null) {
                    Node node = DebugModule.buildNodeTree(bizData);
                    // Type 0 is treated as 10005. Any other type builds no module.
                    if (node.getType() == 0) {
                        node.setType(10005);
                    }
                    if (node.getType() == 10005) {
                        // The new module starts with no children and no more pages; the retry
                        // below fetches its content.
                        node.setChildren(new ArrayList<Node>());
                        node.setMore(false);
                        ModuleCreateInfo info = new ModuleCreateInfo(pageContainer.getPageContext());
                        info.node = node;
                        info.type = node.getType();
                        IModule module = null;
                        try {
                            module = pageContainer.createModule(info);
                            // Only a DetailNewListModule is kept. The local variable shadows the
                            // field, so for any other type the field stays null.
                            if (module instanceof DetailNewListModule) {
                                this.module = module;
                                // Adds the module after all existing modules.
                                pageContainer.addModule(pageContainer.getModules().size(), module, true);//添加了该组件之后，再次拉取数据
                                retryRequest(null, retryCallback); //发起一次重试
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else { //通过msg的方式把缓存数据交给模块
            // A failed or null response is not passed on, but the "local" report and the cache
            // removal below still run.
            if (module != null && response != null && response.isSuccess()) {
                Map<String, Object> objectMap = new HashMap<>(1);
                objectMap.put("retryLocalCache", response);
                module.onMessage("load_cache_when_module_is_empty", objectMap);
            }
            //本地缓存成功
            DetailIntentParser.reportPugvRetrySuccess("local");
            Log.e("DetailModuleReloadTask", "retrySuccess local");
            ResponseCacheManager.getInstance(pageContainer.getPageContext().getApp()).remove(597003510);
        }
    }

    /**
     * With a module, the callback goes into extra under "retryCallBack" (a new map when extra is
     * null) and is sent with the retry message. RelevantRerankCallback reads that key to report
     * its result. Without a module, the callback gets false at once.
     */
    public final void retryRequest(Map<String, Object> extra, ResponseListener l) {
        if (module != null) {
            if (extra == null) {
                extra = new HashMap<>();
            }
            extra.put("retryCallBack", l);
            module.onMessage("retry_request_when_module_is_empty", extra);
        } else {
            l.onResult(false);
        }
    }

    //重试的回调
    @Override
    public void onResult(boolean success) {
        // Only success is reported; false is ignored.
        if (success) {
            //网络成功
            DetailIntentParser.reportPugvRetrySuccess("remote");
            Log.e("DetailModuleReloadTask", "retrySuccess remote");
        }
    }
}
