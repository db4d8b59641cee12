package detail.share.config;

/**
 * 分享配置提供者
 */
public interface ShareConfigProvider {
}
