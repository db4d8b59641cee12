/*
 * Assembles the search default page from server module nodes. createModules passes the list to
 * buildModuleList, which scans the first modules and clears some of them when AdConfigManager
 * reports 1040 disabled. It then builds an insert list holding a placeholder module, an optional
 * top banner module and an optional trailing module, and splits that list between updating
 * existing child modules and creating new ones. handleModuleNode regroups type-1058 children under
 * one wrapper and prepends spacing to each module. initProperties broadcasts the page style and
 * property on two event buses, and generateSearchParams adds recommend-URL parameters to requests.
 */
package app.chat.page;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchFragment;
import com.renvomex.searchsdk.new_arch.search_context.DefaultPageSearchContext;
import com.renvomex.searchsdk.new_arch.utils.SearchDefaultPageCacheManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ad.config.store.AdConfigManager;
import app.core.debug.DebugFlags;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import app.home.util.HomeUtils;
import app.media.arch.core.create.ModuleCreateInfo;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.text.expand.SearchUrlBuilder;
import cms.callback.ResponseListener;
import search.page.SearchPageContainer;
import search.util.SearchUtils;

/**
 * 搜索首页 - PageContainer
 */

public class SearchFragmentContainer extends SearchPageContainer<DefaultPageSearchContext, SearchModelValue, NewArchSearchFragment> {
    public SearchFragmentContainer(IContext iContext, NewArchSearchFragment fragment) {
        super(iContext, fragment);
    }

    @Override
    public IModule createModule(ModuleCreateInfo<Node> moduleCreateInfo) throws Exception {
        // Only logs here; a null info or node still goes to the base createModule unchanged.
        if(moduleCreateInfo != null && moduleCreateInfo.node != null) {
            SearchLog.debug("archCreate  createModules level:"+moduleCreateInfo.node.getLevel()+" type:"+moduleCreateInfo.node.type);
        }
        return super.createModule(moduleCreateInfo);
    }

    @Override
    public void createModules(List list) {
        // buildModuleList may change the list in place, for example by clearing children or
        // inserting space nodes, so the cache stores the adjusted nodes.
        try {
            // fromCache is false, so an empty list still yields a placeholder and the cache write
            // still happens.
            buildModuleList(list, false);
            SearchDefaultPageCacheManager.instance.saveCache(list);
        } catch (Exception e) {
            // Any exception from building or caching is logged, and its full stack trace text is
            // reported as a render error; nothing is rethrown.
            SearchLog.error("", e);
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            try {
                e.printStackTrace(printWriter);
                SearchUtils.reportRenderError("SDPContainer$$createModules-error", stringWriter.toString());
            } finally {
                // Closed in finally so the writer is released even if reporting throws.
                printWriter.close();
            }
        }
    }

    @Override
    public Map<String, Object> generateSearchParams(Map map) {
        // A null map is replaced so callers can pass none; the recommend-URL entries are put last,
        // so they replace any caller entry with the same key.
        if(map == null) {
            map = new HashMap();
        }

        map.putAll(search.api.SearchUrlBuilder.buildParams(SearchUrlBuilder.buildRecommendUrl()));
        return map;
    }

    @Override
    public void handleModuleNode(Node moduleNode, Node preNode) {
        int index;
        try {
            // Modules already of type 1058 are skipped, so a module this method has regrouped is
            // not regrouped again.
            if(moduleNode != null && moduleNode.getType() != 1058) {
                ArrayList moduleHotList = new ArrayList();
                Iterator iterator = moduleNode.getChildren().iterator();

                index = 0;
                // pos records where the first 1058 child sat in the original list; no child before
                // it is ever removed, so pos is still a valid index after the removals.
                int pos = -1;
                while(iterator.hasNext()) {
                    Node innerNode = (Node)iterator.next();
                    // Each matching child is retyped to level 3, type 1550 and removed through the
                    // iterator, which avoids a ConcurrentModificationException from removing
                    // during iteration.
                    if(innerNode.getType() == 1058) {

                        if(pos < 0) {
                            pos = index;
                        }

                        innerNode.setLevel(3);
                        innerNode.setType(1550);
                        moduleHotList.add(innerNode);
                        iterator.remove();
                    }

                    ++index;
                }

                // Example: children [A, H1, B, H2] with H1 and H2 of type 1058 give pos 1 and
                // leave [A, B]. They end as [A, W, B], where W is a new level-2 type-1058 node
                // holding H1 and H2, and the module itself becomes type 1058.
                if(moduleHotList.size() > 0) {
                    Node hotListNode = new Node();
                    hotListNode.setLevel(2);
                    hotListNode.setType(1058);
                    hotListNode.setChildren(moduleHotList);
                    moduleNode.getChildren().add(pos, hotListNode);
                    moduleNode.setType(1058);
                }
            }
        } catch (Throwable e) {
            // Throwable is caught so a malformed child list still lets the spacing step below run.
            SearchLog.error(TAG, e);
        }

        // index is reused for the type that SearchUtils.getLastTypeInModule reports; modules
        // reporting any of these seven values get no leading space.
        index = SearchUtils.getLastTypeInModule(moduleNode);
        if(index == 1064 || index == 1068 || index == 12093 || index == 1076 || index == 1067 || index == 1112) {
            return;
        } else if(index == 1042) {
            return;
        }

        // A module with no predecessor gets a space node built with 9 and true at child index 0.
        // Later modules get a height space of SizeTokens.moduleMarginBottom converted from px to
        // dp, unless the previous module reports type 1043.
        if(preNode == null) {
            moduleNode.getChildren().add(0, SearchUtils.createSpaceNode(9, true));
        } else {
            int pre = SearchUtils.getLastTypeInModule(preNode);
            if(pre != 1043) {
                index = (int) HomeUtils.pxToDp(getPageContext().getActivity(), SizeTokens.moduleMarginBottom);
                moduleNode.getChildren().add(0, SearchUtils.createHeightSpaceNode(index));
            }
        }

    }

    @Override
    public void handleModuleNodes(List<Node> insertNodes) {
        super.handleModuleNodes(insertNodes);
    }

    @Override
    public void initProperties(Node pageNode) {
        super.initProperties(pageNode);
        if(pageNode != null) {
            SearchLog.debug("node:" + pageNode.type + " level:" + pageNode.level);
        }

        // The style event goes to the page context bus, and the second event carries getProperty()
        // under "data" to the base context bus, so both scopes are notified.
        Event event = new Event("EVENT_MODEL_PROPERTIES_UPDATE");
        HashMap<String, Object> eventData = new HashMap();
        eventData.put("EVENT_PARAM_KEY_SEARCH_STYLE", pageNode.getStyle());
        event.data = eventData;
        getPageContext().getEventBus().post(event);
        Event defaultPageDataEvent = new Event("event_search_default_data");
        HashMap<String, Object> eventData1 = new HashMap<>();
        eventData1.put("data", getProperty());
        defaultPageDataEvent.data = eventData1;
        getPageContext().getBaseContext().getEventBus().post(defaultPageDataEvent);
    }

    @Override
    public void request(IRequest request, ResponseListener responseListener) {
        super.request(request, responseListener);
    }

    //-----------sdp-----------

    public synchronized void buildModuleList(List<Node> list, boolean fromCache) {
        // Synchronized on the container so concurrent calls don't interleave their update and
        // create steps. A cached empty list is ignored, while a fresh empty list still gets the
        // placeholder.
        int insertPos = 0;
        if(ListUtils.isEmpty(list) && fromCache)
            return;

        // Template for the placeholder: a level-1 node holding one level-2 node and one level-3
        // node, both type 1043 with empty data. DebugModule.buildNode turns it into a Node tied to
        // the page property.
        JSONObject tj = JSON.parseObject("{\"level\":1,\"more\":false,\"type\":0,\"nodes\":[{\"data\":{},\"level\":2,\"more\":false,\"type\":1043,\"nodes\":[{\"data\":{},\"level\":3,\"more\":false,\"type\":1043,\"style\":[{\"type\":0}],\"id\":0}],\"style\":[{\"type\":0}],\"id\":0}],\"style\":[{\"type\":0}],\"id\":0}");


        Node dummyModulePlace = DebugModule.buildNode(getProperty(), tj);
        ArrayList<Node> insertList = new ArrayList();
        boolean debugEnabled;
        boolean hasVideo = false;
        // In the old-size mode, or when GlobalConfig2 is ready, the insert list is only the
        // placeholder and the incoming list is not added.
        if(SizeTokens.isOld || GlobalConfig2.isReady()){
            insertList.add(dummyModulePlace);
        }else{
            // The scan needs a first module with children and looks at indices 0 to 2 only,
            // because the idx > 1 break runs after index 2 is handled. Each scanned module whose
            // first child matches a checked type adds one to insertPos and sets hasVideo. This
            // later places the placeholder after that many modules and blocks both extra modules.
            if(!ListUtils.isEmpty(list) && list.get(0).getChildren().size() > 0) {
                for(int idx = 0, size = list.size(); idx < size; ++idx) {
                    Node c = list.get(idx);
                    if(c != null && !ListUtils.isEmpty(c.getChildren())) {
                        if(c.getType() != 12093 && c.getChildren().get(0).getType() != 12093) {
                            if(c.getChildren().get(0).getType() != 1064 && c.getChildren().get(0).getType() != 1068 && c.getChildren().get(0).getType() != 1112) {
                                if(c.getChildren().get(0).getType() == 1053) {
                                    ++insertPos;

                                    if(DebugFlags.isDebug) {
                                        c.getChildren().get(0).getType();
                                    }

                                    hasVideo = true;
                                }
                            } else {
                                // When AdConfigManager reports 1040 disabled, this module's
                                // children are emptied and scanning stops; the emptied module is
                                // still added to the insert list below.
                                if(!AdConfigManager.getInstance().isEnabled(1040)) {
                                    c.getChildren().clear();
                                    break;
                                }

                                ++insertPos;

                                if(DebugFlags.isDebug) {
                                    c.getChildren().get(0).getType();
                                }
                                hasVideo = true;
                            }
                        } else {
                            // Same rule as above. A kept module gets a space node built with 6 and
                            // false at the front, unless its first child is already type 1039.
                            if(!AdConfigManager.getInstance().isEnabled(1040)) {
                                c.getChildren().clear();
                                break;
                            }

                            if(c.getChildren().get(0).getType() != 1039) {
                                c.getChildren().add(0, SearchUtils.createSpaceNode(6, false));
                            }

                            debugEnabled = DebugFlags.isDebug;

                            ++insertPos;
                            hasVideo = true;
                        }
                    }

                    if(idx > 1) break;
                }
            }

            // Unlike the branch above, the server modules are included here, in their original
            // order.
            if(!ListUtils.isEmpty(list)) {
                insertList.addAll(list);
            }

            debugEnabled = DebugFlags.isDebug;

            // The top banner is added only for a fresh, non-old, non-car-mode build with no
            // matched module. In the ternary, a low-end device or the remote switch value "0"
            // (default "1") gives false; otherwise the AB result for "2073" must equal "5167".
            if(!hasVideo && !fromCache && !SizeTokens.isOld && !SizeTokens.carMode && (DeviceUtils.isLowEndDevice() || "0".equals(LoginHelper.getConfig("soku_android_orange", "search_default_topad_switch", "1"))?false:"5167".equals(ServiceFacade.getNobelSdkProvider().hitAB("2073")))) {
                debugEnabled = DebugFlags.isDebug;
                // Template: one level-2 type-1076 node holding a level-3 item whose data has
                // adPoint 22009.
                JSONObject obj = JSON.parseObject("{\"level\": 1,\"more\": false,\"type\": 0,\"nodes\": [{\"level\": 2,\"nodes\": [{\"data\": {\"adPoint\": 22009},\"level\": 3,\"type\": 1076}],\"type\": 1076,\"typeName\": \"顶部banner窄版广告\"}],\"style\": [{\"type\": 0}],\"id\": 0}");
                insertList.add(0, DebugModule.buildNode(getProperty(), obj));
                // The banner goes to index 0 and insertPos moves with it, so the placeholder still
                // lands after the same modules. Example: no matched module gives insertPos 0, then
                // 1, so the list becomes [banner, placeholder, ...].
                ++insertPos;
            }

            insertList.add(insertPos, dummyModulePlace);
        }

        // A trailing type-1067 module with adPoint 1048 is appended only for a non-empty list when
        // adSwitch is 1, the config isn't ready and no module matched. These conditions mean it
        // can only follow the else branch above.
        if(GlobalConfig2.adSwitch == 1 && !SizeTokens.isOld && !SizeTokens.carMode && !hasVideo && !GlobalConfig2.isReady() && !ListUtils.isEmpty(list)) {
            JSONObject adJson = JSON.parseObject("{\"level\":1,\"more\":false,\"type\":0,\"nodes\":[{\"level\":2,\"nodes\":[{\"data\":{\"adPoint\":1048},\"level\":3,\"type\":1067}],\"type\":1067,\"typeName\":\"广告\"}],\"style\":[{\"type\":0}],\"id\":0}");
            Node adModulePlace = DebugModule.buildNode(getProperty(), adJson);
            if(insertList.size() > 0) {
                insertList.add(insertList.size(), adModulePlace);
            }
        }

        // Existing children are reused first: with 5 nodes and 3 children, nodes 0 to 2 update
        // those children and nodes 3 and 4 become new modules. super.createModules is called
        // directly so this class's createModules, which calls into here, is not re-entered.
        if(!insertList.isEmpty()) {
            if(insertList.size() > this.getChildCount()) {

                updateModules(insertList.subList(0, this.getChildCount()));
                super.createModules(insertList.subList(this.getChildCount(), insertList.size()));

            } else if(this.getChildCount() > 0) {

                // With at least as many children as nodes, the nodes pass through the base
                // handleModuleNodes and then update children from the front.
                super.handleModuleNodes(insertList);
                updateModules(insertList);
            }  else {
                // There are no children yet, so every node becomes a new module.
                super.createModules(insertList);
            }
        }
    }
}
