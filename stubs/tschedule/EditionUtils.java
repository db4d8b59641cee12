// Stand-in for the Taobao prefetch scheduler's edition helper (tschedule): the speed-bucket
// sub-edition this install runs in, from remote config; null when none is set.
package tschedule;

import com.taobao.orange.OrangeConfigImpl;

public class EditionUtils {
    public static String getSubEdition() {
        String value = OrangeConfigImpl.instance.getConfig("tschedule_config", "subEdition", "");
        return value == null || value.isEmpty() ? null : value;
    }
}
