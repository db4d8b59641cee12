package app.tvhelper.sdk.support.biz.orange;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Remote config values kept by namespace, and the listeners of their updates.
 */
public class OrangeCache {
    public static OrangeCache instance;

    public final Map<String, Object> entries = new HashMap<String, Object>();
    public final List<Object> listeners = new LinkedList<Object>();
}
