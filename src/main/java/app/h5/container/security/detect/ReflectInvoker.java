package app.h5.container.security.detect;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.secure.android.common.detect.exception.UnsupportedFunctionException;

/**
 * Security checks of the H5 container: whether traffic goes through an HTTP proxy.
 */
public final class ReflectInvoker {
    private ReflectInvoker() {
    }

    /** True when the system has an HTTP proxy host and port set. */
    public static boolean isProxy(Context context) throws UnsupportedFunctionException {
        if (context == null) {
            throw new UnsupportedFunctionException("no context");
        }
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        int portNumber;
        try {
            portNumber = Integer.parseInt(port == null ? "-1" : port);
        } catch (NumberFormatException e) {
            portNumber = -1;
        }
        return !TextUtils.isEmpty(host) && portNumber != -1;
    }
}
