// Stand-in for the mobile-services SDK's API request (lib.mobile.services.api.client): the
// callback that gets a request's (or a resolution's) JSON result.
package lib.mobile.services.api.client;

public class ApiRequest {
    public interface ResponseCallback {
        void onResult(String result);
    }
}
