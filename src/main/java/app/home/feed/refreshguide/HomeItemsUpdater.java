/*
 * Applies a batch of pushed replacement nodes to components already on the home page, then
 * refreshes their adapters. run walks every module of the page container. For each pushed item
 * whose module and component ids match, it swaps the pushed node in at its 1-based position,
 * either inside a Weex component's JSON string or as the properties of a native item. Components
 * that took at least one node are collected, tagged with the replaced indices, and notified on the
 * UI thread. Outcomes go to the delegate's tracking and to AlarmReporter.
 */
package app.home.feed.refreshguide;

import android.util.Log;
import android.util.Pair;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.log3.AlarmReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.component.WeexComponent;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.v2.home.page.delegate.HomeForceRefreshDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeItemsUpdater implements Runnable {
    /**
     * Supplies the fragment whose page container holds the modules, and receives the success and
     * failure tracking calls.
     */
    public final HomeForceRefreshDelegate delegate;
    /**
     * Pushed items, each naming a module id, component id, 1-based position and replacement node;
     * an item with a null node matches no component.
     */
    public final ArrayList<HomeForceRefreshDelegate.UpdatedItem> updatedItems;

    public HomeItemsUpdater(HomeForceRefreshDelegate htd_push, ArrayList<HomeForceRefreshDelegate.UpdatedItem> modules) {
        this.delegate = htd_push;
        this.updatedItems = modules;
    }

    @Override
    public void run() {
        // The module list is read from the container and its data objects are edited in place on
        // the calling thread; only adapter notification is posted to the UI thread.
        List<IModule> modules = delegate.fragment.getPageContainer().getModules();
        // Holds each component that took at least one node, once; whether it ends up empty decides
        // between the UI refresh and the empty alarm.
        List<ModuleComponent> changed = new ArrayList<>();
        try {
            for (IModule<?> module : modules) {
                for (HomeForceRefreshDelegate.UpdatedItem item : updatedItems) {
                    // Every module is checked against every item, so one item updates each
                    // component that shares its ids; modules with no components are passed over.
                    if (module.getId() == item.moduleId && module.getComponents() != null && !module.getComponents().isEmpty()) {
                        for (ModuleComponent<?> component : module.getComponents()) {
                            if (component.getProperty() != null && component.getProperty().getId() == item.componentId && item.node != null) {
                                // Positions are 1-based: item.position 3 targets index 2, while 0
                                // or a negative value gives an index below zero and this component
                                // is skipped.
                                int position = item.position - 1;
                                if (position < 0) {
                                    continue;
                                }
                                // The pushed node takes over the tracking fields of the item it replaces
                                boolean isSuccess;
                                if (component instanceof WeexComponent) {
                                    try {
                                        WeexComponent weexComponent = (WeexComponent) component;
                                        JSONObject weexModule = JSON.parseObject(weexComponent.getWeexJsonStr());
                                        JSONObject weexJson;
                                        // A level of "1" means the node list sits one layer
                                        // deeper, inside the first entry of the top-level nodes
                                        // array; otherwise the top object carries the nodes
                                        // itself.
                                        if ("1".equals(weexModule.getString("level"))) {
                                            weexJson = weexModule.getJSONArray("nodes").getJSONObject(0);
                                        } else {
                                            weexJson = weexModule;
                                        }
                                        JSONArray weexJsonNodes = weexJson.getJSONArray("nodes");
                                        // Only an index inside the node array is replaced; an
                                        // out-of-range index leaves the nodes as they were and the
                                        // component counts as not updated.
                                        if (weexJsonNodes != null  && weexJsonNodes.size() > position) {
                                            // Despite the names, the report at the target index is
                                            // the source and the pushed node's report is the
                                            // target; a missing level in either path throws and
                                            // lands in the catch below.
                                            JSONObject weex1NewReport = weexJsonNodes.getJSONObject(position).getJSONObject("data").getJSONObject("action").getJSONObject("report");
                                            JSONObject weex0OldReport = item.node.getJSONObject("data").getJSONObject("action").getJSONObject("report");
                                            weex0OldReport.put("spmAB", weex1NewReport.getString("spmAB"));
                                            weex0OldReport.put("spmC", weex1NewReport.getString("spmC"));
                                            weex0OldReport.put("spmD", weex1NewReport.getString("spmD"));
                                            weex0OldReport.put("pageName", weex1NewReport.getString("pageName"));
                                            weex0OldReport.put("arg1", weex1NewReport.getString("arg1"));
                                            weexJsonNodes.set(position, item.node);
                                        }
                                        // The whole Weex JSON is re-serialized back into the
                                        // component even when no node was replaced.
                                        weexComponent.setWeexJsonStr(weexModule.toJSONString());
                                        isSuccess = weexJsonNodes != null && weexJsonNodes.size() > position;
                                    } catch (Exception e) {
                                        // A Weex parse or path failure is reported and marks only
                                        // this component as failed; the loops go on with the next
                                        // component.
                                        delegate.trackHomeSelect("updateHomeItems_failed", "ALARM_ERORR_ON_UPDATE_WEEX", e.getMessage(), null);
                                        AlarmReporter.report(Pair.create("ALARM_ERORR_ON_UPDATE_WEEX", e.getMessage() + ""), "", null);
                                        Log.e("HomeForceRefresh", "ALARM_ERORR_ON_UPDATE_WEEX e = " + e.getMessage());
                                        isSuccess = false;
                                    }
                                } else {
                                    // For native components the existing item at the index is kept
                                    // and re-initialized from a node tree built from the pushed
                                    // node.
                                    if (component.getItems().size() > position) {
                                        ComponentItem viewHolderItem = component.getItems().get(position);
                                        JSONObject report100NewReport = item.node.getJSONObject("data").getJSONObject("action").getJSONObject("report");
                                        // Tracking fields are copied from the current item only
                                        // when its property is a BasicItemValue, otherwise the
                                        // pushed node keeps its own report; a null action or
                                        // report here throws to the outer catch, ending the whole
                                        // pass.
                                        if (viewHolderItem.getProperty() instanceof BasicItemValue) {
                                            report100NewReport.put("spmAB", ((BasicItemValue) viewHolderItem.getProperty()).action.report.spmAB);
                                            report100NewReport.put("spmC", ((BasicItemValue) viewHolderItem.getProperty()).action.report.spmC);
                                            report100NewReport.put("spmD", ((BasicItemValue) viewHolderItem.getProperty()).action.report.spmD);
                                            report100NewReport.put("pageName", ((BasicItemValue) viewHolderItem.getProperty()).action.report.pageName);
                                            report100NewReport.put("arg1", ((BasicItemValue) viewHolderItem.getProperty()).action.report.arg1);
                                        }
                                        viewHolderItem.initProperties(DebugModule.buildNodeTree(item.node));
                                        isSuccess = true;
                                    } else {
                                        isSuccess = false;
                                    }
                                }
                                // A failed replacement keeps the component out of changed, so it
                                // is neither tagged nor notified unless another item succeeds on
                                // it.
                                if (!isSuccess) {
                                    continue;
                                }
                                BasicComponentValue property = null;
                                if (component.getProperty() instanceof BasicComponentValue) {
                                    property = (BasicComponentValue) component.getProperty();
                                }
                                // The first success for a component sets the index tag and later
                                // ones append, so indices 2 then 5 give "2,5"; the append branch
                                // relies on extend having been created on that first success.
                                if (!changed.contains(component)) {
                                    changed.add(component);
                                    if (property != null) {
                                        if (property.extend == null) {
                                            property.extend = new HashMap<>();
                                        }
                                        property.extend.put("updated_item_index_by_push", position + "");
                                    }
                                } else {
                                    if (property != null) {
                                        property.extend.put("updated_item_index_by_push", property.extend.get("updated_item_index_by_push") + "," + position);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } catch (Throwable e) {
            // Any throw outside the Weex block ends the whole pass, but components already
            // collected in changed are still notified below.
            delegate.trackHomeSelect("updateHomeItems_failed", "ALARM_ERORR_ON_UPDATE_ITEMS", e.getMessage(), null);
            AlarmReporter.report(Pair.create("ALARM_ERORR_ON_UPDATE_ITEMS", "" + e.getMessage()), "", null);
            Log.e("HomeForceRefresh", "ALARM_ERORR_ON_UPDATE_ITEMS e = " + e.getMessage());
            e.printStackTrace();
        }
        if (!changed.isEmpty()) {
            // Posting keeps all adapter calls on the UI thread, after every data edit is done.
            delegate.fragment.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The container's content adapter is refreshed first, then each changed
                        // component redraws its whole child range, not just the replaced
                        // positions.
                        delegate.fragment.getPageContainer().updateContentAdapter();
                        for (ModuleComponent component : changed) {
                            component.getAdapter().notifyItemRangeChanged(0, component.getChildCount());
                        }
                        delegate.trackHomeSelect("updateHomeItems_success", "", "", null);
                        Log.e("HomeForceRefresh", "updated components notify UI");
                    } catch (Throwable e) {
                        delegate.trackHomeSelect("updateHomeItems_failed", "ALARM_ERORR_ON_UPDATE_ITEMS_UI", e.getMessage(), null);
                        AlarmReporter.report(Pair.create("ALARM_ERORR_ON_UPDATE_ITEMS_UI", "" + e.getMessage()), "", null);
                        Log.e("HomeForceRefresh", "ALARM_ERORR_ON_UPDATE_ITEMS_UI e = " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Log.e("HomeForceRefresh", "updated components is empty");
            // Reached when no component took a node, whether from no id match, bad positions or
            // failures; an alarm and a failed tracking event are sent instead of a UI refresh.
            AlarmReporter.report(Pair.create("ALARM_ERORR_ITEMS_IS_EMPTY", ""), "", null);
            delegate.trackHomeSelect("updateHomeItems_failed", "updated components is empty", "", null);
        }
    }
}
