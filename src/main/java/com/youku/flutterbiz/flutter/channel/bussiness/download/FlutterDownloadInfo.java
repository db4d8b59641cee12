package com.youku.flutterbiz.flutter.channel.bussiness.download;

/**
 * One cached, caching or pre-booked video as the Flutter download page reads it (sent as JSON).
 */
public class FlutterDownloadInfo {
    public String showid;
    public String vid;
    public String taskId;
    public String albumId;
    public String stage;
    /** Download state and error of the task (DownloadInfo's state and exceptionId). */
    public int state;
    public int exceptionId;
    public String errorCode;
    public String errorDesc;
    public String unitMainTitle;
    public String unitMainTitleFolder;
    public String unitSubTitle;
    public String unitMainCover;
    public String unitMainCoverSaveRootPath;
    public String waistText;
    public String playMode;
    public long totalSize;
    public long currentDownloadedSize;
    public double progress;
    public long baseSpeed;
    public long extraSpeed;
    public long createTime;
    public long finishTime;
    /** Play position and length (seconds) from the play history; -1 while not looked up. */
    public int playTime = -1;
    public int duration;
    public boolean canPlay;
    public boolean showNewLabel;
    public boolean isSingleModel;
    public boolean isPrebookModel;
}
