package com.hihonor.ads.video;

import android.view.View;

import com.hihonor.adsdk.video.AdVideoSize;

/**
 * 视频播放器接口
 *
 */
public interface IPlayer {
    /**
     * 根据文件路径加载视频资源
     *
     * @param videoPath 视频绝对路径
     */
    void startPath(String videoPath);

    /**
     * 开始播放视频文件
     *
     * @param uri 视频uri
     */
    void startUri(String uri);

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 注册播放状态回调
     *
     * @param key 字符串key
     * @param callback 播放回调
     */
    void addOnAdVideoListener(String key, OnVideoPlayListener callback);

    /**
     * 删除指定回调
     *
     * @param key 字符串key
     */
    void removeAdVideoListener(String key);

    /**
     * 删除所有回调
     */
    void removeAllAdVideoListener();

    /**
     * 释放资源
     */
    void release();

    /**
     * 判断当前是否正在播放
     *
     * @return true正在播放
     */
    boolean isPlaying();

    /**
     * 获取当前播放状态
     *
     * @return 当前播放状态
     */
    int getState();

    /**
     * 指定播放位置
     *
     * @param position 毫秒数
     */
    void seekTo(long position);

    /**
     * 获取播放器View
     *
     * @return 播放器View
     */
    View getPlayerView();

    /**
     * 设置静音状态
     *
     * @param isMuted 是否静音
     */
    void setMuted(boolean isMuted);

    /**
     * 当前静音状态
     *
     * @return true静音，false非静音
     */
    boolean isMuted();

    /**
     * 通知播放器当前View可见性
     *
     * @param visible 是否可见
     */
    void notifyVisibilityChange(boolean visible);

    /**
     * 设置视频如何占满播放View的响应动作
     *
     * @param adVideoSize 视频尺寸类型
     * @param viewWidth 控件宽度
     * @param viewHeight 控件高度
     */
    void setVideoViewSize(AdVideoSize adVideoSize, int viewWidth, int viewHeight);
}
