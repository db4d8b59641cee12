/*
 * ScanEngine.ScanCallback that keeps the ARScanFragment, which tasks such as RecognitionFailedTask
 * reach through its fragment field.
 */
package scan.ar;

import scan.ScanEngine;

import com.youku.saosao.ar.fragment.ARScanFragment;

/**
 * ScanFragment的回调
 */
public class ScanFragmentCallback implements ScanEngine.ScanCallback {
    public final ARScanFragment fragment;

    public ScanFragmentCallback(ARScanFragment fragment) {
        this.fragment = fragment;
    }
}
