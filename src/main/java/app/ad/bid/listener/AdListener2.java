package app.ad.bid.listener;

/**
 * 广告状态监听
 */
public interface AdListener2 {
}
