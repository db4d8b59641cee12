/*
 * Keeps one shared instance through the nested holder class, whose params map starts empty with
 * initial capacity 4.
 */
package c.q0.j4.adolescent;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {

    public Map<String, Object> params;

    private ConfigStore() {
        super();
        params = new HashMap<String, Object>(4);
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, since the constructor is private.
         */
        public static ConfigStore instance = new ConfigStore();
    }
}
