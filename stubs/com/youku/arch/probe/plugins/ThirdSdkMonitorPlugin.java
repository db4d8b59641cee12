// Stand-in for the network probe SDK's third-party signal monitor (com.youku.arch.probe.plugins,
// obfuscated member names kept): it wraps a phone maker's network-prediction SDK (Huawei HMS and
// the like). No such SDK is present here, so it never predicts: the listener gets no call.
package com.youku.arch.probe.plugins;

import android.content.Context;

public class ThirdSdkMonitorPlugin extends BasePlugin {
    /** The plug-in's tag in the registry. */
    public static final String f = "ThirdSdkMonitorPlugin";

    public enum SdkType {
        NONE,
        HUAWEI_HMS,
        HONOR
    }

    /** Gets a prediction: a chance (opportunity), its probability (%), seconds ahead. */
    public interface a_2 {
        void a(int opportunity, int probability, int predictingSeconds);
    }

    private final SdkType sdkType;
    private Context context;
    private a_2 listener;

    public ThirdSdkMonitorPlugin(SdkType sdkType) {
        super(f);
        this.sdkType = sdkType == null ? SdkType.NONE : sdkType;
    }

    /** The SDK this monitor wraps. */
    public SdkType h() {
        return sdkType;
    }

    /** Binds the SDK to the application context. */
    public void i(Context context) {
        this.context = context;
    }

    /** Sets the prediction listener. */
    public void l(a_2 listener) {
        this.listener = listener;
    }

    /** 1 starts monitoring, 0 stops it. */
    public void k(int state) {
        setActive(state == 1 && context != null);
    }

    /** Releases the SDK. */
    public void j() {
        setActive(false);
        listener = null;
        context = null;
    }

    @Override
    protected void onProbe() {
        // No maker SDK behind this stand-in: nothing to predict.
    }
}
