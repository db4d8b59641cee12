package com.youku.phone.oneconfig.occ.remote;

import android.os.IInterface;

/**
 * Hears the changes of a remote config namespace (registered with the config center's
 * addListener): the key, and its payload before and after the change.
 */
public interface IOccUpdateListenerInterface extends IInterface {
    void onConfigUpdate(String key, String oldData, String newData);
}
