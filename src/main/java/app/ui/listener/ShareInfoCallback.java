package app.ui.listener;

/**
 * 设置分享必备信息的方法
 */
public interface ShareInfoCallback {

    /**
     * 设置分享必备信息
     * @param shareInfo shareInfo
     */
    void setShareInfo(String shareInfo);
}
