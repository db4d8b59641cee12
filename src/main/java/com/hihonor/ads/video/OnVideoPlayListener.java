package com.hihonor.ads.video;

import com.hihonor.adsdk.video.AdVideoSize;

/**
 * 视频播放基础功能回调
 *
 */
public abstract class OnVideoPlayListener {
    /**
     * 视频准备尚未准备播放
     */
    public void onVideoPrepare() {

    }

    /**
     * 视频开始播放
     */
    public void onVideoStart() {

    }

    /**
     * 视频暂停播放
     */
    public void onVideoPause() {

    }

    /**
     * 回到前台，继续播放
     */
    public void onVideoResume() {

    }

    /**
     * 视频播放中断，缓冲时为true
     *
     * @param status status
     */
    public void onVideoBuffering(boolean status) {

    }

    /**
     * 视频播放完毕
     */
    public void onVideoEnd() {

    }

    /**
     * 播放失败
     *
     * @param what 错误ID
     * @param detail 错误描述
     */
    public void onVideoError(int what, String detail) {

    }

    /**
     * 静音状态改变
     *
     * @param isMuted 是否静音
     */
    public void onVideoMute(boolean isMuted) {

    }

    /**
     * 通知进度更新
     *
     * @param current 当前播放时长，毫秒
     * @param total 视频总时长，毫秒
     * @param percent 当前缓冲比例
     */
    public void onProgressUpdate(long current, long total, long percent) {

    }

    /**
     * 视频尺寸
     *
     * @param adVideoSize 视频尺寸类型
     */
    public void onVideoSizeChange(AdVideoSize adVideoSize) {

    }
}
