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
