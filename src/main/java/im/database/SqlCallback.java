/*
 * Receives the native database layer's trace callbacks, logging each database error, failed SQL
 * statement and successful statement, and forwarding them to DatabaseHelperLogger reports and
 * alarm uploads. Database errors are always reported. SQL success and failure reports are sampled
 * through reportEnabled, which is decided once, when the instance is built, from the
 * "YKIMReportRate" config value.
 */
package im.database;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.im.sdk.base.util.ImLog;

import upload.core.AdUtils2;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.yktalk.database.SQLTrace;

public class SqlCallback extends SQLTrace {
    /**
     * Static, so each new instance overwrites it and every instance reports under the most
     * recently constructed domain.
     */
    public static String domain = "";
    public boolean reportEnabled = false;

    public SqlCallback(final String domain) {
        super(domain);
        SqlCallback.domain = domain;

        int reportRate;
        try {
            // A missing or non-numeric rate falls back to -1, the same value as the default.
            reportRate = Integer.parseInt(OrangeConfigImpl.a.a("youku_imsdk", "YKIMReportRate", "-1"));
        } catch (Exception e) {
            e.printStackTrace();
            reportRate = -1;
        }
        // Sampling decision. With a rate of 30, reporting is on when the drawn number is 30 or
        // less; with the fallback of -1, it is on only for a draw of -1 or below.
        reportEnabled = reportRate >= MiscUtils.randomInt(100);
    }

    @Override
    public void OnDBError(String domainStr, com.youku.yktalk.database.Error error) {
        if (domainStr == null) {
            domainStr = "";
        }
        String errorMsg = null;
        try {
            // A null error still produces a report with an empty code and message, but no alarm is
            // uploaded.
            if (error == null) {
                ImLog.info("SqlCallback", "OnDBError error null" + "\tdomainStr = :" + domainStr);
                DatabaseHelperLogger.reportDbError(domain, "", "");
                return;
            }
            errorMsg = (error.getError_msg_() == null) ? "" : error.getError_msg_();
            ImLog.info("SqlCallback", "OnDBError:" + errorMsg + "\tdomainStr = :" + domainStr);
            DatabaseHelperLogger.reportDbError(domain, error.getError_code_() + "", errorMsg);
            // The alarm uses the callback's domainStr, while the report above uses the static
            // domain field.
            AdUtils2.uploadAlarm("message_center_alarm", "103020", domainStr + errorMsg, "");

        } catch (Exception ex) {
            ImLog.logException("SqlCallback", ex);
            // Repeated in the catch so that an exception in logging or reporting does not drop the
            // alarm; errorMsg is still null if the failure came before it was read.
            AdUtils2.uploadAlarm("message_center_alarm", "103020", domainStr + errorMsg, "");
        }

    }

    @Override
    public void OnSQLFail(String sql, com.youku.yktalk.database.Error error, long execute_duration) {
        String errorMsg = null;
        try {
            // There are three outcomes: no error object, an error with no SQL text, and the full
            // case. Outside the catch, only the full case uploads an alarm.
            if (error == null) {
                ImLog.info("SqlCallback", "OnSQLFail error null");
                if (reportEnabled) {
                    DatabaseHelperLogger.reportSqlFail(domain, "", "", "", execute_duration);
                }
                return;
            }
            errorMsg = (error.getError_msg_() == null) ? "" : error.getError_msg_();

            if (TextUtils.isEmpty(sql)) {
                ImLog.info("SqlCallback", "OnSQLFail sql null");
                if (reportEnabled) {
                    DatabaseHelperLogger.reportSqlFail(domain, error.getError_code_() + "", errorMsg, "", execute_duration);
                }
                return;
            }
            ImLog.info("SqlCallback", "OnSQLFail:sql=" + sql + "\terror=" + errorMsg + "\texecute_duration:" + execute_duration);

            if (reportEnabled) {
                DatabaseHelperLogger.reportSqlFail(domain, error.getError_code_() + "", errorMsg, sql, execute_duration);
            }
            AdUtils2.uploadAlarm("message_center_alarm", "103021", errorMsg, "");
        } catch (Exception ex) {
            ImLog.logException("SqlCallback", ex);
            AdUtils2.uploadAlarm("message_center_alarm", "103021", errorMsg, "");
        }

    }

    @Override
    public void OnSQLSuccess(String sql, long execute_duration) {

        try {
            // Every success is logged. A null sql appears as empty in the log but is passed
            // unchanged to the sampled report.
            ImLog.info("SqlCallback", "OnSQLSuccess:sql=" + (sql == null ? "" : sql) + "\texecute_duration:" + execute_duration);
            if (reportEnabled) {
                DatabaseHelperLogger.reportSqlSuccess(domain, sql, execute_duration);
            }
        } catch (Exception e) {
            ImLog.logException("SqlCallback", e);
        }
    }

    @Override
    public void swigDirectorDisconnect() {
        // The base behavior is kept by calling super first, and this override and the two below
        // only add a log line.
        super.swigDirectorDisconnect();
        ImLog.info("SqlCallback", "swigDirectorDisconnect");
    }

    @Override
    public void swigReleaseOwnership() {
        super.swigReleaseOwnership();
        ImLog.info("SqlCallback", "swigReleaseOwnership");
    }

    @Override
    public void swigTakeOwnership() {
        super.swigTakeOwnership();
        ImLog.info("SqlCallback", "swigTakeOwnership");
    }
}
