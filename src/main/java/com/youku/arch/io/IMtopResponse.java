package com.youku.arch.io;

/** A page data answer that came from the gateway: its HTTP code and the gateway's mapping code. */
public interface IMtopResponse extends IResponse {
    int getResponseCode();

    String getMappingCode();
}
