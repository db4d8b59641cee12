package ad.offline.expose;

import android.database.Cursor;

/**
 * One row of the retry_monitor_info table: a monitor call that failed and is sent again by
 * RetryMonitorManager.
 */
public class RetryMonitorInfo {
    public long id;
    public int adType;
    public String creativeId;
    public String groupId;
    public String impressionId;
    public String monitorType;
    public String monitorSdk;
    public String monitorUrl;
    public int retryTimes;
    public String date;
    public long expireTime;

    /** Reads the cursor's current row. */
    public RetryMonitorInfo(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        adType = cursor.getInt(cursor.getColumnIndexOrThrow("ad_type"));
        creativeId = cursor.getString(cursor.getColumnIndexOrThrow("creative_id"));
        groupId = cursor.getString(cursor.getColumnIndexOrThrow("group_id"));
        impressionId = cursor.getString(cursor.getColumnIndexOrThrow("impression_id"));
        monitorType = cursor.getString(cursor.getColumnIndexOrThrow("monitor_type"));
        monitorSdk = cursor.getString(cursor.getColumnIndexOrThrow("monitor_sdk"));
        monitorUrl = cursor.getString(cursor.getColumnIndexOrThrow("monitor_url"));
        retryTimes = cursor.getInt(cursor.getColumnIndexOrThrow("retry_times"));
        date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
        expireTime = cursor.getLong(cursor.getColumnIndexOrThrow("expire_time"));
    }

    @Override
    public String toString() {
        return "RetryMonitorInfo{id=" + id + ", adType=" + adType + ", creativeId=" + creativeId
                + ", impressionId=" + impressionId + ", monitorType=" + monitorType + ", monitorSdk="
                + monitorSdk + ", monitorUrl=" + monitorUrl + ", retryTimes=" + retryTimes
                + ", date=" + date + "}";
    }
}
