package com.hihonor.youku.video.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.youku.phone.share.ui.BaseWXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void closesOnAnIntentNotFromWeChat() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void broadcastsWeChatsAnswerToTheShareCallersAndCloses() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = "share-1";

        activity.onResp(resp);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals(BaseWXEntryActivity.ACTION_WX_RESP, answer.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), answer.getPackage());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, answer.getIntExtra("errCode", 0));
        assertEquals("share-1", answer.getStringExtra("transaction"));
        assertTrue(activity.isFinishing());
    }
}
