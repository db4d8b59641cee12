/*
 * Receives a FoldDeviceInfo whenever the reported fold state changes.
 */
package app.fold.callback;

import com.alibaba.responsive.fold.FoldDeviceInfo;

public interface FoldStateListener {
    void onFoldStateChanged(FoldDeviceInfo duringFoldInfo);
}
