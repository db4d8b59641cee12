package youku.app;

import com.taobao.orange.OrangeConfigImpl;

/** Whether in-app links are restricted to this app's package; on unless remote config says "0". */
public class PackageSwitch {
    public static boolean shouldSetPackage() {
        return !"0".equals(OrangeConfigImpl.instance.getConfig("soku_config", "set_intent_package", "1"));
    }
}
