package app.video.feed.preload.live.cache.core.db;

import androidx.room.RoomDatabase;

/**
 * SubscribeStatusDao bound to the live store database that created it.
 */
public class SubscribeStatusDaoImpl implements SubscribeStatusDao {
    private final RoomDatabase database;

    public SubscribeStatusDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
