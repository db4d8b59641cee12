/*
 * Reports monitor events and supplies request headers for a context.
 */
package ad.monitor;

import android.content.Context;

import java.util.Map;

public interface Monitor2 {
    Map<String, String> buildHeaders(Context context);

    void report(String type, int code, String exp, String dimen, String pv, Map<String, String> aim);
}
