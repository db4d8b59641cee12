package app.download.nativecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeDownloadManagerTest {

    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        // The downloader reads each video's media file at <media folder>/<vid>.mp4 on this machine.
        System.setProperty("flash.media.url", "file:" + media.getRoot().getAbsolutePath() + "/{vid}.mp4");
    }

    /** Records each change the manager reports for vid, as "state" or "finished", until it ends. */
    private CountDownLatch listen(DownloadManager manager, String vid, int endState) {
        CountDownLatch ended = new CountDownLatch(1);
        manager.registerOnChangedListener(new DownloadManager.DownloadCallback() {
            @Override
            public void onChanged(DownloadInfo info) {
                if (vid.equals(info.videoid)) {
                    events.add(String.valueOf(info.state));
                    if (info.state == endState) {
                        ended.countDown();
                    }
                }
            }

            @Override
            public void onFinished(DownloadInfo info) {
                if (vid.equals(info.videoid)) {
                    events.add("finished");
                    ended.countDown();
                }
            }
        });
        return ended;
    }

    private static boolean[] request(DownloadManager manager, String vid, String title) {
        DownloadManager.CacheRequest request = new DownloadManager.CacheRequest();
        request.showId = "show1";
        request.addItem(vid, title, "");
        boolean[] created = new boolean[1];
        manager.createDownloadWithLoginAndFreeFlowDialog(null, request, ok -> created[0] = ok);
        return created;
    }

    @Test
    public void aRequestedVideoIsQueuedDownloadedAndFinishedWithItsInfoFileAndBroadcast() throws Exception {
        byte[] bytes = new byte[50000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        try (FileOutputStream out = new FileOutputStream(new File(media.getRoot(), "vidA.mp4"))) {
            out.write(bytes);
        }
        DownloadManager manager = DownloadManager.getInstance();
        assertTrue(manager instanceof NativeDownloadManager);

        CountDownLatch ended = listen(manager, "vidA", -100);
        boolean[] created = request(manager, "vidA", "Title A");

        assertTrue(created[0]);
        assertTrue("the download did not finish: " + events, ended.await(20, TimeUnit.SECONDS));
        // queued (5), downloading (0), then finished
        assertEquals("5", events.get(0));
        assertTrue(events.toString(), events.indexOf("0") > 0);
        assertEquals("finished", events.get(events.size() - 1));

        // The finish broadcast goes out last, after the info file and its info.dat backup.
        List<String> sent = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10000;
        while (!sent.contains("com.youku.service.download.ACTION_DOWNLOAD_FINISH:vidA") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            sent.clear();
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                sent.add(intent.getAction() + ":" + intent.getStringExtra("videoid"));
            }
        }
        assertTrue(sent.toString(), sent.contains("com.youku.service.download.ACTION_DOWNLOAD_FINISH:vidA"));

        DownloadInfo info = manager.getDownloadInfo("vidA");
        assertNotNull(info);
        assertEquals(1, info.state);
        assertEquals("Title A", info.title);
        assertEquals("show1", info.showid);
        File dir = new File(info.savePath);
        assertTrue(dir.getPath(), dir.getPath().endsWith("/youku/offlinedata/vidA"));
        assertTrue(java.util.Arrays.equals(bytes, Files.readAllBytes(new File(dir, "1").toPath())));
        assertTrue(new File(dir, "info.dat").exists());
        assertTrue(manager.isDownloadFinished("vidA"));
    }

    @Test
    public void aVideoWhoseMediaCannotBeReadFailsAndIsNotFinished() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        CountDownLatch failed = listen(manager, "vidMissing", 3);

        request(manager, "vidMissing", "Missing");

        assertTrue("the download did not fail: " + events, failed.await(20, TimeUnit.SECONDS));
        assertFalse(events.contains("finished"));
        DownloadInfo info = manager.getDownloadingData().get("vidMissing");
        assertNotNull(info);
        assertEquals(3, info.state);
        assertFalse(manager.isDownloadFinished("vidMissing"));
    }
}
