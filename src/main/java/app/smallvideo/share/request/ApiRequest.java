/*
 * Pairs a remote call's request body with its API name.
 */
package app.smallvideo.share.request;

public interface ApiRequest {
    Object getModel();

    Object getApiName();
}
