package app.evnelor.alvenia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.youku.evnelor.view.custom.EvneLorCornerView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomLoginReceiverTest {

    private static boolean registeredOnContext(Application app, Object receiver) {
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == receiver);
    }

    @Test
    public void loginCancelUnregistersFromBothManagersAndClearsTheView() {
        Application app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(app);
        EvneLorCornerView view = new EvneLorCornerView(app);
        view.context = app;
        // registered as CustomEventClickListener does for a logged-out user
        CustomLoginReceiver receiver = new CustomLoginReceiver(view, new XspaceConfigBaseItem.MaterialInfo.CustomEvent(), null, manager);
        view.broadcastReceiver = receiver;
        IntentFilter filter = new IntentFilter("passport_login_cancel");
        filter.addAction("passport_user_login");
        manager.registerReceiver(receiver, filter);
        app.registerReceiver(receiver, filter);
        assertTrue(registeredOnContext(app, receiver));

        manager.sendBroadcastSync(new Intent("passport_login_cancel"));

        assertNull(view.broadcastReceiver);
        assertFalse(registeredOnContext(app, receiver));
    }
}
