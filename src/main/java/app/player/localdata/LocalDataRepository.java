/*
 * Keeps one process-wide repository that opens the Room database "playLocalDB" and exposes its
 * UpsInfoDao. Callers must run init with an Application before getInstance, which throws until
 * then. The built database is kept in the static PlayerUtils.videoStoreInstance and reused if that
 * field is already set. Double-checked locking guards both the database and the repository
 * instance.
 */
package app.player.localdata;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.player.util3.PlayerUtils;
import app.player.localdata.callback.DatabaseCallback;
import app.player.localdata.dao.UpsInfoDao;
import app.player.util4.DebugLog;

import com.youku.playerservice.axp.cache.local.db.VideoStoreDataBaseWrapper;

public class LocalDataRepository {
    // 单例实例对象
    public static volatile LocalDataRepository instance;
    // ups的dao
    public UpsInfoDao upsInfoDao;
    // 数据库对象
    public final VideoStoreDataBaseWrapper.AbstractStorageVideoStoreDataBase database;

    /**
     * 构造函数，创建或复用数据库实例
     *
     * @param application 应用对象
     */
    public LocalDataRepository(Application application) {
        // The lock is taken only while no database exists. The second check inside it stops two
        // threads that both saw null from each building a database. This lock is on the database
        // class, separate from the one used in init.
        if (PlayerUtils.videoStoreInstance == null) {
            synchronized (VideoStoreDataBaseWrapper.AbstractStorageVideoStoreDataBase.class) {
                if (PlayerUtils.videoStoreInstance == null) {
                    RoomDatabase.Builder<VideoStoreDataBaseWrapper.AbstractStorageVideoStoreDataBase> builder = Room.databaseBuilder(
                            application.getApplicationContext(),
                            VideoStoreDataBaseWrapper.AbstractStorageVideoStoreDataBase.class,
                            "playLocalDB");
                    // Room is allowed to run queries on the main thread instead of rejecting them.
                    builder.allowMainThreadQueries();
                    // The callback only logs creation and opening when DebugLog.enabled is set.
                    builder.addCallback(new DatabaseCallback());
                    PlayerUtils.videoStoreInstance =
                            builder.build();
                }
            }
        }
        database = PlayerUtils.videoStoreInstance;
        upsInfoDao = database.videoUpsInfoDao();
    }

    /**
     * 提供了获取该Repository对象的方法
     *
     * @return 实例
     */
    public static LocalDataRepository getInstance() throws Exception {
        // Throws a checked exception instead of returning null when init has not run.
        if (instance == null) {
            throw new Exception("LocalDataRepository hasn't Init!");
        }
        return instance;
    }

    /**
     * 提供了初始化该Repository对象的方法
     *
     * @param context 上下文，必须为Application
     */
    public static LocalDataRepository init(Context context) throws Exception {
        // A null context also fails here, because instanceof is false for null.
        if (!(context instanceof Application)) {
            throw new Exception("LocalDataRepository only accept Application to init");
        }
        if (instance == null) {
            synchronized (LocalDataRepository.class) {
                if (instance == null) {
                    instance = new LocalDataRepository((Application) context);
                }
            }
        } else {
            if (DebugLog.verbose) {
            }
        }
        // On a repeat call the existing instance is returned and the new context is ignored.
        return instance;
    }
}
