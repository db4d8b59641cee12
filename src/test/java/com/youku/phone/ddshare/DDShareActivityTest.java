package com.youku.phone.ddshare;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DDShareActivityTest {

    /** DingTalk answers a share by opening this page with the outcome's code. */
    private static DDShareActivity answer(int code) {
        Intent intent = new Intent().putExtra(BaseResp.KEY_ERR_CODE, code);
        return Robolectric.buildActivity(DDShareActivity.class, intent).create().get();
    }

    /** Whether the share outcome was logged with this message (no share listener is set). */
    private static boolean heard(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WeiboShare")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reportsDingTalksCancelAndCloses() {
        DDShareActivity activity = answer(-2);
        assertTrue(heard("share cancelled"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownCodeCountsAsAnError() {
        answer(7);
        assertTrue(heard("share failed"));
    }
}
