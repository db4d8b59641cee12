// Stand-in for the Honor ID SDK's service connection (sdk.client): queues account calls for the
// Honor ID app's AIDL service. This build has no binding to that service, so on message 3001 every
// queued call fails with status 40 ("service not available").
package sdk.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.cloudservice.common.q.b_2;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

public class AidlClientInvokeManager {
    private static volatile AidlClientInvokeManager instance;
    public static final AtomicInteger taskCounter = new AtomicInteger();

    public final Queue<b_2> taskQueue = new LinkedList<>();
    public final Handler handler;

    private AidlClientInvokeManager() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3001) {
                    drain();
                }
            }
        };
    }

    public static AidlClientInvokeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AidlClientInvokeManager.class) {
                if (instance == null) {
                    instance = new AidlClientInvokeManager();
                }
            }
        }
        return instance;
    }

    private void drain() {
        while (true) {
            b_2 task;
            synchronized (taskQueue) {
                task = taskQueue.poll();
                if (task != null) {
                    taskCounter.decrementAndGet();
                }
            }
            if (task == null) {
                return;
            }
            if (task.callback != null) {
                task.callback.onError(new ErrorStatus(40, "Honor ID service not available"));
            }
        }
    }
}
