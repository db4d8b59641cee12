package app.core.upgc.common.module.like;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;

import app.core.debug.api.config.DebugConfig;
import c.q0.k6.d.datacenter.DataChangeCenter;
import c.q0.k6.d.datacenter.DataEntry;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page-scoped store of interaction states (like, follow, news ...) keyed by the data id they
 * belong to (a vid, an uploader id). Every change is posted to {@link #changes} as the data id and
 * the fields that changed, so the cards showing that id can merge them in.
 */
public class LikeModule extends ViewModel {

    /** Operation code of a like change. */
    public static final String CODE_LIKE = "C02";

    public final Map<String, JSONObject> states = new ConcurrentHashMap<>();
    public final MutableLiveData<Pair<String, JSONObject>> changes = new MutableLiveData<>();

    /** The fields stored for id, or null when none were stored. */
    public JSONObject getState(String id) {
        return id == null ? null : states.get(id);
    }

    /** Stores value under field of id's state and posts the change. */
    public void update(String id, String field, Object value) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(field)) {
            return;
        }
        JSONObject state = states.get(id);
        if (state == null) {
            state = new JSONObject();
            states.put(id, state);
        }
        state.put(field, value);
        JSONObject change = new JSONObject();
        change.put(field, value);
        changes.postValue(new Pair<>(id, change));
    }

    /**
     * Applies an operation: params hold "code", "key" (the field), "vid" (the data id) and the new
     * value under the key. Returns false when the operation names no id or field. The callback,
     * when given, runs after the state is stored.
     */
    public boolean handle(Object source, JSONObject params, Map<String, Object> extra, Runnable callback) {
        if (params == null) {
            return false;
        }
        String key = params.getString("key");
        Object id = params.get("vid");
        if (TextUtils.isEmpty(key) || id == null) {
            return false;
        }
        update(String.valueOf(id), key, params.get(key));
        if (callback != null) {
            callback.run();
        }
        return true;
    }

    /**
     * The keyed data entries of the page's cards by data id, shared with the other pages of the
     * process through local broadcasts.
     */
    public final DataChangeCenter repo = new DataChangeCenter(DebugConfig.getAppContext());

    /**
     * The entries of bindId, to observe: every change of one of its entries (keys are the entry
     * keys a card binds) is posted as the whole entry map.
     */
    public LiveData<ConcurrentHashMap<String, DataEntry>> getState(String bindId, List<String> keys) {
        if (TextUtils.isEmpty(bindId) || keys == null || keys.isEmpty()) {
            return null;
        }
        return repo.getHolder(bindId);
    }

    @Override
    protected void onCleared() {
        LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).unregisterReceiver(repo.receiver);
    }
}
