package app.evnelor.handler;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.youku.evnelor.view.EvneLorVirtualView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopLoginReceiverTest {

    @Test
    public void loginCancelUnregistersAndClearsTheViewReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        EvneLorVirtualView view = new EvneLorVirtualView(context);
        // registered as YoukuPopBaseView does when the user is not logged in
        PopLoginReceiver receiver = new PopLoginReceiver(view, "mtop.api", "{}", null, manager);
        view.loginReceiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("passport_login_cancel");
        filter.addAction("passport_user_login");
        manager.registerReceiver(receiver, filter);
        assertSame(receiver, view.loginReceiver);

        manager.sendBroadcastSync(new Intent("passport_login_cancel"));

        assertNull(view.loginReceiver);
        // unregistered: a later broadcast reaches nobody and does not throw
        manager.sendBroadcastSync(new Intent("passport_user_login"));
        assertNull(view.loginReceiver);
    }
}
