package app.core.feed.play.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.feed.play.db.store.dao.PlayInfoDao;

/**
 * The database of the play-efficiency cache: one table of PlayInfoData rows, reached through dao.
 * init must run before getInstance.
 */
public class PlayInfoDbManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "play_efficient.db";
    private static final int DB_VERSION = 1;
    private static volatile PlayInfoDbManager instance;

    public final PlayInfoDao dao;

    private PlayInfoDbManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        dao = new PlayInfoDao(this);
    }

    /** Opens the database once; later calls keep the first. */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (PlayInfoDbManager.class) {
                if (instance == null) {
                    instance = new PlayInfoDbManager(context.getApplicationContext());
                }
            }
        }
    }

    /** The database; throws when init has not run. */
    public static PlayInfoDbManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PlayInfoDbManager.init has not run");
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PlayInfoDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + PlayInfoDao.TABLE);
        onCreate(db);
    }
}
