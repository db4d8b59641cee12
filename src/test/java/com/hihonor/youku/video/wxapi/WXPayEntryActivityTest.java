package com.hihonor.youku.video.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void weChatsPayAnswerReachesThePayPagesAndThePageCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // WeChat opens the page by its name from its own process
        ActivityInfo info = app.getPackageManager().getActivityInfo(
                new ComponentName(app.getPackageName(), WXPayEntryActivity.class.getName()), 0);
        assertTrue(info.exported);

        final List<Intent> answers = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter("com.youku.pay.action.weixin.onresp"));

        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).create().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = "pay-1";
        resp.prepayId = "prepay-7";
        resp.extData = "order-42";
        page.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        Intent answer = answers.get(0);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, answer.getIntExtra("errCode", 0));
        assertEquals("pay-1", answer.getStringExtra("transaction"));
        assertEquals("prepay-7", answer.getStringExtra("prepayId"));
        assertEquals("order-42", answer.getStringExtra("extData"));
        assertTrue(page.isFinishing());
    }
}
