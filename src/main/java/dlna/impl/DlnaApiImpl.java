package dlna.impl;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;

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

    /** The same device facts, for the stats of a projection. */
    public void fillDevProps(Client client, Properties prop) {
        appendDeviceInfo(client, prop);
    }

    /** Seconds under which an unsuccessful projection still counts as a fast request (remote config). */
    public long getFastReqThreshold(Client client) {
        return AppOCfg_multiscreen.getFastReqThreshold();
    }

    /**
     * Whether the device is a third-party receiver: a local (not cloud) device whose description
     * carries no model description of the casting app, so it plays only the url it is handed.
     */
    public boolean isTpSource(Client client) {
        if (client == null || client.isCloudDev()) {
            return false;
        }
        String desc = client.getModelDescription();
        return desc == null || desc.trim().isEmpty();
    }

    /** Whether the device plays only MP4 urls: its model is in the remote-config list. */
    public boolean requiresMp4(Client client) {
        String model = client == null ? null : client.getModel();
        if (model == null || model.isEmpty()) {
            return false;
        }
        for (String m : AppOCfg_multiscreen.getMp4OnlyModels().split(",")) {
            if (m.trim().equalsIgnoreCase(model)) {
                return true;
            }
        }
        return false;
    }
}
