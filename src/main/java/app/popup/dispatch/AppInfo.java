package app.popup.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.HuDongPopRequest;

import app.ui.helper.AppHelper;

/**
 * The layer configuration of the page now shown: the page's name, which pop requests are sent
 * with.
 */
public class AppInfo {
    public String pageName;

    public AppInfo(String pageName) {
        this.pageName = pageName;
    }

    /** The key code of the trigger now served; a user check answered for another one is dropped. */
    public String currentKeyCode;
    /** The main-thread handler the page's trigger work runs on. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The user check allowed the request: it is made ready to be shown. */
    public void onUserCheckPassed(HuDongPopRequest request) {
        AppHelper.setRequestStatus(request, PopRequest.Status.READY);
    }

    /** The user check refused the request: it is removed. */
    public void onUserCheckFailed(HuDongPopRequest request) {
        AppHelper.setRequestStatus(request, PopRequest.Status.REMOVED);
    }
}
