package youku.device;

import com.taobao.orange.OrangeConfigImpl;

/** Whether pages open through the system router (intents); on unless remote config says "0". */
public class RouterSwitch {
    public static boolean isRouterEnabled() {
        return !"0".equals(OrangeConfigImpl.instance.getConfig("soku_config", "router_enabled", "1"));
    }
}
