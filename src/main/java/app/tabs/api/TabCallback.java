package app.tabs.api;

/**
 * @interface TabCallback
 * @description 标签页回调
 */
public interface TabCallback {
}
