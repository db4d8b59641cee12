/*
 * Holds the NFC binding context: the picker activity and the NFC tag id being queried. While an
 * activity is set, the manager registers itself as the cast source of the DLNA device list, and
 * clears that registration when the activity is removed or release is called. queryBindStatus asks
 * the cloud service which device the tag is bound to, sending the request with the current
 * NfcSession's callback, so the answer is handled by the session rather than here.
 */
package daldalio.cloudcast;

import app.login.NfcSession;
import app.core.biz.support.api.MtopCallback;
import app.core.biz.support.impl.mtop.MtopRequesterImpl;
import app.util2.Logger2;
import app.util2.Preconditions;
import dlna.source.CastSource;

import com.alibaba.fastjson.JSON;
import com.youku.multiscreen.mtopV2.CloudCastQDIMtopBizParam;
import com.youku.multiscreen.mtopV2.CloudCastQDMtopReq;
import com.youku.multiscreen.mtopV2.CloudCastQDMtopResp;
import com.youku.multiscreen.mtopV2.DeviceEntity;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

public class NfcBindManager implements CastSource {


    /**
     * Shared singleton. release clears it, and getInstance requires it to be set.
     */
    public static NfcBindManager instance;

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Does nothing when no instance exists. Otherwise it clears the singleton and the activity,
     * and unregisters the DLNA cast source.
     */
    public static void release() {
        NfcBindManager manager = instance;
        if (manager != null) {
            instance = null;
            if (manager.activity != null) {
                manager.activity = null;
            }
            ((DlnaDevs) DlnaApiBu.api().devs()).castSource = null;
        }
    }

    public static NfcBindManager getInstance() {
        Preconditions.checkState(instance != null);
        return instance;
    }

    public DaldalioActivity activity;
    public String nfcDeviceId;


    /**
     * A non-null activity makes this manager the DLNA device list's cast source. Passing null
     * removes that registration.
     */
    public void setActivity(DaldalioActivity activity) {
        this.activity = activity;
        if (activity != null) {
            ((DlnaDevs) DlnaApiBu.api().devs()).castSource = this;
        } else {
            ((DlnaDevs) DlnaApiBu.api().devs()).castSource = null;
        }
    }

    // Asks the cloud whether the NFC tag with this id is bound to a device.
    public void queryBindStatus(String deviceId) {
        // The id is stored even when it is null or no session exists, in which case no request is
        // sent.
        this.nfcDeviceId = deviceId;
        if (deviceId != null) {
            String id = this.nfcDeviceId;
            // Without an NfcSession there is no callback to receive the reply, so nothing is
            // requested.
            if (NfcSession.hasInstance() && id != null) {
                NfcSession session = NfcSession.getInstance();
                ((DlnaDevs) DlnaApiBu.api().devs()).searchType = "nfc";
                session.deviceId = id;
                // The reply goes to the session's callback, so this method returns before any
                // result is known.
                MtopCallback<CloudCastQDMtopResp> callback = session.callback;
                Preconditions.checkState(true);
                Logger2.logInfo("CloudCastNFC", "nfc queryNFCBindStatus in, online :false");
                CloudCastQDIMtopBizParam param = new CloudCastQDIMtopBizParam();
                param.setRelationQueryType("NFC_OTT");
                // The query asks for the NFC_OTT relation with online false. The source entity
                // carries only type "nfc", the tag id and the release app key, with its other
                // fields empty.
                param.setOnline(false);
                param.setSource(new DeviceEntity().setType("nfc").setDeviceId(id)
                        .setAppKey(YkKeyCenterConstant.getAppkeyRelease()).setDesc("").setUuid("").setExtInfo(""));
                Logger2.logInfo("CloudCastNFC", "nfc queryNFCBindStatus start request");
                CloudCastQDMtopReq req = new CloudCastQDMtopReq();
                // The parameters travel as a JSON string in the request field.
                req.request = JSON.toJSONString(param);
                ((MtopRequesterImpl) SupportApiBu.api().mtop()).sendRequest(req, CloudCastQDMtopResp.class, callback);
                Logger2.logInfo("CloudCastNFC", "nfc queryNFCBindStatus out");
            }
        }
    }

}
