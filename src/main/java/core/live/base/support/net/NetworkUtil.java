package core.live.base.support.net;

import android.content.Context;

import app.live.base.helper.ActionHelper;
import com.youku.laifeng.baseutil.networkevent.NetworkState;

/** Network helpers of the Laifeng pages. */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        return context != null
                && ActionHelper.getConnectivityType(context) != NetworkState.ConnectivityType.OFFLINE;
    }
}
