/*
 * Runs on the DOM thread to turn one successful home response into page content. It parses the
 * JSON into a node tree and picks the target page node. It then calls back into HomePageLoader in
 * a fixed order: style, dedupe, shop-window data, sort-top handling, render, and finally
 * handleLoadFinish. Side results go into the page context's concurrent map (globalContext,
 * pageData, sortTopState) and onto its event bus. Any exception in this chain ends the load
 * through handleLoadFinish with success false.
 */
package home.preload;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.List;

import app.media.arch.core.create.ModuleCreateInfo;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

public class LoadSuccessTask implements Runnable{
    /**
     * loadType selects the first-screen branches below; fromRemote is only passed on to sort-top
     * handling and logging.
     */
    public final HomePageLoader loader;
    public final IResponse response;
    public final int loadType;
    public final boolean fromRemote;

    public LoadSuccessTask(HomePageLoader loader, IResponse response, int loadType, boolean fromRemote) {
        this.loader = loader;
        this.response = response;
        this.loadType = loadType;
        this.fromRemote = fromRemote;
    }

    @Override
    public void run() {
        Log.e("PRELOAD-TY", LoadSuccessTask.class.getName() + " :::   handleLoadSuccessInner - 3");
        try {
            Node node = DebugModule.parseNodeFromJson(response.getJsonObject());

            // A root of level -1 may carry a globalContext object, which is copied into the
            // concurrent map; a failure there is printed and does not stop the load.
            if (node.level == -1 && node.getData() != null && node.getData().containsKey("globalContext")) {
                try {
                    JSONObject globalContextJo = node.getData().getJSONObject("globalContext");
                    loader.mHost.getPageContext().getConcurrentMap().put("globalContext", globalContextJo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Log.e("PRELOAD-TY", getClass().getName() + " :::   handleLoadSuccessInner - 3.1");
            final List<Node> children = node.getChildren();
            // A first child of level 0 or 1000 marks a tabbed response, whose children are the
            // candidate pages.
            boolean isTabModule = false;
            if (children != null && children.size() > 0) {
                if (children.get(0).getLevel() == 0 || children.get(0).getLevel() == 1000) {
                    isTabModule = true;
                }
            }
            // 选中 checked 的子节点，没有则取第一个
            Node targetNode = node;
            // In a tabbed response the first child whose data has checked=true wins, and the first
            // child is used when none does. Example: checked values [absent, false, true, true]
            // pick the third child.
            if (isTabModule) {
                targetNode = children.get(0);
                for (int i = 0; i < children.size(); i++) {
                    final JSONObject data = children.get(i).getData();
                    if (data != null && data.containsKey("checked") && data.getBoolean("checked")) {
                        targetNode = children.get(i);
                        break;
                    }
                }
            }

            Log.e("PRELOAD-TY", getClass().getName() + " :::   handleLoadSuccessInner - 3.2");
            loader.applyStyle(targetNode, loadType);
            Log.e("PRELOAD-TY", getClass().getName() + " :::   handleLoadSuccessInner - 3.3");
            // dedupeChildren edits targetNode's children in place, so pageData, sort-top handling
            // and rendering all see the filtered list.
            loader.dedupeChildren(targetNode, loadType);

            Log.e("PRELOAD-TY", getClass().getName() + " :::   handleLoadSuccessInner - 3.4");
            if (loadType == 1) {
                // Only first-screen loads publish the target node as pageData.
                loader.mHost.getPageContext().getConcurrentMap().put("pageData", targetNode);
            }

            Log.e("PRELOAD-TY", getClass().getName() + " :::   handleLoadSuccessInner - 3.5");
            loader.attachShopWindowData(response.getSource(), targetNode);

            Log.e("PRELOAD-TY", getClass().getName() + " :::   handleLoadSuccessInner - 3.6");
            // add sortTop
            boolean isValidSortTop = false;
            if (loadType == 1) {
                // Sort-top handling needs the config flag pullRefreshDrawerResort to equal the
                // string "1"; otherwise the list is left as is and the invalid path below runs.
                if (targetNode.getConfig() != null && targetNode.getConfig().containsKey("pullRefreshDrawerResort") && "1".equals(targetNode.getConfig().getString("pullRefreshDrawerResort"))) {
                    final List<Node> moduleList = targetNode.getChildren();
                    // check sort top
                    if (moduleList != null && !moduleList.isEmpty()) {
                        for (int i = 0; i < moduleList.size(); i++) {
                            // The first child with type 15029 is removed from the child list
                            // whether or not it proves valid, and the loop stops there.
                            if (15029 == moduleList.get(i).getType()) {
                                final Node node1 = moduleList.remove(i);
                                // It counts as valid only with at least one child. It then becomes
                                // a module at index 0, sortTopState is set to "1", and a show
                                // event carrying the module and the target node is posted.
                                // Example: children [A, S, C], with S of that type and two
                                // children, leave [A, C] and post the event.
                                isValidSortTop = node1 != null && node1.getChildren() != null && !node1.getChildren().isEmpty();
                                if (isValidSortTop) {
                                    final ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(loader.mHost.getPageContext());
                                    info.node = node1;
                                    info.index = 0;
                                    info.type = node1.getType();
                                    final IModule module = loader.mHost.getPageContext().getPageContainer().createModule(info);
                                    module.setIndex(0);
                                    loader.mHost.getPageContext().getConcurrentMap().put("sortTopState", "1");
                                    // 通知排序模块展示
                                    HomePageLoader.sortTopShowEvent = new Event("sort_top_show_toast");
                                    final HashMap<String, Object> eventMap = new HashMap<>();
                                    eventMap.put("module", module);
                                    eventMap.put("node", targetNode);
                                    HomePageLoader.sortTopShowEvent.data = eventMap;
                                    loader.mHost.getPageContext().getEventBus().post(HomePageLoader.sortTopShowEvent);
                                    if (Logger2.DEBUG) {
                                        Logger2.logVerbose("HomePreLoader", "HomeTabFragmentConentViewDelegate SORT TOP VALID POS:" + i + " ,childrenSize:" + node1.getChildren() + "， isRemote ：" + fromRemote + ",moduleSize:" + moduleList.size());
                                    }
                                }
                                break;
                            }
                        }
                    }

                }
                // A first-screen load without a valid sort-top module, including when the flag is
                // off, resets the state through sendSortTopInvalid.
                if (!isValidSortTop) {
                    loader.sendSortTopInvalid(fromRemote, targetNode);
                }
            }

            Log.e("PRELOAD-TY", getClass().getName() + " :::   handleLoadSuccessInner - 3.7");
            loader.renderPage(targetNode, loadType);

            Log.e("PRELOAD-TY", getClass().getName() + " :::   handleLoadSuccessInner - 3.8");
            // mLoadingSate is reset to 0 before the finish callback runs.
            loader.mLoadingSate = 0;

            Log.e("PRELOAD-TY", getClass().getName() + " :::   handleLoadSuccessInner - 3.9");
            loader.handleLoadFinish(response, true, loadType);
        } catch (Exception e) {
            loader.handleLoadFinish(response, false, loadType);
            e.printStackTrace();
            DebugConfig.isDebugMode();
        }
    }
}
