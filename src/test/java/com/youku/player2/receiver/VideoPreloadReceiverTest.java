package com.youku.player2.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import app.player.helpers.PreloadStore;

import com.youku.behaviorsdk.receiver.DaiPushPlaypage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPreloadReceiverTest {

    @Test
    public void theOnDeviceModelsResultPreloadsTheHomeVideosItNames() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        HashMap<String, ArrayList<String>> home = new HashMap<>();
        home.put("vids", new ArrayList<>(Arrays.asList("v1", "v2")));
        home.put("sids", new ArrayList<>(Arrays.asList("s1")));
        HashMap<String, HashMap<String, ArrayList<String>>> result = new HashMap<>();
        result.put("home", home);
        HashMap<String, Object> output = new HashMap<>();
        output.put("result", result);
        Intent done = new Intent("com.tmall.android.dai.intent.action.COMPUTE_COMPLETE").setPackage(app.getPackageName())
                .putExtra("com.tmall.android.dai.intent.extra.RESULT", true)
                .putExtra("com.tmall.android.dai.intent.extra.MODEL_NAME", "video_preload")
                .putExtra("com.tmall.android.dai.intent.extra.OUTPUT_DATA", output);

        // the model's answer reaches the preload receiver and the play page's push receiver
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(done, 0)) {
            names.add(info.activityInfo.name);
        }
        assertTrue(names.contains(VideoPreloadReceiver.class.getName()));
        assertTrue(names.contains(DaiPushPlaypage.class.getName()));

        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        // the video ids, then the show ids
        assertEquals(Arrays.asList("v1", "v2", "s1"), PreloadStore.videoIds);
    }
}
