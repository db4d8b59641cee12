package com.renvomex.searchsdk.new_arch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.fragments.SearchNodeFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SearchNodePageActivityTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void putsTheSearchPagerUnderTheToolbarOnceTheServerAnswers() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://search/node?nodeKey=TV"))
                .setClass(RuntimeEnvironment.getApplication(), SearchNodePageActivity.class);
        SearchNodePageActivity activity = Robolectric.buildActivity(SearchNodePageActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.findViewById(R.id.view_pager) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // the answer builds a pager whose page is a search node page
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertTrue(pager.isShown());
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, pages.size());
        assertTrue(pages.get(0) instanceof SearchNodeFragment);
        assertTrue(pages.get(0).getView().isShown());
    }
}
