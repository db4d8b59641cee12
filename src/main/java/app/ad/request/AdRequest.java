package app.ad.request;

/**
 * 广告请求实体
 */
public interface AdRequest {

}
