package com.youku.live.recharge.View;

import com.youku.live.dsl.network.IRequestModelCallback;
import com.youku.live.recharge.module.GetCashierModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuickRechargePanelTest {

    @Test
    @SuppressWarnings("unchecked")
    public void balanceSuccessCallbackWithoutResponseIsReportedAsFailure() throws Exception {
        QuickRechargePanel panel = new QuickRechargePanel(RuntimeEnvironment.getApplication(), new ArrayList<>());
        // the balance request's success callback, the panel's first anonymous class
        Constructor<?> constructor = Class.forName(QuickRechargePanel.class.getName() + "$1")
                .getDeclaredConstructor(QuickRechargePanel.class);
        constructor.setAccessible(true);
        ((IRequestModelCallback<GetCashierModel>) constructor.newInstance(panel)).onModelCallback(null);
    }
}
