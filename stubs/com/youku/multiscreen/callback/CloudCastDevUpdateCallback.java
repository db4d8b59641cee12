// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): told when the cloud-cast
// device list has changed.
package com.youku.multiscreen.callback;

public interface CloudCastDevUpdateCallback {
    void onUpdateCloudCastDev();
}
