package com.youku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.detail.playend.DetailPageDataStore;
import app.detail.playend.PlayEndRecommendHelper;
import app.zalnorix.item.GenericItem;

import c.q0.g3.n.a.recommenddata.PlayEndRecommendData;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.detail.dto.playendrecommend.PlayEndRecommendItemValue;
import com.youku.newdetail.data.dto.DetailPageData;
import com.youku.newdetail.fullscreenplugin.videorecommend.data.ZoneInfo;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.newdetail.ui.view.layout.DetailTabLayoutContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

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
    public void aPlayLinkOpensTheDetailPageOfItsVideoWithTheServersPageData() throws Exception {
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v2&source=usercenter"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the link is opened by whichever page declares it
        assertEquals(DetailActivity.class.getName(),
                opened.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());

        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        DetailPlayerFragment page = activity.mDetailPlayerFragment;
        assertTrue(page.isAdded());
        assertEquals("v2", page.playerIntentData.id);
        View root = page.getView();
        assertNotNull(root.findViewById(R.id.float_tab_layout_id));
        assertNotNull(root.findViewById(R.id.detail_page_viewpager));

        for (int i = 0; i < 100 && !page.isCmsLoaded; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the server worked the page out from the vid: its show and title
        DetailPageData data = ((DetailPageDataStore) DetailPageDataStore.instance)
                .getPageData2(page.pageDataLoader.getPageId(), 1);
        assertEquals("s2", data.getExtraDTO().showId);
        assertEquals("Night Market", data.getTitle());

        // the page's delegates build the tabs from that data: the data set's one tab
        shadowOf(Looper.getMainLooper()).idle();
        DetailTabLayoutContainer tabs = root.findViewById(R.id.float_tab_layout_id);
        assertEquals(1, tabs.getTabLayout().getTabCount());
        TextView tab = tabs.getTabLayout().getTabAt(0).customView.findViewById(R.id.tab_name);
        assertEquals("Video", tab.getText().toString());
        // and the tab's card list shows the server's cards: first the intro card of the video
        RecyclerView list = root.findViewById(R.id.one_arch_recyclerView);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Night Market", ((GenericItem<?>) ((VBaseHolder<?>) list.getChildViewHolder(list.getChildAt(0))).getData())
                .getProperty().getData().getString("title"));
    }

    @Test
    public void thePlayEndPanelShowsEachKeptZonesItemsUnderItsOwnHeader() {
        // the play-end card of the page: an ad zone, which the panel skips, sorts before the show zone
        PlayEndRecommendData panel = PlayEndRecommendHelper.buildComponentModel(DebugModule.buildNodeTree(JSON.parseObject(
                "{\"type\":10312,\"data\":{\"zoneInfos\":[{\"type\":\"ad\",\"displayOrder\":2},"
                        + "{\"type\":\"show\",\"displayOrder\":1}]},"
                        + "\"nodes\":[{\"data\":{\"zoneType\":\"show\"}},{\"data\":{\"zoneType\":\"show\"}}]}")));
        // the show zone's header, then its two items, as the panel's first zone
        assertEquals(3, panel.items.size());
        assertEquals("show", ((ZoneInfo) panel.items.get(0)).type);
        assertEquals(panel.recommendItemValues, panel.items.subList(1, 3));
        assertEquals(1, ((PlayEndRecommendItemValue) panel.items.get(2)).getZoneIndex());
    }
}
