package app.video.feed.preload.db;

import android.content.Context;

import app.core.context.holder.AppContextHolder;
import app.core.feed.play.db.PlayInfoDbManager;
import app.core.feed.play.db.store.dao.PlayInfoDao;
import app.video.feed.preload.db.room.dao.PlayInfoDaoImpl;

/** The feed preloader's database (the play-efficiency database), opened on first use. */
public class PreloadDatabase {
    private static volatile PreloadDatabase instance;

    public final PlayInfoDao playInfoDao;

    private PreloadDatabase(PlayInfoDbManager manager) {
        playInfoDao = new PlayInfoDaoImpl(manager);
    }

    /** Opens the database with this context unless it is open already. */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (PreloadDatabase.class) {
                if (instance == null) {
                    PlayInfoDbManager.init(context);
                    instance = new PreloadDatabase(PlayInfoDbManager.getInstance());
                }
            }
        }
    }

    public static PreloadDatabase getInstance() {
        if (instance == null) {
            synchronized (PreloadDatabase.class) {
                if (instance == null) {
                    PlayInfoDbManager.init(AppContextHolder.context);
                    instance = new PreloadDatabase(PlayInfoDbManager.getInstance());
                }
            }
        }
        return instance;
    }
}
