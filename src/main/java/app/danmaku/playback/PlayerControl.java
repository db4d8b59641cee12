package app.danmaku.playback;

/**
 * Playback control calls for the danmaku player.
 */
public interface PlayerControl {
    void prepare();   // 准备
    void reset();     // 重置
    void release();   // 释放
    void resume();    // 恢复
    void pause();     // 暂停
    /**
     * Position is an int, so at most about 24.8 days of milliseconds.
     */
    void seekTo(int milliseconds); // 跳转到指定时间
}
