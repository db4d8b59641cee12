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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.messagecenter.mtop.MessageListRequest;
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

    /** The list type the page asked for. */
    private volatile String askedType;
    private final GatewayServer server = new GatewayServer(new JSONObject()) {
        @Override
        public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
            if (!MessageListRequest.API_NAME.equals(api)) {
                return super.answer(api, version, data, baseUrl);
            }
            askedType = data.getString("type");
            // one folded session, with the account 200
            return JSON.parseObject("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":"
                    + "{\"foldChatDto\":{\"foldList\":[{\"counterpart\":{\"id\":\"200\"},\"lastUpdateTs\":1000,\"priority\":1}]}}}}");
        }
    };

    @Before
    public void startServer() throws Exception {
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theFoldRowsLinkListsTheFoldedSessionAndBackAfterAVisitOffersToMoveItOut() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageRarely"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(RarelyMessageActivity.class.getName(), info.activityInfo.name);
        RarelyMessageActivity page = Robolectric.buildActivity(RarelyMessageActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), RarelyMessageActivity.class)).setup().get();

        RecyclerView list = page.getRecyclerView();
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2", askedType);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.stateView.getVisibility());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        page.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof YKCommonDialog && dialog.isShowing());
        assertEquals("移出", ((YKCommonDialog) dialog).yesButton.getText().toString());
        assertTrue(!page.isFinishing());
    }
}
