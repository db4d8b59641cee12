package app.popview.watcher;

/**
 * 用于监听目标 view 上UI的变化
 */

public interface ViewStatusCallback
{
    /**
     * 停止滚动时
     */
    void onIdle();

    /**
     * 滚动时
     */
    void onScrolling();
}
