/*
 * Reads and inserts offline pre-ad records through one helper shared across every store instance.
 * Every database access locks on that helper, so queries and inserts from any thread run one at a
 * time. saveRecord writes on the shared thread pool unless the A/B config has the switch on, in
 * which case it writes on the caller's thread. Errors are logged and never thrown to the caller.
 */
package app.ad.mid.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.sdk.core.base.thread.ThreadPoolHolder;
import app.ad.log.AdLog;
import app.ads.config.AbTestConfigStore;
import app.ads.config.AdOrangeConfigHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class OfflinePreAdStore {
    /**
     * Static, so every store uses the helper built for the first context passed in; later contexts
     * are ignored.
     */
    public static OfflinePreAdDbHelper helper;

    public OfflinePreAdStore(Context context) {
        if (OfflinePreAdDbHelper.instance == null) {
            OfflinePreAdDbHelper.instance = new OfflinePreAdDbHelper(context);
        }
        helper = OfflinePreAdDbHelper.instance;
    }

    /**
     * Collects one column from each returned row, skipping empty values, and returns an empty list
     * rather than throwing when the query fails.
     */
    public List<String> queryList(String selectionArg) {
        synchronized (helper) {
            ArrayList<String> vids = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = helper.getReadableDatabase().rawQuery("", new String[]{selectionArg});
                while (cursor != null && cursor.moveToNext()) {
                    String vid = cursor.getString(cursor.getColumnIndex(""));
                    if (!TextUtils.isEmpty(vid)) {
                        vids.add(vid);
                    }
                }
            } catch (Exception e) {
                AdLog.logInfo("", e.toString());
            } finally {
                // The cursor is closed in finally so a failed read does not leak it; a close error
                // is only logged.
                try {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    AdLog.logInfo("", e.toString());
                }
            }
            return vids;
        }
    }

    public void saveRecord(String vid, final String rsVid, final String ca) {
        boolean inSwitchList;
        AbTestConfigStore abTestConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getAbTestConfig();
        // A missing A/B config counts as switch off, which selects the asynchronous write.
        if (abTestConfig == null || !abTestConfig.isInSwitchList("")) {
            inSwitchList = false;
        } else {
            inSwitchList = true;
        }
        if (!inSwitchList) {
            final String recordVid = vid;
            Runnable insertTask = new Runnable() {
                @Override
                public void run() {
                    synchronized (OfflinePreAdStore.helper) {
                        try {
                            // A record without rsVid is never inserted, and a null or empty ca is
                            // stored as an empty string.
                            if (!TextUtils.isEmpty(rsVid)) {
                                SQLiteDatabase writableDatabase = OfflinePreAdStore.helper.getWritableDatabase();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("", recordVid);
                                contentValues.put("", rsVid);
                                contentValues.put("", TextUtils.isEmpty(ca) ? "" : ca);
                                writableDatabase.insert("", null, contentValues);
                            }
                        } catch (Exception e) {
                            AdLog.logInfo("", e.toString());
                        }
                    }
                }
            };
            ThreadPoolExecutor executor = ThreadPoolHolder.executor;
            try {
                // If the executor throws, for example by rejecting the task, the record is dropped
                // without any log.
                ThreadPoolHolder.executor.execute(insertTask);
            } catch (Throwable unused) {
            }
            return;
        }
        // Switch-on path: the same insert runs on the caller's thread, blocking while another
        // thread holds the helper lock.
        synchronized (helper) {
            try {
                if (!TextUtils.isEmpty(rsVid)) {
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("", vid);
                    contentValues.put("", rsVid);
                    contentValues.put("", TextUtils.isEmpty(ca) ? "" : ca);
                    writableDatabase.insert("", null, contentValues);
                }
            } catch (Exception e) {
                AdLog.logInfo("", e.toString());
            }
        }
    }
}
