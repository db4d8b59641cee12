package com.youku.appwidget.honor.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.youku.appwidget.lifecycle.IWidgetDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.api.config.LoginHelper;

@RunWith(RobolectricTestRunner.class)
public class HonorWidgetServiceTest {

    @Test
    public void theCardHostBindsAndGetsTheDataTheCardLastShowed() throws Exception {
        // what a card provider keeps after its last update (see BaseWidgetProvider), and its last exposure
        LoginHelper.putString("KV_ID_VIEW_DATA", "hot_recommend_WidgetData", "{\"title\":\"t1\"}");
        LoginHelper.putLong("KV_ID_UT_EXPOSURE", "hot_recommend_WidgetData", 1234L);

        Intent bind = new Intent().setClass(RuntimeEnvironment.getApplication(), HonorWidgetService.class);
        HonorWidgetService service = Robolectric.buildService(HonorWidgetService.class, bind).create().get();
        IBinder binder = service.onBind(bind);

        // the host asks through the binder, on the card's entry
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(IWidgetDataService.DESCRIPTOR);
        data.writeString("hot_recommend");
        data.writeInt(1);
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();

        assertEquals("{\"title\":\"t1\"}", reply.readString());
        assertEquals(0L, LoginHelper.getLong("KV_ID_UT_EXPOSURE", "hot_recommend_WidgetData", -1L));
        assertEquals(1, HonorWidgetService.state);
        data.recycle();
        reply.recycle();
    }
}
