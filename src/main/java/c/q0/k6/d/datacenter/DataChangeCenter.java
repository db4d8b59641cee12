/*
 * Keeps per-module JSON entries keyed by module id and child key, exposes each module's map
 * through a LiveData holder, and shares changes with other instances through local broadcasts.
 * Writes go through updateEntry or putData. A new key stores a clone and tells the BaseAction
 * listeners. An existing key merges the new JSON into the stored object, so its reference stays
 * the same. The holder is then set again. Only "news" changes are broadcast, tagged with this
 * instance's hash code; received intents with any other action go to the listeners.
 */
package c.q0.k6.d.datacenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import dynamic.action.BaseAction;
import app.main.dynamic.core.util.FileUtil;

import com.alibaba.fastjson.JSONObject;

import e.h.h.d_2;
import androidx.lifecycle.MutableLiveData;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DataChangeCenter {


    /**
     * For each module id, the value's a field is the LiveData holder and its b field is the map
     * that holder was created with; reads prefer the holder's current value.
     */
    public ConcurrentHashMap<String, d_2<MutableLiveData<ConcurrentHashMap<String, DataEntry>>, ConcurrentHashMap<String, DataEntry>>>
            cache = new ConcurrentHashMap<>(16);

    /**
     * Held weakly, so this center does not keep the context alive; notifyChange returns quietly
     * once the context has been cleared.
     */
    public WeakReference<Context> contextRef;

    /**
     * Listeners get onDataChanged when putData adds a new key, and onBroadcast for received
     * intents with other actions.
     */
    public List<BaseAction> listeners = new ArrayList<>();

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Any exception while handling an intent, including one thrown by a listener, is
            // swallowed, and the remaining listeners in the loop are skipped.
            try {
                if ("com.youku.ykdynamic.action.data.change".equals(intent.getAction())) {
                    String id = intent.getStringExtra("id");
                    String key = intent.getStringExtra("key");
                    // A missing hashCode extra reads as 0.
                    int code = intent.getIntExtra("hashCode", 0);
                    // 忽略自己发出的广播
                    if (code == DataChangeCenter.this.hashCode()) {
                        return;
                    }
                    Serializable ser = intent.getSerializableExtra("data");
                    if (ser instanceof JSONObject) {
                        // Applied with needBroadCast false, so received data is never sent again
                        // and cannot bounce between instances.
                        updateEntry(id, key, (JSONObject) ser, null, false);
                    }

                } else {
                    for (BaseAction listener : listeners) {
                        listener.onBroadcast(intent);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    public DataChangeCenter(Context context) {
        contextRef = new WeakReference<>(context);
        IntentFilter filter = MiscUtils.createFilter("com.youku.ykdynamic.action.data.change");
        // The receiver is registered in the constructor, so this instance gets broadcasts from the
        // moment it is created.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        init();
    }

    public void init() {

    }

    public DataEntry getEntry(String modId, String childKey) {
        // Null or empty ids return null without touching the cache.
        if (TextUtils.isEmpty(modId) || TextUtils.isEmpty(childKey)) {
            return null;
        }

        ConcurrentHashMap<String, DataEntry> map = getEntryMap(modId);
        if (map != null && map.get(childKey) != null) {
            return map.get(childKey);
        }
        return null;
    }

    public final ConcurrentHashMap<String, DataEntry> getEntryMap(String modId) {

        d_2<MutableLiveData<ConcurrentHashMap<String, DataEntry>>, ConcurrentHashMap<String, DataEntry>> val = cache.get(modId);
        if (val == null) {
            return null;
        }

        // The holder's value wins when it is set. An entry built by putData's fallback path has a
        // holder with no value until putData sets it, so b is returned in that case.
        if (val.a != null && val.a.getValue() != null) {
            return val.a.getValue();
        }
        return val.b;
    }

    /**
     * The first call for a module creates a holder with an empty map and caches it, so observers
     * can attach before any data arrives. LiveData.setValue must run on the main thread, so this
     * method, putData, updateEntry and replaceEntry must be called there.
     */
    public MutableLiveData<ConcurrentHashMap<String, DataEntry>> getHolder(String modId) {
        d_2<MutableLiveData<ConcurrentHashMap<String, DataEntry>>, ConcurrentHashMap<String, DataEntry>> val = cache.get(modId);
        if (val == null) {
            MutableLiveData<ConcurrentHashMap<String, DataEntry>> holder = new MutableLiveData<>();
            ConcurrentHashMap<String, DataEntry> map = new ConcurrentHashMap<>();
            holder.setValue(map);
            d_2<MutableLiveData<ConcurrentHashMap<String, DataEntry>>, ConcurrentHashMap<String, DataEntry>> entry = new d_2<>(holder,
                    map);
            cache.put(modId, entry);
            return holder;
        }

        return val.a;
    }


    public DataEntry putData(String modId, String childKey, JSONObject data, Context srcWorker) {
        try {
            boolean debug = Logger2.debug;

            // For an unknown module, getEntryMap returns null and getHolder then creates an entry,
            // so cacheItem stays null and the block below replaces that entry with a fresh holder
            // and map.
            ConcurrentHashMap<String, DataEntry> cacheItem = getEntryMap(modId);
            MutableLiveData<ConcurrentHashMap<String, DataEntry>> holder = getHolder(modId);

            if (cacheItem == null || holder == null) {
                holder = new MutableLiveData<>();
                cacheItem = new ConcurrentHashMap<>();
                cache.put(modId, new d_2<>(holder, cacheItem));
            }
            DataEntry insideEntry = cacheItem.get(childKey);
            if (insideEntry == null) {

                JSONObject clonedData;

                try {
                    // A clone is stored instead of the caller's object. If clone throws, the
                    // original is kept; for null data that leaves null, which DataEntry turns into
                    // an empty object.
                    clonedData = data.clone();
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                    clonedData = data;
                }

                insideEntry = new DataEntry(modId, childKey, clonedData);

                cacheItem.put(childKey, insideEntry);

                for (BaseAction broad : listeners) {
                    // Listeners get the caller's original data rather than the stored clone, and
                    // only for keys that were new.
                    broad.onDataChanged(modId, childKey, data, srcWorker);
                }

            } else {
                // Existing keys are merged in place into the stored JSON, and listeners are not
                // told.
                FileUtil.mergeJson(insideEntry.data, data);
            }
            // Setting the same map again is what notifies the holder's observers of both new and
            // merged data.
            holder.setValue(cacheItem);

            return insideEntry;
        } catch (Exception e) {
        }
        // Any other failure, including setValue off the main thread, ends here with null.
        return null;
    }

    public final void notifyChange(String id, String key, JSONObject ser) {

        // Keys other than "news" are stored locally but never broadcast.
        if (!"news".equals(key)) {
            return;
        }
        //跨模块数据更新通知
        if (contextRef == null) {
            return;
        }

        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        Intent intent = MiscUtils.createIntent("com.youku.ykdynamic.action.data.change", "id", id, "key", key);
        intent.putExtra("data", ser);
        // The sender's hash code lets each receiver drop its own broadcast, while other instances
        // apply the data.
        intent.putExtra("hashCode", hashCode());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public final boolean updateEntry(String id, String key, JSONObject data, Context context, boolean needBroadCast) {
        ConcurrentHashMap<String, DataEntry> cacheItem = getEntryMap(id);

        if (cacheItem == null || !cacheItem.containsKey(key)) { //首次注入数据源
            // 通知数据变化
            putData(id, key, data, context);
            // The result is true even when putData failed and returned null.
            if (needBroadCast) {
                notifyChange(id, key, data);
            }
            return true;
        }

        //已存在则更新它
        DataEntry old = cacheItem.get(key);
        if (old == null) {
            return false;
        }

        // 更细数据，必须保证不修改对象地址
        FileUtil.mergeJson(old.data, data);

        // 如果cacheItem不为空，那么这个getHolder方法一定有值
        MutableLiveData<ConcurrentHashMap<String, DataEntry>> holder = getHolder(id);
        if (holder == null) {
            return false;
        }
        holder.setValue(cacheItem);

        if (needBroadCast) {
            // 通知数据变化
            notifyChange(id, key, data);
        }

        return true;
    }

    public boolean replaceEntry(String id, String childKey, DataEntry dataEntry) {
        if (dataEntry == null) {
            return false;
        }

        ConcurrentHashMap<String, DataEntry> cacheItem = getEntryMap(id);
        if (cacheItem == null) {
            return false;
        }

        if (!cacheItem.containsKey(childKey)) { //首次注入数据源
            return false;
        }

        // Only keys that already exist are replaced. The DataEntry object itself is swapped, so
        // code holding the old entry keeps stale data. A broadcast is always attempted, which
        // notifyChange limits to "news".
        cacheItem.put(childKey, dataEntry);
        MutableLiveData<ConcurrentHashMap<String, DataEntry>> holder = getHolder(id);
        if (holder == null) {
            return false;
        }

        holder.setValue(cacheItem);

        notifyChange(id, childKey, dataEntry.data);
        return true;
    }
}
