package app.ui.listener;

public interface WebViewCallback {

    /**
     * 设置窗口标题
     * @param title 要显示的标题
     */
    void setTitle(CharSequence title);

    /**
     * 显示分享菜单
     * @param showCopy 分享菜单中是否显示复制
     * @param showRefresh 分享菜单中是否显示刷新
     * @param showBrowser 分享菜单中是否显示浏览器中打开
     */
    void showShareMenu(boolean showCopy, boolean showRefresh, boolean showBrowser);

    /**
     * 加载页面
     * @param url URL
     */
    void openUrl(String url);

    /**
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param bannerUrl banner 的 URL
     */
    void showPageInfo(String startTime, String endTime, String bannerUrl);

    /**
     * 隐藏工具栏
     */
    void hideToolbar();

    /**
     * 刷新页面
     */
    void reloadPage();

    /**
     * 浮层状态
     */
    class ToolbarState {
        public boolean enabled;
        public boolean visible;
        public boolean locked;

        public ToolbarState(boolean e, boolean v, boolean l){
            this.enabled = e;
            this.visible = v;
            this.locked = l;
        }
    }
}
