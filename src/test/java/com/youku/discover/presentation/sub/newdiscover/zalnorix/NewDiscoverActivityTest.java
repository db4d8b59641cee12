package com.youku.discover.presentation.sub.newdiscover.zalnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.youku.phone.boot.YkBootManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewDiscoverActivityTest {

    @Test
    public void theSearchTabRouteOpensTheFindMoviePage() {
        // The page is reached after the app's boot; a page stop before boot ends the process.
        YkBootManager.instance.startBlockBootProject();
        // TabRouteConfig gives the bottom nav's SEARCH tab this route.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://honorroot/tab/findMovie"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(NewDiscoverActivity.class.getName(), info.activityInfo.name);

        NewDiscoverActivity page = Robolectric.buildActivity(NewDiscoverActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), NewDiscoverActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
    }
}
