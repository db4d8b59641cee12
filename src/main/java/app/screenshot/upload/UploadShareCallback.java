/*
 * Handles the result of an mtop upload-share request. It logs the response and, for a successful
 * API call, also logs the data JSON and the return code.
 */
package app.screenshot.upload;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import mtopsdk.mtop.domain.MtopResponse;

public class UploadShareCallback implements MtopCallback {
    @Override
    public void onFinished(MtopResult mtopFinishEvent, Object handler) {
        MtopResponse mtopResponse = mtopFinishEvent.response;

        Logger2.logVerbose("UploadShare", "onFinished: response = " + mtopResponse);
        // A null or failed response stops after the first log line.
        if (mtopResponse == null || !mtopResponse.isApiSuccess()) {
            return;
        }
        Logger2.logVerbose("UploadShare", MiscUtils.newBuilder("onFinished: getDataJsonObject = ").append(mtopResponse.getDataJsonObject())
                .append(",getRetCode = ").append(mtopResponse.getRetCode()).toString());
        if (mtopResponse.getDataJsonObject() != null) {
            try {
                // The return code is compared exactly with SUCCESS, case included.
                if ("SUCCESS".equals(mtopResponse.getRetCode())) {

                }
            } catch (Exception e) {

            }
        }
    }
}
