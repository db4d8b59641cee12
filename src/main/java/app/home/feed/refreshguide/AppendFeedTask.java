/*
 * Sends one paged feed request for a title module. When the response has the expected nested
 * shape, it turns the returned node tree into a new module and puts it at the top of the page
 * container. run reads session and bizContext from the module and nodeKey from the fragment
 * arguments, then picks the page index from the module's loader and the delegate's needRefresh
 * flag. The response listener makes every page change. State is shared through the delegate and
 * the module: needRefresh is cleared or the loader's page is advanced, and the module's property
 * takes the new module's non-empty session fields. Non-success, wrong-level and throwing responses
 * end in the delegate's pull-refresh guide.
 */
package app.home.feed.refreshguide;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.columbus.request.BasicRequestBuilder;
import app.columbus.request.RequestConstants;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.module.title.TitleModule;
import app.log3.AlarmReporter;
import app.log3.Logger2;
import app.page.callback.PageLoader;
import app.core.resource.util.DimenUtils;
import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.v2.home.page.HomeTabFragmentNewArch;
import com.youku.v2.home.page.delegate.HomeAppendFeedModeDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * Runnable that performs one append request. Besides the four constructor values, it reads the
 * delegate's fragment and needRefresh flag at run time and again when the response arrives.
 */
public class AppendFeedTask implements Runnable {

    /**
     * Supplies the loader, session, bizContext and id, and receives the new module's session
     * fields. When it is null, run returns before building anything.
     */
    public final TitleModule module;
    public final BasicRequestBuilder requestBuilder;
    /**
     * Only passed to isReplaceFeed. That call decides between replacing every module with the
     * response and prepending the response above the existing modules.
     */
    public final String renderMode;

    /**
     * Shared with the other refresh-guide tasks; its needRefresh flag is read here and cleared
     * after a successful insertion.
     */
    public final HomeAppendFeedModeDelegate delegate;

    public AppendFeedTask(
            HomeAppendFeedModeDelegate delegate,
            TitleModule module,
            BasicRequestBuilder requestBuilder,
            String renderMode) {
        this.delegate = delegate;
        this.module = module;
        this.requestBuilder = requestBuilder;
        this.renderMode = renderMode;
    }

    @Override
    public void run() {
        // A null module means no request is sent, no statistic is recorded and no guide is shown.
        if (module == null) return;
        HashMap<String, Object> mMap = new HashMap<>();
        final Map<String, Object> indexSnapshot;

        String nodeKey = null;
        // nodeKey stays null unless the fragment was created with arguments containing "nodeKey",
        // so the bundle below may carry a null value.
        if (delegate.genericFragment != null && delegate.genericFragment.getArguments() != null && delegate.genericFragment.getArguments().containsKey("nodeKey")) {
            nodeKey = delegate.genericFragment.getArguments().getString("nodeKey");
        }

        String session = module.getSession();
        String bizContext = module.getBizContext();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeAppendFeedModeDelegate", "nodeKey: " + nodeKey);
            Logger2.logVerbose("HomeAppendFeedModeDelegate", "session: " + session);
            Logger2.logVerbose("HomeAppendFeedModeDelegate", "bizContext: " + bizContext);
        }
        Bundle bundle = new Bundle();
        bundle.putString("session", session);
        // Device type 2 from DeviceUtils selects the backup Plato biz key; every other type gets
        // the standard one.
        bundle.putString("bizKey", DeviceUtils.getDeviceType() == 2 ? RequestConstants.PLATO_BIZ_KEY_BACKUP : RequestConstants.PLATO_BIZ_KEY);
        bundle.putString("nodeKey", nodeKey);
        bundle.putString("bizContext", bizContext);
        // The parameters must be set on the builder before build is called below, or the request
        // would go out without session and bizContext.
        mMap.put("params", bundle);
        requestBuilder.setRequestParams(mMap);

        // Without a loader the page number stays 1.
        int pageNo = 1;
        HashMap<String, Object> indexMap = new HashMap<String, Object>();
        // indexSnapshot is a final alias of indexMap so the anonymous listener can read the same
        // index when it logs the response statistic.
        indexSnapshot = indexMap;
        //设置分页号
        PageLoader mModuleLoader = module.mModuleLoader;
        if (mModuleLoader != null) {
            pageNo = mModuleLoader.getLoadingPage();
        }

        // Example: loader on page 2 with needRefresh true gives index 1; page 2 with needRefresh
        // false gives 2; page 5 gives 5 whatever the flag.
        if (pageNo <= 2 && delegate.needRefresh) {
            indexMap.put("index", 1);
        } else {
            indexMap.put("index", pageNo);
        }
        // Replace mode overrides the rule above and always asks for index 1.
        if (HomeAppendFeedModeDelegate.isReplaceFeed(delegate, renderMode)) {
            indexMap.put("index", 1);
        }
        if (DebugConfig.isDebug())
            Logger2.logVerbose("HomeAppendFeedModeDelegate", "debug pageNo: " + indexMap.get("index") + " renderMode:" + renderMode);

        IRequest request = requestBuilder.build(indexMap);
        // The "send" statistic and the listener's "response" statistic both carry the same index
        // string, so the two events can be paired.
        ServiceFacade.utSamplingCustomEvent("HOME_REQUEST_STAT", 19999, "send", "append", "" + indexMap.get("index"), new HashMap<String, String>());
        // run ends after this call; everything below happens in the listener when the page
        // container delivers the response.
        delegate.genericFragment.getPageContext().getPageContainer().request(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                ServiceFacade.utSamplingCustomEvent("HOME_REQUEST_STAT", 19999, "response", "append", "" + indexSnapshot.get("index"), new HashMap<String, String>());

                try {
                    // Only a HomeTabFragmentNewArch with a page bundle gets isHomeRefreshByCache
                    // cleared. Failures here are swallowed so they cannot stop the response
                    // handling.
                    GenericFragment genericFragment = delegate.genericFragment;
                    if (genericFragment != null && genericFragment instanceof HomeTabFragmentNewArch
                            && genericFragment.getPageContext() != null && genericFragment.getPageContext().getBundle() != null) {
                        delegate.genericFragment.getPageContext().getBundle().putBoolean("isHomeRefreshByCache", false);
                    }
                } catch (Throwable throwable) {
                    if (DebugConfig.isDebug()) {
                        throwable.printStackTrace();
                    }
                }

                // Declared outside the try so the alarm in the catch block can include whatever
                // module JSON was reached.
                JSONObject moduleJson = null;
                try {
                    if (response.isSuccess()) {
                        // Expected shape: root.data.<release key>.data. If the outer data or the
                        // release key is missing, nothing is inserted and no event or guide
                        // follows.
                        JSONObject nodeJson = JSON.parseObject(response.getRawData());
                        if (nodeJson != null && nodeJson.containsKey("data")) {
                            nodeJson = nodeJson.getJSONObject("data");
                            if (nodeJson != null && nodeJson.containsKey(YkKeyCenterConstant.getHomeReqMsCodesRelease())) {
                                nodeJson = nodeJson.getJSONObject(YkKeyCenterConstant.getHomeReqMsCodesRelease());
                                // If the release key is present but its inner data is missing,
                                // insertion is skipped, yet append_success is still posted below.
                                if (nodeJson != null && nodeJson.containsKey("data")) {
                                    moduleJson = nodeJson.getJSONObject("data");
                                    // Only level 1 is accepted. Any other level logs an error,
                                    // shows the guide and returns before append_success is posted.
                                    if (moduleJson.getIntValue("level") == 1) {
                                        final JSONArray nodeArr = moduleJson.getJSONArray("nodes");
                                        // With an empty nodes array no module is built, but the
                                        // guide, toast, expose_play and append_success steps still
                                        // run.
                                        if (nodeArr.size() > 0) {
                                            Node node = DebugModule.buildNodeTree(moduleJson);
                                            // A node without a positive id borrows the current
                                            // module's id when that id is positive; otherwise the
                                            // id stays as parsed.
                                            if (node.getId() <= 0l && module != null && module.getId() > 0l)
                                                node.setId(module.getId());

                                            ModuleCreateInfo createInfo = new ModuleCreateInfo<>(delegate.genericFragment.getPageContext());
                                            createInfo.node = node;
                                            createInfo.index = 0;
                                            createInfo.type = node.getType();
                                            // Replace mode creates the module as type 10004
                                            // instead of the node's own type.
                                            if (HomeAppendFeedModeDelegate.isReplaceFeed(delegate, renderMode)) {
                                                createInfo.type = 10004;
                                            }

                                            IModule appendModule = delegate.genericFragment.getPageContext().getPageContainer().createModule(createInfo);
                                            // Index 0 matches the position used by addModule
                                            // further down.
                                            appendModule.setIndex(0);
                                            // 替换session
                                            // 如果当前模块是一个完好模块，同时 appendModule有session
                                            try {
                                                // Each of session, bizContext, bizKey and nodeKey is
                                                // copied from the new module's property only when
                                                // non-empty, so an empty value keeps the current
                                                // module's setting.
                                                if (module != null && module.getProperty() != null && appendModule.getProperty() != null && appendModule.getProperty() instanceof BasicModuleValue) {
                                                    BasicModuleValue property = module.getProperty();
                                                    BasicModuleValue aProperty = (BasicModuleValue) appendModule.getProperty();
                                                    String aSession = aProperty.session;
                                                    if (!TextUtils.isEmpty(aSession)) {
                                                        property.session = aSession;
                                                    }
                                                    String bizContext = aProperty.bizContext;
                                                    if (!TextUtils.isEmpty(bizContext)) {
                                                        property.bizContext = bizContext;
                                                    }
                                                    String bizKey = aProperty.bizKey;
                                                    if (!TextUtils.isEmpty(bizKey)) {
                                                        property.bizKey = bizKey;
                                                    }
                                                    String nodeKey = aProperty.nodeKey;
                                                    if (!TextUtils.isEmpty(nodeKey)) {
                                                        property.nodeKey = nodeKey;
                                                    }
                                                }
                                            } catch (Throwable throwable) {
                                                if (DebugConfig.isDebug()) {
                                                    throwable.printStackTrace();
                                                }
                                            }
                                            try {
                                                // The padding change is posted to the RecyclerView's
                                                // queue rather than applied inline. Only the top
                                                // padding changes, to dim_6, and clipToPadding false
                                                // lets content scroll through that padding.
                                                final RecyclerView recyclerView = delegate.genericFragment.getPageContext().getFragment().getRecyclerView();
                                                recyclerView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            recyclerView.setPadding(recyclerView.getPaddingLeft(),
                                                                    DimenUtils.getDimensionPixelSize(recyclerView.getContext(), R.dimen.dim_6),
                                                                    recyclerView.getPaddingRight(),
                                                                    recyclerView.getPaddingBottom());
                                                            recyclerView.setClipToPadding(false);
                                                        } catch (Throwable throwable) {
                                                            if (DebugConfig.isDebug()) {
                                                                throwable.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                });
                                            } catch (Throwable throwable) {
                                                if (DebugConfig.isDebug()) {
                                                    throwable.printStackTrace();
                                                }
                                            }

                                            // 移除第一个模块末尾的14092组件，并在新模块末尾追加一个
                                            if (!HomeAppendFeedModeDelegate.isReplaceFeed(delegate, renderMode)) {
                                                // Read before addModule below, so get(0) is still
                                                // the previous top module and not appendModule.
                                                IModule lastModule = (IModule) delegate.genericFragment.getPageContext().getPageContainer().getModules().get(0);
                                                // Only the last component is checked. If it has
                                                // another type, nothing is removed but a new 14092
                                                // component is still added to appendModule.
                                                if (((ModuleComponent) lastModule.getComponents().get(lastModule.getComponents().size() - 1)).getType() == 14092) {
                                                    lastModule.removeComponent((ModuleComponent) lastModule.getComponents().get(lastModule.getComponents().size() - 1));
                                                }

                                                // Builds a synthetic tree: a level-2 node of type
                                                // 14092 with one level-3 child of the same type and
                                                // an empty data object.
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("type", 14092);
                                                jsonObject.put("level", 3);
                                                JSONArray jsonArray = new JSONArray();
                                                jsonArray.add(jsonObject);
                                                ModuleCreateInfo createInfo2 = new ModuleCreateInfo<>(delegate.genericFragment.getPageContext());
                                                JSONObject data = new JSONObject();
                                                data.put("type", 14092);
                                                data.put("level", 2);
                                                data.put("nodes", jsonArray);
                                                data.put("data", new JSONObject());
                                                createInfo2.node = DebugModule.buildNodeTree(data);
                                                createInfo2.type = 14092;
                                                ModuleComponent component = appendModule.createComponent(createInfo2);
                                                // Inserting at getChildCount() places the component
                                                // after every component the response created.
                                                appendModule.addComponent(appendModule.getChildCount(), component, false);
                                            }

                                            // setMore(false) and clearModules run before the
                                            // insert, so in replace mode the new module becomes
                                            // the only one on the page.
                                            if (HomeAppendFeedModeDelegate.isReplaceFeed(delegate, renderMode)) {
                                                delegate.genericFragment.getPageContext().getPageContainer().getProperty().setMore(false);
                                                delegate.genericFragment.getPageContext().getPageContainer().clearModules();
                                            }
                                            delegate.genericFragment.getPageContext().getPageContainer().addModule(0, appendModule, true);
                                            // The first insertion after a refresh only consumes
                                            // needRefresh. Later ones advance the loader, e.g.
                                            // loading page 3 becomes 4. Without a loader,
                                            // operation becomes 2 but is never stored.
                                            if (delegate.needRefresh) {
                                                delegate.needRefresh = false;
                                            } else {
                                                int operation = 1;
                                                if (module.mModuleLoader != null) {
                                                    operation = module.mModuleLoader.getLoadingPage();
                                                }
                                                operation++;
                                                if (operation >= 0 && module.mModuleLoader != null) {
                                                    module.mModuleLoader.setLoadingPage(operation);
                                                }

                                            }
                                        }

                                        // Runs for every level-1 response, including one with an
                                        // empty nodes array.
                                        HomeAppendFeedModeDelegate.postPullRefreshGuide(delegate);
                                        HomeAppendFeedModeDelegate.showHeadAppendToast(delegate, moduleJson);

                                        try {
                                            // The expose_play event goes out 800 ms later through
                                            // the RecyclerView's queue, after the insertion and
                                            // padding steps above have been queued.
                                            delegate.genericFragment.getPageContext().getFragment().getRecyclerView().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        delegate.genericFragment.getPageContext().getEventBus().post(new Event("kubus://feed/expose_play"));
                                                    } catch (Throwable throwable) {
                                                        if (DebugConfig.isDebug()) {
                                                            throwable.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }, 800);
                                        } catch (Throwable throwable) {
                                            if (DebugConfig.isDebug()) {
                                                throwable.printStackTrace();
                                            }
                                        }
                                    } else {
                                        Logger2.logErrorWithTag("HomeAppendFeedModeDelegate", "返回的数据结构层次不正确");
                                        HomeAppendFeedModeDelegate.postPullRefreshGuide(delegate);
                                        return;
                                    }
                                }
                                try {
                                    // Reached whenever the release key exists and no earlier
                                    // return or exception occurred, even if no module was
                                    // inserted.
                                    delegate.genericFragment.getPageContext().getEventBus().post(new Event("kubus://feed/append_success"));
                                } catch (Throwable throwable) {
                                    if (DebugConfig.isDebug()) {
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-success response only shows the guide; there is no alarm and no
                        // page change.
                        HomeAppendFeedModeDelegate.postPullRefreshGuide(delegate);
                    }
                } catch (Throwable throwable) {
                    // Any throwable during parsing or insertion shows the guide, then reports
                    // moduleJson (or a placeholder when it is still null) with the exception
                    // message. A failure while reporting is swallowed.
                    HomeAppendFeedModeDelegate.postPullRefreshGuide(delegate);
                    try {
                        JSONObject errorJson = new JSONObject();
                        errorJson.put("moduleJson", moduleJson != null ? moduleJson.toString() : "moduleJson is null");
                        errorJson.put("eMsg", throwable.getMessage());
                        AlarmReporter.report(AlarmReporter.ALARM_TYPE, errorJson.toJSONString(), "appendFeed" + "Module");
                    } catch (Throwable throwable1) {
                        if (DebugConfig.isDebug()) {
                            throwable1.printStackTrace();
                        }
                    }
                    if (DebugConfig.isDebug()) {
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }

}
