package app.abtest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The experiment buckets this user is in, by experiment id, as the experiment config hands them out. */
public class ConfigProxy {

    private static final ConfigProxy PROXY = new ConfigProxy();

    public final Map<String, String> values = new ConcurrentHashMap<>();

    public static ConfigProxy getProxy() {
        return PROXY;
    }
}
