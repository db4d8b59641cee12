package lib.cast.biz.dlna.tv.api;

import com.youku.multiscreen.Client;

import java.util.List;

/**
 * The DLNA bundle's device list: the cast devices found on the network and in the cloud.
 */
public interface DlnaDeviceSource {

    /** The devices found now, in the order found. */
    List<Client> getDevs();
}
