package com.youku.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.phone.boot.YkBootManager;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.ykheyui.ui.message.model.BuddyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class MessageChatActivityTest {

    private static final String SEND_API = "mtop.youku.yktalk.message.send";

    /** The send calls the gateway got; it takes them when accept is set. */
    private final List<JSONObject> sent = new CopyOnWriteArrayList<>();
    private volatile boolean accept = true;
    private final GatewayServer server = new GatewayServer(new JSONObject()) {
        @Override
        public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
            if (!SEND_API.equals(api)) {
                return super.answer(api, version, data, baseUrl);
            }
            sent.add(data);
            String ret = accept ? "SUCCESS::ok" : "FAIL_BIZ_SEND::refused";
            return JSON.parseObject("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"" + ret + "\"],\"data\":{}}");
        }
    };

    @Before
    public void signIn() throws Exception {
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        // The chat page sends a signed-out user away; the sign-in stand-in has no sign-in call.
        UserInfo user = new UserInfo();
        user.mUid = "100";
        ReflectionHelpers.setStaticField(Passport.class, "userInfo", user);
    }

    @After
    public void signOut() {
        ReflectionHelpers.setStaticField(Passport.class, "userInfo", null);
        server.stop();
    }

    /** Opens the chat as a buddy row does: youku://messageChat with the buddy as "buddy". */
    private MessageChatActivity openFromBuddyRow() {
        YkBootManager.instance.startBlockBootProject();
        BuddyInfo buddy = new BuddyInfo();
        buddy.setAccountId("200");
        buddy.setAccountType(1);
        buddy.setName("Alice");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageChat")).putExtra("buddy", buddy);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MessageChatActivity.class.getName(), info.activityInfo.name);
        MessageChatActivity page = Robolectric.buildActivity(MessageChatActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), MessageChatActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Types text and taps send, then waits for the gateway's answer to come back. */
    private void send(MessageChatActivity page, String text) throws InterruptedException {
        int before = sent.size();
        ((EditText) page.findViewById(R.id.chat_input)).setText(text);
        page.findViewById(R.id.chat_send).performClick();
        for (int i = 0; i < 200 && sent.size() == before; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aBuddyRowOpensTheChatWithTheBuddysNameAndATypedMessageIsSentAndShown() throws Exception {
        MessageChatActivity page = openFromBuddyRow();

        MessageToolBar toolBar = page.findViewById(R.id.toolBar);
        assertEquals("Alice", toolBar.getActionItem(MessageToolBar.ITEM_TITLE).textView.getText().toString());
        // the chat between the signed-in user (100) and the buddy (200)
        assertEquals("1_1_1_100_1_200_1", page.fragment.presenter.chatId);

        send(page, "hello");

        assertEquals(1, sent.size());
        assertEquals("1_1_1_100_1_200_1", sent.get(0).getString("chatId"));
        assertEquals("hello", JSON.parseObject(sent.get(0).getString("msgContent")).getString("text"));
        RecyclerView list = page.findViewById(R.id.message_center_chat_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView row = list.getChildAt(0).findViewById(R.id.chat_item_text);
        assertEquals("hello", row.getText().toString());
        assertEquals("", ((EditText) page.findViewById(R.id.chat_input)).getText().toString());
    }

    @Test
    public void aMessageTheGatewayRefusesIsNotShownAndTheUserIsTold() throws Exception {
        accept = false;
        MessageChatActivity page = openFromBuddyRow();

        send(page, "hello");

        assertEquals(1, sent.size());
        assertEquals(0, page.fragment.adapter.getItemCount());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(page.getString(R.string.message_chat_send_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
    }
}
