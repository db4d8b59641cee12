/*
 * Reacts to three broadcasts: user login, connectivity change and user logout; a missing or other
 * action is ignored. Each branch hands its work to PlayHistoryTaskRunner.execute rather than doing
 * it inside onReceive. On login, up to 30 recent local records are uploaded with the reset
 * callback. When the network is available, only records not yet marked uploaded are pushed. Both
 * branches then run HistoryDeleter.sync, and logout clears local history.
 */
package app.playhistory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.playhistory.strategy.FetchFromNetStrategy;

import java.util.ArrayList;
import java.util.List;

import app.evnelor.util.EvneLorUtils;
import app.playhistory.db.PlayHistoryCache;
import app.playhistory.local.PlayHistoryItem;
import app.playhistory.net.PlayHistoryUploader;
import app.main.history.task.PlayHistoryTaskRunner;

public class PlayHistoryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if ("passport_user_login".equals(action)) {
            PlayHistoryTaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    // b(false) is set before uploading. It goes back to true either right below
                    // when there is nothing local to upload, or in BatchPushWithResetCallback
                    // after a successful upload. It stays false if the upload fails.
                    FetchFromNetStrategy.b(false);
                    List<PlayHistoryInfo> infoList = PlayHistoryCache.getRecent(context, 30);
                    if (infoList == null || infoList.isEmpty()) {
                        FetchFromNetStrategy.b(true);
                    } else {
                        final List<PlayHistoryItem> list = new ArrayList<>();
                        for (PlayHistoryInfo info : infoList) {
                            PlayHistoryItem item = EvneLorUtils.infoToPlayRecord(info);
                            list.add(item);
                        }
                        // The same list object goes to the uploader and to the callback, so the
                        // callback marks exactly the items that were sent.
                        PlayHistoryUploader.upload(context, list, new BatchPushWithResetCallback(list, context));
                    }
                    HistoryDeleter.sync(context);
                }
            });
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // networkState is reset to null and refreshed while holding
            // PlayHistoryTaskRunner.lock, so other code synchronising on that lock never sees the
            // reset without the refresh.
            synchronized (PlayHistoryTaskRunner.lock) {
                PlayHistoryTaskRunner.networkState = null;
                PlayHistoryTaskRunner.refreshNetwork(context);
            }
            boolean hasNetwork = PlayHistoryTaskRunner.refreshNetwork(context);
            if (hasNetwork) {
                PlayHistoryTaskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<PlayHistoryInfo> infoList = PlayHistoryCache.getRecent(context, 30);
                        if (infoList != null) {
                            final List<PlayHistoryItem> list = new ArrayList<>();
                            for (PlayHistoryInfo info : infoList) {
                                // The flag is compared through Integer.equals, so a null
                                // isUploaded counts as not uploaded and that record is sent.
                                if (!Integer.valueOf(1).equals(info.isUploaded)) {
                                    PlayHistoryItem item = EvneLorUtils.infoToPlayRecord(info);
                                    list.add(item);
                                }
                            }
                            // When every recent record is already uploaded no request is made, but
                            // the delete sync below still runs.
                            if (!list.isEmpty()) {
                                PlayHistoryUploader.upload(context, list, new BatchPushCallback(list, context));
                            }
                        }
                        HistoryDeleter.sync(context);
                    }
                });
            }
        } else if ("passport_user_logout".equals(action)) {
            PlayHistoryTaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    // Logout clears local records without first uploading any that are still
                    // unflagged.
                    PlayHistoryCache.clear(context);
                }
            });
        }
    }
}
