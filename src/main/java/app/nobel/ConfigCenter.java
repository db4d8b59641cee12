package app.nobel;

import android.content.Context;

import com.alibaba.android.onescheduler.Priority;
import com.alibaba.android.onescheduler.TaskType;
import com.taobao.orange.OrangeConfigImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The experiment (AB test) config center: reads the experiment config namespace, where each key is
 * an experiment id and its value the bucket this user is in, and hands the parsed buckets to a
 * ParseCallback. Set up once by the boot task.
 */
public class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    /** True once the boot task registered the config listener. */
    public static volatile boolean initialized;

    public volatile NobelEnvProvider provider;
    public Context context;
    /** The remote-config namespace of the experiment buckets. */
    public String namespace;

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    /** Parses the namespace again and hands the buckets to the callback. */
    public void parse(ParseCallback callback) {
        c.a.d.c.m.e_2 builder = new c.a.d.c.m.e_2();
        builder.c = "parseJson";
        builder.b = "NobelMananger";
        builder.g = TaskType.CPU;
        builder.a = Priority.HIGH;
        builder.e = new ParseTask();
        builder.f = callback != null ? callback : new ParseCallback(this);
        new c.a.d.c.m.c_2(builder).run();
    }

    /** Listens on the namespace and parses it again on each update. */
    public class ConfigListener {
        public final ParseCallback callback;

        public ConfigListener(ParseCallback callback) {
            this.callback = callback;
        }

        public void onConfigUpdate(String namespace, boolean fromCache) {
            parse(callback);
        }
    }

    /** Reads the buckets (experiment id to bucket id) of the namespace. */
    public static class ParseTask implements Callable<Map<String, String>> {
        @Override
        public Map<String, String> call() {
            Map<String, String> buckets = new HashMap<>();
            String namespace = INSTANCE.namespace;
            if (namespace == null) {
                return buckets;
            }
            Map<String, String> configs = OrangeConfigImpl.a.getConfigs(namespace);
            if (configs != null) {
                for (Map.Entry<String, String> entry : configs.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                        buckets.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return buckets;
        }
    }
}
