package com.youku.behaviorsdk.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.shared.behavior.WalleSdk;
import app.unic.util.CollectionUtils;

@RunWith(RobolectricTestRunner.class)
public class WalleInitReceiverTest {

    @Test
    public void theBroadcastMarksWalleStartedAndInitialisesTheSdk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent().setComponent(new ComponentName(context, WalleInitReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CollectionUtils.walleInited);
        // The init task runs on Walle's single thread: a task queued after it runs once it is done.
        final CountDownLatch done = new CountDownLatch(1);
        WalleSdk.Holder.INSTANCE.submit(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        }, true);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(WalleSdk.Holder.INSTANCE.isInitialized());
    }
}
