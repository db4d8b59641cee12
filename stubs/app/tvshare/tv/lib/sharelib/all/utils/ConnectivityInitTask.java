// Stand-in for the TV share library's connectivity start task (TV helper SDK): run on the main
// thread once the connectivity manager exists, it starts the connectivity monitor.
package app.tvshare.tv.lib.sharelib.all.utils;

import app.env.runtime.props.sys.util.PropertiesUtils;

import com.renretra.tv.lib.ali_tvsharelib.all.connectivity._ConnMonitor;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;

public class ConnectivityInitTask implements Runnable {
    public final ConnectivityMgr mgr;

    public ConnectivityInitTask(ConnectivityMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        if (_ConnMonitor.instance == null && PropertiesUtils.appContext != null) {
            _ConnMonitor.instance = new _ConnMonitor(PropertiesUtils.appContext);
        }
    }
}
