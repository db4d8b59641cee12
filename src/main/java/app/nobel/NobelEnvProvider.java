package app.nobel;

import mtopsdk.mtop.intf.Mtop;

/**
 * What the experiment config center needs from the app: device info, the gateway and the device id.
 */
public interface NobelEnvProvider {
    String getSystemInfo();

    Mtop getMtopInstance();

    String getUtdid();
}
