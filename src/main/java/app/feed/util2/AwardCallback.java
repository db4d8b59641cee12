/*
 * Turns the result of an award request into a tip or a failure callback on the target. A tip is
 * posted only when the API call succeeded and awardSuccess is the string "true". It carries
 * bizExtMap's tipTitle and tip and goes through the presenter's handler. Any other outcome,
 * including a JSON error, calls onAwardFailed.
 */
package app.feed.util2;

import android.os.Handler;

import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter$AwardTipListener;

import app.smallvideo.decorate.AwardTipRunnable;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import t.d.b.e_2;
import t.d.b.i_2;

public final class AwardCallback implements e_2 {

    public final AwardTarget target;

    public AwardCallback(AwardTarget target) {
        this.target = target;
    }

    @Override
    public void onFinished(i_2 result, Object obj) {
        // The response is taken from the result's a field.
        final MtopResponse response = result.a;
        final JSONObject data = response.getDataJsonObject();
        if (response.isApiSuccess() && data != null) {
            try {
                // getString throws JSONException when awardSuccess is absent, which ends in
                // onAwardFailed through the catch below.
                final String success = data.getString("awardSuccess");
                if ("true".equals(success)) {
                    // org.json's getJSONObject throws rather than returning null, so a missing
                    // bizExtMap, tipTitle or tip also lands in the catch and reports failure.
                    final JSONObject bizExtMap = data.getJSONObject("bizExtMap");
                    String title = null;
                    String text = null;
                    if (bizExtMap != null) {
                        title = bizExtMap.getString("tipTitle");
                        text = bizExtMap.getString("tip");
                        // The target must be an SvVideoPresenter$AwardTipListener, or this cast
                        // throws ClassCastException.
                        final SvVideoPresenter$AwardTipListener listener = (SvVideoPresenter$AwardTipListener) target;
                        final Handler handler = listener.presenter.handler;
                        // With no handler the tip is dropped, and no failure callback fires
                        // either.
                        if (handler != null) {
                            handler.post(new AwardTipRunnable(listener, title, text));
                        }
                    } else {
                        final SvVideoPresenter$AwardTipListener listener = (SvVideoPresenter$AwardTipListener) target;
                        final Handler handler = listener.presenter.handler;
                        if (handler != null) {
                            handler.post(new AwardTipRunnable(listener, "", ""));
                        }
                    }
                } else {
                    ((SvVideoPresenter$AwardTipListener) target).onAwardFailed();
                }
            } catch (JSONException e) {
                ((SvVideoPresenter$AwardTipListener) target).onAwardFailed();
            }
        } else {
            ((SvVideoPresenter$AwardTipListener) target).onAwardFailed();
        }
    }
}
