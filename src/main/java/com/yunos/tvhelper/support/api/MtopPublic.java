package com.yunos.tvhelper.support.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Definitions of the cast helper's gateway (MTOP) requests: a request names its API and carries
 * its public fields as the request data; the answer's data parses into an IMtopDo.
 */
public class MtopPublic {
    /** The data of an answer; it tells whether it holds what the caller needs. */
    public interface IMtopDo {
        boolean checkValid();
    }

    /** A request: API name and version, and whether it needs the user's session. */
    public abstract static class MtopBaseReq {
        public abstract String getApiName();

        public abstract String getApiVersion();

        public boolean needSession() {
            return false;
        }

        /** The request's data: its public fields, as JSON. */
        public String toData() {
            JSONObject data = (JSONObject) JSONObject.toJSON(this);
            data.remove("apiName");
            data.remove("apiVersion");
            return data.toJSONString();
        }
    }

    /** Where an answer came from. */
    public enum MtopDataSource {
        NETWORK
    }

    /** Why a request got no usable answer. */
    public enum MtopErr {
        /** No answer (no network, gateway unreachable). */
        NETWORK_ERR,
        /** The gateway answered with a failure code. */
        SERVER_ERR,
        /** The answer's data could not be read or is not valid. */
        INVALID_DATA,
        /** The request was cancelled. */
        CANCELLED
    }
}
