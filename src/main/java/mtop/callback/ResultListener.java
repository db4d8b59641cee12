package mtop.callback;

/**
 * 一个简单的回调，用于返回成功和错误消息
 */
public interface ResultListener<T> {

}
