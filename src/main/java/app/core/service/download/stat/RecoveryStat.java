package app.core.service.download.stat;

import com.taobao.tao.log.TLog;

/**
 * The outcome of an attempt to recover a cached video's record from its files: which video and
 * path, whether it was recovered, the error code and message. report() writes it to the download
 * log.
 */
public class RecoveryStat {
    public String type;
    public String vid;
    public String fileName;
    public String savePath;
    /** "Y" when the record was recovered, "N" when not. */
    public String recovered;
    public String errorCode;
    public String message;
    public String detail;
    public long fileSize;

    public void report() {
        TLog.logw("YKDownload", "RecoveryStat", toString());
    }

    @Override
    public String toString() {
        return "type=" + type + "--vid=" + vid + "--fileName=" + fileName + "--savePath=" + savePath
                + "--result=" + recovered + "--errorCode=" + errorCode + "--reason=" + message
                + "--fileSize=" + fileSize + "--detail=" + detail;
    }
}
