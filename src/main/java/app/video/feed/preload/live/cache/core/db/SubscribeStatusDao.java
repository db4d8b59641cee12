package app.video.feed.preload.live.cache.core.db;

/**
 * Access to the live preload tables (live_preload_info, live_m3u8_preload_info) of the live store
 * database; SubscribeStatusDaoImpl is the implementation bound to one database.
 */
public interface SubscribeStatusDao {
}
