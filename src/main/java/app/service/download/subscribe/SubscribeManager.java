package app.service.download.subscribe;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.service.download.entry.SubscribeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.context.AppContext;

/**
 * The user's bookings of upcoming episodes for download, kept as JSON in the app's preferences.
 * Listeners hear of every booking and removal.
 */
public class SubscribeManager {

    private static final String PREFS = "download_subscribe";
    private static final String KEY = "subscribe_list";
    private static final SubscribeManager INSTANCE = new SubscribeManager();

    /** Told of every change of the bookings. */
    public interface SubscribeListener {
        void onSubscribeResult(SubscribeResult result);
    }

    /** Whether booking upcoming episodes is offered. */
    public boolean enabled = true;
    public final List<SubscribeListener> listeners = new CopyOnWriteArrayList<SubscribeListener>();

    public static SubscribeManager getInstance() {
        return INSTANCE;
    }

    /** Books the episode (replacing an earlier booking of the same show and stage). */
    public synchronized void subscribe(SubscribeInfo info) {
        if (info == null || TextUtils.isEmpty(info.stage)) {
            return;
        }
        List<SubscribeInfo> all = getAllSubscribes();
        remove(all, info.showId, info.stage);
        all.add(info);
        save(all);
        notifyListeners(new SubscribeResult(SubscribeResult.ACTION_SUBSCRIBE, info));
    }

    /** Removes the booking of the show's episode. */
    public synchronized void unsubscribe(String showId, String stage) {
        List<SubscribeInfo> all = getAllSubscribes();
        SubscribeInfo removed = remove(all, showId, stage);
        if (removed != null) {
            save(all);
            notifyListeners(new SubscribeResult(SubscribeResult.ACTION_UNSUBSCRIBE, removed));
        }
    }

    /** The bookings of the show. */
    public synchronized List<SubscribeInfo> getSubscribes(String showId) {
        List<SubscribeInfo> result = new ArrayList<SubscribeInfo>();
        for (SubscribeInfo info : getAllSubscribes()) {
            if (TextUtils.equals(info.showId, showId)) {
                result.add(info);
            }
        }
        return result;
    }

    /** Every booking. */
    public synchronized List<SubscribeInfo> getAllSubscribes() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY, null);
        List<SubscribeInfo> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = JSON.parseArray(json, SubscribeInfo.class);
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<SubscribeInfo>() : new ArrayList<SubscribeInfo>(list);
    }

    private static SubscribeInfo remove(List<SubscribeInfo> list, String showId, String stage) {
        SubscribeInfo removed = null;
        Iterator<SubscribeInfo> it = list.iterator();
        while (it.hasNext()) {
            SubscribeInfo info = it.next();
            if (TextUtils.equals(info.showId, showId) && TextUtils.equals(info.stage, stage)) {
                it.remove();
                removed = info;
            }
        }
        return removed;
    }

    private void save(List<SubscribeInfo> list) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY, JSON.toJSONString(list)).apply();
        }
    }

    private void notifyListeners(SubscribeResult result) {
        for (SubscribeListener listener : listeners) {
            listener.onSubscribeResult(result);
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
