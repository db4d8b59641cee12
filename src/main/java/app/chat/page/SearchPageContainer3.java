/*
 * Prepares module node lists before handing them to PageContainer. createModules regroups the
 * type-1058 children of each module under a wrapper and puts a type-1043 placeholder module first
 * or second. It prepends a space module to type-1003 modules that lack one of two known titles,
 * then splits the list between updating existing children and creating new ones. lastModules
 * carries the previous batch, so the first node of a later batch is checked against its
 * predecessor. createRequest adds the LightSearchActivity's vid and video type plus recommend-URL
 * parameters, and keeps the request in lastRequest.
 */
package app.chat.page;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.activity.LightSearchActivity;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ModelValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContainer;
import com.youku.kubus.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.media.arch.core.create.ModuleCreateInfo;
import app.text.expand.SearchUrlBuilder;
import cms.callback.ResponseListener;

public class SearchPageContainer3<I extends ModelValue> extends PageContainer<I> {

    /**
     * Set by each createRequest call to the request it built.
     */
    public IRequest lastRequest;

    /**
     * The insert list from the last createModules call, or null before the first one; its last
     * node is the predecessor for the next batch's first node.
     */
    public List<Node> lastModules = null;

    public SearchPageContainer3(IContext iContext) {
        super(iContext);
    }

    /**
     * Empty body that doesn't call super, so calling it changes nothing in this container.
     */
    @Override
    public synchronized void clearModules() {
    }

    @Override
    public IModule createModule(ModuleCreateInfo<Node> moduleCreateInfo) throws Exception {
        if(moduleCreateInfo != null && moduleCreateInfo.node != null) {
            SearchLog.debug("archCreate  createModules level:" + moduleCreateInfo.node.getLevel() + " type:" + moduleCreateInfo.node.type);
        }
        return super.createModule(moduleCreateInfo);
    }

    @Override
    public void createModules(List<Node> list) {
        try {
            // The type-1058 children of each module are moved into one new level-2 type-1058 node
            // at the index of the first of them, and each is retyped to level 3, type 1550. Unlike
            // SearchFragmentContainer.handleModuleNode, the module's own type is neither checked
            // nor changed.
            if(list!=null) {
                for(int i=0;i<list.size();i++ ) {
                    Node node = list.get(i);
                    ArrayList moduleHotList = new ArrayList();
                    Iterator iterator = node.getChildren().iterator();

                    int index = 0;
                    int pos = -1;
                    while(iterator.hasNext()) {
                        Node innerNode = (Node)iterator.next();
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

                    if(moduleHotList.size() > 0) {
                        Node hotListNode = new Node();
                        hotListNode.setLevel(2);
                        hotListNode.setType(1058);
                        hotListNode.setChildren(moduleHotList);

                        // pos stays valid because no child before it was removed; for example,
                        // [H1, A, H2] becomes [W, A], with W holding H1 and H2.
                        node.getChildren().add(pos, hotListNode);
                        SearchLog.debug("hotlist readd pos:"+pos);
                    }
                }
            }
        } catch (Throwable t) {
            // Throwable is caught, so a failing module stops regrouping for the rest of the list,
            // but placement below still runs.
            SearchLog.error("", t);
        }

        // Placement and the lastModules hand-off are synchronized on the container so batches are
        // laid out one at a time.
        synchronized (this) {
            boolean danmuExsit = false;
            if(!ListUtils.isEmpty(list)) {
                // When the first module's first child is type 1053, the placeholder goes to index
                // 1, after that module; otherwise it goes to index 0. An empty list yields just
                // the placeholder.
                if(list.get(0).getChildren().size()>0 && list.get(0).getChildren().get(0).getType() == 1053) {
                    danmuExsit = true;
                }
            }

            JSONObject tj = JSON.parseObject("{\"level\":1,\"more\":false,\"type\":0,\"nodes\":[{\"data\":{},\"level\":2,\"more\":false,\"type\":1043,\"nodes\":[{\"data\":{},\"level\":3,\"more\":false,\"type\":1043,\"style\":[{\"type\":0}],\"id\":0}],\"style\":[{\"type\":0}],\"id\":0}],\"style\":[{\"type\":0}],\"id\":0}");

            Node dummyModulePlace = DebugModule.buildNode(getProperty(), tj);
            ArrayList<Node> insertList = new ArrayList();
            if(danmuExsit) {
                insertList.addAll(list);
                insertList.add(1, dummyModulePlace);
            }else {
                insertList.add(0, dummyModulePlace);
                if(!ListUtils.isEmpty(list)) {
                    insertList.addAll(list);
                }
            }

            if(!insertList.isEmpty()) {
                // Each node is checked against the node before it. For index 0 that is the last
                // node of the previous batch; the first batch has none, so its first node never
                // gets a space module.
                for(int i=0;i<insertList.size();i++) {
                    Node current = insertList.get(i);
                    if(i==0) {
                        Node prev = null;
                        if(lastModules==null) {
                            prev = null;
                        }else {
                            prev = lastModules.get(lastModules.size()-1);
                        }
                        insertGuessNode(current, prev);
                    }else {
                        Node before = insertList.get(i-1);
                        insertGuessNode(current, before);
                    }
                }
                // lastModules always holds a non-empty list here, so the next batch's lookup of
                // its last element finds one.
                lastModules = insertList;
                // With 4 nodes and 2 children, nodes 0 and 1 update children and nodes 2 and 3 are
                // created. super.createModules is called directly to avoid re-entering this
                // override.
                if(insertList.size() > this.getChildCount()) {
                    updateModules(insertList.subList(0, getChildCount()));
                    super.createModules(insertList.subList(getChildCount(), insertList.size()));
                } else if(this.getChildCount() > 0) {
                    updateModules(insertList);
                }  else {
                    super.createModules(insertList);
                }
            }
        }
    }

    @Override
    public IRequest createRequest(Map map) {
        // A null map is replaced. vid and videoType come from a LightSearchActivity and only when
        // non-empty; recommend-URL parameters are merged last and replace equal keys.
        if(map == null) {
            map = new HashMap();
        }
        if (getPageContext()!=null && getPageContext().getActivity()!=null && getPageContext().getActivity() instanceof LightSearchActivity) {
            LightSearchActivity lsa = (LightSearchActivity) getPageContext().getActivity();
            if(!TextUtils.isEmpty(lsa.getVid())) {
                map.put("vid", lsa.getVid());
            }
            if(!TextUtils.isEmpty(lsa.getVideoType())) {
                map.put("videoType", lsa.getVideoType());
            }
        }
        map.putAll(search.api.SearchUrlBuilder.buildParams(SearchUrlBuilder.buildRecommendUrl()));


        // The built request is kept in lastRequest before it is returned.
        lastRequest = super.createRequest(map);
        return lastRequest;
    }

    @Override
    public void initProperties(Node pageNode) {
        super.initProperties(pageNode);
        if(pageNode != null) {
            SearchLog.debug("node:" + pageNode.type + " level:" + pageNode.level);
        }

        // Unlike SearchFragmentContainer.initProperties, only the style event is posted here, on
        // the page context bus.
        Event event = new Event("EVENT_MODEL_PROPERTIES_UPDATE");
        HashMap<String, Object> eventData = new HashMap();
        eventData.put("EVENT_PARAM_KEY_SEARCH_STYLE", pageNode.getStyle());
        event.data = eventData;
        getPageContext().getEventBus().post(event);
    }

    @Override
    public void request(IRequest request, ResponseListener responseListener) {
        super.request(request, responseListener);
    }

    public final void insertGuessNode(Node moduleNode, Node prevModuleNode) {
        // Only the presence of a predecessor matters to this method.
        if(prevModuleNode==null) {
            return;
        }
        // The first missing level is named in error and logged as a warning; type then stays 0,
        // which matches no case below, so the node is left unchanged.
        String error = null;
        if(null == moduleNode) {
            error = "null == moduleNode";
        } else if(null == moduleNode.getChildren()) {
            error = "null == moduleNode.getChildren()";
        } else if(moduleNode.getChildren().isEmpty()) {
            error = "(moduleNode.getChildren().isEmpty()";
        }else if(null == moduleNode.getChildren().get(0)) {
            error = "null == moduleNode.getChildren().get(0)";
        }
        int type = 0;
        if(null != error) {
            SearchLog.warn("something is wrong when SDP.getFirstTypeInModule:" + error);
        } else {
            type = moduleNode.getChildren().get(0).getType();
        }


        // For a module whose first child is type 1003, the areaTitle in the data of that child's
        // first child decides. If it is one of the two listed titles, nothing is added; otherwise
        // a type-1039 module holding one type-1039 item with spaceType 6 goes to index 0.
        if(type == 1003) {
            // 猜你想搜
            boolean hasGuessingModule = false;
            Node firstChild = moduleNode.getChildren().get(0);
            if(firstChild.getChildren()!=null
                    && firstChild.getChildren().size()>0
                    && firstChild.getChildren().get(0)!=null) {
                // A missing data object or areaTitle key counts as not found, so the space module
                // is added.
                JSONObject moduleData = firstChild.getChildren().get(0).getData();
                if (moduleData != null && moduleData.containsKey("areaTitle")) {
                    String title = moduleData.getString("areaTitle");
                    if ("猜你想搜".equals(title) || "推荐搜索".equals(title)) {
                        hasGuessingModule = true;
                    }
                }
            }

            // 没有这个模块才需要加入
            if(!hasGuessingModule) {
                List modules = moduleNode.getChildren();
                Node moduleSpace = new Node();
                moduleSpace.setType(1039);
                Node itemSpace = new Node();
                itemSpace.setType(1039);
                JSONObject tt = new JSONObject();
                tt.put("spaceType", 6);
                itemSpace.setData(tt);
                ArrayList items = new ArrayList();
                items.add(itemSpace);
                moduleSpace.setChildren(items);
                // After this insert the first child is type 1039, not 1003, so a second check of
                // the same module adds nothing.
                modules.add(0, moduleSpace);
            }else {
                SearchLog.debug("found guess");
            }
        }
    }

}
