/*
 * Reacts to an ACCS connection being established. When OrangeAdapter reports the RegId switch as
 * on and the ACCS_SDK preferences hold a true yk_retry_connect flag, it binds the app again on the
 * held client. The bind uses the boot manager's ttid and a new MainChannelReceiver. Disconnect
 * events do nothing.
 */
package app.boot.task2;

import android.content.SharedPreferences;

import app.context.AppContext;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.base.AccsConnectStateListener;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.accs.utl.OrangeAdapter;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.boot.task.AccsTLogTask;

public class AccsStateListener implements AccsConnectStateListener {

    /**
     * Client on which the retry bind is made; it is set once, in the constructor.
     */
    public final ACCSClient client;

    public AccsStateListener(AccsTLogTask task, ACCSClient client) {
        this.client = client;
    }

    @Override
    public void onDisconnected(TaoBaseService.ConnectInfo connectInfo) {

    }

    @Override
    public void onConnected(TaoBaseService.ConnectInfo connectInfo) {
        boolean regSwitch = OrangeAdapter.isRegIdSwitchEnableAndValid(AppContext.getAppContext());
        if (regSwitch) {
            SharedPreferences ykAccsPreferences = AppContext.getAppContext().
                    getSharedPreferences("ACCS_SDK", 0);
            // The flag defaults to false when absent, so a bind happens only if true was stored
            // under this key.
            boolean needRetryBindAgoo = ykAccsPreferences.getBoolean("yk_retry_connect", false);
            if(needRetryBindAgoo) {
                client.bindApp(YkBootManager.instance.getTTid(), new AccsTLogTask.MainChannelReceiver());
            }
        }
    }
}
