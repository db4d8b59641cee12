/*
 * Handles a tap on the episode banner. It fills a URL template with the page's original URL and
 * tries to open it through Nav. If Nav does not take it, it downloads an APK with the system
 * DownloadManager and shows progress as a percentage on the banner button every 2 seconds. Before
 * installing a new progress handler and completion receiver, it tears down any earlier ones on the
 * activity, so only the newest download is polled. Every tap also sends an analytics hit carrying
 * the title.
 */
package app.ui.listener;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.youku.ui.activity.WVWebViewActivity;

import app.common.helpers.MiscUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 选集点击事件监听器
 *
 */
public class DownloadChooseClickListener implements View.OnClickListener {

    public final WVWebViewActivity activity;
    public final String urlTemplate;
    public final String downloadUrl;
    public final String title;

    public DownloadChooseClickListener(WVWebViewActivity activity, String urlTemplate,
                                       String downloadUrl, String title){
        this.activity = activity;
        this.urlTemplate = urlTemplate;
        this.downloadUrl = downloadUrl;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        String newUrl = urlTemplate;
        try {
            // Replaces the {url} placeholder with the UTF-8 URL-encoded original URL; if encoding
            // throws, the template is used unchanged.
            newUrl = newUrl.replace("{url}", URLEncoder.encode(activity.originalUrl, "UTF-8"));
        } catch (Exception e) {
        }
        // Cancels any pending banner timer callback before navigating or downloading.
        if (activity.bannerTimerTask != null) {
            activity.bannerHandler.removeCallbacks(activity.bannerTimerTask);
        }

        // 尝试通过 Nav 跳转
        Nav nav = new Nav(activity);
        nav.k = true;
        boolean handled = nav.k(newUrl);
        // A false result means Nav did not take the URL, and only then does the download start.
        if (!handled) {

            // 若无法跳转，开启下载，下载进度显示百分比
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                // The file is named by the current millisecond time with an .apk suffix and sits
                // in the external storage root; the activity keeps a reference to it in
                // downloadFile.
                activity.downloadFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".apk");
                request.setDestinationUri(Uri.fromFile(activity.downloadFile));
                final DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                // The id returned by enqueue is stored in activity.unusedTimestamp, and the
                // polling handler filters its query by that id.
                activity.unusedTimestamp = downloadManager.enqueue(request);
                // Drops the pending poll messages of an earlier handler, since that loop would
                // otherwise keep rescheduling itself.
                if (activity.downloadHandler != null) {
                    activity.downloadHandler.removeCallbacksAndMessages(null);
                }
                if (activity.downloadReceiver != null) {
                    try {
                        // unregisterReceiver throws IllegalArgumentException when the receiver is
                        // not registered, and that case is ignored.
                        activity.unregisterReceiver(activity.downloadReceiver);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                // A Handler built without a Looper binds to the looper of the current thread,
                // which here is the click's UI thread, so it may touch the button directly.
                activity.downloadHandler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(activity.unusedTimestamp);
                        Cursor cursor = downloadManager.query(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            long downloadSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            long downloadComplete = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            // The total size is not positive until it is known, and the guard
                            // avoids dividing by zero. For example, 3,000,000 of 12,000,000 bytes
                            // gives 25%; the multiplication is done in long.
                            if (downloadComplete > 0) {
                                int percentage = (int) (downloadSoFar * 100 / downloadComplete);
                                activity.bannerEnterButton.setText(percentage + "%");
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // Reschedules itself every 2000 ms; the loop runs until its messages are
                        // removed.
                        this.sendMessageDelayed(Message.obtain(this, 0), 2000);
                    }
                };
                activity.downloadHandler.sendMessageDelayed(Message.obtain(activity.downloadHandler, 0), 2000);

                // 监听下载完成消息
                IntentFilter intent = new IntentFilter();
                intent.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // An inner-class receiver bound to this activity, registered for download-complete
                // broadcasts.
                activity.downloadReceiver = activity.new ApkDownloadReceiver();
                activity.registerReceiver(activity.downloadReceiver, intent);
            } catch (Exception e) {
                // Any failure while setting up the download is only printed, and the tap then ends
                // without a download.
                e.printStackTrace();
            }
        }

        // 统计点击选集事件
        UTHitBuilders.UTCustomHitBuilder builder = MiscUtils.createHitBuilder("", "_field_page", "page_h5play", "_field_event_id", "2101");
        HashMap<String, String> map = MiscUtils.newParamMap(builder, "_field_arg1", "page_h5play_choose");
        map.put("title", title);
        builder.setProperties(map);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
