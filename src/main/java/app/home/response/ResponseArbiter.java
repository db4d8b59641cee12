/*
 * Holds the current home-page response and the time it was set, in a singleton created when the
 * holder class is first used. setResponse is synchronized, and the fields are volatile so readers
 * outside the lock see the latest values.
 */
package app.home.response;

import android.os.SystemClock;

import app.log3.Logger2;

import com.youku.arch.io.IResponse;

/**
 * 首页 response 仲裁：已拿到远端数据后，不再被本地数据覆盖。
 */
public class ResponseArbiter {

    public volatile IResponse response;
    public volatile long timestamp;


    private ResponseArbiter() {

    }


    public static class InstanceHolder {
        public static ResponseArbiter instance = new ResponseArbiter();
    }


    public synchronized long setResponse(IResponse response) {
        if (response == this.response) {
            // 同一个 response，快速退出。
            return timestamp;
        }

        // A null new response passes this check, so a held remote response can still be cleared.
        if (this.response != null && "remote".equalsIgnoreCase(this.response.getSource())) {
            // 如果当前的 response 是从网络获取的数据，则不应该更新为 local 的数据。
            if (response != null && !"remote".equalsIgnoreCase(response.getSource())) {
                Logger2.logDebug("HomeResponseArbiter", "setResponse: old response is remote, and new response is local, ignore.");
                return timestamp;
            }
        }
        this.response = response;
        // Monotonic nanoseconds since boot, so timestamps stay ordered even if the wall clock
        // changes.
        this.timestamp = SystemClock.elapsedRealtimeNanos();
        return timestamp;
    }


}
