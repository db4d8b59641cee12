/*
 * Writes the edit-mode selection to the server. It first walks every item of the fragment's page
 * container and reports each item's isSelected flag to EditModeDelegate.updateSelection. It then
 * loads the scene type and builds subscribe requests from the delegate's selectedItems map. For a
 * relation page in the RESERVE scene, the selection is split by value into several requests that
 * are sent separately; every other case sends one request with the whole map. The task does
 * nothing unless the fragment, its RecyclerView and that view's adapter all exist.
 */
package app.home.edit.tasks;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.node.delegate.EditModeDelegate;
import com.youku.utils.ToastUtil;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.device.api.util.DeviceUtils;
import app.filter.loader.SubscribeRequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditModeSubmitTask implements Runnable {

    public final EditModeDelegate editModeDelegate;

    public EditModeSubmitTask(EditModeDelegate delegate) {
        this.editModeDelegate = delegate;
    }

    @Override
    public void run() {
        if (this.editModeDelegate.getGenericFragment() != null
                && this.editModeDelegate.getGenericFragment().getRecyclerView() != null
                && this.editModeDelegate.getGenericFragment().getRecyclerView().getAdapter() != null) {

            // 将选中状态写入服务端
            final GenericFragment genericFragment = this.editModeDelegate.getGenericFragment();
            // Defaults to false when the page context or its bundle is missing, which routes the
            // submit to the single-request branch.
            boolean isRelation = false;
            if (genericFragment.getPageContext() != null
                    && genericFragment.getPageContext().getBundle() != null) {
                isRelation = genericFragment.getPageContext().getBundle().getBoolean("isRelation");
            }
            if (genericFragment.getPageContainer() != null && genericFragment.getPageContainer().getModules() != null) {
                List<IModule> modules = genericFragment.getPageContainer().getModules();
                for (int i = modules.size() - 1; i >= 0; i--) {
                    IModule module = modules.get(i);
                    if (module == null || module.getComponents() == null) {
                        continue;
                    }
                    List<? extends ModuleComponent> componentList = module.getComponents();
                    for (int c = componentList.size() - 1; c >= 0; c--) {
                        ModuleComponent component = componentList.get(c);
                        if (component == null || component.getItems() == null ) {
                            continue;
                        }
                        List<ComponentItem> items = component.getItems();
                        for (int j = items.size() - 1; j >= 0; j--) {
                            ComponentItem componentItem = items.get(j);
                            BasicItemValue basicItemValue = DebugModule.getBasicItemValue(componentItem);
                            if (basicItemValue == null) {
                                continue;
                            }
                            Map<String, String> stringStringMap = basicItemValue.extend;
                            if (stringStringMap != null) {
                                // Selected and unselected items are both reported, with true only
                                // for the exact string "1", so updateSelection sees every item's
                                // current state.
                                boolean isSelected = "1".equals(stringStringMap.get("isSelected"));
                                EditModeDelegate.updateSelection(this.editModeDelegate, basicItemValue, isSelected);
                            }
                        }
                    }
                }
            }

            // Called after the walk and before the sceneType checks below, which read the field
            // directly.
            editModeDelegate.loadSceneType();

            // The scene type match ignores case; it and isRelation must both hold for the grouped
            // path.
            if ("RESERVE".equalsIgnoreCase(this.editModeDelegate.sceneType) && isRelation) {
                // Without network the task shows the retry toast, restores the edit UI and returns
                // before any request is built; with network it exits edit mode first and then
                // sends.
                if (DeviceUtils.isNetworkAvailable()) {
                    EditModeDelegate.exitEditMode(editModeDelegate);
                } else {
                    ToastUtil.showToast(editModeDelegate.activity, "呐呐~再试一次就好啦~");
                    EditModeDelegate.updateEditModeUi(editModeDelegate);
                    return;
                }
                // 按选中项的值分组，每组单独发送请求
                HashMap<Object, Map> reserveGroups = new HashMap<>();
                // Groups vids by their mapped value and skips null values; e.g. {a:1, b:2, c:1}
                // becomes {1:{a:1, c:1}, 2:{b:2}} and leads to two requests. Values are matched by
                // equals and hashCode, and the order of the groups follows HashMap iteration.
                for (String vid : this.editModeDelegate.selectedItems.keySet()) {
                    Object reserveType = this.editModeDelegate.selectedItems.get(vid);
                    if (reserveType == null){
                        continue;
                    }
                    Map items=reserveGroups.get(reserveType);
                    if (items==null){
                        items=new HashMap<>();
                        reserveGroups.put(reserveType,items);
                    }
                    items.put(vid,reserveType);
                }
                if (!reserveGroups.isEmpty()){

                    for (Object groupId: reserveGroups.keySet()){
                        Map map = reserveGroups.get(groupId);
                        SubscribeRequestBuilder builder = new SubscribeRequestBuilder();
                        builder.type = this.editModeDelegate.sceneType;
                        IRequest request = builder.build(map);
                        EditModeDelegate.sendRequest(editModeDelegate, request,editModeDelegate.sceneType);
                    }
                }
            } else {
                // 其他场景：一次发送全部选中项
                SubscribeRequestBuilder builder = new SubscribeRequestBuilder();
                builder.type = this.editModeDelegate.sceneType;
                // Here the whole selectedItems map goes into a single request, null values
                // included, with no network check and no exitEditMode call.
                IRequest request = builder.build(this.editModeDelegate.selectedItems);
                EditModeDelegate.sendRequest(editModeDelegate, request,editModeDelegate.sceneType);
            }

        }
    }
}
