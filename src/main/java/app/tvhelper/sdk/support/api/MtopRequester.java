package app.tvhelper.sdk.support.api;

/**
 * The support bundle's gateway requester.
 */
public interface MtopRequester {
}
