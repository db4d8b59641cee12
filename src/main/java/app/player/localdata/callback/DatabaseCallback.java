package app.player.localdata.callback;

import androidx.room.RoomDatabase;

import app.tools.log.DebugLog;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Only logs the creation and opening of playLocalDB when DebugLog.enabled is set, and touches no
 * data.
 */
public final class DatabaseCallback extends RoomDatabase.Callback {

    // database created
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        if (DebugLog.enabled) {
            DebugLog.log("playLocalDB", "AbstractStorageVideoStoreDataBase Has Create");
        }
    }

    // database opened
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        if (DebugLog.enabled) {
            DebugLog.log("playLocalDB", "AbstractStorageVideoStoreDataBase Has Opened");
        }
    }
}
