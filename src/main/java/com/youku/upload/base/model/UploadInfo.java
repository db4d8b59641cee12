package com.youku.upload.base.model;

/** An upload: its local task id, and the video id the server gave it. */
public class UploadInfo {
    private String taskId;
    private String vid;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
