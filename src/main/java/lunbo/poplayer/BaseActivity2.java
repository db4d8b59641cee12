package lunbo.poplayer;

import android.app.Activity;

import com.alibaba.vase.v2.petals.lunbolist.delegate.VbAdEvnelor;
import com.taobao.tao.log.TLog;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.promptcontrol.interfaces.PromptQueueCallbacks;

/**
 * Prompt-queue monitor of the carousel VB ad pop (one per process, registered once on the "*"
 * queue by VbAdEvnelor). When the prompt queue is created it marks the queue ready and lets the
 * attached evnelor ask for its slot.
 */
public class BaseActivity2 implements PromptQueueCallbacks {

    private static volatile BaseActivity2 instance;

    /** Set once the prompt queue has been created; before that a show request waits for it. */
    public static boolean queueReady;

    public GenericFragment fragment;

    public VbAdEvnelor evnelor;

    /** Whether this monitor is already in the "*" prompt queue's callbacks. */
    public boolean registered;

    public static BaseActivity2 getInstance() {
        if (instance == null) {
            synchronized (BaseActivity2.class) {
                if (instance == null) {
                    instance = new BaseActivity2();
                }
            }
        }
        return instance;
    }

    @Override
    public void createSuccess(Activity activity, String pageName, String nodeKey) {
        queueReady = true;
        VbAdEvnelor current = evnelor;
        TLog.loge("VbAdPopMonitor", "createSuccess:" + pageName + " evnelor:" + current);
        if (current != null) {
            current.createSuccess();
        }
    }

    /** Drops the page and evnelor, so a destroyed page is not asked again; stays registered. */
    public void detach() {
        TLog.loge("VbAdPopMonitor", "detach");
        fragment = null;
        evnelor = null;
    }
}
