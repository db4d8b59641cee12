package app.core.interact.like;

import app.core.mtop.MtopProvider;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Like (praise) requests of the social feed cards: adds or cancels the like of a post (content
 * type 1, by post id) or a video (type 2, by vid), optionally with an attitude (attitude type 2 and
 * its id; type 1 and id "1" is a plain like). Sent with the feed's praise add/cancel APIs.
 */
public class Engine {
    public static final String API_ADD = "mtop.youku.pgc.zpd.praise.add";
    public static final String API_CANCEL = "mtop.youku.pgc.zpd.praise.cancel";

    /** Result of a like request; tips is the server's message, if any. */
    public interface Callback {
        void onResult(boolean success, String tips);
    }

    public static void sendLike(String targetId, String targetType, boolean like, String attitudeType, String attitudeId, final Callback callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(like ? API_ADD : API_CANCEL);
        request.setVersion("1.0");
        JSONObject data = new JSONObject();
        data.put("id", targetId);
        data.put("targetType", targetType);
        data.put("attitudeType", attitudeType);
        data.put("attitudeId", attitudeId);
        request.setData(data.toJSONString());
        Mtop mtop = MtopProvider.getMtop();
        if (mtop == null) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        mtop.build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).b(new e_2() {
            @Override
            public void onFinished(i_2 event, Object context) {
                if (callback == null) {
                    return;
                }
                boolean success = event != null && event.a != null && event.a.isApiSuccess();
                String tips = event != null && event.a != null ? event.a.getRetMsg() : null;
                callback.onResult(success, tips);
            }
        }).e();
    }

    /** Likes (like) or unlikes a post by its id: content type 1, plain like (attitude type 1, id "1"). */
    public static void like(long postId, boolean like, Callback callback) {
        sendLike(String.valueOf(postId), "1", like, "1", "1", callback);
    }
}
