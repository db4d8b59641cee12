/*
 * Host contract: show or dismiss a loading view, and report destruction.
 */
package app.vip.loading.api;

/**
 * 加载Loading的通用区域
 */
public interface LoadingHost {

    void dismissLoading();

    boolean isDestroyed();

    void showLoading();

}
