package com.youku.phone.ddshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.share.channel.WeiboShareStats;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DDShareActivityTest {

    private final StringBuilder outcomes = new StringBuilder();

    @After
    public void restoreTarget() {
        WeiboShareStats.target = WeiboShareStats.LOG_TARGET;
    }

    private DDShareActivity answer(int code) {
        WeiboShareStats.sharing = true;
        WeiboShareStats.target = new WeiboShareStats.ShareTarget() {
            @Override
            public void complete() {
                outcomes.append("complete;");
            }

            @Override
            public void cancel() {
                outcomes.append("cancel;");
            }

            @Override
            public void error() {
                outcomes.append("error;");
            }
        };
        Intent intent = new Intent().putExtra(BaseResp.KEY_ERR_CODE, code);
        return Robolectric.buildActivity(DDShareActivity.class, intent).create().get();
    }

    @Test
    public void reportsDingTalksCancelAndCloses() {
        DDShareActivity activity = answer(-2);
        assertEquals("cancel;", outcomes.toString());
        assertFalse(WeiboShareStats.sharing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownCodeCountsAsAnError() {
        answer(7);
        assertEquals("error;", outcomes.toString());
    }
}
