/*
 * Starts one play-history query and sends its outcome to one HistoryCallback. queryHistory builds
 * server parameters from its flags, then either asks the server or reads up to 100 local records.
 * Each path has its own adapter around the same listener: HttpHistoryCallback for the server and
 * DbHistoryCallback for local data. The caller therefore gets results through the same two
 * methods, tagged "data_from_http" or "data_from_db".
 */
package app.history.data;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import app.core.net.util.NetworkUtils;
import app.playhistory.HistoryDeleter;

import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.List;

public class HistoryManager {
    public static HistoryManager instance = new HistoryManager();
    /** The same shared instance. */
    public static final HistoryManager INSTANCE = instance;
    
    public interface HistoryCallback {
        
        void onHistoryLoaded(String dataFrom, List<PlayHistoryInfo> rawData, 
                List<Object> processedData, boolean hasMore, int totalCount);

        void onHistoryFailed(String dataFrom, String code, String msg);
    }
    
    public void queryHistory(Context context, int startPage, boolean isLongVideo, 
            final boolean showsDelete, final HistoryCallback listener) {
        System.currentTimeMillis();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HistoryManager", 
                    MiscUtils.concat("getHistoryList isLongVideos:", isLongVideo));
        }
        HashMap<String, String> params = new HashMap<>();
        // For example, isLongVideo true sends videoType "1" and false sends "2", and showsDelete
        // true sends includeShortVideoDrawer "1". These params reach only the server request; the
        // local read never sees them, and neither does startPage.
        params.put("videoType", isLongVideo ? "1" : "2");
        params.put("version", "2");
        params.put("includeShortVideoDrawer", showsDelete ? "1" : "0");
        
        int cnt_from_db = 100;
        boolean queryLocal = true;
        
        final DbHistoryCallback dbCallback = new DbHistoryCallback(this, listener);
        final HttpHistoryCallback httpCallback = new HttpHistoryCallback(this, listener);

        // 已登录且网络可用时从服务端获取，否则读取本地记录
        if (Passport.isLogin() && NetworkUtils.isNetworkAvailable(context)) {
            HistoryDeleter.getServerHistory(context, 0, 
                    "personal_center", startPage, null, null, params, httpCallback);
        } else {
            HistoryDeleter.loadHistory(context, 0, cnt_from_db, queryLocal, dbCallback);
        }
    }
}
