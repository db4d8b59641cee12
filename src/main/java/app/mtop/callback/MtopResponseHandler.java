/*
 * Sorts a finished network response into success, invalid session, system/network/SDK failure, or
 * other API error, and logs each failure through MiscUtils.logError with its own tag. It only
 * inspects the response and passes no result on.
 */
package app.mtop.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;

import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * mtop SDK回包处理，仅解析结果，不做业务处理。
 */
public final class MtopResponseHandler implements e_2 {
    @Override
    public void onFinished(i_2 result, Object requestData) {
        MtopResponse mtopResponse = result.a;
        // A result that carries no response is ignored.
        if (mtopResponse == null) return;
        if (mtopResponse.isApiSuccess()) {
            byte[] bytes = mtopResponse.getBytedata();
            if (bytes != null) {

                // Decodes the bytes with the platform default charset before JSON parsing.
                String info = new String(bytes);
                boolean debug = Logger2.DEBUG;

                JSONObject json = JSON.parseObject(info);
                json.getIntValue("status");

            }
        } else if (mtopResponse.isSessionInvalid()) {
            /* 会话失效 */
            MiscUtils.logError("MTOP INVALID ", mtopResponse);
            boolean debug = Logger2.DEBUG;

        } else if (mtopResponse.isSystemError()
                || mtopResponse.isNetworkError()
                || mtopResponse.isExpiredRequest()
                || mtopResponse.is41XResult()
                || mtopResponse.isApiLockedResult()
                || mtopResponse.isMtopSdkError()) {
            /* 系统、网络或SDK异常 */
            MiscUtils.logError("MTOP NETWORK ERROR ", mtopResponse);
            boolean debug = Logger2.DEBUG;

        } else {
            /* 业务API响应结果的其他错误码 */
            MiscUtils.logError("MTOP ERROR ", mtopResponse);
            boolean debug = Logger2.DEBUG;

        }
    }
}
