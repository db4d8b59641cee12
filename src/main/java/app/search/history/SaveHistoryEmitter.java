/*
 * RxJava source that writes one request cache row when subscribed. Under the helper's lock it
 * reopens the shared database, saves and closes it again, then emits true and completes. An empty
 * url or no app context skips the save but still emits true, and an exception from the save is
 * printed and swallowed, so only failures outside it reach onError.
 */
package app.search.history;

import android.content.Context;
import android.text.TextUtils;

import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 缓存
 */
public class SaveHistoryEmitter implements ObservableOnSubscribe<Boolean> {
    public final RequestCacheDatabase database;
    public final String url;
    public final String data;
    public final String version;
    public final String extraData;

    public SaveHistoryEmitter(RequestCacheDatabase cacheDatabase, String url, String data, String version, String extraData) {
        this.database = cacheDatabase;
        this.url = url;
        this.data = data;
        this.version = version;
        this.extraData = extraData;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            RequestCacheDatabase database = this.database;
            String url = this.url;
            String data = this.data;
            String time = this.version;
            String extra_data = this.extraData;
            // Locks the same helper object that saveRequest locks, so opening, saving and closing
            // run as one step against other saves through this helper.
            synchronized (database) {
                if (!TextUtils.isEmpty(url)) {
                    Context context = GlobalConfig2.appContext;
                    if (context != null) {
                        try {
                            RequestCacheDatabase.openDatabase(context);
                            // By saveRequest's order (href, data, version, extraData, time), the
                            // version column gets the app version, extra_data gets this.version
                            // and time gets this.extraData.
                            database.saveRequest(url, data, GlobalConfig2.appVersion, time, extra_data);
                        } catch (Exception exx) {
                            exx.printStackTrace();
                        } finally {
                            // The shared handle is closed after every save and reopened by the
                            // next one above.
                            RequestCacheDatabase.closeDatabase();
                        }
                    }
                }
            }


            SearchLog.debug("sqlite see thread saveSearchHistoryRx");
            emitter.onNext(true);

        } catch (Exception ex) {
            emitter.onError(ex);
        }
        emitter.onComplete();
    }
}
