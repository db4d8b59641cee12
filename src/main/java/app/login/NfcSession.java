package app.login;

import com.alibaba.fastjson.JSON;
import com.youku.multiscreen.mtopV2.CloudCastQDMtopResp;
import com.youku.multiscreen.mtopV2.DeviceEntity;
import com.youku.usercenter.passport.api.Passport;
import com.yunos.tvhelper.support.api.MtopPublic;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

import app.core.biz.support.api.MtopCallback;
import app.util2.Logger2;

/**
 * The NFC bind session of the logged-in user: an NFC bind query needs the user's session, so the
 * session exists only while a user is logged in. Its callback applies the answer: a bound TV that
 * is online is bound for casting, a bound TV that is offline gets the offline notice, and an
 * unbound tag gets the bind guide.
 */
public class NfcSession {
    private static final String TAG = "CloudCastNFC";
    private static NfcSession instance;

    public static boolean hasInstance() {
        return Passport.isLogin();
    }

    public static synchronized NfcSession getInstance() {
        if (instance == null) {
            instance = new NfcSession();
        }
        return instance;
    }

    /** The NFC tag id being queried. */
    public String deviceId;

    public final MtopCallback<CloudCastQDMtopResp> callback = new MtopCallback<CloudCastQDMtopResp>() {
        @Override
        public void onSuccess(MtopPublic.MtopBaseReq req, MtopPublic.IMtopDo resp, MtopPublic.MtopDataSource source) {
            CloudCastQDMtopResp result = (CloudCastQDMtopResp) resp;
            String tagId = deviceId;
            DlnaDevs devs = DlnaApiBu.api().devs();
            if (devs == null) {
                return;
            }
            DeviceEntity target = result.targets == null || result.targets.isEmpty() ? null : result.targets.get(0);
            Logger2.logInfo(TAG, "nfc bind target: " + JSON.toJSONString(target));
            if (target == null) {
                devs.handleNfcBind(false, tagId);
            } else if (!target.online) {
                devs.showOfflineDialog(tagId);
            } else {
                devs.applyBind(target.extInfo);
            }
        }

        @Override
        public void onError(MtopPublic.MtopBaseReq req, MtopPublic.MtopErr err) {
            Logger2.logInfo(TAG, "nfc bind query failed: " + err);
        }
    };
}
