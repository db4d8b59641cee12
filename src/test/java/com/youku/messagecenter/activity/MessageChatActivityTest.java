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

import com.hihonor.youku.video.R;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.phone.boot.YkBootManager;
import com.youku.usercenter.passport.api.Passport;
import com.youku.ykheyui.ui.message.model.BuddyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import passport.util.PassportHelper;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class MessageChatActivityTest {

    private GatewayServer server;

    @Before
    public void signIn() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        // The chat page sends a signed-out user away; the user signs in as the sign-in row does.
        PassportHelper.openLogin(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        Passport.logout();
        server.stop();
    }

    /** Opens the chat as a buddy row does: youku://messageChat with the buddy as "buddy". */
    private MessageChatActivity openFromBuddyRow(String accountId, String name) {
        YkBootManager.instance.startBlockBootProject();
        BuddyInfo buddy = new BuddyInfo();
        buddy.setAccountId(accountId);
        buddy.setAccountType(1);
        buddy.setName(name);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageChat")).putExtra("buddy", buddy);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MessageChatActivity.class.getName(), info.activityInfo.name);
        MessageChatActivity page = Robolectric.buildActivity(MessageChatActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), MessageChatActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Types text and taps send, then waits for the gateway's answer: the message shown, or the failure toast. */
    private void send(MessageChatActivity page, String text) throws InterruptedException {
        int before = page.fragment.adapter.getItemCount();
        ((EditText) page.findViewById(R.id.chat_input)).setText(text);
        page.findViewById(R.id.chat_send).performClick();
        for (int i = 0; i < 200 && page.fragment.adapter.getItemCount() == before && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aBuddyRowOpensTheChatWithTheBuddysNameAndATypedMessageIsSentAndShown() throws Exception {
        MessageChatActivity page = openFromBuddyRow("200", "Alice");

        MessageToolBar toolBar = page.findViewById(R.id.toolBar);
        assertEquals("Alice", toolBar.getActionItem(MessageToolBar.ITEM_TITLE).textView.getText().toString());
        // the chat between the signed-in user (100) and the buddy (200)
        assertEquals("1_1_1_100_1_200_1", page.fragment.presenter.chatId);

        send(page, "hello");

        RecyclerView list = page.findViewById(R.id.message_center_chat_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView row = list.getChildAt(0).findViewById(R.id.chat_item_text);
        assertEquals("hello", row.getText().toString());
        assertEquals("", ((EditText) page.findViewById(R.id.chat_input)).getText().toString());
    }

    @Test
    public void aMessageToSomeoneWhoTakesNoPrivateMessagesIsNotShownAndTheUserIsTold() throws Exception {
        // Dan lets nobody write to him; the gateway refuses the message
        MessageChatActivity page = openFromBuddyRow("500", "Dan");

        send(page, "hello");

        assertEquals(0, page.fragment.adapter.getItemCount());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(page.getString(R.string.message_chat_send_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
    }
}
