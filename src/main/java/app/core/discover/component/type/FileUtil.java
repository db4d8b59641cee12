package app.core.discover.component.type;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Which component types belong to the discover page, from the remote comma separated list
 * "discover_component_types".
 */
public class FileUtil {

    public static boolean isDiscoverComponent(int type) {
        String list = OrangeConfigImpl.a.getConfig("zalnorix_configures", "discover_component_types", "");
        for (String part : list.split(",")) {
            if (part.trim().equals(String.valueOf(type))) {
                return true;
            }
        }
        return false;
    }
}
