/*
 * Receives the UMID initialisation result and stores the UMID on the given client. It stores it
 * only for result code 200; any other code leaves the client's umid unchanged.
 */
package vip.http.api;

import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;

/**
 * umid回调
 */

public class UmidInitListener implements IUMIDInitListenerEx {

    public final VipApiClient client;

    public UmidInitListener(VipApiClient client) {
        this.client = client;
    }

    /**
     * umid回调
     *
     * @param resultUmid umid
     * @param resultCode result
     */
    @Override
    public void onUMIDInitFinishedEx(String resultUmid, int resultCode) {
        ToastUtil2.isDebug();
        if (resultCode == 200) {
            client.umid = resultUmid;
        }
    }
}
