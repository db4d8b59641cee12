package com.youku.live.dsl.network;

import java.nio.charset.Charset;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The answer of a gateway call. Without an attached answer it reads as failed.
 */
public class IMtopResponseImp implements IResponse, IMtopResponseAttacher {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    protected MtopResponse response;
    private String source;

    @Override
    public void attachResponse(MtopResponse response) {
        this.response = response;
        this.source = null;
    }

    @Override
    public boolean isResponseSuccess() {
        return response != null && response.isApiSuccess();
    }

    @Override
    public String getRetCode() {
        return response != null ? response.getRetCode() : null;
    }

    @Override
    public String getRetMessage() {
        return response != null ? response.getRetMsg() : null;
    }

    /** The JSON text of the answer. */
    @Override
    public String getSource() {
        if (source == null && response != null && response.getBytedata() != null) {
            source = new String(response.getBytedata(), UTF_8);
        }
        return source;
    }
}
