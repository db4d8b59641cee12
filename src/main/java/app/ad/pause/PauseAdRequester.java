package app.ad.pause;

/**
 * <pre>
 * 暂停广告请求接口封装
 * </pre>
 */
public interface PauseAdRequester {
}
