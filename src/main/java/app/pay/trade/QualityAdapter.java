package app.pay.trade;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Server calls of the pay view's quality (viewing-ticket) offer.
 */
public final class QualityAdapter {

    public static final String API_USE_VIEWING_TICKET = "mtop.youku.vip.viewingticket.use";

    private QualityAdapter() {
    }

    /**
     * Asks the server to redeem a viewing ticket for payId. The callback hears onSuccess only when
     * the server accepts the ticket; a missing pay id, no gateway or any failed answer gives
     * onFailure.
     */
    public static void useViewingTicket(String payId, String sourceTag, String sessionId, final LoadCallback callback) {
        Mtop mtop = MtopProvider.getInstance();
        if (TextUtils.isEmpty(payId) || mtop == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("payId", payId);
        params.put("source", sourceTag == null ? "" : sourceTag);
        params.put("sessionId", sessionId == null ? "" : sessionId);
        MtopRequest request = new MtopRequest();
        request.setApiName(API_USE_VIEWING_TICKET);
        request.setVersion("1.0");
        request.setNeedEcode(true);
        request.setData(ReflectUtil.convertMapToDataStr(params));
        mtop.build(request, MtopProvider.getTtid()).b(new e_2() {
            @Override
            public void onFinished(i_2 event, Object context) {
                if (callback == null) {
                    return;
                }
                if (event != null && event.a != null && event.a.isApiSuccess()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        }).e();
    }
}
