package app.main.boot;

import com.taobao.orange.OrangeConfigImpl;

/** Whether slow start-up reads (like the OAID) run in the background: "boot_config" key "asyncInit", on unless "0". */
public class AsyncInitSwitch {

    public static boolean isEnabled() {
        try {
            return !"0".equals(OrangeConfigImpl.a.getConfig("boot_config", "asyncInit", "1"));
        } catch (Exception e) {
            return true;
        }
    }
}
