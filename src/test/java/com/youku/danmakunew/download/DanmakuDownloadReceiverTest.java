package com.youku.danmakunew.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import app.danmaku.offline.OfflineDanmakuDownloader;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DanmakuDownloadReceiverTest {

    @Test
    public void aFinishedVideoDownloadStartsCachingItsDanmaku() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the broadcast NativeDownloadManager sends when a video download finishes
        Intent finish = new Intent("com.youku.service.download.ACTION_DOWNLOAD_FINISH")
                .setPackage(app.getPackageName()).putExtra("videoid", "v100");
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(finish, 0);
        assertEquals(1, receivers.size());
        assertEquals(DanmakuDownloadReceiver.class.getName(), receivers.get(0).activityInfo.name);

        app.sendBroadcast(finish);
        shadowOf(Looper.getMainLooper()).idle();
        OfflineDanmakuDownloader cache = DanmakuDownloader.getInstance().cacheManager;
        assertNotNull(cache.getTask("v100"));
        int tasks = cache.tasks.size();

        // one without a video id adds no task
        app.sendBroadcast(new Intent("com.youku.service.download.ACTION_DOWNLOAD_FINISH").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tasks, cache.tasks.size());
    }
}
