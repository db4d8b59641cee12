// Stand-in for the gateway SDK's finish event under another name (mtopsdk, as net.mtop.callback):
// the response of a finished gateway call, also as the SDK's own event.
package net.mtop.callback;

import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.i_2;

public class MtopResult extends i_2 {
    /** The response of the call (the same object under both names). */
    public final MtopResponse response;
    public final MtopResponse mtopResponse;
    /** The gateway's return message, null without a response. */
    public final String message;

    public MtopResult(MtopResponse response) {
        super(response);
        this.response = response;
        this.mtopResponse = response;
        this.message = response == null ? null : response.getRetMsg();
    }
}
