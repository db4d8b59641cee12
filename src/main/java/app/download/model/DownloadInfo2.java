/*
 * Room entity for a download, one row of downloadinfo per userID and taskID pair; the @ColumnInfo
 * fields are stored, while running and extInfo live only in memory. getProgress and toTrackMap
 * derive values from the stored sizes and times.
 */
package app.download.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.Map;

@Entity(tableName = "downloadinfo", primaryKeys = {"userID","taskID"})
public class DownloadInfo2 {
    // Stored as Base64 of its JSON through MapConverter, like headers.
    @ColumnInfo
    public Map<String, String> params;

    @ColumnInfo
    public Map<String, String> headers;

    @ColumnInfo
    public String userID;

    @ColumnInfo
    public String taskID;

    @ColumnInfo
    public String url;

    @ColumnInfo
    public String filePath;

    @ColumnInfo
    public String fileName;

    // 0 when the size is unknown; getProgress then reports 0.
    @ColumnInfo
    public long fileSize;

    @ColumnInfo
    public long downloadSize;

    @ColumnInfo
    public boolean useWifiOnly;

    @ColumnInfo
    public long createTime;

    @ColumnInfo
    public long modifyTime;

    // 0 marks a row not yet complete, as MIGRATION_3_4 writes it.
    @ColumnInfo
    public long completeTime;

    /** 实体类是否正在执行下载任务. */
    @Ignore
    public boolean running;

    /** Extra values of the download (its "traceId" ...), kept in memory only. */
    @Ignore
    public Map<String, String> extInfo;

    /** The download's values reported with a play of its file. */
    /** The part downloaded so far, 0 to 1 (0 while the size is unknown). */
    public float getProgress() {
        // Ratio capped at 1: 250 of 1000 gives 0.25, 1200 of 1000 gives 1, and a fileSize of 0
        // gives 0 without dividing.
        return fileSize > 0 ? Math.min(1f, (float) downloadSize / fileSize) : 0f;
    }

    // Builds a new map each call; numbers become decimal strings, e.g. fileSize 1000 as "1000",
    // and a null taskID is stored as a null value.
    public Map<String, String> toTrackMap() {
        Map<String, String> map = new java.util.HashMap<>();
        map.put("taskID", taskID);
        map.put("fileSize", String.valueOf(fileSize));
        map.put("downloadSize", String.valueOf(downloadSize));
        map.put("completeTime", String.valueOf(completeTime));
        return map;
    }

    @NonNull
    @Override
    public String toString() {
        return "DownloadInfo{" +
                "params=" + params +
                ", headers=" + headers +
                ", userID='" + userID + '\'' +
                ", taskID='" + taskID + '\'' +
                ", url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", downloadSize=" + downloadSize +
                ", useWifiOnly=" + useWifiOnly +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", completeTime=" + completeTime +
                '}';
    }
}
