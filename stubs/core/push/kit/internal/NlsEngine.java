// Stand-in for the Honor push SDK's internals (core.push.kit.internal, obfuscated name): the engine
// that keeps the requests sent to the push service until their answers come. Its handler's message 2
// says a request has finished. No push service exists here, so no request is ever answered remotely.
package core.push.kit.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import core.push.kit.internal.util.flow.BaseActivity2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NlsEngine {
    public static final int MSG_REQUEST_DONE = 2;

    public static final NlsEngine instance = new NlsEngine();

    public final Set<BaseActivity2> pendingRequests = Collections.synchronizedSet(new HashSet<>());

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REQUEST_DONE) {
                pendingRequests.remove(msg.obj);
            }
        }
    };

    /** The callback given to the push service for one request. */
    public static class TaskCallback implements AvatarPresenter {
        public final BaseActivity2 request;

        public TaskCallback(BaseActivity2 request) {
            this.request = request;
            instance.pendingRequests.add(request);
        }
    }
}
