// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): binds the app to a
// cloud-cast receiver described by its JSON device info.
package com.youku.multiscreen.callback;

public interface CloudBindHandler {
    /** Returns true when the binding was accepted. */
    boolean applyBind(String tpDevInfo);
}
