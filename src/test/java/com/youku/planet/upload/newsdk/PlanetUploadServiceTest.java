package com.youku.planet.upload.newsdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.youku.planet.upload.aidl.PlanetUploadAIDL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlanetUploadServiceTest {

    @Test
    public void bindingGivesTheUploadInterfaceAndTheSameBinderEachTime() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, PlanetUploadService.class);
        assertNotNull(app.getPackageManager().resolveService(bind, 0));

        PlanetUploadService service = Robolectric.buildService(PlanetUploadService.class, bind).create().get();
        IBinder binder = service.onBind(bind);
        PlanetUploadAIDL upload = PlanetUploadAIDL.Stub.asInterface(binder);
        assertTrue(upload instanceof PlanetUploadAIDLImpl);
        assertSame(binder, service.onBind(bind));
    }
}
