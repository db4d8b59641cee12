package app.core.h5.error;

import app.platform.net.ApiChainContext;

/** Marks a failed H5 gateway response with its error code and the failure's message. */
public class ErrorHelper {

    public static void setError(ApiChainContext response, Throwable error, int errorCode) {
        if (response == null) {
            return;
        }
        response.errorCode = errorCode;
        response.errorMessage = error == null ? null : String.valueOf(error.getMessage());
    }
}
