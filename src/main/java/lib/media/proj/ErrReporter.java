package lib.media.proj;

import com.yunos.tvhelper.support.api.SupportApiBu;

import java.util.Properties;

import app.analytics2.UtAnalyticsTracker;
import app.util2.Logger2;

/**
 * Reports a cast error as the statistics event "tp_err": its type, code and sub-code, a message and
 * the properties of the cast.
 */
public class ErrReporter {
    private static final ErrReporter instance = new ErrReporter();

    public static ErrReporter getInstance() {
        return instance;
    }

    public void report(int type, int errCode, int subCode, String msg, Properties props) {
        Properties all = new Properties();
        if (props != null) {
            all.putAll(props);
        }
        all.setProperty("err_type", String.valueOf(type));
        all.setProperty("err_code", String.valueOf(errCode));
        all.setProperty("err_sub_code", String.valueOf(subCode));
        all.setProperty("err_msg", msg == null ? "" : msg);
        Logger2.warn("ErrReporter", "type: " + type + ", code: " + errCode + "/" + subCode + ", msg: " + msg);
        UtAnalyticsTracker ut = SupportApiBu.api().ut();
        if (ut != null) {
            ut.commitEvt("tp_err", all);
        }
    }
}
