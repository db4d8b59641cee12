package com.youku.service.push.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.activity.SettingsAboutActivity;
import com.youku.service.push.widget.InnerMessageView;

import app.framework.activity.ActivityProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InnerPushReceiverTest {

    @Test
    public void anInnerMessageForTheCurrentPageIsPutOverIt() {
        ActivityProvider.getTopActivity();   // the app tracks the resumed page from its start on
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://usercenter/openSettingAbout"));
        SettingsAboutActivity activity = Robolectric.buildActivity(SettingsAboutActivity.class, page).setup().get();

        // The push names the pages to show on (show_view) and has no show_view_global flag.
        long now = System.currentTimeMillis();
        String push = "{\"show_view\":\"SettingsAboutActivity\",\"show_start_time\":" + (now - 60_000)
                + ",\"show_end_time\":" + (now + 600_000) + "}";
        activity.sendBroadcast(new Intent()
                .setComponent(new ComponentName(activity, InnerPushReceiver.class))
                .putExtra("action", "android.intent.action.ACTION_SHOW_INNER_MESSAGE")
                .putExtra("keyTrumpetJsonString", push));
        // Push setup has not finished here, so the receiver handles the message after 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The banner is put over the page (the prompt queue, lacking a server config for the
        // push layer here, then hides it again).
        View banner = activity.findViewById(R.id.inner_message);
        assertTrue(banner instanceof InnerMessageView);
    }
}
