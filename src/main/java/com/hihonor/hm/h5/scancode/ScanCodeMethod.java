/*
 * Exposes a camera-permission-gated scanCode call to the H5 JS bridge. It builds a ScannerConfig
 * whose callback maps results, errors and cancellation onto the bridge's success or failure
 * callbacks, then launches ScannerActivity for a result, and onActivityResult receives the
 * outcome. The scanner field is the state the two methods share, so scanCode must run before
 * onActivityResult, and scanner.scanCount ties the returned result to this launch.
 */
package com.hihonor.hm.h5.scancode;

import android.app.Activity;
import android.content.Intent;

import scanner.ScannerParams;
import scanner.log.ScanLog;

import com.hihonor.hm.h5.container.js.RequestPermission;
import com.hihonor.hm.scan.activity.ScannerActivity;
import com.hihonor.hm.scan.callback.ScannerCallback;
import com.hihonor.hm.scan.config.ScannerConfig;

import org.json.JSONObject;

import webview.jsbridge.BaseJsMethod;

public class ScanCodeMethod extends BaseJsMethod {
    private ScannerParams scanner;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScannerParams scannerParams = this.scanner;
        // Results with any other request code are only logged, and no callback fires.
        if (requestCode != scannerParams.scanCount) {
            ScanLog.log(scannerParams.tag, "requestCode is not equal");
        } else if (resultCode == -1) {
            String scanResult = data == null ? null : data.getStringExtra("SCAN_RESULT");
            // A success with no intent or no SCAN_RESULT extra fires neither the result nor the
            // cancel callback.
            if (scanResult != null) {
                ScannerCallback scannerCallback = scannerParams.callback;
                if (scannerCallback != null) {
                    scannerCallback.onScanResult(scanResult);
                }
            }
        } else {
            ScannerCallback scannerCallback2 = scannerParams.callback;
            if (scannerCallback2 != null) {
                scannerCallback2.onScanCanceled();
            }
        }
    }

    private int requestCode = 1000;

    @RequestPermission("android.permission.CAMERA")
    public void scanCode(JSONObject jsonObject) {
        ScannerConfig scannerConfig = new ScannerConfig();
        scannerConfig.setScannerCallback(new ScannerCallback() {
            @Override
            public void onScanResult(String codeResult) {
                callbackSuccess("scanResult", codeResult);
            }

            @Override
            public void onScanError(int responseCode, String responseMessage) {
                // The code and message are joined with no separator, so the message follows the
                // digits directly.
                callbackFailOther("scan result fail,error level:" + responseCode + responseMessage);
            }

            @Override
            public void onScanCanceled() {
                callbackFailCancel();
            }
        });
        this.scanner = new ScannerParams(getActivity(), scannerConfig);

        this.scanner.scanCount = requestCode;

        Intent intent = new Intent(this.scanner.context, ScannerActivity.class);
        // startActivityForResult is only available on an Activity, so any other context is
        // reported through onScanError, which becomes callbackFailOther.
        if (this.scanner.context instanceof Activity) {
            ScanLog.log(this.scanner.tag, "startScan");
            ((Activity) this.scanner.context).startActivityForResult(intent, this.scanner.scanCount);
        } else {
            ScanLog.log(this.scanner.tag, "context is not activity20000001跳转activity失败");
            ScannerCallback scannerCallback = this.scanner.callback;
            if (scannerCallback != null) {
                scannerCallback.onScanError(20000001, "跳转activity失败");
            }
        }
    }
}
