/*
 * Handles the failure or empty-data outcome of a scan request and does its work on the fragment
 * activity's UI thread. It tracks the result, hides the hint, and then takes one of four paths: it
 * finishes the scan, shows a scan error, gives the url to a new WebUrlHandler, or passes the
 * result text to QRScanFragment.processResult for album picks.
 */
package qr.scan.ui;

import android.app.Activity;
import android.view.View;

import com.youku.saosao.qr.fragment.QRScanFragment;

import mtop.callback.ResultListener;

import track.TrackingUtil;

import url.handler.WebUrlHandler;

/**
 * 网络请求的回调
 */
public class ScanResultListener implements ResultListener {
    public final QRScanFragment fragment;
    /**
     * The scanned text the request was about. It is tracked and used as the fallback target for
     * WebUrlHandler.
     */
    public final String url;

    public ScanResultListener(QRScanFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    public void handleResult(final String retCode, final String retMsg) {
        // 处理结果
        Activity activity = fragment.getActivity();
        // If the fragment is detached, the result is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: retCode "NOT_SUPPORT" with a null retMsg gives "NOT_SUPPORT, null".
                // Java string concatenation turns each null into "null".
                String result = retCode + ", " + retMsg;
                TrackingUtil.trackResult(url, result, false);
                fragment.hintView.setVisibility(View.GONE);
                boolean close = false;
                // If finishScan throws, close stays false and handling goes on as if
                // finishOnResult were off.
                try {
                    if (fragment.finishOnResult) {
                        fragment.finishScan();
                        close = true;
                    }
                } catch (Throwable th) {

                }
                if (close) {
                    // 已经结束扫码，不再处理结果
                } else {
                    if (!fragment.fromAlbum) {
                        // 如果是扫码不支持的条形码
                        if ("NOT_SUPPORT".equals(retCode)) {
                            fragment.showScanError();
                        } else {
                            // case: 扫码碰到http不支持的情况的处理
                            new WebUrlHandler().handle(fragment.getActivity(), url);
                        }
                    } else {
                        QRScanFragment.processResult(fragment, url, result, false);
                    }
                }
            }
        });
    }

}
