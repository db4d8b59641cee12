package com.youku.xadsdk.vb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.airbnb.lottie.LottieTask;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.xadsdk.AdSdkInitializer;
import com.youku.xadsdk.config.model.CommonConfigInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import ads.vb.popup.AdPopState;
import app.ad.vbcache.VbAssetManager;
import app.ads.config.AdOrangeConfigHolder;

@RunWith(RobolectricTestRunner.class)
public class AdPopActivityTest {
    @Test
    public void theCachedLottieOfTheGestureAdIsShownUntilTheConfiguredCountdownEnds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LottieTask.EXECUTOR = Runnable::run;
        AdSdkInitializer.instance.init2(); // done by the ad request that brought the gesture ad
        AdOrangeConfigHolder.instance.getAdOrangeConfig().getCommonConfig().saveFromJson("{\"popDuration\":5}", CommonConfigInfo.class);
        // The gesture handler opens the pop only when the unpacked zip holds data.json.
        File dir = new File(VbAssetManager.getZipCacheDir(context), "pop1");
        assertTrue(dir.mkdirs());
        Files.write(new File(dir, "data.json").toPath(), "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}".getBytes());
        List<String> events = new ArrayList<>();
        AdPopState.Holder.instance.bidInfo = JSON.parseObject("{\"type\":44,\"interactionInfo\":{\"creativeInfo\":{\"attributeMap\":{},"
                + "\"lottieZipCreativeInfo\":{\"name\":\"pop1\",\"url\":\"https://ad.example.com/pop1.zip\"}}}}", BidInfo.class, Feature.SupportNonPublicField);
        AdPopState.Holder.instance.listener = new AdPopState.AdPopListener() {
            public void onShow() { events.add("show"); }
            public void onDismiss(int type) { events.add("dismiss" + type); }
            public void onError(int errorCode) { events.add("error" + errorCode); }
            public void onAdClick() { }
        };

        AdPopActivity activity = Robolectric.buildActivity(AdPopActivity.class,
                new Intent(context, AdPopActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show]", events.toString());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the configured countdown
        assertEquals("[show, dismiss2]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPopWithNoAdReportsTheErrorAndClosesWithoutCountingDown() {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkInitializer.instance.init2();
        List<String> events = new ArrayList<>();
        AdPopState.Holder.instance.bidInfo = null;
        AdPopState.Holder.instance.listener = new AdPopState.AdPopListener() {
            public void onShow() { events.add("show"); }
            public void onDismiss(int type) { events.add("dismiss" + type); }
            public void onError(int errorCode) { events.add("error" + errorCode); }
            public void onAdClick() { }
        };

        AdPopActivity activity = Robolectric.buildActivity(AdPopActivity.class,
                new Intent(context, AdPopActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[error0]", events.toString());
        assertTrue(activity.isFinishing());
    }
}
