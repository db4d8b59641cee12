/*
 * Drives a search result page: it splits the first page's module nodes into what fits on screen
 * and what can wait, builds request parameters from filter state fetched over the activity event
 * bus, and answers requests from handed-over or prefetched data before falling back to the
 * network. createModules estimates module heights in dp, stores the split in nodeBatch and creates
 * only the head nodes. appendRemainingNodes later creates the body nodes or feeds tail rows to the
 * last component's loader, then reads the prefetched result named by pendingRequestId, which
 * request sets when it serves a cached response. The static helpers reach superclass operations
 * through private callSuper methods.
 */
package app.search.sdk.arch.page;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.domin_object.ZalmeRexComponent;
import com.renvomex.searchsdk.new_arch.dto.NewFilter0407DTO;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;
import com.renvomex.searchsdk.new_arch.loader.ZalmeRexComponentLoader;
import com.renvomex.searchsdk.new_arch.search_context.ResultPageSearchContext;
import com.taobao.tao.log.TLog;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.gaiax.container.arch.item.GaiaXItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;

import app.fold.util.DisplayUtils;
import app.seltenex.util.TaskExecutor2;
import cms.callback.ResponseListener;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.page.callback.PageLoader;
import app.log3.Logger2;
import app.home.util.HomeUtils;
import app.core.debug.api.config.DebugConfig;
import app.text.expand.SearchUrlBuilder;
import app.page.cache.CacheManager;
import app.page.cache.CacheReadTask;
import app.page.cache.CacheRequest;
import app.page.nodes.NodeConstants;
import app.page.nodes.NodeLists;
import search.page.SearchPageContainer;
import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayConfigHelper extends SearchPageContainer<ResultPageSearchContext, SearchModelValue, NewArchSearchResultFragment> {
    /**
     * Split of first-page module nodes. It stays null until createModules splits a first page and
     * is never reset here, so the split runs at most once per container. headNodes are created at
     * once, bodyNodes are modules below the screen, and tailNodes are overflow rows of a trailing
     * 1051-type child. Every read and write of its lists synchronizes on this object.
     */
    public NodeLists nodeBatch;

    /**
     * Overlaid on the generated parameters in every createRequest, so these values win over keys
     * of the same name; entries only accumulate, because addExtraParams never removes anything.
     */
    public final Map<String, Object> extraParams = new HashMap<>();
    /**
     * Decimal id of the request last answered from the prefetch cache; appendRemainingNodes parses
     * it with Long.valueOf, so it must hold a number, which String.valueOf of a long id
     * guarantees.
     */
    public String pendingRequestId = null;

    public PlayConfigHelper(IContext pageContext) {
        super(pageContext, null);
    }

    public PlayConfigHelper(IContext pageContext, NewArchSearchResultFragment fragment) {
        super(pageContext, fragment);
        // The refresh threshold of 7 is applied only when a fragment is supplied; the
        // single-argument constructor keeps the superclass setting.
        this.setRefreshThreshold(7);
    }

    /**
     * Swaps oldModule for module at index through the superclass methods, bypassing this class's
     * addModule override, with duplicate removal off, then records the new module in list. A null
     * module leaves everything unchanged, oldModule included.
     */
    public static void replaceModule(PlayConfigHelper helper, int index, List list, IModule module, IModule oldModule) {
        if (module != null) {
            helper.callSuperRemoveModule(oldModule);
            helper.callSuperAddModule(index, module, false);
            list.add(module);
        }
    }

    /**
     * 追加首屏之外剩余的节点，并继续读取预加载结果
     */
    public static void appendRemainingNodes(PlayConfigHelper helper) {
        // Deferred nodes are reached in two ways. bodyNodes become new modules. tailNodes are
        // handed to the last component's ZalmeRexComponentLoader, but only when that component
        // is one and has a loader; otherwise they are not added.
        NodeLists nodeBatch = helper.nodeBatch;
        if (nodeBatch != null) {
            List<Node> bodyNodes;
            // Only the list reference is read under the lock; the list itself is used after the
            // lock is released.
            synchronized (nodeBatch) {
                bodyNodes = nodeBatch.bodyNodes;
            }
            // A single createModules split fills either bodyNodes or tailNodes, never both, so
            // this branch picks whichever kind of deferred content exists.
            if (!ListUtils.isEmpty(bodyNodes)) {
                helper.callSuperCreateModules(bodyNodes);
            } else {
                NodeLists tailBatch = helper.nodeBatch;
                List<Node> tailNodes;
                synchronized (tailBatch) {
                    tailNodes = tailBatch.tailNodes;
                }
                if (!ListUtils.isEmpty(tailNodes)) {
                    // The last module and its last component are checked; anything other than a
                    // ZalmeRexComponent with a loader drops the tail rows.
                    IModule module = helper.getModules().get(helper.getModules().size() - 1);
                    if (module != null) {
                        ModuleComponent component = (ModuleComponent) module.getComponents().get(module.getComponents().size() - 1);
                        if (component instanceof ZalmeRexComponent) {
                            ZalmeRexComponentLoader loader = ((ZalmeRexComponent) component).mComponentLoader;
                            if (loader != null) {
                                NodeLists itemBatch = helper.nodeBatch;
                                List<Node> items;
                                synchronized (itemBatch) {
                                    items = itemBatch.tailNodes;
                                }
                                loader.addItems(items);
                            }
                        }
                    }
                }
            }
            // Runs after the deferred nodes are handed over: when a request was served from cache
            // and prefetch is on, a read of the same id from the search_result cache is queued on
            // the executor with a 2000 ms argument, and its result goes to a
            // PrefetchResultListener bound to this helper.
            if (!TextUtils.isEmpty(helper.pendingRequestId) && !GlobalConfig2.closePrefetch) {
                String requestId = helper.pendingRequestId;
                if (!TextUtils.isEmpty(requestId)) {
                    CacheManager cacheManager = CacheManager.instance;
                    Long id = Long.valueOf(requestId);
                    PrefetchResultListener resultListener = new PrefetchResultListener(helper);
                    TaskExecutor2.post(new CacheReadTask(cacheManager, "search_result", resultListener, id, 2000L));
                }
            }
        }
    }

    /**
     * Goes straight to the superclass request, skipping this class's override, so a cache miss in
     * fetchWithPrefetch reaches the network without looping back through the cache checks.
     */
    public static void performRequest(PlayConfigHelper helper, IRequest request, ResponseListener listener) {
        helper.callSuperRequest(request, listener);
    }

    public static void removeModuleInternal(PlayConfigHelper helper, IModule module, boolean notifyChanged) {
        helper.callSuperRemoveModule(module, notifyChanged);
    }

    public static void createModulesInternal(PlayConfigHelper helper, List list) {
        helper.callSuperCreateModules(list);
    }

    /**
     * Fills a ModuleCreateInfo with the node at index, its type and the index, and asks the
     * container to build the module. On failure it logs and returns null in release builds, but
     * rethrows wrapped in a RuntimeException when DebugConfig reports a debuggable build.
     */
    public static IModule createModuleAt(PlayConfigHelper helper, int index, List list) {
        ModuleCreateInfo createInfo = new ModuleCreateInfo<>(helper.getPageContext());
        createInfo.node = list.get(index);
        createInfo.type = ((Node) list.get(index)).getType();
        createInfo.index = index;
        IModule module = null;
        try {
            module = helper.createModule(createInfo);
        } catch (Exception e) {
            // Kept in its own try so that a failure while building the log message does not
            // replace the handling of the original exception.
            try {
                Log.e("ZalnoRix.PageContainer",
                        "create module error " + ((Node) list.get(index)).getType() + e.getMessage());
            } catch (Throwable t) {
                t.printStackTrace();
            }
            e.printStackTrace();
            if (DebugConfig.isDebuggable()) {
                throw new RuntimeException(e);
            }
        }
        return module;
    }

    /**
     * True for component types 1027 and 1035. A 1096 component with a render is decided by its url
     * alone. Otherwise, for any type but 1051, it is true when some 1095-type item with a
     * GaiaXItemValue property has a first render url containing search_item_user_follow. Empty
     * items, null renders and empty urls give false.
     */
    public static boolean isSpecialComponent(PlayConfigHelper helper, ModuleComponent component) {
        if (component.getType() == 1027 || component.getType() == 1035) {
            return true;
        }
        // A 1096 component that has a render returns here either way, so its items are never
        // scanned; with a null render it falls through to the item scan.
        if (component.getType() == 1096 && component.getRender() != null) {
            String url = component.getRender().url;
            return !TextUtils.isEmpty(url) && (url.contains("search_component_living")
                    || url.contains("search_component_competition_vertical"));
        }
        if (component.getType() != 1051) {
            List items = component.getItems();
            if (items != null && items.size() > 0) {
                // 含有关注用户的 AlveNia 卡片
                for (Object object : items) {
                    ComponentItem item = (ComponentItem) object;
                    if (item.getType() == 1095 && item.getProperty() instanceof GaiaXItemValue) {
                        List<Render> renders = item.getProperty().getRender();
                        if (renders != null && renders.size() > 0) {
                            Iterator<Render> iterator = renders.iterator();
                            // The if reads a single element, so only the first render of each item
                            // is examined.
                            if (iterator.hasNext()) {
                                String url = iterator.next().url;
                                if (!TextUtils.isEmpty(url) && url.contains("search_item_user_follow")) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Null is ignored; new values overwrite existing keys, and the map keeps them for all later
     * requests from this container.
     */
    public void addExtraParams(Map<String, Object> params) {
        if (params == null) return;
        extraParams.putAll(params);
    }

    @Override
    public void addModule(int index, IModule module, boolean removeDuplicate) {
        super.addModule(index, module, removeDuplicate);
    }

    /**
     * 是否为首页
     *
     * @return true：首页 false：非首页
     */
    public final boolean isFirstPage() {
        // True only when a page context exists, its fragment is a NewArchSearchResultFragment and
        // that fragment reports position 0; any other fragment type gives false.
        IContext pageContext = getPageContext();
        if (null == pageContext) {
            return false;
        }
        return getPageContext().getFragment() instanceof NewArchSearchResultFragment
                && ((NewArchSearchResultFragment) getPageContext().getFragment()).getPosition() == 0;
    }

    /**
     * Left empty on purpose here: createModules runs super.handleModuleNodes itself first, so node
     * processing comes before height estimation and splitting.
     */
    @Override
    public void handleModuleNodes(List<Node> moduleNodes) {
    }

    @Override
    public void createModules(List<Node> moduleNodes) {
        super.handleModuleNodes(moduleNodes);

        // Splitting happens once per container (nodeBatch still null), only when first-screen
        // splitting is not disabled, on a first page with an attached fragment and a non-empty
        // list. Every other call passes the full list straight to the superclass.
        if (nodeBatch == null && !GlobalConfig2.closeFirstScreenSplit && getPageContext() != null && getPageContext().getFragment() != null
                &&isFirstPage()
                && !ListUtils.isEmpty(moduleNodes)) {
            // 估算各模块高度（dp）
            for (Node node : moduleNodes) {
                int defaultHeight = NodeConstants.DEFAULT_VALUE;
                // Only nodes with children get a moduleHeight key. A childless node has none, so
                // it adds nothing to the running height in the split loop below.
                if (node != null && node.getChildren() != null && node.getChildren().size() > 0) {
                    int allHeights = 0;
                    for (Node child : node.getChildren()) {
                        int moduleHeights = 0;
                        // Each child type maps to a fixed height estimate in dp, and unlisted
                        // types count as 24 dp.
                        if (child.getType() == 1027) {
                            moduleHeights = 135;
                        } else if (child.getType() == 1096) {
                            moduleHeights = 144;
                        } else if (child.getType() == 1002) {
                            moduleHeights = 183;
                        } else if (child.getType() == 1006) {
                            moduleHeights = 392;
                        } else if (child.getType() == 1009) {
                            moduleHeights = 140;
                        } else if (child.getType() == 1052) {
                            moduleHeights = 81;
                        } else if (child.getType() == 1035
                                || child.getType() == 1055
                                || child.getType() == 1103
                                || child.getType() == 1105) {
                            moduleHeights = 52;
                        } else if (child.getType() == 31951
                                || child.getType() == 31952
                                || child.getType() == 31953) {
                            moduleHeights = 186;
                        } else if (child.getType() == 31909) {
                            moduleHeights = 373;
                        } else if (child.getType() == 1051) {
                            if (child.getChildren() != null) {
                                // A 1051-type child is estimated at 100 dp per row, so 5 rows give
                                // 500 dp, and null children leave 0. The trimming step below uses
                                // the same 100 dp per row.
                                moduleHeights = child.getChildren().size() * 100;
                            }
                        } else {
                            moduleHeights = 24;
                        }

                        if (child.rawJson != null) {
                            child.rawJson.put("moduleHeight", moduleHeights);
                        }
                        // The module's height is the sum over its children; children of types 1027
                        // and 1009 give 135 + 140 = 275 dp.
                        allHeights = allHeights + moduleHeights;
                    }

                    if (node.rawJson != null) {
                        node.rawJson.put("moduleHeight", allHeights);
                    }
                }
            }

            // The batch exists from here on even if splitting fails, which is what blocks a second
            // attempt.
            nodeBatch = new NodeLists();

            synchronized (nodeBatch) {
                if (!ListUtils.isEmpty(moduleNodes)) {
                    // 按屏幕高度拆分首屏节点
                    int screenHeight = ResCacheUtil.getInstance().screenHeight;

                    // Defaults: if no node crosses the screen height, or an exception stops the
                    // loop, the whole list stays in headNodes and nothing is deferred.
                    nodeBatch.bodyNodes = null;
                    nodeBatch.tailNodes = null;
                    nodeBatch.headNodes = moduleNodes;

                    try {
                        int sumHeight = 0;
                        int size = moduleNodes.size();
                        for (int i = 0; i < size; i++) {
                            Node node = moduleNodes.get(i);

                            // Nodes without a moduleHeight, or with a non-positive one, leave
                            // sumHeight unchanged.
                            if (node.rawJson != null && node.rawJson.containsKey("moduleHeight")) {
                                int moduleHeight = node.rawJson.getInteger("moduleHeight");
                                int newSumHeight = sumHeight;
                                if (moduleHeight > 0) {
                                    // Heights are converted from dp before they are compared with
                                    // screenHeight. With sumHeight 1800, a module converting to
                                    // 400 and screenHeight 2000, newSumHeight is 2200 and node i
                                    // becomes the split point.
                                    newSumHeight = HomeUtils.dpToPx(getPageContext().getActivity(), moduleHeight) + sumHeight;
                                }

                                // The node that crosses the bottom stays on the first screen. If
                                // it has no children, nothing is split, and the loop goes on
                                // adding heights.
                                if (newSumHeight > screenHeight) {
                                    if (!ListUtils.isEmpty(node.getChildren())) {
                                        Node lastNode = node.getChildren().get(node.getChildren().size() - 1);
                                        if (lastNode.getType() != 1051) {
                                            // An ordinary last child splits the list after node i:
                                            // with 6 nodes crossing at i = 2, the head is 0–2 and
                                            // the body is 3–5. When i is the last index, the body
                                            // stays null.
                                            nodeBatch.headNodes = moduleNodes.subList(0, i + 1);
                                            if (i + 1 < size) {
                                                nodeBatch.bodyNodes = moduleNodes.subList(i + 1, size);
                                            }
                                            break;
                                        }
                                        // When the last child is type 1051, all modules stay in
                                        // the head, and the 1051 child's own rows are trimmed
                                        // instead.
                                        nodeBatch.headNodes = moduleNodes;
                                        if (!ListUtils.isEmpty(lastNode.getChildren())) {
                                            // sumHeight still excludes the crossing node, so this
                                            // is the space above it. If 100 dp converts to 300 and
                                            // remainHeight is 700, visibleCount is 2 and
                                            // finalCount is 3 (one extra row). With 8 rows, rows
                                            // 3–7 become tailNodes. A remainHeight of zero or less
                                            // trims nothing.
                                            int remainHeight = (screenHeight - sumHeight);
                                            int count = lastNode.getChildren().size();
                                            if (remainHeight > 0) {
                                                int visibleCount = remainHeight / (HomeUtils.dpToPx(getPageContext().getActivity(), 100.0F));
                                                int processLength = count;
                                                int finalCount = count;
                                                if (visibleCount + 1 < count) {
                                                    finalCount = visibleCount + 1;
                                                }
                                                if (finalCount < processLength) {
                                                    nodeBatch.tailNodes = new ArrayList<>();
                                                    // The tail rows are copied into their own list
                                                    // before the child's list is replaced by a subList
                                                    // of its first finalCount rows.
                                                    nodeBatch.tailNodes.addAll(lastNode.getChildren().subList(finalCount, processLength));
                                                }
                                                lastNode.setChildren(lastNode.getChildren().subList(0, finalCount));
                                            }
                                        }
                                        break;
                                    }
                                }
                                sumHeight = newSumHeight;
                            }
                        }
                    } catch (Exception ex) {
                        // An exception leaves the batch exactly as it was assigned up to that
                        // point; only debug builds print it.
                        if (Logger2.DEBUG) ex.printStackTrace();
                    }
                }
            }
            List<Node> headNodes;
            synchronized (nodeBatch) {
                headNodes = nodeBatch.headNodes;
            }
            // headNodes was set to the non-empty moduleNodes before the loop, so this branch runs:
            // only the first-screen nodes are created, and the rest waits for
            // appendRemainingNodes.
            if (headNodes != null) {
                List<Node> firstScreenNodes;
                synchronized (nodeBatch) {
                    firstScreenNodes = nodeBatch.headNodes;
                }
                super.createModules(firstScreenNodes);
                return;
            }
        }
        super.createModules(moduleNodes);
    }

    @SuppressWarnings("unchecked")
    @Override
    public IRequest createRequest(Map params) {
        // The built parameters come first and extraParams are laid over them; the resulting
        // request is also kept in mRequest.
        Map<String, Object> generateParams = generateSearchParams(params);
        if (generateParams != null) {
            generateParams.putAll(extraParams);
        }
        mRequest = super.createRequest(generateParams);
        return mRequest;
    }

    @Override
    public Map<String, Object> generateSearchParams(Map params) {
        // Always enables the cid-dependent QC hiding and takes the page number from this
        // container's loader.
        return buildSearchParams(params, true, getPageLoader());
    }

    /**
     * Mutates and returns the caller's map, or a new one when params is null. Filter state is
     * requested synchronously over the activity's event bus, turned into URL parameters and merged
     * in, then paging and previous-search keys are added. If the activity is not a
     * GenericActivity, or the bus does not answer 200, params comes back without those additions.
     */
    public Map<String, Object> buildSearchParams(Map params, boolean supportCid, PageLoader pageLoader) {
        Map cacheParams = new HashMap();
        if (GlobalConfig2.debugLog) {
            if (params != null) {
                cacheParams.putAll(params);
            }
        }
        if (params == null) {
            params = new HashMap();
        }

        // 通过 eventbus 获取筛选条件
        Activity activity = getPageContext().getActivity();
        if (activity instanceof GenericActivity) {
            EventBus eventBus = ((GenericActivity) activity).getActivityContext().getEventBus();
            Event event = new Event("ON_REQUEST_RESULT_FILTER_PARAMS");
            Response response;
            try {
                // An exception anywhere in this block is logged and the parameters built so far
                // are returned; the finally clause releases the event on every path.
                response = eventBus.request(event);
                if (response.code == 200) {
                    Map contextParams = (Map) response.body;
                    String sugPos = (String) contextParams.get("sugPos");
                    if (!TextUtils.isEmpty(sugPos)) {
                        params.put("sugPos", sugPos);
                    }
                    String trackInfoAppend = (String) contextParams.get("trackInfoAppend");

                    String keyword = (String) contextParams.get("KEY_EXTRA_QUERY");
                    // The query key is removed from the context map once it has been read, so the
                    // key-copy loop below does not pass it on as a raw parameter.
                    contextParams.remove("KEY_EXTRA_QUERY");
                    String changeFilter = (String) contextParams.get("cid");
                    String searchCategory = (String) contextParams.get("format");
                    String startTime = (String) contextParams.get("startTime");
                    String endTime = (String) contextParams.get("endTime");
                    // The QC-hide flag only counts when supportCid is true; otherwise false is
                    // passed.
                    boolean filter = supportCid ? NewArchSearchResultActivity.isHideQc : false;

                    // The page number is 0 when there is no loader. The built string is parsed
                    // back into key/value pairs that overwrite same-named entries in params.
                    String searchParams = SearchUrlBuilder.buildSearchUrl(keyword, changeFilter, null, searchCategory, pageLoader != null ? pageLoader.getLoadingPage() : 0, startTime, endTime, filter);
                    params.putAll(search.api.SearchUrlBuilder.buildParams(searchParams));

                    // 合并 trackinfo
                    try {
                        // Context keys overwrite same-named keys in any trackInfoAppend JSON
                        // already present: {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}.
                        // Malformed JSON is printed and leaves the earlier value in place.
                        if (!TextUtils.isEmpty(trackInfoAppend)) {
                            String oldTrackInfo = (String) params.get("trackInfoAppend");
                            JSONObject jsonObject = null;
                            if (!TextUtils.isEmpty(oldTrackInfo)) {
                                jsonObject = JSON.parseObject(oldTrackInfo);
                            } else {
                                jsonObject = new JSONObject();
                            }
                            jsonObject.putAll(JSON.parseObject(trackInfoAppend));
                            params.put("trackInfoAppend", jsonObject.toJSONString());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    if (activity instanceof NewArchSearchResultActivity) {
                        // Only for NewArchSearchResultActivity: slot is always copied over, while
                        // other context keys are added only when absent, so values built from the
                        // URL win.
                        if (contextParams.containsKey("slot")) {
                            params.put("slot", contextParams.get("slot"));
                        }
                        Set<String> keySet = contextParams.keySet();
                        for (String key : keySet) {
                            if (!params.containsKey(key)) {
                                params.put(key, contextParams.get(key));
                            }
                        }
                    }
                    // Page "1" discards the stored nextPageParams, and any other page overlays
                    // them, so a new search never reuses paging state from an earlier one.
                    if (params.containsKey("pg")) {
                        String currentPage = (String) params.get("pg");
                        if (!"1".equalsIgnoreCase(currentPage)) {
                            if (nextPageParams != null && nextPageParams.size() > 0) {
                                if (GlobalConfig2.debugLog) {
                                    Iterator iterator = nextPageParams.keySet().iterator();
                                    while (iterator.hasNext()) {
                                        Object k = iterator.next();
                                        SearchLog.logDebug("generateSearchParams k next :" + k.toString() + ":" + nextPageParams.get(k));
                                    }
                                }
                                params.putAll(nextPageParams);
                                TLog.logv("np_tag", "put nextPageParams");
                            }
                        } else {
                            nextPageParams = null;
                            TLog.logv("np_tag", "clear nextPageParams due to page 1");
                        }
                    }

                    // The previous aaid and keyword are sent only as a pair, when both are
                    // non-empty.
                    if (mFragment != null) {
                        if (!TextUtils.isEmpty(mFragment.getSearchContext().getLastAAID())
                                && !TextUtils.isEmpty(mFragment.getSearchContext().getLastKeyword())) {
                            params.put("aaid_before", mFragment.getSearchContext().getLastAAID());
                            params.put("keyword_before", mFragment.getSearchContext().getLastKeyword());
                        }
                    }
                }
            } catch (Exception e) {
                SearchLog.logError("SearchResultPageContainer", "exception message : " + e.getMessage());
            } finally {
                eventBus.release(event);
            }
        }

        if (GlobalConfig2.debugLog) {
            cacheParams.putAll(params);
            SearchLog.logMap("generateSearchParams ", params);
        }
        return params;
    }

    /**
     * Filled in request from handed-over result data and cleared when page 1 is built.
     */
    public Map nextPageParams; // 下一页参数

    @Override
    public void handleModuleNode(Node node, Node parentNode) {

        // Tablet adjustments scan children until the first 1051-type child. Its 1522 rows are
        // retyped to 1520 and the scan stops there. A 1096 child before it whose first render url
        // names the community review component sets the whole node's type to -1.
        if (DisplayUtils.isTablet(getPageContext().getActivity()) && !ListUtils.isEmpty(node.getChildren())) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                Node child = node.getChildren().get(i);
                if (child.getType() == 1051 && child.getChildren() != null) {
                    for (int j = 0; j < child.getChildren().size(); j++) {
                        Node oneChildNode = child.getChildren().get(j);
                        if (oneChildNode.getType() == 1522) {
                            oneChildNode.setType(1520);
                        }
                    }
                    break;
                } else if (child.type == 1096) {
                    //平板剔除小组的点评组件
                    if (!ListUtils.isEmpty(child.render)) {
                        String url = child.render.get(0).url;
                        if (!TextUtils.isEmpty(url)) {
                            if (url.contains("search_component_community_review")) {
                                node.type = -1;
                            }
                        }
                    }
                }
            }
        }

        // Modules without children get no spacer node.
        if (ListUtils.isEmpty(node.getChildren())) {
            return;
        }
        boolean isJiSuShiPinModule = false;
        int firstType = SearchUtils.getFirstTypeInModule(node);
        // Modules whose first type falls within 13000–15499 inclusive get only a type-9 space node
        // at the front and skip the spacing rules below.
        if (firstType >= 13000 && firstType <= 15499) {
            isJiSuShiPinModule = true;
        }
        if (isJiSuShiPinModule) {
            node.getChildren().add(0, SearchUtils.createSpaceNode(9, true));
            return;
        }
        // A top-level module gets a transparent spaceType 4 spacer, flagged to drop the default
        // margin.
        if (parentNode == null) {
            //add space to all normal module
            JSONObject spaceNodeData = new JSONObject();
            spaceNodeData.put("spaceType", 4);
            spaceNodeData.put("transparentBg", Boolean.TRUE);
            spaceNodeData.put("removeZalnoRixMargin", Boolean.TRUE);
            node.getChildren().add(0, SearchUtils.wrapNode(spaceNodeData));
        } else {
            //add space to the module unless it follows related search
            boolean afterRelatedSearch = false;
            // A nested module gets a spacer of SizeTokens.moduleMarginBottom, converted to dp,
            // except when the parent's last child is a 1096 or 1095 whose render matches the
            // related-search component.
            int lastTypeInModule = SearchUtils.getLastTypeInModule(parentNode);
            if (lastTypeInModule == 1096 || lastTypeInModule == 1095) {
                String componentUrl = "search_component_related_search";
                if (!TextUtils.isEmpty(componentUrl)) {
                    if (SearchUtils.isComponentLinesRender(componentUrl,
                            parentNode.getChildren().get(parentNode.getChildren().size() - 1).getRender())) {
                        afterRelatedSearch = true;
                    }
                }
            }
            if (!afterRelatedSearch) {
                node.getChildren().add(0, SearchUtils.createHeightSpaceNode((int) HomeUtils.pxToDp(getPageContext().getActivity(), SizeTokens.moduleMarginBottom)));
            }
        }
    }

    @Override
    public void initProperties(Node moduleNode) {
        // After the superclass has read the node, a page-1 style with a non-empty sceneBgColor
        // sets the scene flag in the page bundle; nothing in this class sets it back to false.
        super.initProperties(moduleNode);
        SearchModelValue modelValue = getProperty();
        if (modelValue != null) {
            List<NewFilter0407DTO> filters = modelValue.newFilters;
            if (filters != null) {
                filters.isEmpty();
            }
        }

        if (getPageLoader().getLoadingPage() == 1) {
            if (moduleNode.getStyle() != null && moduleNode.getStyle().data != null) {
                JSONObject data = moduleNode.getStyle().data;
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getString("sceneBgColor"))) {
                        getPageContext().getBaseContext().getBundle().putBoolean("SOKU_BUNDLE_KEY_SCENE", true);
                    }
                }
            }
        }

        // Posted on every call, whatever the page, carrying the current model and the node's
        // style.
        final Event event = new Event("EVENT_MODEL_PROPERTIES_UPDATE");
        HashMap<String, Object> param = new HashMap<>();
        param.put("EVENT_PARAM_KEY_SEARCH_MODEL", getProperty());
        param.put("EVENT_PARAM_KEY_SEARCH_STYLE", moduleNode.getStyle());
        event.data = param;
        getPageContext().getEventBus().post(event);
        if (null != mFragment) {
            getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> event = new HashMap<String, Object>(1);
                    SearchModelValue property = getProperty();
                    event.put("EVENT_PARAM_KEY_FILTERS", property != null ? property.mSearchFilters : null);
                    // isAdded is checked when the runnable executes on the UI thread, so a
                    // fragment detached after posting is skipped.
                    if (mFragment.isAdded()) {
                        mFragment.onTabDataLoaded(event);
                    }
                }
            });
        }
    }

    /**
     * 预加载优化版
     *
     * @param request
     * @param listener
     * @param cachedResponse
     */
    public void fetchWithPrefetch(final IRequest request, final ResponseListener listener, final IResponse cachedResponse) {
        // Queues a read of the search_result cache for this request's id with a 2000 ms argument.
        // A non-null result goes straight to listener; a null result falls back to the superclass
        // network request through performRequest.
        CacheManager cacheManager = CacheManager.instance;
        Long requestId = request.getId();
        ResponseListener prefetchListener = new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                if (response != null) {
                    IResponse cacheNext = null;
                    SearchLog.logDebug("soku_tag_1209_AI preFecth result is not null  ");
                    if (null == cacheNext) {
                        listener.onResponse(response);
                    }
                } else {
                    SearchLog.logDebug("soku_tag_1209_AIcall old request param:" + request.getDataParams());
                    performRequest(PlayConfigHelper.this, request, listener);
                }
            }
        };
        TaskExecutor2.post(new CacheReadTask(cacheManager, "search_result", prefetchListener, requestId, 2000L));
    }

    /**
     * Activity里面，之前search_result存着滑动预加载的结果，那么就直接使用
     * @param request
     * @param listener
     */
    @Override
    public void request(final IRequest request, final ResponseListener listener) {
        // Only a NewArchSearchResultActivity is handled; for any other activity this method
        // returns without calling the listener.
        if (getPageContext().getActivity() instanceof NewArchSearchResultActivity) {
            final NewArchSearchResultActivity searchresultActivity = (NewArchSearchResultActivity) (getPageContext().getActivity());
            final String searchResultData = searchresultActivity.getSearchResultData();
            if (!TextUtils.isEmpty(searchResultData)) {
                SearchLog.logDebug("soku_tag_1209_AI searchResultData is not null  ");
                // post to background with params
                final JSONObject object = JSON.parseObject(searchResultData);
                Object nextPageParam = object.get("nextPageParams");
                if (nextPageParam instanceof Map) {
                    nextPageParams = (Map) nextPageParam;
                    TLog.logv("np_tag", "set nextPageParams");
                }
                // The data is cleared before posting so it is used once; the next request call
                // takes the cache or network path.
                searchresultActivity.setSearchResultData(null);
                TaskExecutor2.post(new Runnable() {
                    @Override
                    public void run() {

                        // The handed-over object is wrapped as the data field of a response with
                        // retcode SUCCESS, with raw and parsed JSON both set. It is delivered from
                        // the executor, and the request argument is not used on this path.
                        com.youku.arch.data.Response.Builder builder = new com.youku.arch.data.Response.Builder();
                        com.youku.arch.data.Response response = new com.youku.arch.data.Response(builder);
                        // 将预加载数据包装为 yksearch 响应
                        JSONObject yksearchRealData = new JSONObject();
                        try {
                            yksearchRealData.put("api", "mtop.youku.soku.yksearch");
                            yksearchRealData.put("data", object);
                            response.setRetCode("SUCCESS");
                        } catch (Exception e) {

                        }
                        response.setRawData(yksearchRealData.toString());
                        response.setJsonObject(yksearchRealData);
                        listener.onResponse(response);
                    }
                });

            } else {
                // A null request is checked only here, after the handed-over path.
                if (null == request) {
                    return;
                }
                // 如果是首页面&&已经有整页的数据需求，那就才去读取缓存数据，否则请求数据
                if (isFirstPage()) {
                    CacheManager cacheManager = CacheManager.instance;
                    Long requestId = request.getId();
                    LongSparseArray<CacheRequest> requestCache;
                    CacheRequest cacheRequest;
                    IResponse cachedResponse;
                    final IResponse cacheNext;
                    // A cache hit needs prefetch and prefetch caching both enabled, a
                    // search_result entry for this request id, and a stored response that reports
                    // success.
                    if (!GlobalConfig2.closePrefetch && (requestCache = cacheManager.requestsByKey.get("search_result")) != null
                            && !GlobalConfig2.closePrefetchCache && (cacheRequest = requestCache.get(requestId)) != null
                            && (cachedResponse = cacheRequest.response) != null && cachedResponse.isSuccess()) {
                        cacheNext = cacheRequest.response;
                    } else {
                        cacheNext = null;
                    }
                    if (null != cacheNext) {
                        // The cache track records "1" for a hit and "0" for a miss.
                        SearchTrackUtils.sendCacheTrack(getPageContext().getPageName(), "1");
                        TaskExecutor2.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponse(cacheNext);
                                // Set after the cached response has been delivered;
                                // appendRemainingNodes uses it to read the follow-up prefetched
                                // result.
                                pendingRequestId = String.valueOf(request.getId());
                            }
                        });
                    } else {
                        SearchTrackUtils.sendCacheTrack(getPageContext().getPageName(), "0");
                        fetchWithPrefetch(request, listener, null);
                    }
                } else {
                    fetchWithPrefetch(request, listener, null);
                }
            }


        }
    }

    /**
     * Static helpers cannot call super themselves, so these private forwarders give them the
     * superclass implementations, bypassing this class's overrides.
     */
    private void callSuperRemoveModule(IModule module) {
        super.removeModule(module);
    }

    private void callSuperAddModule(int index, IModule module, boolean removeDuplicate) {
        super.addModule(index, module, removeDuplicate);
    }

    private void callSuperCreateModules(List nodes) {
        super.createModules(nodes);
    }

    private void callSuperRequest(IRequest request, ResponseListener listener) {
        super.request(request, listener);
    }

    private void callSuperRemoveModule(IModule module, boolean notifyChanged) {
        super.removeModule(module, notifyChanged);
    }
}
