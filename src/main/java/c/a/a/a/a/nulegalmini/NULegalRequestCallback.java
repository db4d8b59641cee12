/*
 * Handles the result of the claim request. On success it decodes the raw response bytes as JSON
 * and follows data, then modelData, then success. A true flag posts MarkReceivedRunnable to the
 * item's render view, and a false flag shows errorMsg when present. A missing level, and every
 * error or system-error callback, shows a failure text carrying the response's ret code through
 * postShowMessage. Null responses produce no user message.
 */
package c.a.a.a.a.nulegalmini;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.nulegalMiniitem.NULegalMiniItemPresenterNew;

import c.i0.h0.e.a_2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class NULegalRequestCallback implements a_2 {

    public final NULegalMiniItemPresenterNew presenter;

    public NULegalRequestCallback(NULegalMiniItemPresenterNew presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int type, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        if (mtopResponse == null) {
            return;
        }

        // Decodes with the platform default charset.
        String value = new String(mtopResponse.getBytedata());

        NULegalMiniItemPresenterNew.showDebugMessage(presenter, "NULegalItemPresenter...onSuccess  data : " + value);

        // Text that does not parse to an object leaves null here, which falls through to the
        // generic failure message below.
        JSONObject jsonObject = JSON.parseObject(value);
        // Built before the checks so every failure branch shares it: a ret code of FAIL_X gives
        // the claim-failed text followed by "(FAIL_X)".
        String errorString = "领取失败(" + mtopResponse.getRetCode() + ")";

        if (jsonObject != null && jsonObject.containsKey("data")) {
            JSONObject data = jsonObject.getJSONObject("data");
            if (data != null && data.containsKey("modelData")) {
                JSONObject modelData = data.getJSONObject("modelData");
                if (modelData != null && modelData.containsKey("success")) {
                    if (modelData.getBoolean("success")) {
                        // Posted to the render view so that the model and button updates run on
                        // the UI thread.
                        presenter.mView.getRenderView().post(new MarkReceivedRunnable(presenter));
                    } else {
                        if (modelData.containsKey("errorMsg")) {
                            String failMsg = modelData.getString("errorMsg");
                            // A server-supplied errorMsg takes precedence over the ret-code text.
                            NULegalMiniItemPresenterNew.postShowMessage(presenter, failMsg);
                        } else {
                            NULegalMiniItemPresenterNew.postShowMessage(presenter, errorString);
                        }
                    }
                } else {
                    NULegalMiniItemPresenterNew.postShowMessage(presenter, errorString);
                }
            } else {
                NULegalMiniItemPresenterNew.postShowMessage(presenter, errorString);
            }
        } else {
            NULegalMiniItemPresenterNew.postShowMessage(presenter, errorString);
        }

    }

    @Override
    public void onError(int type, MtopResponse mtopResponse, Object o) {
        NULegalMiniItemPresenterNew.showDebugMessage(presenter, "NULegalItemPresenter...onError");

        // A null response ends here after the debug log, so the user sees no failure message.
        if (mtopResponse == null) {
            return;
        }

        String errorString = "领取失败(" + mtopResponse.getRetCode() + ")";
        NULegalMiniItemPresenterNew.postShowMessage(presenter, errorString);

    }

    @Override
    public void onSystemError(int type, MtopResponse mtopResponse, Object o) {
        NULegalMiniItemPresenterNew.showDebugMessage(presenter, "NULegalItemPresenter... onSystemError ");

        // Same handling as onError: a null response is only logged, and otherwise the ret-code
        // text is shown.
        if (mtopResponse == null) {
            return;
        }

        String errorString = "领取失败(" + mtopResponse.getRetCode() + ")";
        NULegalMiniItemPresenterNew.postShowMessage(presenter, errorString);

    }
}
