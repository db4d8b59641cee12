/*
 * Holds one download report's values; DiscreteDownloadErrorMonitor and OnlineDownloadMonitor copy
 * these public fields into AppMonitor dimensions and measures. Defaults are empty strings and
 * zeros, except offlineVideo, which starts true, and errorCode, which starts as "0".
 */
package app.danmaku.offline;

/**
 * 上报性能数据
 */
public class DownloadMonitorData {
    public String videoId = "";
    public String taskFrom = "";
    public long taskStartTime = 0;
    public int stage = 0;
    public int retryCount = 0;
    public long elapseTime = 0;
    public long downloadTime = 0;
    public long fileSize = 0;
    public String request = "";
    public String response = "";
    public boolean offlineVideo = true;
    public String errorCode = "0";
    public String errorMsg = "";

    /**
     * Joins every field into one "name:value" line separated by commas, for example
     * "stage:0,videoId:,taskFrom:,taskStartTime:0,..." for a fresh instance.
     */
    public String describe() {
        String result;
        try {
            result = "stage:" + stage + ",videoId:"
                    + videoId + ",taskFrom:" + taskFrom
                    + ",taskStartTime:" + taskStartTime + ",request:"
                    + request + ",response:" + response
                    + ",offlineVideo:" + offlineVideo + ",errorCode:"
                    + errorCode + ",errorMsg:" + errorMsg
                    + ",retryCount:" + retryCount
                    + ",elapseTime:" + elapseTime
                    + ",downloadTime:" + downloadTime
                    + ",fileSize:" + fileSize;
        } catch (Exception e) {
            result = "has exception";
            e.printStackTrace();
        }
        return result;
    }
}
