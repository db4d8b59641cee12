/*
 * Reads a remote switch and returns true only when its value is exactly "1"; "1" is passed as the
 * default.
 */
package app.evnelor.util2;

import com.taobao.orange.OrangeConfigImpl;

public class EvneLorSwitch {
    public static boolean isXcdnOpen() {
        boolean isOpen = false;
        String flag = OrangeConfigImpl.a.a("youku_evnelor_config_switch", "is_open_XCDN", "1");
        isOpen = "1".equals(flag);
        return isOpen;
    }
}
