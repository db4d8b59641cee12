/*
 * Runnable that shows a "识别失败" toast and then calls stopScanning on the fragment held by its
 * ScanFragmentCallback.
 */
package scan.ar;

import app.platform.service.api.ui.ToastUtil2;

/**
 * 识别失败的Task，给用户提示
 */
public class RecognitionFailedTask implements Runnable {
    public final ScanFragmentCallback callback;

    public RecognitionFailedTask(ScanFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtil2.show("识别失败");
        this.callback.fragment.stopScanning();
    }
}
