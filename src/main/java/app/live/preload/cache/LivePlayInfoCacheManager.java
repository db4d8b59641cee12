package app.live.preload.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The local cache of live play info (database "live_play_info.db"), opened once per process.
 * getInstance is null while there is no context, and dao is null when the database cannot be
 * opened.
 */
public class LivePlayInfoCacheManager {
    private static volatile LivePlayInfoCacheManager instance;

    public final LivePlayInfoDaoImpl dao;

    private LivePlayInfoCacheManager(Context context) {
        LivePlayInfoDaoImpl opened = null;
        try {
            SQLiteDatabase database = new SQLiteOpenHelper(context, "live_play_info.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS " + LivePlayInfoDaoImpl.TABLE
                            + " (page_key TEXT PRIMARY KEY NOT NULL, play_info_json TEXT, save_time INTEGER NOT NULL)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // a cache: rows of an older layout are dropped
                    db.execSQL("DROP TABLE IF EXISTS " + LivePlayInfoDaoImpl.TABLE);
                    onCreate(db);
                }
            }.getWritableDatabase();
            opened = new LivePlayInfoDaoImpl(database);
        } catch (Exception e) {
            Log.e("LivePlayInfoCache", "open failed: " + e);
        }
        dao = opened;
    }

    public static LivePlayInfoCacheManager getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (LivePlayInfoCacheManager.class) {
                if (instance == null) {
                    instance = new LivePlayInfoCacheManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
