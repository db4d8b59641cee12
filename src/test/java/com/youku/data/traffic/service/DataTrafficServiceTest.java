package com.youku.data.traffic.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import internal.app.traffic.core.data.TrafficHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class DataTrafficServiceTest {

    @Test
    public void countedBytesAddUpToTodaysMobileTraffic() throws Exception {
        DataTrafficService service = Robolectric.setupService(DataTrafficService.class);
        IDataTrafficAidlInterface traffic = IDataTrafficAidlInterface.Stub.asInterface(service.onBind(new Intent()));

        traffic.stat(1, 1500);
        traffic.stat(1, 500);
        traffic.stat(1, 0); // nothing is counted for zero bytes
        shadowOf(TrafficHandler.handler.getLooper()).idle();

        assertEquals(2000, traffic.getTodayMobileCellDataTrafficBytes(false));
        assertEquals(0, traffic.getTodayMobileCellDataTrafficBytes(true));
    }
}
