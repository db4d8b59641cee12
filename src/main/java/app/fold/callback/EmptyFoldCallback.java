package app.fold.callback;

import com.alibaba.responsive.fold.FoldDeviceInfo;

/**
 * Callback passed to every FoldingFeature strategy. It ignores the reported state unless a
 * subclass overrides onFoldChanged.
 */
public class EmptyFoldCallback {
    public void onFoldChanged(FoldDeviceInfo deviceInfo) {
    }
}
