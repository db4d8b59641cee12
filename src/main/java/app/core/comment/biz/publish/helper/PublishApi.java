package app.core.comment.biz.publish.helper;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import app.config.ConfigCenter;
import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MtopRequest;
import net.mtop.callback.MtopCallback;

/**
 * The gateway calls of comment publishing.
 */
public class PublishApi {
    public static final String API_PUBLISH = "mtop.youku.ycp.mobile.comment.publish";
    public static final String VERSION = "1.0";

    /** Whether publishing comments is open now (remote switch, open unless set to "0"). */
    public boolean isPublishOpen() {
        return !"0".equals(ConfigCenter.getInstance().getConfig("comment_publish_config", "enable_publish", "1"));
    }

    /** Sends the comment's fields; the gateway's answer goes to the callback. */
    public void publish(Map<String, Object> params, MtopCallback callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(API_PUBLISH);
        request.setVersion(VERSION);
        request.setNeedEcode(true);
        request.setData(JSON.toJSONString(params));
        MtopProvider.getInstance().build(request, MtopProvider.getTtid()).b(callback).e();
    }
}
