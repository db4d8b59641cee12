package dlna.impl;

import com.youku.multiscreen.Client;

import java.util.Properties;

/**
 * The DLNA bundle's API: what the casting side knows about a device, for the stats of the pages
 * that use it.
 */
public class DlnaApiImpl {
    private static final DlnaApiImpl instance = new DlnaApiImpl();

    public static DlnaApiImpl getInstance() {
        return instance;
    }

    /**
     * Adds the device's casting facts: how it was found, its protocol version, whether it is a
     * cloud or a partner device, and the DRM it plays.
     */
    public void appendDeviceInfo(Client client, Properties prop) {
        if (client == null || prop == null) {
            return;
        }
        if (client.getDevFrom() != null) {
            prop.setProperty("dev_from", client.getDevFrom());
        }
        prop.setProperty("dev_version", String.valueOf(client.getVersion()));
        prop.setProperty("dev_is_cloud", String.valueOf(client.isCloudDev()));
        prop.setProperty("dev_is_cooperate", String.valueOf(client.isCooperateDev()));
        if (client.getExtInfo() != null) {
            prop.setProperty("dev_drm_type", String.valueOf(client.getExtInfo().drm_type));
        }
    }
}
