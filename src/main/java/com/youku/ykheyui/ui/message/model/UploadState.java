package com.youku.ykheyui.ui.message.model;

public enum UploadState {
    init, success, uploading;
}
