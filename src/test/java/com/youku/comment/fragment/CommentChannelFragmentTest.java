package com.youku.comment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.comment.postcard.data.CommentChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.comment.channel.CommentChannelPagerAdapter;
import com.youku.phone.StartTest;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class CommentChannelFragmentTest {

    /** The comment texts of the page's items, in order. */
    private static List<String> comments(CommentChannelFragment fragment) {
        List<String> comments = new ArrayList<>();
        for (IModule module : new ArrayList<IModule>(fragment.getPageContainer().getModules())) {
            for (Object component : module.getComponents()) {
                for (Object item : ((ModuleComponent) component).getItems()) {
                    Node node = (Node) ((ComponentItem) item).getProperty();
                    if (node.rawJson != null && node.rawJson.getJSONObject("data").containsKey("content")) {
                        comments.add(node.rawJson.getJSONObject("data").getJSONObject("content").getString("text"));
                    }
                }
            }
        }
        return comments;
    }

    @Test
    public void aRoleChannelShowsTheCommentsOfItsRole() throws Exception {
        GatewayServer server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentChannel channel = new CommentChannel();
        channel.nodeKey = "ROLEINTERACT_SUBPAGE";
        channel.roleId = 7L;
        // the role page's tabs (CommentChannelPagerAdapter) make the fragment of a role channel
        CommentChannelPagerAdapter adapter = new CommentChannelPagerAdapter(host.getSupportFragmentManager(), host);
        adapter.setDataset(Collections.singletonList(channel));
        CommentChannelFragment fragment = (CommentChannelFragment) adapter.getItem(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 100 && !StartTest.showsText(fragment.getView(), "The kite scene made my day"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        // the page holds the server's comments of role 7 only, and its comment cards show them
        assertEquals(Arrays.asList("The kite scene made my day", "Best friend in the whole film"), comments(fragment));
        assertTrue(StartTest.showsText(fragment.getView(), "The kite scene made my day"));
        // the channel asks the page without its global part (updateGlobal "0")
        Node page = (Node) fragment.getPageContainer().getProperty();
        assertEquals("ROLEINTERACT_SUBPAGE", page.getData().getString("nodeKey"));
        assertFalse(page.getData().containsKey("globalContext"));
    }
}
