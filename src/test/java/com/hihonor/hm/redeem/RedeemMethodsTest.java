package com.hihonor.hm.redeem;

import static org.junit.Assert.assertEquals;

import app.platform.modules.redeem.RedeemHolder;
import app.platform.modules.redeem.callback.RedeemCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedeemMethodsTest {

    @Test
    public void aRegisteredCallbackHearsTheRedeemResult() throws Exception {
        final StringBuilder heard = new StringBuilder();
        RedeemHolder.getInstance().callback = new RedeemCallback() {
            @Override
            public void showRedeemSuccess(String successTips) {
                heard.append("success:").append(successTips);
            }

            @Override
            public void showRedeemFailure(String errorMsg) {
                heard.append("failure:").append(errorMsg);
            }
        };
        new RedeemMethods().notifyRedeemResult(new JSONObject("{\"redeemResult\":true,\"message\":\"ok\"}"));
        assertEquals("success:ok", heard.toString());
    }
}
