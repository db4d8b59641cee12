/*
 * Turns the MTOP response to a send-right query into tips on a TipsListener. onResponse reads
 * data.sendRightDTO from the JSON body. A DTO without a name shows failTip, and the DTO fills
 * placeholders in defaultTip, with defaultTip itself shown when filling gives an empty result.
 * onFailure shows failTip and finishes with true only for code -50012; any other code finishes
 * with false and shows nothing.
 */
package app.danmaku.request;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.danmaku.compose.DanmakuUtils;
import app.media.danmaku.service.mtop.AwardRequest.MtopCallback;

public final class SendRightCallback implements MtopCallback {
    public final TipsListener tipsListener;
    public final String failTip;
    public final String defaultTip;

    public SendRightCallback(final TipsListener listener, final String failTip,
                             final String defaultTip) {
        tipsListener = listener;
        this.failTip = failTip;
        this.defaultTip = defaultTip;
    }

    @Override
    public void onResponse(final Map<String, List<String>> responseHeaders, final byte[] data) {
        try {
            JSONObject ret = null;
            try {
                // The body is decoded with the platform default charset.
                final JSONObject json = new JSONObject(new String(data));
                ret = json.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (ret == null || !ret.has("sendRightDTO")) {
                return;
            }

            final JSONObject right = ret.optJSONObject("sendRightDTO");
            if (right == null) {
                return;
            }

            // A missing name shows failTip, but processing continues, so the filled template can
            // appear as a second tip.
            if (!right.has("name") && tipsListener != null) {
                tipsListener.showTips(failTip);
            }

            String formattedTemplate = DanmakuUtils.fillPlaceholders(right, defaultTip);
            if (TextUtils.isEmpty(formattedTemplate)) {
                formattedTemplate = defaultTip;
            }
            if (!TextUtils.isEmpty(formattedTemplate) && tipsListener != null) {
                tipsListener.showTips(formattedTemplate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally, so onFinished(true) also runs after an early return or an
            // exception.
            if (tipsListener != null) {
                tipsListener.onFinished(true);
            }
        }
    }

    @Override
    public void onFailure(final int errorCode, final String errorMessage) {
        boolean finishSuccess = false;
        if (-50012 == errorCode) {
            finishSuccess = true;
            if (tipsListener != null) {
                tipsListener.showTips(failTip);
            }
        }
        if (tipsListener != null) {
            tipsListener.onFinished(finishSuccess);
        }
    }
}
