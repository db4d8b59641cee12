/*
 * Wraps one MTOP response together with the trace id sent with its request, copying the response's
 * api name and return code into public fields. The three constructors differ only in where
 * errorMessage and the data come from: a caller-supplied error string with no data, a
 * caller-parsed JSON string and object, or the response's own data JSON with no parsed object.
 * Every constructor reads mtopResponse straight away, so a null response throws
 * NullPointerException.
 */
package vip.http.api;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 请求后返回的响应
 */

public class ApiResponse<DataType> {
    public String trackId;
    public String api;
    public String code;
    public String errorMessage;
    public String dataJson;
    public DataType data;
    public MtopResponse response;

    public ApiResponse(MtopResponse mtopResponse, String traceId, String errorString) {
        response = mtopResponse;
        trackId = traceId;
        api = mtopResponse.getApi();
        code = mtopResponse.getRetCode();
        errorMessage = errorString;
        dataJson = "";
        data = null;
    }

    public ApiResponse(MtopResponse mtopResponse, String jsonString, String traceId, DataType dataObject) {
        response = mtopResponse;
        trackId = traceId;
        api = mtopResponse.getApi();
        code = mtopResponse.getRetCode();
        errorMessage = mtopResponse.getRetMsg();
        dataJson = jsonString;
        data = dataObject;
    }

    public ApiResponse(String traceId, MtopResponse mtopResponse) {
        response = mtopResponse;
        trackId = traceId;
        api = mtopResponse.getApi();
        code = mtopResponse.getRetCode();
        errorMessage = mtopResponse.getRetMsg();
        // A response without a data JSON object leaves dataJson empty instead of null, and data
        // stays null because nothing is parsed here.
        dataJson = (mtopResponse.getDataJsonObject() != null) ? mtopResponse.getDataJsonObject().toString() : "";
        data = null;
    }

    @Override
    public String toString() {
        // Only a hash of the body is printed, not the body itself, and -1 stands for a null
        // dataJson.
        return "ApiResponse{" +
                "api='" + api + '\'' +
                ", code='" + code + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", trackId='" + trackId + '\'' +
                ", content='" + ((dataJson != null) ? dataJson.hashCode() : -1) + '\'' +
                '}';
    }
}
