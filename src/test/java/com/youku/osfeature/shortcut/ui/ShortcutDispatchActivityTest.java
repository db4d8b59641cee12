package com.youku.osfeature.shortcut.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutDispatchActivityTest {

    @Test
    public void aShortcutOpensItsTargetPageAndCloses() {
        // a launcher shortcut carries its page as the encoded targetScheme
        Uri link = Uri.parse("youku://honorshortcut?mdlog=a2hez.20802117.shortcute.play&targetScheme="
                + Uri.encode("youku://darkmode"));
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        ShortcutDispatchActivity activity = Robolectric.buildActivity(ShortcutDispatchActivity.class, intent).setup().get();
        assertEquals(ShortcutDispatchActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("youku://darkmode", next.getDataString());
        assertEquals("com.youku.android.youkusetting.activity.DarkModeSwitchActivity",
                activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(activity.isFinishing());
    }
}
