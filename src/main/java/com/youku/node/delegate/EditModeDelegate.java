/*
 * Drives the bottom "select all / delete" bar of a node page's edit mode. It listens on the
 * hosting NodeBasicActivity's event bus. An edit-mode toggle inflates and shows the bar.
 * Selection-change and select-all events walk the current fragment's module, component and item
 * tree. Page switches and fragment responses recheck whether edit mode can be offered. Tree walks
 * run through runOnDomThread and pass their results back through runOnUIThread to refresh the
 * delete label and the adapter. Selection is kept in each item's extend map as an "isSelected"
 * flag, and here as selectedCount and selectedItems, which the listeners and tasks built with this
 * instance receive.
 */
package com.youku.node.delegate;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.media.arch.io.RequestManager;
import app.home.edit.tasks.DeleteClickListener;
import app.home.edit.tasks.EditModeRefreshTask;
import app.home.edit.tasks.EditModeRemoveTask;
import app.home.edit.tasks.ReserveResponseHandler;
import app.home.edit.tasks.SelectAllClickListener;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.app.NodeBasicActivity;
import com.youku.node.app.NodeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditModeDelegate implements IDelegate {

    /**
     * Bar inflated on the first edit-mode event and reused afterwards; null until then, which
     * selectAll treats as "not set up yet".
     */
    public LinearLayout editModeView;
    public NodeBasicActivity activity;
    /**
     * Pull-to-refresh setting taken from the node parser; stays false when no parser is available.
     */
    public boolean refreshable;

    public ViewGroup rootView;
    public LinearLayout selectAllLayout;
    public TextView selectText;
    public ImageView selectIcon;
    public LinearLayout deleteLayout;
    public TextView deleteText;
    public ImageView deleteIcon;

    // 当前选中的条数
    public int selectedCount;

    /**
     * Set by the selection walk or by selectAll; decides whether the label reads "全选" or "取消全选".
     */
    public boolean allSelected;

    // 选中的列表
    public Map<String, Object> selectedItems;

    //当前显示的页面
    public int currentPage;

    /**
     * Scene that decides which id and type updateSelection reads ("COLLECTION", "TRACK" or
     * "RESERVE"). loadSceneType overwrites it from the page bundle, so it can become null.
     */
    public String sceneType = "";

    @Override
    public void setDelegatedContainer(Object object) {
        // Precondition: the container is a NodeBasicActivity, otherwise the cast throws.
        this.activity = (NodeBasicActivity) object;
        //注册eventBus
        if (activity != null && activity.getActivityContext() != null && activity.getActivityContext().getEventBus() != null) {
            activity.getActivityContext().getEventBus().register(this);
        }
        if (activity != null && activity.getNodeParser() != null) {
            // Any disableRefresh value other than "1", including null, leaves refresh enabled.
            refreshable = !"1".equals(activity.getNodeParser().getDisableRefresh());
        }
    }

    /**
     * Records the scene type sent in the event message. The next loadSceneType call replaces it
     * with the bundle value whenever a bundle exists.
     */
    @Subscribe(eventType = "UPDATE_EDIT_MODE_TYPE", threadMode = ThreadMode.MAIN)
    public void updateEditModeType(Event event) {
        if (event != null) {
            sceneType = event.message;
        }
    }

    /**
     * 收到编辑态改变需要显示编辑态视图
     */
    @Subscribe(eventType = "node_edit_mode_changed", threadMode = ThreadMode.MAIN)
    public void onNodeEditModeChanged(Event event) {
        // Also ignored until the container has been set.
        if (event == null || !(event.data instanceof Boolean) || activity == null) { // 编辑状态以一个bool型值决定是否呈现
            return;
        }
        rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        NodeBasicActivity target = activity;
        View editLayout = null;
        // The bar is overlaid at the bottom of the content view, which needs a FrameLayout. For
        // any other root type nothing is shown and the visibility and refresh steps below are
        // skipped.
        if (rootView instanceof FrameLayout) {
            // Inflated only once; later toggles reuse the cached bar and its child views.
            if (editModeView == null) {
                editModeView = (LinearLayout) LayoutInflater.from(target).inflate(R.layout.edit_mode_selecte_delete_layout, null, false);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtils.getDimensionPixelSize(R.dimen.resource_size_56));
                params.gravity = Gravity.BOTTOM;
                rootView.addView(editModeView, params);
                if (editModeView != null) {
                    // Starts hidden; the event data below decides whether it becomes visible.
                    editModeView.setVisibility(View.GONE);
                    selectAllLayout = (LinearLayout) editModeView.findViewById(R.id.layout_selection_all);
                    selectText = (TextView) editModeView.findViewById(R.id.layout_selection_text);
                    selectIcon = (ImageView) editModeView.findViewById(R.id.layout_selection_icon);
                    selectIcon.setColorFilter(ThemeManager2.getColor("ykn_primaryInfo"));
                    deleteLayout = (LinearLayout) editModeView.findViewById(R.id.layout_delete);
                    deleteText = (TextView) editModeView.findViewById(R.id.layout_delete_text);
                    deleteIcon = (ImageView) editModeView.findViewById(R.id.layout_delete_icon);

                    // Applies the label, colours and enabled state for the current selectedCount
                    // before any click can happen.
                    updateDeleteButton();

                    selectAllLayout.setOnClickListener(new SelectAllClickListener(this));
                    deleteLayout.setOnClickListener(new DeleteClickListener(this));
                }
            }
            editLayout = editModeView;
        }

        if (editLayout != null) {
            boolean displayEdit = (Boolean) event.data; // 编辑状态以一个bool型值决定是否呈现
            // Below, a NodeFragment's pull-to-refresh is disabled while the bar shows and falls
            // back to refreshable once it is hidden.
            editLayout.setVisibility(displayEdit ? View.VISIBLE : View.GONE);
            // 重置全选状态
            allSelected = false;
            // Unless sceneType is empty, both showing and hiding the bar clear every selection, so
            // edit mode always starts with nothing selected.
            selectAll(allSelected);

            //隐藏编辑视图时允许刷新
            if (getGenericFragment() instanceof NodeFragment) {
                ((NodeFragment) getGenericFragment()).setRefreshable(!displayEdit && refreshable);
            }
        }
    }

    // 选中态变化时重新统计选中条目
    @Subscribe(eventType = "edit_mode_select_change", threadMode = ThreadMode.MAIN)
    public void onNodeEditModeSelectChange(Event event) {
        // Recount from scratch; the walk adds one for each item flagged "1". selectedItems is not
        // cleared here; updateSelection adds or removes each key instead.
        selectedCount = 0;
        if (null == selectedItems) {
            selectedItems = new HashMap<>();
        }

        // The item tree is walked on the DOM thread, and only the resulting view changes go back
        // to the UI thread.
        activity.getActivityContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                if (getGenericFragment() == null || getGenericFragment().getRecyclerView() == null
                        || getGenericFragment().getRecyclerView().getAdapter() == null) {
                    return;
                }
                // Stays true only if no item with an extend map is unselected, so a page with no
                // such items also counts as all selected. Example: flags "1", "1", "0" give
                // selectedCount 2 and selected false.
                boolean selected = true;

                PageHost pageHost = getGenericFragment().getPageContainer();
                if (pageHost != null && getGenericFragment().getPageContainer().getModules() != null) {
                    for (IModule temp : (List<IModule>) getGenericFragment().getPageContainer().getModules()) {
                        if (temp == null || temp.getComponents() == null) {
                            continue;
                        }

                        for (ModuleComponent component : (List<ModuleComponent>) temp.getComponents()) {
                            if (component == null || component.getItems() == null) {
                                continue;
                            }

                            for (ComponentItem componentItem : (List<ComponentItem>) component.getItems()) {
                                // Items without an extend map are neither counted nor able to
                                // clear selected.
                                BasicItemValue basicItemValue = DebugModule.getBasicItemValue(componentItem);
                                if (basicItemValue != null && basicItemValue.extend != null) {
                                    boolean isSelected = "1".equals(basicItemValue.extend.get("isSelected"));
                                    if (isSelected) {
                                        selectedCount++;
                                    } else {
                                        selected = false;
                                    }
                                    updateSelection(EditModeDelegate.this, basicItemValue, isSelected);
                                }
                            }
                        }
                    }
                }

                // Copied into an effectively final local so the UI-thread Runnable can capture it.
                final boolean finalSelected = selected;
                activity.getActivityContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDeleteButton();
                        
                        // 没有未选中的条目，则所有条目都已经选中
                        allSelected = finalSelected;
                        selectText.setText(allSelected ? "取消全选" : "全选");
                    }
                });
            }
        });
    }

    @Subscribe(eventType = "NODE_PAGE_SELECTED", threadMode = ThreadMode.MAIN)
    public void onPageSelected(Event event) {
        // Events for the page that is already current are ignored. Because currentPage starts at
        // 0, the first selection of page 0 does nothing.
        if (event != null && event.data instanceof Integer) {
            int position = (int) event.data;
            if (currentPage == position) {
                return;
            }
            currentPage = position;

            // Leaving a page closes edit mode before anything else.
            sendEditModeClose();

            // If the new page is still loading, the visibility check is left to onFragmentResponse
            // when its response arrives. Any exception during the lookup leaves isLoading false,
            // so the check runs now.
            boolean isLoading = false;
            try {
                Fragment targetFragment = activity.getViewPagerAdapter().getActualFragment(position);
                if (targetFragment instanceof NodeFragment) {
                    isLoading = ((NodeFragment) targetFragment).getPageLoader().isLoading();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            if (!isLoading) {
                updateEditModeVisibility();
            }

            // Clears selections on the fragment that is now current.
            selectAll(false);
        }
    }

    /**
     * Decides whether edit mode can be offered on the current page and announces the result
     * through postVisibilityUpdate.
     */
    public final void updateEditModeVisibility() {
        loadSceneType();
        // Without a scene type from the bundle, edit mode is never offered.
        if (TextUtils.isEmpty(sceneType)) {
            postVisibilityUpdate(false);
            return;
        }
        boolean visibility = false;
        // Uses the same lock that selectAll holds, although selectAll's own tree walk runs later
        // on the DOM thread.
        synchronized (this) {
            try {
                GenericFragment fragment = getGenericFragment();
                if (fragment != null && fragment.getRecyclerView() != null &&
                        fragment.getRecyclerView().getAdapter() != null &&
                        fragment.getPageContainer() != null &&
                        fragment.getPageContainer().getModules() != null) {
                    for (IModule temp : (List<IModule>) fragment.getPageContainer().getModules()) {
                        if (temp != null && temp.getComponents() != null) {
                            for (ModuleComponent component : (List<ModuleComponent>) temp.getComponents()) {
                                if (component == null || component.getItems() == null) {
                                    continue;
                                }

                                // 存在类型不在14900~14915之间的条目时显示编辑态
                                for (ComponentItem componentItem : (List<ComponentItem>) component.getItems()) {
                                    // The result is true if any item has a type outside 14900 to
                                    // 14915. Example: items of types 14901 and 14910 give false;
                                    // adding one item of type 2000 gives true.
                                    int type = componentItem.getType();
                                    if (type < 14900 || type > 14915) {
                                        visibility = true;
                                        break;
                                    }
                                }
                                // These breaks unwind the component and module loops as soon as
                                // one qualifying item is found.
                                if (visibility) {
                                    break;
                                }
                            }
                            if (visibility) {
                                break;
                            }
                        }
                    }

                }
            } catch (Exception e) {
                // An exception keeps whatever visibility was found up to that point.
                e.printStackTrace();
            }
        }
        postVisibilityUpdate(visibility);
    }

    /**
     * getString returns null when the key is absent; callers treat that like an empty scene
     * through TextUtils.isEmpty.
     */
    public final void loadSceneType() {
        if (activity.getActivityContext() != null && activity.getActivityContext().getBundle() != null) {
            sceneType = activity.getActivityContext().getBundle().getString("nodeEditModeSceneType");
        }
    }

    public final void postVisibilityUpdate(boolean visibility) {
        if (activity == null || activity.getActivityContext() == null || activity.getActivityContext().getEventBus() == null) {
            return;
        }
        Event updateVisibility = new Event("node_edit_mode_update_visibility");
        // The event carries 0 when the entry should show and 4 when it should not.
        updateVisibility.data = visibility ? 0 : 4;
        activity.getActivityContext().getEventBus().post(updateVisibility);
    }

    //通知关闭编辑态
    public final void sendEditModeClose() {
        if (activity == null || activity.getActivityContext() == null || activity.getActivityContext().getEventBus() == null) {
            return;
        }
        // Posted on the activity's event bus; skipped silently when there is no bus.
        MiscUtils.postEvent("node_edit_mode_close", activity.getActivityContext().getEventBus());
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void onDestroy(Event event) {
        // Unregisters only while still registered, so a repeated destroy event does nothing.
        if (activity != null && activity.getActivityContext() != null
                && activity.getActivityContext().getEventBus() != null
                && activity.getActivityContext().getEventBus().isRegistered(this)) {
            activity.getActivityContext().getEventBus().unregister(this);
        }
    }

    // 请求回来更新视图
    @Subscribe(eventType = "FRAGMENT_RESPONSE_RECEIVE", threadMode = ThreadMode.MAIN)
    public void onFragmentResponse(Event event) {
        // A response can change the page's items, so the item-type check is run again.
        updateEditModeVisibility();
    }

    public final GenericFragment getGenericFragment() {
        // Returns null when there is no activity or its current fragment is not a GenericFragment.
        // Callers query it again each time, so every call reflects whichever fragment is current
        // then.
        if (activity != null && activity.getCurrentFragment() instanceof GenericFragment) {
            return (GenericFragment) activity.getCurrentFragment();
        }
        return null;
    }


    public final void updateDeleteButton() {
        // deleteText is set only once the bar is inflated, so this does nothing before the first
        // edit-mode event.
        if (deleteText == null) {
            return;
        }
        // With nothing selected, the delete entry is greyed with the secondary colour and
        // disabled. Otherwise it shows the count in the brand colour and is enabled.
        if (selectedCount == 0) {
            deleteText.setText("删除");
            MiscUtils.setTextColor("ykn_secondaryInfo", deleteText);
            deleteIcon.setColorFilter(ThemeManager2.getColor("ykn_secondaryInfo"));
            deleteLayout.setEnabled(false);
        } else {
            // The label is built through MiscUtils from "删除(", the count and ")".
            MiscUtils.appendAndSetText(MiscUtils.newStringBuilder("删除("), selectedCount, ")", deleteText);
            deleteIcon.setColorFilter(ThemeManager2.getColor("ykn_brandInfo"));
            MiscUtils.setTextColor("ykn_brandInfo", deleteText);
            deleteLayout.setEnabled(true);
        }
    }

    /**
     * 点击全选
     */
    public final synchronized void selectAll(final boolean select) {
        // Does nothing before the bar exists or without a scene type.
        if (editModeView == null || TextUtils.isEmpty(sceneType)) {
            return;
        }
        // The label and flag change at once on the caller's thread. The count and map are reset
        // before the DOM-thread walk refills them.
        selectText.setText(select ? "取消全选" : "全选");
        allSelected = select;

        selectedCount = 0;
        if (null == selectedItems) {
            selectedItems = new HashMap<>();
        }
        selectedItems.clear();
        activity.getActivityContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
            if (getGenericFragment() == null || getGenericFragment().getRecyclerView() == null
                    || getGenericFragment().getRecyclerView().getAdapter() == null) {
                return;
            }

            PageHost pageHost = getGenericFragment().getPageContainer();
            if (pageHost != null && getGenericFragment().getPageContainer().getModules() != null) {
                for (IModule temp : (List<IModule>) getGenericFragment().getPageContainer().getModules()) {
                    if (temp == null || temp.getComponents() == null) {
                        continue;
                    }


                    for (ModuleComponent component : (List<ModuleComponent>) temp.getComponents()) {
                        if (component == null || component.getItems() == null) {
                            continue;
                        }

                        // 类型在14900~14915之间的组件不参与全选
                        int componentType = component.getType();
                        // Components of these types are left untouched: their items keep their
                        // current flag and are neither counted nor stored.
                        if (componentType >= 14900 && componentType <= 14915) {
                            continue;
                        }

                        for (ComponentItem componentItem : (List<ComponentItem>) component.getItems()) {
                            BasicItemValue basicItemValue = DebugModule.getBasicItemValue(componentItem);
                            if (basicItemValue != null) {
                                if (basicItemValue.extend == null) {
                                    // Created on demand so that every item in a counted component
                                    // gets an explicit "1" or "0".
                                    basicItemValue.extend = new HashMap<String, String>();
                                }
                                basicItemValue.extend.put("isSelected", select ? "1" : "0");

                                if (select) {
                                    // Example: two counted components with 3 and 2 items and
                                    // select true give selectedCount 5; select false leaves it at
                                    // 0.
                                    selectedCount++;
                                }
                                updateSelection(EditModeDelegate.this, basicItemValue, select);
                            }
                        }
                    }
                }
            }

                activity.getActivityContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDeleteButton();
                        // Rebinds every row so item views pick up their new isSelected flag.
                        getGenericFragment().getRecyclerView().getAdapter().notifyItemRangeChanged(0, getGenericFragment().getRecyclerView().getAdapter().getItemCount());
                    }
                });
            }
        });
    }

    public static void updateEditModeUi(final EditModeDelegate instance) {
        // Queues EditModeRefreshTask for this instance on the UI thread.
        instance.activity.getActivityContext().runOnUIThread(new EditModeRefreshTask(instance));
    }

    public static void exitEditMode(final EditModeDelegate instance) {
        GenericFragment fragment = instance.getGenericFragment();
        if (fragment != null && fragment.getPageContext() != null) {
            // The fragment's page bundle is told edit mode is off before the removal task is
            // queued on the DOM thread.
            fragment.getPageContext().getBundle().putBoolean("isEditMode", false);
        }
        instance.activity.getActivityContext().runOnDomThread(new EditModeRemoveTask(instance));
    }

    /**
     * 编辑态存储选中状态
     */
    public static void updateSelection(EditModeDelegate instance, BasicItemValue basicItemValue, boolean selected) {
        // Refreshes sceneType from the bundle; an empty scene stores nothing.
        instance.loadSceneType();
        if (TextUtils.isEmpty(instance.sceneType)) {
            return;
        }

        String key = null;
        String type = null;
        // Reached only with a non-empty scene, since a switch on a null string throws.
        // Unrecognised scenes leave key null and return below.
        switch (instance.sceneType) {
            case "COLLECTION":
                if (basicItemValue.favor != null) {
                    key = basicItemValue.favor.id;
                    type = basicItemValue.favor.type;
                }
                break;
            case "TRACK":
                if (basicItemValue.track != null) {
                    key = basicItemValue.track.id;
                    type = basicItemValue.track.type;
                }
                break;
            case "RESERVE":
                if (basicItemValue.reserve != null) {
                    key = basicItemValue.reserve.id;
                    type = basicItemValue.reserve.reservationType;
                }
                break;
        }

        // Items that lack an id or type for the current scene are skipped.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(type)) {
            return;
        }

        // Maps id to type. The walks in this class create selectedItems before calling here.
        // Selecting the same id twice overwrites one entry, and deselecting an absent id changes
        // nothing.
        if (selected) {
            instance.selectedItems.put(key, type);
        } else {
            instance.selectedItems.remove(key);
        }
    }

    public static void sendRequest(EditModeDelegate instance, IRequest request, String sceneType) {
        //处理响应
        if (request != null) {
            // With a request, ReserveResponseHandler receives the response together with this
            // instance and the scene type. Without one, the UI is refreshed straight away.
            RequestManager.getInstance().request(request, new ReserveResponseHandler(instance, sceneType));
        } else {
            //更新UI
            instance.activity.getActivityContext().runOnUIThread(new EditModeRefreshTask(instance));
        }
    }
}
