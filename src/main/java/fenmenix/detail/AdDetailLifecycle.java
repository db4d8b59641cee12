package fenmenix.detail;

/**
 * 广告细节视图生命周期
 *
 */

public interface AdDetailLifecycle {
    /// 广告展示逻辑
    void show();

    /// 广告释放逻辑
    void release();

    /// 刷新广告布局
    void refresh();
}
