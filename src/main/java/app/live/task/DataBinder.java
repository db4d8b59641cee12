package app.live.task;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live room's data by tag (room info, user info ...): updateData keeps the newest data of a
 * tag and hands it to every callback of that tag on the main thread (UpdateDataTask); a callback
 * set with setCallback gets the data already kept at once (SetCallbackTask). Each hand-over is
 * traced between begin and end marks when tracing is on. Its IconLoader keeps the icons the room's
 * views load, by key.
 */
public class DataBinder {
    public static final String TAG = "LiveDataBinder";

    /** Told of a tag's data. */
    public interface Callback {
        void onData(Data data);
    }

    /** The data of a tag, as updateData was given it. */
    public static class Data {
        public final String tag;
        public final Object value;

        public Data(String tag, Object value) {
            this.tag = tag;
            this.value = value;
        }
    }

    /** A callback set for a tag; pending is the hand-over of the kept data not yet run. */
    public static class Subscription {
        public final String tag;
        public final Callback callback;
        public volatile Runnable pending;

        public Subscription(String tag, Callback callback) {
            this.tag = tag;
            this.callback = callback;
        }
    }

    public final Map<String, Data> values = new ConcurrentHashMap<>();
    public final Map<String, List<Subscription>> subscriptions = new ConcurrentHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final IconLoader iconLoader = new IconLoader();
    /** The begin/end marks of each hand-over are logged. */
    public boolean traceEnabled;

    public static void trace(DataBinder host, String tag, String step) {
        if (host != null && host.traceEnabled) {
            Log.d(TAG, tag + ": " + step);
        }
    }

    /** Keeps value as the tag's data and hands it to the tag's callbacks on the main thread. */
    public void updateData(String tag, Object value) {
        if (tag == null) {
            return;
        }
        Data data = new Data(tag, value);
        values.put(tag, data);
        List<Subscription> list = subscriptions.get(tag);
        if (list == null) {
            return;
        }
        for (Subscription subscription : list) {
            handler.post(new UpdateDataTask(this, tag, subscription.callback, data));
        }
    }

    /** The tag's kept data; null before any. */
    public Data getData(String tag) {
        return tag == null ? null : values.get(tag);
    }

    /** Adds callback to the tag; data the tag already has reaches it at once (posted). */
    public Subscription setCallback(String tag, Callback callback) {
        Subscription subscription = new Subscription(tag, callback);
        List<Subscription> list = subscriptions.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscriptions.put(tag, list);
        }
        list.add(subscription);
        Data data = values.get(tag);
        if (data != null) {
            SetCallbackTask task = new SetCallbackTask(this, tag, callback, data, subscription);
            subscription.pending = task;
            handler.post(task);
        }
        return subscription;
    }

    /** Takes the callback off its tag; a hand-over not yet run is dropped. */
    public void removeCallback(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        List<Subscription> list = subscriptions.get(subscription.tag);
        if (list != null) {
            list.remove(subscription);
        }
        Runnable pending = subscription.pending;
        if (pending != null) {
            handler.removeCallbacks(pending);
            subscription.pending = null;
        }
    }

    /** Drops all data, callbacks and icons (the room is left). */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
        values.clear();
        subscriptions.clear();
        iconLoader.cache.clear();
    }

    /** Loads icons by url and keeps the first one loaded for each key (ImageCacheListener). */
    public static class IconLoader {
        public final Map<String, Drawable> cache = new ConcurrentHashMap<>();
        public final List<Request> requests = new ArrayList<>();

        /** One icon to load: under key, from url. */
        public static class Task {
            public final IconLoader loader;
            public final String key;
            public final String url;

            public Task(IconLoader loader, String key, String url) {
                this.loader = loader;
                this.key = key;
                this.url = url;
            }
        }

        /** A started load of a task. */
        public static class Request {
            public final Task task;

            public Request(Task task) {
                this.task = task;
            }
        }

        /** The icon kept under key; null before it loaded. */
        public Drawable get(String key) {
            return key == null ? null : cache.get(key);
        }

        /** Starts loading url for key, unless its icon is kept already; null when nothing starts. */
        public Request load(String key, String url) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url) || cache.containsKey(key)) {
                return null;
            }
            Request request = new Request(new Task(this, key, url));
            synchronized (requests) {
                requests.add(request);
            }
            c.i0.z.j.b_2.f().g(url).succListener(new ImageCacheListener(request)).c();
            return request;
        }
    }
}
