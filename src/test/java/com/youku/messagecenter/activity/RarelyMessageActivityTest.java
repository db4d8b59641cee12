package com.youku.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.resource.widget.YKCommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class RarelyMessageActivityTest {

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

    private RarelyMessageActivity openFoldRowsLink() throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageRarely"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(RarelyMessageActivity.class.getName(), info.activityInfo.name);
        RarelyMessageActivity page = Robolectric.buildActivity(RarelyMessageActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), RarelyMessageActivity.class)).setup().get();
        for (int i = 0; i < 200 && page.getFoldChat() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void theFoldRowsLinkListsTheFoldedSessionAndMovingItOutEmptiesTheList() throws Exception {
        RarelyMessageActivity page = openFoldRowsLink();

        // the user folded the chat with Carol (400)
        RecyclerView list = page.getRecyclerView();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("400", page.getChatItems().get(0).getChatId());
        assertEquals(View.GONE, page.stateView.getVisibility());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        page.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof YKCommonDialog && dialog.isShowing());
        assertEquals("移出", ((YKCommonDialog) dialog).yesButton.getText().toString());
        assertTrue(!page.isFinishing());

        ((YKCommonDialog) dialog).yesButton.performClick();
        assertTrue(page.isFinishing());
        // once the gateway has taken the change, the folded list is empty
        RarelyMessageActivity again = null;
        for (int i = 0; i < 20 && (again == null || !again.getChatItems().isEmpty()); i++) {
            Thread.sleep(50);
            again = openFoldRowsLink();
        }
        assertTrue(again.getChatItems().isEmpty());
    }
}
