package net.request.callback;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopResult;

/**
 * The result a {@link RequestCallback} is told: the response of the finished gateway request
 * (null when the request could not be sent).
 */
public class RequestResult extends MtopResult {

    public RequestResult(MtopResponse response) {
        super(response);
    }
}
