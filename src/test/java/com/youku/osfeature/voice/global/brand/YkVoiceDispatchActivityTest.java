package com.youku.osfeature.voice.global.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class YkVoiceDispatchActivityTest {

    @Test
    public void aSearchCommandOpensTheSearchResultAndAnswersSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setBrand("HONOR");
        Intent intent = new Intent(app, YkVoiceDispatchActivity.class).setData(Uri.parse(
                "ykvoice://dispatch?command=search&param=" + Uri.encode("{\"name\":\"三体\"}")));
        YkVoiceDispatchActivity activity = Robolectric.buildActivity(YkVoiceDispatchActivity.class, intent)
                .setup().get();

        Uri opened = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("arouse", opened.getHost());
        assertEquals("youku://honorshortcut?mdlog=a2hez.20802117.ykvoice.search&targetScheme="
                + Uri.encode("youku://soku/searchresult?text=三体"), opened.getQueryParameter("targetUri"));
        assertTrue(activity.isFinishing());
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals("success", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void anUnknownCommandAnswersNoSupportOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setBrand("HONOR");
        Intent intent = new Intent(app, YkVoiceDispatchActivity.class).setData(Uri.parse("ykvoice://dispatch?command=dance"));
        YkVoiceDispatchActivity activity = Robolectric.buildActivity(YkVoiceDispatchActivity.class, intent)
                .setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(202, shadowOf(activity).getResultCode());
        assertEquals("no support!", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
