/*
 * Opens the app's SQLite database at version 15 and creates or migrates its tables. Opening the
 * writable database in the constructor runs onCreate on a fresh install, or onUpgrade when the
 * stored version is lower, and keeps the handle in a shared static field. onCreate asks
 * createTable for each table by name. onUpgrade drops very old play history, reruns onCreate to
 * add missing tables, then adds the columns each later version introduced.
 */
package app.client.common.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taobao.tao.log.TLog;

public class AppDatabaseHelper extends SQLiteOpenHelper {
    public static AppDatabaseHelper instance;
    /**
     * Set by every constructor call, so the handle other code reads belongs to the last helper
     * built.
     */
    public static SQLiteDatabase writableDb;

    public AppDatabaseHelper(Context context) {
        // 15 is the version that onUpgrade's last block checks against, and its columns are
        // already in play_history on a fresh install.
        super(context, "youku.db", null, 15);
        // Calling getWritableDatabase here makes the framework create or upgrade the schema before
        // the constructor returns, so an open failure surfaces from the constructor.
        writableDb = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A SQLException from any createTable call skips the tables listed after it; those are
        // created only by a later onCreate run, such as the one onUpgrade makes.
        try {
            TLog.logd("DatabaseHelper_Youku", "SQL onCreate");

            createTable(db, "search_card_added");
            createTable(db, "search_history");
            createTable(db, "play_history");
            createTable(db, "VideoInfo");
            createTable(db, "download");
            createTable(db, "miniplayer");
            createTable(db, "local_play_history");
            createTable(db, "my_cinema_ticket");
            createTable(db, "PUSH_MSG");
            createTable(db, "subscribe_guide_showed");
            createTable(db, "subscribe_download");
        } catch (SQLException ex) {
            TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onCreate()", ex);
        }
    }

    /**
     * Runs when the stored version is below 15, and each block applies when the span from oldVer
     * to newVer crosses that version. Example: 11 to 15 skips the blocks for 10 and 11, then adds
     * uid, tp, cg, lang and the four show columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        TLog.logd("DatabaseHelper_Youku", "onUpgrade()  " + oldVer + "  :  " + newVer);
        // Installs older than version 5 lose their play history table here; onCreate below
        // recreates it already holding every current column.
        if (oldVer < 5) {
            db.execSQL("DROP TABLE IF EXISTS play_history");
        }

        // Running onCreate before the ALTER statements adds tables introduced after the stored
        // version, and CREATE TABLE IF NOT EXISTS leaves existing tables and their rows untouched.
        onCreate(db);

        // Add the columns introduced by each schema version after the stored one
        if (oldVer <= 9 && newVer >= 10) {
            // Each column is added in its own try so one failure does not block the rest. Example:
            // upgrading from version 3 recreates play_history with albumid already present, so
            // this ALTER fails with a duplicate column error, is logged, and the upgrade carries
            // on.
            try {
                db.execSQL("ALTER TABLE play_history ADD albumid VARCHAR");
            } catch (Exception e) {
                TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onUpgrade()", e);
            }

            try {
                db.execSQL("ALTER TABLE play_history ADD albumcount INTEGER");
            } catch (Exception e) {
                TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onUpgrade()", e);
            }
        }

        // Conditions use oldVer <= N, so a stored version equal to N, for example 10, still gets
        // the columns of version N + 1.
        if (oldVer <= 10 && newVer >= 11) {
            try {
                db.execSQL("ALTER TABLE play_history ADD isPanorama INTEGER");
            } catch (Exception e) {
                TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onUpgrade()", e);
            }
        }

        // Version 12 adds uid to two tables; a fresh subscribe_guide_showed table already includes
        // it.
        if (oldVer <= 11 && newVer >= 12) {
            try {
                db.execSQL("ALTER TABLE play_history ADD uid VARCHAR");
            } catch (Exception e) {
                TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onUpgrade()", e);
            }
            try {
                db.execSQL("ALTER TABLE subscribe_guide_showed ADD uid VARCHAR");
            } catch (Exception e) {
                TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onUpgrade()", e);
            }
        }

        if (oldVer <= 12 && newVer >= 13) {
            try {
                db.execSQL("ALTER TABLE play_history ADD tp INTEGER");
            } catch (Exception e) {
                TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onUpgrade()", e);
            }
            try {
                db.execSQL("ALTER TABLE play_history ADD cg VARCHAR");
            } catch (Exception e) {
                TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onUpgrade()", e);
            }
        }

        if (oldVer <= 13 && newVer >= 14) {
            try {
                db.execSQL("ALTER TABLE play_history ADD lang INTEGER");
            } catch (Exception e) {
                TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onUpgrade()", e);
            }
        }

        // Version 15 adds four show_ columns to play_history, the same four that createTable's
        // fresh schema lists, so new and upgraded databases end up alike.
        if (oldVer <= 14 && newVer >= 15) {
            try {
                db.execSQL("ALTER TABLE play_history ADD show_kind VARCHAR");
            } catch (Exception e) {
                TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onUpgrade()", e);
            }
            try {
                db.execSQL("ALTER TABLE play_history ADD show_name VARCHAR");
            } catch (Exception e) {
                TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onUpgrade()", e);
            }
            try {
                db.execSQL("ALTER TABLE play_history ADD show_thumb_url VARCHAR");
            } catch (Exception e) {
                TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onUpgrade()", e);
            }
            try {
                db.execSQL("ALTER TABLE play_history ADD show_vthumb_url VARCHAR");
            } catch (Exception e) {
                TLog.loge("DatabaseHelper_Youku", "DatabaseHelper_Youku.onUpgrade()", e);
            }
        }
    }

    /**
     * Builds and runs the CREATE statement for one table name, matched exactly and
     * case-sensitively. Every statement uses IF NOT EXISTS, so calling it again for an existing
     * table changes nothing.
     */
    public static void createTable(SQLiteDatabase db, String tableName) {
        String sql = null;

        if ("download".equals(tableName)) {
            // download rows are keyed by taskid, and vid is UNIQUE as well, so a second row with
            // the same vid is rejected on a plain insert.
            sql = " CREATE TABLE IF NOT EXISTS " + tableName + " ( "
                    + "title VARCHAR, "
                    + " vid VARCHAR UNIQUE, "
                    + " showid VARCHAR, "
                    + "format INTEGER, "
                    + "seconds INTEGER,"
                    + " url VARCHAR, "
                    + " size INTEGER, "
                    + "segcount INTEHER, "
                    + "segsize INTEGER, "
                    + "segsseconds VARCHAR, "
                    + "segssize VARCHAR,"
                    + " taskid VARCHAR PRIMARY KEY, "
                    + " downloadedsize INTEGER, "
                    + "segdownloadedsize INTEGER, "
                    + "segstep INTEHER, "
                    + "createtime INTEGER, "
                    + "starttime INTEGER,"
                    + " finishtime INTEGER, "
                    + "savepath VARCHAR, "
                    + "iscreatedfile INTEGER, "
                    + "state INTEHER, "
                    + "exceptioninfo VARCHAR, "
                    + "progress INTEGER,"
                    + " redundancy_1 INTEGER, "
                    + "redundancy_2 INTEGER, "
                    + "redundancy_3 VARCHAR, "
                    + "redundancy_4 VARCHAR)";
        } else if ("local_play_history".equals(tableName)) {
            // AUTOINCREMENT keeps row ids from being reused after deletion, unlike a plain INTEGER
            // PRIMARY KEY.
            sql = "CREATE TABLE IF NOT EXISTS "
                    + tableName
                    + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "title VARCHAR, "
                    + "save_path VARCHAR , "
                    + "play_progress INTEGER, "
                    + "duration INTEGER , "
                    + "thumbnail_path VARCHAR)";
        } else if ("search_history".equals(tableName)) {
            sql = "CREATE TABLE IF NOT EXISTS "
                    + tableName
                    + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "name TEXT, "
                    + "timestamp INTEGER)";
        } else if ("search_card_added".equals(tableName)) {
            sql = "CREATE TABLE IF NOT EXISTS "
                    + tableName
                    + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "position INTEGER, "
                    + "title TEXT, "
                    + "type INTEGER, "
                    + "show_id TEXT, "
                    + "timestamp INTEGER)";
        } else if ("my_cinema_ticket".equals(tableName)) {
            sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                    + "movieName TEXT, "
                    + "movieDate TEXT, "
                    + "movieTime TEXT, "
                    + "movieType TEXT, "
                    + "ticketCount INTEGER, "
                    + "cinemaName TEXT, "
                    + "cinemaRoom TEXT, "
                    + "ticketPrice INTEGER, "
                    + "orderId TEXT, "
                    + "trade_id TEXT,"
                    + "orderState INTEGER,"
                    + "ticketCode TEXT,"
                    + "jsonTicketData TEXT,"
                    + "timestamp INTEGER);";
        } else if ("PUSH_MSG".equals(tableName)) {
            // New push messages default to unread (isRead 0) and new (isNew 1), and timestamp is
            // filled in local time when the insert omits it.
            sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (id INTEGER PRIMARY KEY,uid"
                    + " VARCHAR,msg TEXT,isRead BOOL DEFAULT 0,"
                    + "isNew BOOL DEFAULT 1,timestamp"
                    + " DATETIME DEFAULT (datetime(CURRENT_TIMESTAMP,'localtime')));";
        } else if ("play_history".equals(tableName)) {
            // Already carries every column that onUpgrade adds through version 15, so a fresh
            // install needs no ALTER.
            sql = "CREATE TABLE IF NOT EXISTS "
                    + tableName
                    + " ("
                    + "ID INTEGER PRIMARY KEY, "
                    + "title VARCHAR, "
                    + "vid VARCHAR UNIQUE, "
                    + "showid VARCHAR, "
                    + "playTime INTEGER, "
                    + "duration INTEGER, "
                    + "lastPlayTime INTEGER, "
                    + "isStage INTEGER, "
                    + "stage INTEGER, "
                    + "albumid VARCHAR, "
                    + "albumcount INTEGER, "
                    + "isPanorama INTEGER, "
                    + "uid VARCHAR, "
                    + "tp INTEGER,"
                    + "cg VARCHAR, "
                    + "lang INTEGER, "

                    + "show_kind VARCHAR, "
                    + "show_name VARCHAR, "
                    + "show_thumb_url VARCHAR, "
                    + "show_vthumb_url VARCHAR"
                    + ")";
        } else if ("subscribe_guide_showed".equals(tableName)) {
            sql = "CREATE TABLE IF NOT EXISTS "
                    + tableName
                    + " ("
                    + "showId TEXT, "
                    + "uid VARCHAR" + ")";
        } else if ("subscribe_download".equals(tableName)) {
            // The primary key is the pair showId and stage, both NOT NULL, so one show can hold
            // many stages but each stage only once.
            sql = "CREATE TABLE IF NOT EXISTS "
                        + tableName
                        + " ("
                        + "title VARCHAR, "
                        + "showId VARCHAR NOT NULL, "
                        + "showName VARCHAR, "
                        + "stage VARCHAR NOT NULL, "
                        + "thumb VARCHAR, "
                        + "source VARCHAR , "
                        + "releaseDate VARCHAR , "
                        + "category VARCHAR , "
                        + "videoid VARCHAR, "
                        + "status INTEGER, "
                        + "createTime INTEGER, "
                        + "uploadTimes INTEGER, "
                        + "CONSTRAINT pk_subscribe_download PRIMARY KEY (showId,"
                        + "stage)" + ")";
        } else {
            // Fallback for any other name, including VideoInfo and miniplayer: the basic video
            // columns without the later play_history additions.
            sql = "CREATE TABLE IF NOT EXISTS "
                    + tableName
                    + " (ID INTEGER PRIMARY KEY, "
                    + "title VARCHAR, "
                    + "vid VARCHAR UNIQUE, "
                    + "showid VARCHAR, "
                    + "playTime INTEGER, "
                    + "duration INTEGER, "
                    + "lastPlayTime INTEGER, "
                    + "isStage INTEGER, " + "stage INTEGER)";
        }

        // execSQL throws SQLException on a bad statement; onCreate catches it, but direct callers
        // must handle it themselves.
        db.execSQL(sql);
    }
}
