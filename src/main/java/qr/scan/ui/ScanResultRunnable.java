/*
 * Success counterpart of ScanResultListener.handleResult. MtopJsonCallback posts it to the UI
 * thread with the response data as JSON text. It hides the hint, progress and animation views,
 * stops the animation and shows the text. Unless the scan finishes on result, it then routes the
 * text to handleUrl for camera scans or to processResult for album picks.
 */
package qr.scan.ui;

import android.view.View;

import com.youku.saosao.qr.fragment.QRScanFragment;

import track.TrackingUtil;

/**
 * 扫码成功的回调，停止动画，处理URL
 */
public class ScanResultRunnable implements Runnable {

    public final ScanResultListener callback;

    /**
     * This is the response data serialized as JSON text. The scanned url stays in callback.url.
     */
    public final String result;

    public ScanResultRunnable(ScanResultListener callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.fragment.hintView.setVisibility(View.GONE);
        callback.fragment.progressView.setVisibility(View.GONE);
        callback.fragment.animView.setVisibility(View.GONE);
        // 停止扫码动画
        callback.fragment.animView.clearAnimation();
        // 更新状态文案
        callback.fragment.showUrl(result, false);
        boolean close = false;
        try {
            if (callback.fragment.finishOnResult) {
                callback.fragment.finishScan();
                close = true;
            }
        } catch (Throwable th) {

        }
        if (close) {
            // 已经结束扫码，不再执行其他逻辑
        } else {
            try {
                if (!callback.fragment.fromAlbum) {
                    QRScanFragment.handleUrl(callback.fragment, result);
                } else {
                    QRScanFragment.processResult(callback.fragment, callback.url, result, false);
                }
                // Tracking runs only after routing succeeds. If routing throws, tracking is
                // skipped and a scan error is shown.
                TrackingUtil.trackResult(callback.url, result, false);
            } catch (Exception ex) {
                ex.printStackTrace();
                callback.fragment.showScanError();
            }
        }
    }

}
