/*
 * Stores arbitrary objects and JSON objects in two separate concurrent maps keyed by string, and
 * resolves module components through the host's event bridge. The constructor requires the host to
 * be a DetailPlayerFragment and caches its presenter provider once. getComponentByType later casts
 * that provider to DetailPageComponents to reach the state controller and its bridge.
 */
package app.detail.data;

import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;
import detail.scenes.cmsfragment.ActivityStateController;
import app.core.arch.model.ModuleComponent;

import app.detail.event.BaseEventBridge;
import detail.playerbridge.DetailPageComponents;

import com.alibaba.fastjson.JSONObject;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.player2.api.IDetailDataService;

import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class DetailDataService2 implements IDetailDataService {

    public ActivityData2 detailPlayerHost;
    public final PresenterProvider presenterProvider;
    /**
     * Kept apart from dataMap so the same key can hold a JSON object and a plain value without
     * either overwriting the other; ConcurrentHashMap rejects null keys and null values.
     */
    public ConcurrentHashMap<String, JSONObject> jsonDataMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<>();

    public DetailDataService2(ActivityData2 detailPlayerHost) {
        this.detailPlayerHost = detailPlayerHost;
        // The cast throws ClassCastException unless the host is a DetailPlayerFragment; the
        // provider is read only here, so a later change on the host is not seen.
        presenterProvider = ((DetailPlayerFragment) detailPlayerHost).getPresenterProvider();
    }

    @Override
    public ModuleComponent getComponentByType(int type) {
        BaseEventBridge eventBridge = null;
        // Each hop is checked, so a missing provider, controller or bridge yields null instead of
        // an exception.
        if (presenterProvider!=null && ((DetailPageComponents) presenterProvider).getStateController()!=null)
            eventBridge = ((ActivityStateController)((DetailPageComponents) presenterProvider).getStateController()).eventBridge;
        if (eventBridge != null)
            return eventBridge.getComponent(type);
        return null;
    }

    @Override
    public Object getData(String key) {
        return dataMap.get(key);
    }

    @Override
    public JSONObject getJsonData(String key) {
        return jsonDataMap.get(key);
    }

    @Override
    public void setData(String key, Object data) {
        dataMap.put(key, data);
    }

    @Override
    public void setJsonData(String key, JSONObject json) {
        jsonDataMap.put(key, json);
    }

}
