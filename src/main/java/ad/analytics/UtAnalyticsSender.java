/*
 * Sends ad monitoring events to the UT analytics SDK as custom hits through its default tracker,
 * and serves that tracker's page properties as headers for a context. One shared instance is
 * created lazily by getInstance.
 */
package ad.analytics;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.lib.nav.spm.SpmHolder;
import ad.monitor.Monitor2;
import app.ad.util3.OneAdLog;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class UtAnalyticsSender implements Monitor2 {

    public static UtAnalyticsSender instance;


    /**
     * Double-checked creation: the lock is taken only while instance is null, and the inner check
     * keeps two racing threads from each building one.
     */
    public static UtAnalyticsSender getInstance() {
        if (instance == null) {
            synchronized (UtAnalyticsSender.class) {
                if (instance == null) {
                    instance = new UtAnalyticsSender();
                }
            }
        }

        return instance;
    }

    /**
     * Adds spm-url from SpmHolder to the caller's own map, changing it in place; a null map is
     * sent as null. Exceptions from building or sending the hit are swallowed.
     */
    @Override
    public void report(String module, int type, String arg1, String arg2, String arg3, Map<String, String> params) {
        // The log text is built only when debug logging is on.
        if (OneAdLog.debugEnabled) {
            StringBuilder sb = MiscUtils.startLogBuilder("sendUtData: page = "
                    , module
                    , ",event = "
                    , type
                    , ",arg1 = ");
            MiscUtils.appendLogFields(sb
                    , arg1
                    , ",arg2 = "
                    , arg2
                    , ",arg3 = ");

            OneAdLog.logLong(
                    "AdUtAnalytics",
                    sb.append(arg3)
                            .append(",args = ")
                            .append(params)
                            .toString()
            );
        }
        try {
            if (null != params) {
                params.put("spm-url", SpmHolder.spmMap.get("spm-url"));
            }

            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(
                    module,
                    type,
                    arg1,
                    arg2,
                    arg3,
                    params
            );

            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());

        } catch (Exception ignored) {
        }

    }

    @Override
    public Map<String, String> buildHeaders(Context context) {
        return UTAnalytics.getInstance().getDefaultTracker().getPageProperties(context);
    }
}
