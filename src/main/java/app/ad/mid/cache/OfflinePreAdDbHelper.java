/*
 * Opens the SQLite database that backs the offline pre-ad store at schema version 2, with an
 * offlinePreAd table of an autoincrement id plus vid, rs_vid and ca text columns. Upgrading from
 * any older version drops the table and recreates it, so stored rows are lost.
 */
package app.ad.mid.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.ads.AdConfig;

public class OfflinePreAdDbHelper extends SQLiteOpenHelper {
    /**
     * Created lazily and shared by OfflinePreAdStore; nothing here assigns it.
     */
    public static OfflinePreAdDbHelper instance;

    public OfflinePreAdDbHelper(Context context) {
        super(context, "", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create TABLE IF NOT EXISTS offlinePreAd ( id integer primary key autoincrement,vid VARCHAR(100),rs_vid VARCHAR(50),ca VARCHAR(50));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean enabled = AdConfig.enabled;
        // Dropping before recreating means the upgrade keeps no rows, whatever oldVersion was.
        db.execSQL("DROP TABLE IF EXISTS offlinePreAd");
        db.execSQL("create TABLE IF NOT EXISTS offlinePreAd ( id integer primary key autoincrement,vid VARCHAR(100),rs_vid VARCHAR(50),ca VARCHAR(50));");
    }
}
