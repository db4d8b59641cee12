/*
 * Handles two jobs for a search card: a tap selection with a toast, and a single image-preview
 * receiver shared by all instances. When a tapped node's data has toastInfo, it shows that toast,
 * clears the checked state on the component's items, marks the tapped node and refreshes every
 * adapter in the module on the UI thread. It also sets a single-item node's cover width to the
 * screen width less the global margins. The receiver lives in a static field: the first instance
 * to initialise creates it, and only that creator unregisters it on destroy. A broadcast with the
 * matching action also removes it and asks the page to refresh.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.dimen.ResCacheUtil;
import app.home.util.HomeUtils;
import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import app.youku.planet.receiver.ImagePreviewReceiver;
import app.core.template.event.gesture.GaiaXEvent;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.GaiaX;
import com.youku.utils.ToastUtil;

import java.util.List;

public class SearchComponentSuit extends SokuAlveniaBaseDistribution implements ImagePreviewReceiver.Callback {


    /**
     * Shared by every instance in the process. Null means no receiver is registered, and the next
     * onInit to run will create one. volatile makes a write from one thread visible to the others.
     */
    public static volatile ImagePreviewReceiver broadcastReceiver;
    /**
     * The receiver is built with this action, and onReceive reacts to no other action.
     */
    public static final String BROADCAST_RECEIVER = "planet_image_preview_change";
    // 组件的presenter
    public AlveNiaCommonPresenter mPresenter;
    // 本实例创建的receiver
    private ImagePreviewReceiver mOwnReceiver;

    /**
     * Unregisters and clears the shared receiver no matter which instance created it. Does nothing
     * when none exists, so a second call is harmless.
     */
    private void destroyBroadcastReceiver(){
        if(broadcastReceiver != null){
            broadcastReceiver.unregister();
            broadcastReceiver  = null;
        }
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        GaiaX.m_2 nodeContext = (GaiaX.m_2) event.nodeParams;
        if (nodeContext != null) {
            // The node's raw JSON; its data object decides whether this tap is a toast selection.
            JSONObject eventNodeRawJSONObject = nodeContext.f;
            //判断后续的操作
            if(eventNodeRawJSONObject != null){
                JSONObject eventData = eventNodeRawJSONObject.getJSONObject("data");
                if(eventData != null){
                    String toast = eventData.getString("toastInfo");
                    // Only a non-empty toastInfo turns the tap into a selection; without it
                    // nothing is changed and false is returned.
                    if(!TextUtils.isEmpty(toast)){
                        ToastUtil.showToast(presenter.getActivity(),toast);
                        //清除其他节点的选中态,加刷新逻辑
                        ComponentItem iItem = presenter.getIItem();
                        List<ComponentItem> componentItems = iItem.getComponent().getItems();
                        // Every item of the component is reset to unchecked first, so any earlier
                        // selection is cleared before the tapped node's data is marked below.
                        for(ComponentItem componentItem: componentItems){
                            JSONObject data =  componentItem.getProperty().getData();
                            data.put("isChecked",false);
                            data.put("alvenia_desire_json_status",false);
                        }
                        eventData.put("isChecked",true);
                        eventData.put("alvenia_desire_json_status",false);
                        //刷新
                        iItem.getPageContext().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                List<ModuleComponent> componentList = iItem.getModule().getComponents();
                                for(ModuleComponent component : componentList){
                                    RecyclerView.Adapter adapter = component.getAdapter();
                                    if(adapter != null){
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        // The toast path returns false, the same as the path with no toast.
                        return false;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public JSONObject getDesireRawJson(AlveNiaCommonPresenter presenter, JSONObject producedJSONObject) {
        // The base result is not used. The object passed in is edited in place and returned.
        super.getDesireRawJson(presenter, producedJSONObject);
        //修改节点的宽度
        if (producedJSONObject != null && presenter != null && presenter.getActivity() != null) {
            JSONArray nodeJSONArray = producedJSONObject.getJSONArray("nodes");
            // Without a nodes array the JSON is returned untouched.
            if (nodeJSONArray == null){
                return producedJSONObject;
            }
            int nodeLen = nodeJSONArray.size();
            for (int i = 0; i < nodeLen; i++){
                JSONObject nodeJsonObject = nodeJSONArray.getJSONObject(i);
                if (nodeJsonObject != null){
                    JSONObject dataJsonObject = nodeJsonObject.getJSONObject("data");
                    if (dataJsonObject != null){
                        JSONArray itemJSONArray = dataJsonObject.getJSONArray("items");
                        // Only nodes whose items array has exactly one entry get coverWidth. Nodes
                        // with zero or several items keep their template width.
                        if (itemJSONArray != null && itemJSONArray.size() == 1){
                            JSONObject itemJSONObject = itemJSONArray.getJSONObject(0);
                            if (itemJSONObject != null){
                                //全局左右边距
                                int leftMargin = DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.youku_margin_left);
                                int rightMargin = DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.youku_margin_right);
                                // Example: a 1080 px screen with 36 px margins on each side leaves
                                // 1008 px. That value goes to HomeUtils.pxToDp, and the result is
                                // stored as coverWidth.
                                int marginWidth = leftMargin + rightMargin;
                                float cardWidth = HomeUtils.pxToDp(presenter.getActivity(), ResCacheUtil.getInstance().screenWidth - marginWidth);
                                itemJSONObject.put("coverWidth",cardWidth);
                            }
                        }
                    }
                }
            }
        }
        return producedJSONObject;
    }

    //是否需要事件透传
    @Override
    public Boolean isNeedDispatchDoEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        // Uses the same toastInfo test that doDispatchEvent acts on. Returns true only when the
        // tapped node's data has a non-empty toastInfo; a missing node, JSON or data gives false.
        GaiaX.m_2 nodeContext = (GaiaX.m_2) event.nodeParams;
        if (nodeContext != null) {
            JSONObject eventNodeRawJSONObject = nodeContext.f;
            //判断走gaiax调用
            if(eventNodeRawJSONObject != null){
                JSONObject eventData = eventNodeRawJSONObject.getJSONObject("data");
                if(eventData != null){
                    if(!TextUtils.isEmpty(eventData.getString("toastInfo"))){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy(AlveNiaCommonPresenter presenter) {
        super.onDestroy(presenter);
        // Unregisters the shared receiver only if this instance created it.
        if (broadcastReceiver == mOwnReceiver) {
            // An instance that never created a receiver has a null mOwnReceiver. If the shared
            // field is also null the check passes, but destroyBroadcastReceiver then does nothing.
            this.destroyBroadcastReceiver();
        }
    }

    @Override
    public void onInit(AlveNiaCommonPresenter presenter) {
        super.onInit(presenter);
        // Stored on every instance, including those that reuse another instance's receiver,
        // because onReceive reads it.
        this.mPresenter = presenter;
        // Only the first instance to initialise while no receiver exists creates one; later
        // instances leave mOwnReceiver null.
        if (broadcastReceiver != null) {
            return;
        }
        // This instance is passed as the ImagePreviewReceiver.Callback, which is how its onReceive
        // is reached.
        mOwnReceiver = new ImagePreviewReceiver(this, presenter.getActivity(), BROADCAST_RECEIVER);
        broadcastReceiver = mOwnReceiver;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String action = intent.getAction();
        switch (action) {
            case BROADCAST_RECEIVER:
                // The shared receiver is removed on the first matching broadcast, before the
                // checks below. One broadcast ends it even when no refresh is posted, and a later
                // onInit can then create a new one.
                this.destroyBroadcastReceiver();
                if(this.mPresenter == null) return;
                // No refresh is posted for a presenter whose activity is no longer valid.
                if(!DeviceUtils.isActivityValid(this.mPresenter.getActivity())) return;

                //刷新整个界面
                if(this.mPresenter != null && this.mPresenter.getPageContext() != null
                        && this.mPresenter.getPageContext().getEventBus() != null){
                    // Posts the refresh event to the page's event bus so the whole page reloads.
                    MiscUtils.postEvent("kubus://refresh/notification/on_refresh", this.mPresenter.getPageContext().getEventBus());
                }
                break;
        }

    }

}
