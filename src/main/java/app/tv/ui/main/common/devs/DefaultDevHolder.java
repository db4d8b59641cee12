package app.tv.ui.main.common.devs;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

import lib.cast.biz.dlna.tv.api.DlnaDeviceSource;

/**
 * The device picker's view of the cast devices: a read-only live view of the DLNA device
 * source's list, empty while the DLNA bundle is not running.
 */
public class DefaultDevHolder {
    private static final DefaultDevHolder instance = new DefaultDevHolder();

    /** The devices found now; reads always see the device source's current list. */
    public final List<Client> clients = new AbstractList<Client>() {
        @Override
        public Client get(int index) {
            return source().get(index);
        }

        @Override
        public int size() {
            return source().size();
        }
    };

    public static DefaultDevHolder getInstance() {
        return instance;
    }

    /** The label the device list shows for the device: CLOUD for a cloud-cast device. */
    public com.yunos.tvhelper.ui.app.UiAppDef.DlnaDevLabel getLabel(Client dev) {
        return dev != null && dev.isCloudDev()
                ? com.yunos.tvhelper.ui.app.UiAppDef.DlnaDevLabel.CLOUD
                : com.yunos.tvhelper.ui.app.UiAppDef.DlnaDevLabel.NONE;
    }

    /**
     * The device to suggest: the most recently cast-to device that is in the list now, or null
     * when none is.
     */
    public Client getDevice() {
        com.yunos.tvhelper.youku.dlna.biz.devs.DlnaRecentDevs recent = com.yunos.tvhelper.youku.dlna.biz.devs.DlnaRecentDevs.instance;
        if (recent == null) {
            return null;
        }
        List<Client> devs = source();
        for (com.yunos.tvhelper.youku.dlna.biz.devs.DlnaRecentDev r : recent.devList) {
            if (r.dev != null && devs.contains(r.dev)) {
                return devs.get(devs.indexOf(r.dev));
            }
        }
        return null;
    }

    private static List<Client> source() {
        Object devs = DlnaApiBu.api().devs();
        if (devs instanceof DlnaDeviceSource) {
            List<Client> list = ((DlnaDeviceSource) devs).getDevs();
            if (list != null) {
                return list;
            }
        }
        return Collections.emptyList();
    }
}
