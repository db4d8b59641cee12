package com.youku.service.download;

/**
 * The offline download service, reached through the service locator: cached videos' download
 * records and the user's download preferences.
 */
public interface IDownload {

    /** The download record of a video, or null when it is not cached. */
    DownloadInfo getDownloadInfo(String vid);

    boolean existsDownloadInfo(String vid);

    boolean isDownloadFinished(String vid);

    int getDownloadFormat();

    int getDownloadLanguage();

    void setDownloadLanguage(int language);

    /** The finished records, keyed by vid. */
    java.util.HashMap<String, DownloadInfo> getDownloadedData();

    /** Writes the record's info file under its save path; true when written. */
    boolean makeDownloadInfoFile(DownloadInfo info);
}
