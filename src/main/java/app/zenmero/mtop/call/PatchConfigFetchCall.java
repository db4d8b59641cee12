package app.zenmero.mtop.call;

import mtopsdk.mtop.common.ApiID;

/**
 * One batch config fetch in flight: the handle of its network call, kept so the call can be
 * cancelled. Null once cancelled or before the request has gone out.
 */
public class PatchConfigFetchCall {
    public ApiID apiId;
}
