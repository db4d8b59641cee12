package com.youku.wedome.nativeplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.boot.task2.SchemeLivePreloadTask;

import com.youku.phone.boot.YkBootManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class LivePreloaderTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        LivePreloader.infoCache = null;
        server.stop();
    }

    /** The app's task as the system starts it for a link. */
    private static void launchedWith(String link) {
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
        shadowOf(appTask).setTaskInfo(task);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setAppTasks(Collections.singletonList(appTask));
        // the app's boot runs its block project (the ad SDK among it) before the scheme's preload
        YkBootManager.instance.startBlockBootProject();
    }

    private static LivePreloader.LivePlayerInfo waitForAnswer(String liveId) throws InterruptedException {
        LivePreloader.LivePlayerInfo info = LivePreloader.getInfoCache().get(liveId);
        assertNotNull(info);
        for (int i = 0; i < 100 && info.mStatusFullInfo == 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return info;
    }

    @Test
    public void anAppStartedForALiveRoomAsksForTheRoomsFullInfoAtBoot() throws Exception {
        launchedWith("youku://live/room?liveId=8800&spm=a.b.c");

        new SchemeLivePreloadTask(null).run();

        // kept under the room's id for the room page; the gateway here refuses it, so both steps end failed (3)
        LivePreloader.LivePlayerInfo info = waitForAnswer("8800");
        assertEquals(3, info.mStatusFullInfo);
        assertEquals(3, info.mStatusPlayControlInfo);
    }

    @Test
    public void aRoomPageThatAsksAfterTheAnswerIsToldAtOnce() throws Exception {
        launchedWith("youku://live/room?id=8801");
        new SchemeLivePreloadTask(null).run();
        LivePreloader.LivePlayerInfo info = waitForAnswer("8801");

        final List<Object> told = new ArrayList<>();
        LivePreloader.FullInfoListener page = new LivePreloader.FullInfoListener() {
            @Override
            public void onTsData(LivePreloader.TsData tsData) {
            }

            @Override
            public void onFullInfo(LivePreloader.MTopLiveFullInfoData data) {
                told.add(data == null ? "none" : data);
            }
        };
        info.setFullInfoListener(new WeakReference<>(page));

        assertEquals(1, told.size());
        assertEquals("none", told.get(0));
    }
}
