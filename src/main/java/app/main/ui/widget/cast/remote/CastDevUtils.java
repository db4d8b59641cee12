package app.main.ui.widget.cast.remote;

import com.youku.multiscreen.Client;

import java.util.ArrayList;
import java.util.List;

import app.platform.service.api.ui.ToastUtil2;
import app.util2.Logger2;

/**
 * Device checks of the cast panel. A legacy device is a plain DLNA renderer without the TV app's
 * extension info: it plays a URL but cannot take the panel's extra functions (speed, danmaku ...).
 */
public class CastDevUtils {

    public static boolean isLegacyDev(Client dev) {
        return dev == null || dev.getExtInfo() == null;
    }

    /** The devices of the list, without the legacy ones unless includeLegacy. */
    public static List<Client> filterDevs(List<Client> devs, boolean includeLegacy) {
        ArrayList<Client> result = new ArrayList<>();
        if (devs != null) {
            for (Client dev : devs) {
                if (dev != null && (includeLegacy || !isLegacyDev(dev))) {
                    result.add(dev);
                }
            }
        }
        return result;
    }

    /** Tells that the device playing now cannot do the function named. */
    public static void showUnsupported(String function) {
        Logger2.info("CastDevUtils", "unsupported on this device: " + function);
        ToastUtil2.show("当前设备暂不支持该功能");
    }
}
