package app.player.localdata.callback;

import androidx.room.RoomDatabase;

import app.player.log.DebugFlags;

import e.v.a.b_2;

/**
 * Only logs the creation and opening of playLocalDB when DebugFlags.enabled is set, and touches no
 * data.
 */
public final class DatabaseCallback extends RoomDatabase.b_2 {

    // database created
    @Override
    public void a(b_2 db) {
        if (DebugFlags.enabled) {
            DebugFlags.log("playLocalDB", "AbstractStorageVideoStoreDataBase Has Create");
        }
    }

    // database opened
    @Override
    public void b(b_2 db) {
        if (DebugFlags.enabled) {
            DebugFlags.log("playLocalDB", "AbstractStorageVideoStoreDataBase Has Opened");
        }
    }
}
