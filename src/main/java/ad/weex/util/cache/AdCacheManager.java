package ad.weex.util.cache;

/**
 * The process-wide ad cache that AdHelper.getAdCacheManager hands out.
 */
public class AdCacheManager {
}
