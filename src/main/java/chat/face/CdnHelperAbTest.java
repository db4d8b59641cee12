/*
 * Reads the use_new_cdn_helper switch from the YKLiveRoom_ABTest config group on the first call,
 * then returns that cached answer on every later call.
 */
package chat.face;

import com.taobao.orange.OrangeConfigImpl;

public class CdnHelperAbTest {
    public static boolean initialized;
    public static boolean useNewCdnHelper;

    public static boolean isNewCdnHelperEnabled() {
        if (!initialized) {
            String useNewCdnHelperStr = "false";
            try {
                useNewCdnHelperStr = OrangeConfigImpl.a.a("YKLiveRoom_ABTest", "use_new_cdn_helper", "false");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the exact string "true" enables it; an exception during the lookup leaves the
            // default "false".
            useNewCdnHelper = "true".equals(useNewCdnHelperStr);
            initialized = true;
        }
        return useNewCdnHelper;
    }

}
