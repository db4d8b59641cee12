/*
 * Single-method callback that receives a chosen value of type T; CallbackSpan calls it on a tap.
 */
package app.feed.util;

/**
 * 自定义回调函数
 */
public interface Callback2<T> {

    void onSelected(T value);

}
